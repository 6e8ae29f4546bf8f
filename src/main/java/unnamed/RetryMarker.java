/*
 * A marker result whose instances are all equal: equality checks the exact runtime class, the hash
 * is the class name's hash, and it prints "Retry".
 */
package unnamed;

public final class RetryMarker extends ResultBase {
  public RetryMarker() {
    super();
  }

  @Override
  public int hashCode() {
    return RetryMarker.class.getName().hashCode();
  }

  @Override
  public boolean equals(Object that) {
    return this == that || (null != that && RetryMarker.class == that.getClass());
  }

  @Override
  public String toString() {
    return "Retry";
  }
}
