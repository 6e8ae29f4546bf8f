/*
 * Marker interface that extends Cloneable and adds no methods of its own.
 */
package unnamed;

public interface Copyable extends Cloneable {}
