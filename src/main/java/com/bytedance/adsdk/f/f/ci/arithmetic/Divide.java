/*
 * Divides two boxed numbers using Java's primitive promotion. The public divide picks an overload
 * from the dividend's runtime type, and that overload picks the operation from the divisor's
 * runtime type, so each call does one primitive division and autoboxes the result. When both
 * operands are integral (Integer, Short, Byte or Long), the division truncates toward zero. Once a
 * Float or Double is involved the result is floating point, so 7 divided by 2 gives Integer 3
 * while 7 divided by 2.0 gives Double 3.5.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class Divide {
    private static Object divide(int n1, Number n2)  {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            // An integral zero divisor here or in the long overload throws ArithmeticException. -7
            // divided by 2 yields -3, because the quotient truncates toward zero.
            return n1 / n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 / n2.longValue();
        } else if (n2 instanceof Float) {
            // A float or double divisor never throws for zero: 1 divided by 0.0f gives Float
            // Infinity, and 0 divided by 0.0f gives NaN.
            return n1 / n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 / n2.doubleValue();
        }
        // Unsupported Number types end here with the class name plus text from
        // decrypt_string.decrypt. A null divisor raises NullPointerException from getClass
        // instead.
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{49836, 248, 196, 197, 223, 140, 216, 213, 220, 201, 140, 195, 202, 140,
                205, 200, 200, 197, 216, 197, 195, 194, 140, 195, 220, 201, 222, 205, 216, 197, 195, 194, 140, 197, 223,
                140, 194, 195, 216, 140, 223, 217, 220, 220, 195, 222, 216, 201, 200}));
    }

    private static Object divide(long n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 / n2.intValue();
        } else if (n2 instanceof Long) {
            // Long.MIN_VALUE divided by -1L overflows and returns Long.MIN_VALUE rather than
            // throwing.
            return n1 / n2.longValue();
        } else if (n2 instanceof Float) {
            // The long is converted to float before dividing, so longs beyond 24 bits of precision
            // are rounded first.
            return n1 / n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 / n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{37960, 28, 32, 33, 59, 104, 60, 49, 56, 45, 104, 39, 46, 104, 41, 44, 44,
                        33, 60, 33, 39, 38, 104, 39, 56, 45, 58, 41, 60, 33, 39, 38, 104, 33, 59, 104, 38, 39, 60, 104, 59,
                        61, 56, 56, 39, 58, 60, 45, 44}));
    }

    private static Object divide(float n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 / n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 / n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 / n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 / n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{3327, 171, 151, 150, 140, 223, 139, 134, 143, 154, 223, 144, 153, 223,
                158, 155, 155, 150, 139, 150, 144, 145, 223, 144, 143, 154, 141, 158, 139, 150, 144, 145, 223, 150, 140,
                223, 145, 144, 139, 223, 140, 138, 143, 143, 144, 141, 139, 154, 155}));
    }

    private static Object divide(double n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 / n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 / n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 / n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 / n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{23426, 214, 234, 235, 241, 162, 246, 251, 242, 231, 162, 237, 228, 162,
                        227, 230, 230, 235, 246, 235, 237, 236, 162, 237, 242, 231, 240, 227, 246, 235, 237, 236, 162, 235,
                        241, 162, 236, 237, 246, 162, 241, 247, 242, 242, 237, 240, 246, 231, 230}));
    }

    /**
     * Short and Byte dividends are widened to int, so the result is never a Short or Byte.
     */
    public static Object divide(Number n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            return divide(n1.intValue(), n2);
        } else if (n1 instanceof Long) {
            return divide(n1.longValue(), n2);
        } else if (n1 instanceof Float) {
            return divide(n1.floatValue(), n2);
        } else if (n1 instanceof Double) {
            return divide(n1.doubleValue(), n2);
        }
        // A null dividend fails every instanceof check and throws NullPointerException from
        // getClass.
        throw new UnsupportedOperationException(n1.getClass().getName()
                + decrypt_string.decrypt(new int[]{50537, 61, 1, 0, 26, 73, 29, 16, 25, 12, 73, 6, 15, 73, 8, 13, 13, 0,
                        29, 0, 6, 7, 73, 6, 25, 12, 27, 8, 29, 0, 6, 7, 73, 0, 26, 73, 7, 6, 29, 73, 26, 28, 25, 25, 6, 27,
                        29, 12, 13}));
    }
}
