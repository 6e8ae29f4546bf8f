/*
 * Random-access base list that passes false to AbstractFixedList's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeList extends AbstractFixedList implements RandomAccess {
  protected FixedSizeList() {
    super(false);
  }
}
