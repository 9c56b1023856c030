/*
 * Static helpers for building strings and for BigDecimal multiply and divide, with the second
 * operand given as a double, int or String. None of them keeps state. The StringBuilder variants
 * either return a new builder for further appends or append to the caller's builder and return its
 * full text.
 */
package app.calc.util;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

public class TextOps {
    /**
     * For example, (30 - 10) * 0.5 + 4 = 14.
     */
    public static float interpolate(float scroll, float totalHeight, float factor, float base) {
        return (scroll - totalHeight) * factor + base;
    }

    public static String appendExceptionLabel(RecyclerView e, StringBuilder sb) {
        // The label RecyclerView builds for its exceptions, from its public getters.
        sb.append(" ").append(e).append(", adapter:").append(e.getAdapter())
                .append(", layout:").append(e.getLayoutManager()).append(", context:").append(e.getContext());
        return sb.toString();
    }

    public static String concatInt(String str, int n) {
        return str + n;
    }

    /**
     * Drops the first removelen chars and adds endOffset to the end index, so a negative endOffset
     * trims the tail. For example, ("abcdef", -2, 1) gives "bcd". Crossed or out-of-range indices
     * throw StringIndexOutOfBoundsException.
     */
    public static String substringRelative(String haystack, int endOffset, int removelen) {
        return haystack.substring(removelen, haystack.length() + endOffset);
    }

    public static String concatLong(String str, long n) {
        return str + n;
    }

    /**
     * Appends to the caller's builder and returns everything it now holds, not just the new part.
     * With sb holding "ab", appendObject(sb, 1, "c") returns "ab1c", and sb keeps that text.
     */
    public static String appendObject(StringBuilder sb, Object obj, String suffix) {
        sb.append(obj);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildWithObject(String prefix, Object value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so multiplyDouble(0.1, BigDecimal.ONE)
     * gives 0.1000000000000000055511151231257827021181583404541015625, not 0.1.
     * multiplyString("0.1", BigDecimal.ONE) keeps 0.1 exactly.
     */
    public static BigDecimal multiplyDouble(double multiplicator, BigDecimal decimal) {
        return decimal.multiply(new BigDecimal(multiplicator));
    }

    /**
     * The divisor comes first and the dividend second, and the result is decimal / divisor rounded
     * to scale fractional digits with a BigDecimal.ROUND_* mode. For example, divideDouble(3, new
     * BigDecimal("10"), 2, BigDecimal.ROUND_HALF_UP) gives 3.33. A zero divisor throws
     * ArithmeticException, and an unknown mode throws IllegalArgumentException.
     */
    public static BigDecimal divideDouble(double divisor, BigDecimal decimal, int scale, int roundingMode) {
        return decimal.divide(new BigDecimal(divisor), scale, roundingMode);
    }

    public static BigDecimal multiplyInt(int multiplicator, BigDecimal decimal) {
        return decimal.multiply(new BigDecimal(multiplicator));
    }

    public static BigDecimal divideInt(int divisor, BigDecimal decimal, int scale, int roundingMode) {
        return decimal.divide(new BigDecimal(divisor), scale, roundingMode);
    }

    public static BigDecimal multiplyString(String multiplicator, BigDecimal decimal) {
        return decimal.multiply(new BigDecimal(multiplicator));
    }

    /**
     * A divisor string that is not a decimal number throws NumberFormatException before any
     * division.
     */
    public static BigDecimal divideString(String divisor, BigDecimal decimal, int scale, int roundingMode) {
        return decimal.divide(new BigDecimal(divisor), scale, roundingMode);
    }

    public static void discardConcat(String a, Object b) {
        String result = a + b;
    }

    /**
     * String concatenation turns a null str or obj into the text "null", so concatObject("x",
     * null) gives "xnull".
     */
    public static String concatObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatObjectSuffix(String str, Object obj, String suffix) {
        return str + obj + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns the builder so callers can keep appending, as ForegroundAppHelper does.
     */
    public static StringBuilder startBuilder(String value) {
        return new StringBuilder().append(value);
    }
}
