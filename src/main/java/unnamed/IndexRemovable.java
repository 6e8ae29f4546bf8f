/*
 * Contract for removing one element chosen by its integer index.
 */
package unnamed;

public interface IndexRemovable
{
  public abstract void remove(int index);
}
