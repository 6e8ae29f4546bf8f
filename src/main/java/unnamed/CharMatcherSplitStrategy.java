/*
 * Holds one CharMatcher and answers each split request with a new MatcherSplitIterator built from
 * itself, the splitter and the input, so the iterator can reach the matcher.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.util.Iterator;

public final class CharMatcherSplitStrategy implements SplitIteratorFactory {
  public CharMatcherSplitStrategy(CharMatcher charMatcher) {
    this.matcher = charMatcher;
  }
  public final CharMatcher matcher;

  @Override
  public final Iterator splitIterator(Splitter splitter, final CharSequence charSequence) {
    return new MatcherSplitIterator(this, splitter, charSequence, 0);
  }
}
