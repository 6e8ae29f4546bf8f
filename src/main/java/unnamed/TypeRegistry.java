/*
 * Looks up schema info for message classes and reports which classes are supported.
 */
package unnamed;

public interface TypeRegistry {
  MessageSchemaInfo getProvider(Class<?> messageType);

  boolean supports(Class<?> messageType);
}
