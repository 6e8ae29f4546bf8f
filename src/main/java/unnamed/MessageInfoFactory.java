/*
 * Contract pairing a support check for a class with a lookup that returns its ProtoInfo.
 */
package unnamed;

public interface MessageInfoFactory {
    boolean isSupported(Class<?> type);

    ProtoInfo messageInfoFor(final Class<?> type);
}
