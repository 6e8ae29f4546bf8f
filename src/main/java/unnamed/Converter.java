/*
 * Declares two conversion operations on untyped values, one of which also takes a Continuation2.
 */
package unnamed;

public interface Converter {
    Object convert(Object v);

    Object transform(Continuation2 continuation2, Object t);
}
