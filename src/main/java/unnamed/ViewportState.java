/*
 * Mutable holder for bounds, visible positions and a layout manager.
 */
package unnamed;

public final class ViewportState {
    public int top;
    public int bottom;
    public int firstVisible;
    public int lastVisible;
    public androidx.recyclerview.widget.n layoutManager;
}
