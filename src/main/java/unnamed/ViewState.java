/*
 * Mutable holder for data, a flag, x/y coordinates and an index, with no behavior.
 */
package unnamed;

public final class ViewState {
    public Object data;
    public boolean flag;
    public float x;
    public float y;
    public int index;
}
