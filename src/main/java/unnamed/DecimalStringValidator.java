/*
 * Checks the syntax of a floating-point literal in one pass over the string, without producing a
 * value. After trimming and an optional sign, it scans either a 0x-prefixed hexadecimal mantissa
 * or a decimal mantissa, and falls back to a NaN or Infinity match when there are no digits. A
 * shared tail then checks the exponent marker, the exponent digits and an optional f/d suffix.
 * start and pos are reused as cursors throughout, and start set to -1 is the failure signal.
 */
package unnamed;

public abstract class DecimalStringValidator extends StringConversions {
    // Checks whether the trimmed string is a decimal or hexadecimal floating-point literal,
    // including NaN, Infinity and an optional f/d suffix.
    public static final boolean isFloatLiteral(final String s) {
        // end is an inclusive index. For an empty string it is -1, so the checks below fail and
        // the method returns false.
        int end = s.length() - 1;
        int start;
        // Characters at or below space are skipped at both ends, the same set that String.trim
        // removes.
        for (start = 0; start <= end && s.charAt(start) <= ' '; start++) {}
        if (start <= end) {
            for (; end > start && s.charAt(end) <= ' '; end--) {}
            // Only one sign is consumed. A lone "-" leaves start past end, so the method returns
            // false.
            if (s.charAt(start) == '+' || s.charAt(start) == '-') {
                start++;
            }
            if (start <= end) {
                boolean hex;
                if (s.charAt(start) == '0') {
                    final int next = start + 1;
                    // A bare "0" (or "-0") is accepted at once.
                    if (next > end) {
                        return true;
                    }
                    // OR-ing with 0x20 folds ASCII upper case to lower, so both "0x" and "0X"
                    // match.
                    if ((s.charAt(next) | 0x20) == 'x') {
                        start += 2;
                        int pos;
                        for (pos = start; pos <= end; pos++) {
                            final char c = s.charAt(pos);
                            // The unsigned mask test means "not 0-9 and not a-f/A-F". A char below
                            // '0' wraps to a large value (for example '/' gives 0xFFFF), so a
                            // single comparison covers both bounds.
                            if ((c - '0' & 0xFFFF) >= 10 && ((c | 0x20) - 'a' & 0xFFFF) >= 6) {
                                break;
                            }
                        }
                        final boolean hasIntDigits = start != pos;
                        if (pos <= end) {
                            boolean hasFracDigits;
                            if (s.charAt(pos) == '.') {
                                pos++;
                                int fracEnd;
                                for (fracEnd = pos; fracEnd <= end; fracEnd++) {
                                    final char c = s.charAt(fracEnd);
                                    if ((c - '0' & 0xFFFF) >= 10 && ((c | 0x20) - 'a' & 0xFFFF) >= 6) {
                                        break;
                                    }
                                }
                                hasFracDigits = pos != fracEnd;
                                pos = fracEnd;
                            } else {
                                hasFracDigits = false;
                            }
                            // At least one hex digit is required on one side of the point. "0x."
                            // fails, while "0x.8" and "0x1." pass this check.
                            if (hasIntDigits || hasFracDigits) {
                                start = pos;
                            } else {
                                start = -1;
                            }
                        } else {
                            start = -1;
                        }
                        // A hex literal must have something after its mantissa, because the tail
                        // below demands a p exponent. "0x1" and "0x1f" fail here, while "0x1p3"
                        // goes on.
                        if (start == -1 || start > end) {
                            return false;
                        }
                        hex = true;
                    } else {
                        hex = false;
                    }
                } else {
                    hex = false;
                }
                if (!hex) {
                    int pos;
                    for (pos = start; pos <= end && (s.charAt(pos) - '0' & 0xFFFF) < 10; pos++) {}
                    final boolean hasIntDigits = start != pos;
                    // The input was all digits, for example "123", so start moves past end and the
                    // method returns true.
                    if (pos > end) {
                        start = pos;
                    } else {
                        boolean hasFracDigits;
                        if (s.charAt(pos) == '.') {
                            pos++;
                            // Here start is reused as the position just after the fraction digits.
                            for (start = pos; start <= end && (s.charAt(start) - '0' & 0xFFFF) < 10; start++) {}
                            hasFracDigits = pos != start;
                        } else {
                            start = pos;
                            hasFracDigits = false;
                        }
                        if (!hasIntDigits && !hasFracDigits) {
                            String special;
                            // With no digits at all, only NaN or Infinity may fill the rest of the
                            // string. The remaining length decides which word is tried: 3
                            // characters (end == start+2) for NaN, 8 for Infinity.
                            if (end == start + 2) {
                                special = "NaN";
                            } else if (end == start + 7) {
                                special = "Infinity";
                            } else {
                                special = null;
                            }
                            if (special == null || StringSearch.indexOf(s, special, start, false) != start) {
                                start = -1;
                            } else {
                                // The special word used up the whole string, so the check below
                                // returns true and no suffix is allowed.
                                start = end + 1;
                            }
                        }
                    }
                    if (start == -1) {
                        return false;
                    }
                    if (start > end) {
                        return true;
                    }
                }
                // start now points at the first character after the mantissa.
                int next = start + 1;
                final int marker = s.charAt(start) | 0x20;
                // A decimal literal expects e/E and a hex literal expects p/P. Otherwise only a
                // single f/d, as the last character of a decimal literal, is accepted: "1.5f"
                // passes, "1.5fx" fails.
                if (marker != (hex ? 'p' : 'e')) {
                    if (hex || marker != 'f' && marker != 'd' || next <= end) {
                        return false;
                    }
                } else {
                    if (next > end) {
                        return false;
                    }
                    // A sign after the marker must be followed by more characters. "1e+" fails.
                    if (s.charAt(next) == '+' || s.charAt(next) == '-') {
                        next = start + 2;
                        if (next > end) {
                            return false;
                        }
                    }
                    final int digitsStart = next;
                    for (; next <= end && (s.charAt(next) - '0' & 0xFFFF) < 10; next++) {}
                    // The exponent needs at least one digit. "1e" and "1ep" fail.
                    if (next == digitsStart) {
                        return false;
                    }
                    // After the exponent digits, at most one character may remain, and it must be
                    // f or d. "1e5d" passes, "1e5q" fails.
                    if (next <= end) {
                        if (next != end) {
                            return false;
                        }
                        final int suffix = s.charAt(next) | 0x20;
                        if (suffix != 'f' && suffix != 'd') {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
}
