/*
 * Declares an enabled check, a label setter and a varargs adder for Item values.
 */
package unnamed;

public interface TextSink {
    boolean isEnabled();

    void setLabel(String label);

    void addAll(Item... value);
}
