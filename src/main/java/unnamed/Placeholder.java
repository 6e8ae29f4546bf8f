/*
 * Marker interface that adds no members to MessageLite2.
 */
package unnamed;

public interface Placeholder extends MessageLite2 {}
