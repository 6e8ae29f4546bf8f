/*
 * Contract for something that can be reset, hidden and redrawn.
 */
package unnamed;

public interface Overlay {

	void reset();
	void hide();
	void invalidate();
}
