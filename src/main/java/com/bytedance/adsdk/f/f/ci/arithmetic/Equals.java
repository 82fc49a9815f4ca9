/*
 * Compares two boxed numbers for equality. The public method unboxes the left operand into int,
 * long, float or double according to its runtime type, then dispatches to a private overload that
 * unboxes the right operand the same way and compares with ==. Java's binary numeric promotion
 * widens the narrower side, so an Integer 3 and a Double 3.0 compare equal. Byte and Short are
 * read as int. Any other Number subclass on either side, such as BigDecimal or AtomicInteger,
 * raises UnsupportedOperationException whose message starts with that class name.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class Equals {
    /**
     * With an int on the left, a Long right side widens i to long and Float or Double widen it to
     * the floating type, so i = 2 against 2.0f gives true.
     */
    private static boolean isEqual(int i, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (i == number.intValue());
        }

        if (number instanceof Long) {
            return (i == number.longValue());
        }

        if (number instanceof Float) {
            return (i == number.floatValue());
        }

        if (number instanceof Double) {
            return (i == number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{27970,22,42,43,49,98,54,59,50,39,98,45,36,98,35,38,38,43,54,43,45,44,98,45,50,39,48,35,54,43,45,44,98,43,49,98,44,45,54,98,49,55,50,50,45,48,54,39,38}));
    }

    private static boolean isEqual(long l, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (l == number.intValue());
        }

        if (number instanceof Long) {
            return (l == number.longValue());
        }

        if (number instanceof Float) {
            // Widening a long to float can lose precision, so 16777217L equals the Float 16777216
            // here because both round to the same float value.
            return (l == number.floatValue());
        }

        if (number instanceof Double) {
            return (l == number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{65461,225,221,220,198,149,193,204,197,208,149,218,211,149,212,209,209,220,193,220,218,219,149,218,197,208,199,212,193,220,218,219,149,220,198,149,219,218,193,149,198,192,197,197,218,199,193,208,209}));
    }

    private static boolean isEqual(float f, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (f == number.intValue());
        }

        if (number instanceof Long) {
            return (f == number.longValue());
        }

        if (number instanceof Float) {
            return (f == number.floatValue());
        }

        if (number instanceof Double) {
            // The float is widened to double before comparing, so 0.1f does not equal the Double
            // 0.1.
            return (f == number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{42617,45,17,16,10,89,13,0,9,28,89,22,31,89,24,29,29,16,13,16,22,23,89,22,9,28,11,24,13,16,22,23,89,16,10,89,23,22,13,89,10,12,9,9,22,11,13,28,29}));
    }

    private static boolean isEqual(double d, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (d == number.intValue());
        }

        if (number instanceof Long) {
            return (d == number.longValue());
        }

        if (number instanceof Float) {
            return (d == number.floatValue());
        }

        if (number instanceof Double) {
            // This is plain == on doubles: NaN never equals anything, itself included, while 0.0
            // and -0.0 compare equal.
            return (d == number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{35870,74,118,119,109,62,106,103,110,123,62,113,120,62,127,122,122,119,106,119,113,112,62,113,110,123,108,127,106,119,113,112,62,119,109,62,112,113,106,62,109,107,110,110,113,108,106,123,122}));
    }

    /**
     * n1 picks the overload. A null n1 matches no branch and the final throw calls getClass on it,
     * giving NullPointerException; a null n2 reaches its overload's throw the same way.
     */
    public static boolean isEqual(Number n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            return isEqual(n1.intValue(), n2);
        }

        if (n1 instanceof Long) {
            return isEqual(n1.longValue(), n2);
        }

        if (n1 instanceof Float) {
            return isEqual(n1.floatValue(), n2);
        }

        if (n1 instanceof Double) {
            return isEqual(n1.doubleValue(), n2);
        }

        throw new UnsupportedOperationException(n1.getClass().getName() + decrypt_string.decrypt(new int[]{14108,72,116,117,111,60,104,101,108,121,60,115,122,60,125,120,120,117,104,117,115,114,60,115,108,121,110,125,104,117,115,114,60,117,111,60,114,115,104,60,111,105,108,108,115,110,104,121,120}));
    }
}
