/*
 * Declares an object that reports an integer count and can reset it.
 */
package unnamed;

public interface CountedTask {
  void reset();

  int getCount();
}
