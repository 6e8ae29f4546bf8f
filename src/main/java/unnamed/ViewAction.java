/*
 * Holds a width and height fixed at construction; subclasses apply an action to a
 * DatabaseConnection.
 */
package unnamed;

public abstract class ViewAction {
  public final int height;
  public final int width;

  public ViewAction(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public abstract void apply(DatabaseConnection conn);
}
