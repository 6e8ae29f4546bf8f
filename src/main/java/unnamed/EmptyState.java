/*
 * Immutable state holder with an active flag and never a result. toString gives Empty{Active} or
 * Empty{New}.
 */
package unnamed;

public final class EmptyState implements StateHolder {
  public final boolean active;

  public EmptyState(boolean active) {
    this.active = active;
  }

  @Override
  public final boolean isActive() {
    return this.active;
  }

  @Override
  public final ClosedNode getResult() {
    return null;
  }

  @Override
  public final String toString() {
    return "Empty{" + (this.active ? "Active" : "New") + '}';
  }
}
