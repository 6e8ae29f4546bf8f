/*
 * A key that compares by its wrapped proto: keys are equal when their protos are equal, and the
 * hash adds proto's hash to the class hash.
 */
package unnamed;

public final class ValueKey extends WrapperBase {
  public ValueKey(Object proto) {
    super(proto);
  }

  @Override public boolean equals(Object obj) {
    if (obj instanceof ValueKey) {
      ValueKey that = (ValueKey) obj;
      return proto.equals(that.proto);
    }
    return false;
  }

  @Override public int hashCode() {
    int result = ValueKey.class.hashCode();
    result += proto.hashCode();
    return result;
  }
}
