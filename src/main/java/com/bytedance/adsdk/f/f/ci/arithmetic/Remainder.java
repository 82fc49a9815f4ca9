/*
 * Computes the Java remainder (the % operator) of two boxed numbers. The public remainder picks a
 * private overload from the dividend's runtime type, and that overload picks the operation from
 * the divisor's runtime type before autoboxing the primitive result. The result type follows
 * binary promotion, with Short and Byte counted as int, so Integer and Long give Long and any
 * Double operand gives Double. The result's sign always follows the dividend, not the divisor.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class Remainder {
    private static Object remainder(int n1, Number n2)  {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            // Integral examples: -7 % 3 gives -1, and 7 % -3 gives 1. Integer.MIN_VALUE % -1 gives
            // 0 without overflow. An integral zero divisor throws ArithmeticException.
            return n1 % n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 % n2.longValue();
        } else if (n2 instanceof Float) {
            // With a floating divisor a zero divisor gives NaN instead of throwing. 7 % 2.5f gives
            // Float 2.0.
            return n1 % n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 % n2.doubleValue();
        }
        // Unsupported Number types end here with the class name plus decrypt_string.decrypt text.
        // A null n2 raises NullPointerException from getClass first.
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{26860, 184, 132, 133, 159, 204, 152, 149, 156, 137, 204, 131, 138, 204,
                141, 136, 136, 133, 152, 133, 131, 130, 204, 131, 156, 137, 158, 141, 152, 133, 131, 130, 204, 133, 159,
                204, 130, 131, 152, 204, 159, 153, 156, 156, 131, 158, 152, 137, 136}));
    }

    private static Object remainder(long n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 % n2.intValue();
        } else if (n2 instanceof Long) {
            // Both operands are long; Long.MIN_VALUE % -1L also gives 0, and a zero divisor throws
            // ArithmeticException.
            return n1 % n2.longValue();
        } else if (n2 instanceof Float) {
            // The long is rounded to float before the remainder is taken, so large longs may
            // produce an imprecise Float.
            return n1 % n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 % n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{62914, 150, 170, 171, 177, 226, 182, 187, 178, 167, 226, 173, 164, 226, 163,
                        166, 166, 171, 182, 171, 173, 172, 226, 173, 178, 167, 176, 163, 182, 171, 173, 172, 226, 171, 177, 226,
                        172, 173, 182, 226, 177, 183, 178, 178, 173, 176, 182, 167, 166}));
    }

    private static Object remainder(float n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 % n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 % n2.longValue();
        } else if (n2 instanceof Float) {
            // Floating remainder keeps fractions: 7.5f % 2f gives 1.5f, and -7.5f % 2f gives
            // -1.5f.
            return n1 % n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 % n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{59742, 10, 54, 55, 45, 126, 42, 39, 46, 59, 126, 49, 56, 126, 63, 58, 58,
                        55, 42, 55, 49, 48, 126, 49, 46, 59, 44, 63, 42, 55, 49, 48, 126, 55, 45, 126, 48, 49, 42, 126, 45,
                        43, 46, 46, 49, 44, 42, 59, 58}));
    }

    private static Object remainder(double n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 % n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 % n2.longValue();
        } else if (n2 instanceof Float) {
            // The double dividend keeps its precision, but the float divisor is widened as stored;
            // 0.1f becomes about 0.10000000149 as a double.
            return n1 % n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 % n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{12775, 179, 143, 142, 148, 199, 147, 158, 151, 130, 199, 136, 129, 199,
                        134, 131, 131, 142, 147, 142, 136, 137, 199, 136, 151, 130, 149, 134, 147, 142, 136, 137, 199, 142,
                        148, 199, 137, 136, 147, 199, 148, 146, 151, 151, 136, 149, 147, 130, 131}));
    }

    /**
     * Dispatch is two-stage: the dividend's type selects one of the four overloads above, and each
     * overload handles every supported divisor type.
     */
    public static Object remainder(Number n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            return remainder(n1.intValue(), n2);
        } else if (n1 instanceof Long) {
            return remainder(n1.longValue(), n2);
        } else if (n1 instanceof Float) {
            return remainder(n1.floatValue(), n2);
        } else if (n1 instanceof Double) {
            return remainder(n1.doubleValue(), n2);
        }
        // A null dividend reaches this line and throws NullPointerException from getClass.
        throw new UnsupportedOperationException(n1.getClass().getName()
                + decrypt_string.decrypt(new int[]{28404, 160, 156, 157, 135, 212, 128, 141, 132, 145, 212, 155, 146, 212, 149,
                        144, 144, 157, 128, 157, 155, 154, 212, 155, 132, 145, 134, 149, 128, 157, 155, 154, 212, 157, 135, 212,
                        154, 155, 128, 212, 135, 129, 132, 132, 155, 134, 128, 145, 144}));
    }
}
