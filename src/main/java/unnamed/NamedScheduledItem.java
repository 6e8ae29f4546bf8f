/*
 * Base for named scheduled work; subclasses supply nextDelay, and toString returns the name.
 */
package unnamed;

public abstract class NamedScheduledItem {
  public final String name;
  public Scheduler scheduler;
  public final boolean periodic;
  public long lastRunTime;

  public NamedScheduledItem(String name, boolean periodic) {
    // Throws NullPointerException at once for a null name.
    name.getClass();
    this.name = name;
    this.periodic = periodic;
    // Holds -1 until a run time is set.
    this.lastRunTime = -1L;
  }

  public abstract long nextDelay();

  @Override
  public final String toString() {
    return this.name;
  }
}
