/*
 * Computes n1 - n2 for two boxed numbers and returns the boxed result. The public method unboxes
 * n1 into int, long, float or double by runtime type, counting Byte and Short as int, and a
 * private overload does the same for n2. Java's binary numeric promotion then picks the result
 * type: the wider of the two, with any floating operand giving a floating result. Other Number
 * subclasses on either side raise UnsupportedOperationException naming the class.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class Subtract {

    private static Object subtract(int i, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            // int minus int stays int and wraps on overflow: Integer.MIN_VALUE - 1 returns
            // Integer.MAX_VALUE as an Integer, not a Long.
            return (i - number.intValue());
        }

        if (number instanceof Long) {
            // Mixed int and long promote to long, so 5 - 2L returns the Long 3.
            return (i - number.longValue());
        }

        if (number instanceof Float) {
            // int minus Float gives a Float, and large ints lose precision on conversion; 16777217
            // - 0f yields 1.6777216E7.
            return (i - number.floatValue());
        }

        if (number instanceof Double) {
            return (i - number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{24916,0,60,61,39,116,32,45,36,49,116,59,50,116,53,48,48,61,32,61,59,58,116,59,36,49,38,53,32,61,59,58,116,61,39,116,58,59,32,116,39,33,36,36,59,38,32,49,48}));
    }

    private static Object subtract(long l, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (l - number.intValue());
        }

        if (number instanceof Long) {
            return (l - number.longValue());
        }

        if (number instanceof Float) {
            return (l - number.floatValue());
        }

        if (number instanceof Double) {
            return (l - number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{52020,96,92,93,71,20,64,77,68,81,20,91,82,20,85,80,80,93,64,93,91,90,20,91,68,81,70,85,64,93,91,90,20,93,71,20,90,91,64,20,71,65,68,68,91,70,64,81,80}));
    }

    private static Object subtract(float f, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (f - number.intValue());
        }

        if (number instanceof Long) {
            return (f - number.longValue());
        }

        if (number instanceof Float) {
            return (f - number.floatValue());
        }

        if (number instanceof Double) {
            // A float minus a Double widens the float first, so 0.1f - 0.1 is about 1.49E-9, not
            // 0.
            return (f - number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{53841,5,57,56,34,113,37,40,33,52,113,62,55,113,48,53,53,56,37,56,62,63,113,62,33,52,35,48,37,56,62,63,113,56,34,113,63,62,37,113,34,36,33,33,62,35,37,52,53}));
    }

    private static Object subtract(double d, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (d - number.intValue());
        }

        if (number instanceof Long) {
            return (d - number.longValue());
        }

        if (number instanceof Float) {
            return (d - number.floatValue());
        }

        if (number instanceof Double) {
            // Both operands are doubles and follow IEEE rules, so Infinity - Infinity returns NaN.
            return (d - number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{58445,25,37,36,62,109,57,52,61,40,109,34,43,109,44,41,41,36,57,36,34,35,109,34,61,40,63,44,57,36,34,35,109,36,62,109,35,34,57,109,62,56,61,61,34,63,57,40,41}));
    }

    /**
     * A null n1 or n2 matches no instanceof branch and reaches a throw that calls getClass on it,
     * raising NullPointerException.
     */
    public static Object subtract(Number n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            return subtract(n1.intValue(), n2);
        }

        if (n1 instanceof Long) {
            return subtract(n1.longValue(), n2);
        }

        if (n1 instanceof Float) {
            return subtract(n1.floatValue(), n2);
        }

        if (n1 instanceof Double) {
            return subtract(n1.doubleValue(), n2);
        }

        throw new UnsupportedOperationException(n1.getClass().getName() + decrypt_string.decrypt(new int[]{35873,117,73,72,82,1,85,88,81,68,1,78,71,1,64,69,69,72,85,72,78,79,1,78,81,68,83,64,85,72,78,79,1,72,82,1,79,78,85,1,82,84,81,81,78,83,85,68,69}));
    }
}
