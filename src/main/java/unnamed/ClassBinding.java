/*
 * Subclass of ClassToken that only passes its class to the parent.
 */
package unnamed;

public final class ClassBinding extends ClassToken {
  public ClassBinding(Class clazz) {
    super(clazz);
  }
}
