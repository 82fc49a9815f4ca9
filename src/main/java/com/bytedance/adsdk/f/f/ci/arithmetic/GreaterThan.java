/*
 * Tests whether a value is greater than a number and returns a boxed Boolean. It uses the same
 * two-stage dispatch as the other arithmetic helpers: the public method narrows the left operand
 * by runtime type to int, long, float or double. The chosen private overload then narrows the
 * right operand and applies one primitive greater-than test. Unlike the others, the left operand
 * may also be a String, which is parsed to a double before comparing. Mixed types are compared
 * after Java's binary promotion, so the wider or floating type sets the precision of the
 * comparison.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class GreaterThan {
    private static Object greaterThan(int n1, Number n2)  {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            // For two integral values, "not less than or equal" is the same as "greater than": 5
            // against 5 gives false, and 6 against 5 gives true.
            return n1 <= n2.intValue() ? false : true;
        } else if (n2 instanceof Long) {
            return n1 <= n2.longValue() ? false : true;
        } else if (n2 instanceof Float) {
            // The int is promoted to float before comparing. So 16777217 against 16777216f gives
            // false, because 16777217 rounds to 16777216f as a float.
            return n1 > n2.floatValue() ? true : false;
        } else if (n2 instanceof Double) {
            // A NaN right operand makes the comparison false for any left value.
            return n1 > n2.doubleValue() ? true : false;
        }
        // Number types outside the four branches land here. A null n2 fails every check, and
        // getClass throws NullPointerException.
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{12642, 54, 10, 11, 17, 66, 22, 27, 18, 7, 66, 13, 4, 66, 3, 6, 6, 11,
                        22, 11, 13, 12, 66, 13, 18, 7, 16, 3, 22, 11, 13, 12, 66, 11, 17, 66, 12, 13, 22, 66, 17, 23, 18, 18,
                        13, 16, 22, 7, 6}));
    }

    private static Object greaterThan(long n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 <= n2.intValue() ? false : true;
        } else if (n2 instanceof Long) {
            // Both sides are long, so no precision is lost; Long.MAX_VALUE against Long.MAX_VALUE
            // - 1 gives true.
            return n1 <= n2.longValue() ? false : true;
        } else if (n2 instanceof Float) {
            // The long is converted to float, so longs that differ only beyond float precision can
            // compare as not greater.
            return n1 > n2.floatValue() ? true : false;
        } else if (n2 instanceof Double) {
            return n1 > n2.doubleValue() ? true : false;
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{27672, 76, 112, 113, 107, 56, 108, 97, 104, 125, 56, 119, 126, 56, 121,
                        124, 124, 113, 108, 113, 119, 118, 56, 119, 104, 125, 106, 121, 108, 113, 119, 118, 56, 113, 107, 56,
                        118, 119, 108, 56, 107, 109, 104, 104, 119, 106, 108, 125, 124}));
    }

    private static Object greaterThan(float n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            // An int right operand is promoted to float, so 2.5f against 2 compares 2.5f with 2.0f
            // and gives true.
            return n1 > n2.intValue() ? true : false;
        } else if (n2 instanceof Long) {
            return n1 > n2.longValue() ? true : false;
        } else if (n2 instanceof Float) {
            return n1 > n2.floatValue() ? true : false;
        } else if (n2 instanceof Double) {
            return n1 > n2.doubleValue() ? true : false;
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{22165, 193, 253, 252, 230, 181, 225, 236, 229, 240, 181, 250, 243, 181,
                        244, 241, 241, 252, 225, 252, 250, 251, 181, 250, 229, 240, 231, 244, 225, 252, 250, 251, 181, 252,
                        230, 181, 251, 250, 225, 181, 230, 224, 229, 229, 250, 231, 225, 240, 241}));
    }

    private static Object greaterThan(double n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 > n2.intValue() ? true : false;
        } else if (n2 instanceof Long) {
            return n1 > n2.longValue() ? true : false;
        } else if (n2 instanceof Float) {
            return n1 > n2.floatValue() ? true : false;
        } else if (n2 instanceof Double) {
            return n1 > n2.doubleValue() ? true : false;
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{37597, 137, 181, 180, 174, 253, 169, 164, 173, 184, 253, 178, 187, 253,
                188, 185, 185, 180, 169, 180, 178, 179, 253, 178, 173, 184, 175, 188, 169, 180, 178, 179, 253, 180, 174,
                253, 179, 178, 169, 253, 174, 168, 173, 173, 178, 175, 169, 184, 185}));
    }

    /**
     * n1 is typed Object so that strings are accepted. n2 must still be Integer, Short, Byte,
     * Long, Float or Double, or the private overload throws.
     */
    public static Object greaterThan(Object n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            // Short and Byte are widened through Number.intValue, so they follow the int overload.
            int value = ((Number) n1).intValue();
            return greaterThan(value, n2);
        } else if (n1 instanceof Long) {
            long value = ((Long) n1).longValue();
            return greaterThan(value, n2);
        } else if (n1 instanceof Float) {
            return greaterThan(((Float) n1).floatValue(), n2);
        } else if (n1 instanceof Double) {
            // Example: 3.0 against Integer 2 compares 3.0 with 2.0 and returns true.
            return greaterThan(((Double) n1).doubleValue(), n2);
        } else if (n1 instanceof String) {
            // Strings are compared by their double value
            try {
                // Parsing goes through double even when the text is an integer.
                // Double.parseDouble ignores surrounding whitespace and accepts
                // forms such as "1e3" and "NaN".
                return greaterThan(Double.parseDouble((String) n1), n2);
            } catch (NumberFormatException e) {
                // A string that Double.parseDouble rejects, such as "abc", ends here. The thrown
                // exception carries only the String class name and the decrypted text, not the
                // NumberFormatException.
                throw new UnsupportedOperationException(n1.getClass().getName()
                        + decrypt_string.decrypt(new int[]{53051, 111, 83, 82, 72, 27, 79, 66, 75, 94, 27, 84, 93, 27, 90, 95,
                                95, 82, 79, 82, 84, 85, 27, 84, 75, 94, 73, 90, 79, 82, 84, 85, 27, 82, 72, 27, 85, 84, 79, 27, 72,
                                78, 75, 75, 84, 73, 79, 94, 95}));
            }
        }
        // Any other left type, such as Boolean or Character, ends here. A null n1 fails every
        // instanceof check, including String, so getClass throws NullPointerException.
        throw new UnsupportedOperationException(n1.getClass().getName()
                + decrypt_string.decrypt(new int[]{53051, 111, 83, 82, 72, 27, 79, 66, 75, 94, 27, 84, 93, 27, 90, 95,
                        95, 82, 79, 82, 84, 85, 27, 84, 75, 94, 73, 90, 79, 82, 84, 85, 27, 82, 72, 27, 85, 84, 79, 27, 72,
                        78, 75, 75, 84, 73, 79, 94, 95}));
    }
}
