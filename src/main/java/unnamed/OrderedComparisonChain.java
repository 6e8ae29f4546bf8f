/*
 * Supplies a Guava ComparisonChain in which every compare overload turns its comparison sign into
 * one of three shared chain states through fromSign. The primitive overloads use the Ints, Longs,
 * Float, Double and Booleans compare methods.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import java.util.Comparator;

public final class OrderedComparisonChain extends ComparisonChain {
  @Override
  public ComparisonChain compare(Comparable left, Comparable right) {
    return fromSign(left.compareTo(right));
  }

  @Override
  public <T> ComparisonChain compare(
      T left, T right, Comparator<T> comparator) {
    return fromSign(comparator.compare(left, right));
  }

  @Override
  public ComparisonChain compare(int left, int right) {
    return fromSign(Ints.compare(left, right));
  }

  @Override
  public ComparisonChain compare(long left, long right) {
    return fromSign(Longs.compare(left, right));
  }

  @Override
  public ComparisonChain compare(float left, float right) {
    return fromSign(Float.compare(left, right));
  }

  @Override
  public ComparisonChain compare(double left, double right) {
    return fromSign(Double.compare(left, right));
  }

  @Override
  public ComparisonChain compareFalseFirst(boolean left, boolean right) {
    return fromSign(Booleans.compare(left, right));
  }

  @Override
  public ComparisonChain compareTrueFirst(boolean left, boolean right) {
    // The arguments are swapped, so true orders before false.
    return fromSign(Booleans.compare(right, left));
  }

  @Override
  public int result() {
    // Always 0, whatever the compare calls returned.
    return 0;
  }

  public static ComparisonChain fromSign(int sign) {
    if (sign < 0) {
      return ComparisonChain.LESS;
    }
    // A zero sign gives ACTIVE, which lets the next compare in the chain decide; e.g. fromSign(-3)
    // is LESS and fromSign(5) is GREATER.
    return sign > 0 ? ComparisonChain.GREATER : ComparisonChain.ACTIVE;
  }

  public OrderedComparisonChain(OrderedComparisonChain other) {
    super(other);
  }
}
