/*
 * Single-method interface that builds a Shape from a ShapeSpec.
 */
package unnamed;

public interface ShapeFactory {
   Shape createShape(ShapeSpec spec);
}
