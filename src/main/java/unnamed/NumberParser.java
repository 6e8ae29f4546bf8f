/*
 * Decimal int and long parsers that return null instead of throwing on empty, malformed or
 * out-of-range input. Both accept one optional leading '+' or '-' and read digits with
 * Character.digit. Each builds the value as a negative number against a limit, then flips the sign
 * at the end unless the input was negative.
 */
package unnamed;

public abstract class NumberParser extends DecimalStringValidator
{
    // Digits are accumulated as a negative value so that the minimum value can be parsed without overflow.
    public static Integer tryParseInt(String s)
    {
        CharsKt.checkRadix(10);
        int length = s.length();
        if (length == 0)
        {
            return null;
        }
        int result = 0;
        char first = s.charAt(0);
        // The default bound is -Integer.MAX_VALUE, used for unsigned or '+' input. A '-' widens it
        // to Integer.MIN_VALUE.
        int limit = -2147483647;
        int index;
        boolean negative;
        if (ColorMath.compare(first, 48) < 0)
        {
            index = 1;
            // A lone sign has no digits and is rejected.
            if (length == 1)
            {
                return null;
            }
            if (first != '+')
            {
                if (first != '-')
                {
                    return null;
                }
                limit = Integer.MIN_VALUE;
                negative = true;
            } else
            {
                negative = false;
            }
        } else
        {
            negative = false;
            index = 0;
        }
        int limitBeforeMul = -59652323;
        for (; index < length; index++)
        {
            int digit = Character.digit((int) s.charAt(index), 10);
            if (digit < 0)
            {
                return null;
            }
            // limitBeforeMul starts as a fixed coarse bound. The first time result falls below it,
            // it is replaced by limit / 10 and checked again. Any later crossing means multiplying
            // by 10 would overflow.
            if (result < limitBeforeMul)
            {
                if (limitBeforeMul != -59652323)
                {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul)
                {
                    return null;
                }
            }
            int multiplied = result * 10;
            // Subtracting the digit would go below limit exactly when multiplied < limit + digit.
            // That sum cannot overflow, because limit is negative and digit is 0 to 9.
            if (multiplied < limit + digit)
            {
                return null;
            }
            result = multiplied - digit;
        }
        // "-2147483648": before the last digit result is -214748364, then -2147483640 - 8 gives
        // Integer.MIN_VALUE, returned as is. "2147483648" fails at that digit because -2147483640
        // < -2147483647 + 8.
        if (negative)
        {
            return Integer.valueOf(result);
        }
        return Integer.valueOf(-result);
    }

    // Digits are accumulated as a negative value so that the minimum value can be parsed without overflow.
    public static Long tryParseLong(String s)
    {
        CharsKt.checkRadix(10);
        int length = s.length();
        if (length == 0)
        {
            return null;
        }
        int index = 0;
        char first = s.charAt(0);
        // The same scheme as tryParseInt with long bounds: -Long.MAX_VALUE by default,
        // Long.MIN_VALUE after '-'.
        long limit = -9223372036854775807L;
        boolean negative;
        if (ColorMath.compare(first, 48) < 0)
        {
            negative = true;
            if (length == 1)
            {
                return null;
            }
            if (first != '+')
            {
                if (first != '-')
                {
                    return null;
                }
                limit = Long.MIN_VALUE;
                index = 1;
            } else
            {
                negative = false;
                index = 1;
            }
        } else
        {
            negative = false;
        }
        long result = 0L;
        long limitBeforeMul = -256204778801521550L;
        for (; index < length; index++)
        {
            int digit = Character.digit((int) s.charAt(index), 10);
            if (digit < 0)
            {
                return null;
            }
            if (result < limitBeforeMul)
            {
                if (limitBeforeMul != -256204778801521550L)
                {
                    return null;
                }
                limitBeforeMul = limit / 10L;
                if (result < limitBeforeMul)
                {
                    return null;
                }
            }
            long multiplied = result * 10L;
            long digitValue = digit;
            if (multiplied < limit + digitValue)
            {
                return null;
            }
            result = multiplied - digitValue;
        }
        if (negative)
        {
            return Long.valueOf(result);
        }
        return Long.valueOf(-result);
    }
}
