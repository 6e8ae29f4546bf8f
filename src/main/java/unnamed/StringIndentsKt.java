/*
 * Removes common indentation or a "|" margin from multi-line text. Both methods split the text
 * into lines, drop a first or last line that is blank, transform each remaining line and join the
 * results into a builder sized to the input length. trimIndent first measures the leading
 * whitespace of every non-blank line and cuts the smallest such count from each kept line.
 * trimMargin instead cuts, line by line, any leading whitespace together with a "|" that follows
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndentsKt extends DatabaseLock {
    // Removes the smallest indent shared by the non-blank lines; blank first and last lines are dropped.
    public static String trimIndent(String text) {
        // lines is kept whole because the second pass walks every line, blank ones included, in
        // the original order.
        List lines = StringExtensions.lines(text);
        Iterable lineIterable = (Iterable)lines;
        ArrayList nonBlankLines = new ArrayList();
        for (Object line : lineIterable) {
            if (!StringExtensions.isBlank((String)line)) {
                nonBlankLines.add(line);
            }
        }

        // Holds one indent per non-blank line, in the same order as those lines.
        ArrayList indents = new ArrayList(CollectionSizes.collectionSizeOrDefault(nonBlankLines));
        int count = nonBlankLines.size();
        int position = 0;
        while (position < count) {
            String line = (String)nonBlankLines.get(position);
            position++;
            int lineLength = line.length();
            // Counts the whitespace characters before the first non-whitespace one, for example 4
            // for "    a".
            int indent = 0;
            while (true) {
                if (indent >= lineLength) {
                    indent = -1;
                    break;
                }
                if (!CharsKt.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }

        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        if (!indentIterator.hasNext()) {
            // With no non-blank lines there is no minimum, and minIndent falls back to 0, so lines
            // are kept as they are.
            smallest = null;
        } else {
            smallest = (Comparable)indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable)indentIterator.next();
                if (smallest.compareTo(candidate) > 0) {
                    smallest = candidate;
                }
            }
        }

        Integer smallestIndent = (Integer)smallest;
        int minIndent;
        if (smallestIndent != null) {
            minIndent = smallestIndent;
        } else {
            minIndent = 0;
        }

        int length = text.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        int index = 0;
        for (Object item : (Iterable)lines) {
            int nextIndex = index + 1;
            // index only goes negative after int overflow on an enormous list.
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }

            String line = (String)item;
            String trimmed;
            // A line is kept unless it is the first or the last line and blank. A blank interior
            // line is kept.
            if (index != 0 && index != lastIndex || !StringExtensions.isBlank(line)) {
                if (minIndent < 0) {
                    ProtoRegistryFunctions.throwInvalidArgument(StringOutlines.concat(minIndent, "Requested character count ", " is less than zero."));
                    return null;
                }
                int dropCount = line.length();
                // Never drops more characters than the line has, so an interior blank line shorter
                // than the indent becomes empty. Example: lines "", "    a", "      b", "" give
                // indents 4 and 6 and a minimum of 4, and the kept lines become "a" and "  b".
                if (minIndent <= dropCount) {
                    dropCount = minIndent;
                }
                trimmed = line.substring(dropCount);
            } else {
                trimmed = null;
            }

            if (trimmed != null) {
                result.add(trimmed);
            }

            index = nextIndex;
        }

        StringBuilder builder = new StringBuilder(length);
        CollectionJoinKt.joinTo(result, builder);
        return builder.toString();
    }

    // Strips leading whitespace followed by "|" from each line; blank first and last lines are dropped.
    public static String trimMargin(String text) {
        if (!StringExtensions.isBlank("|")) {
            List lines = StringExtensions.lines(text);
            int length = text.length();
            lines.size();
            int lastIndex = lines.size() - 1;
            ArrayList result = new ArrayList();
            int index = 0;
            for (Object item : (Iterable)lines) {
                int nextIndex = index + 1;
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }

                String line = (String)item;
                if (index != 0 && index != lastIndex || !StringExtensions.isBlank(line)) {
                    int lineLength = line.length();
                    int firstNonWhitespace = 0;
                    while (true) {
                        if (firstNonWhitespace >= lineLength) {
                            firstNonWhitespace = -1;
                            break;
                        }
                        if (!CharsKt.isWhitespace(line.charAt(firstNonWhitespace))) {
                            break;
                        }
                        firstNonWhitespace++;
                    }

                    String stripped;
                    // A line without "|" after its leading whitespace, and a whitespace-only
                    // interior line, stays unchanged.
                    if (firstNonWhitespace == -1 || !StringPrefixKt.startsWith(line, firstNonWhitespace, "|", false)) {
                        stripped = null;
                    } else {
                        // Example: "  |foo" has its first non-whitespace at 2, so the substring
                        // from 3 gives "foo".
                        stripped = line.substring("|".length() + firstNonWhitespace);
                    }

                    if (stripped != null) {
                        line = stripped;
                    }
                } else {
                    line = null;
                }

                if (line != null) {
                    result.add(line);
                }

                index = nextIndex;
            }

            StringBuilder builder = new StringBuilder(length);
            CollectionJoinKt.joinTo(result, builder);
            return builder.toString();
        } else {
            ProtoRegistryFunctions.throwIllegalArgument("marginPrefix must be non-blank string.");
            return null;
        }
    }
}
