/*
 * Declares a hook that turns a Splitter and input text into an Iterator.
 */
package unnamed;

import com.google.common.base.Splitter;

import java.util.Iterator;

public interface SplitIteratorFactory {
  Iterator splitIterator(Splitter splitter, CharSequence input);
}
