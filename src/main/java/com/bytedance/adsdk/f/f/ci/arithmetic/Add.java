/*
 * Adds two boxed numbers using Java's own widening rules. The public add checks the first
 * operand's runtime type, unboxes it to int, long, float or double, and hands it to the private
 * overload for that primitive. That overload checks the second operand the same way and does one
 * primitive addition. The result is autoboxed, so its class shows the widest type involved:
 * Integer plus Long gives Long, and Float plus Integer gives Float. Short and Byte are treated as
 * int, so they never come back as Short or Byte.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class Add {
    /**
     * When n2 is Integer, Short or Byte both sides are int, and the sum wraps on overflow without
     * error: Integer.MAX_VALUE plus 1 yields Integer.MIN_VALUE as an Integer.
     */
    private static Object add(int n1, Number n2)  {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 + n2.intValue();
        } else if (n2 instanceof Long) {
            // The int is widened to long first, so 2 plus 3L gives the Long 5, and a sum past the
            // int range does not wrap here.
            return n1 + n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 + n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 + n2.doubleValue();
        }
        // Any other Number subclass, such as BigDecimal or AtomicInteger, reaches this throw. The
        // message is the class name joined to text from decrypt_string.decrypt. A null n2 fails
        // every instanceof test, so getClass raises NullPointerException instead.
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{18595, 247, 203, 202, 208, 131, 215, 218, 211, 198, 131, 204, 197, 131, 194,
                        199, 199, 202, 215, 202, 204, 205, 131, 204, 211, 198, 209, 194, 215, 202, 204, 205, 131, 202, 208,
                        131, 205, 204, 215, 131, 208, 214, 211, 211, 204, 209, 215, 198, 199}));
    }

    private static Object add(long n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 + n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 + n2.longValue();
        } else if (n2 instanceof Float) {
            // The long is converted to float, which holds only 24 significant bits, so large longs
            // are rounded before the addition and the result is a Float.
            return n1 + n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 + n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{19148, 152, 164, 165, 191, 236, 184, 181, 188, 169, 236, 163, 170, 236,
                173, 168, 168, 165, 184, 165, 163, 162, 236, 163, 188, 169, 190, 173, 184, 165, 163, 162, 236, 165, 191,
                236, 162, 163, 184, 236, 191, 185, 188, 188, 163, 190, 184, 169, 168}));
    }

    private static Object add(float n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 + n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 + n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 + n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 + n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{59595, 159, 163, 162, 184, 235, 191, 178, 187, 174, 235, 164, 173, 235,
                170, 175, 175, 162, 191, 162, 164, 165, 235, 164, 187, 174, 185, 170, 191, 162, 164, 165, 235, 162, 184,
                235, 165, 164, 191, 235, 184, 190, 187, 187, 164, 185, 191, 174, 175}));
    }

    private static Object add(double n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 + n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 + n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 + n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 + n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{48363, 191, 131, 130, 152, 203, 159, 146, 155, 142, 203, 132, 141, 203,
                138, 143, 143, 130, 159, 130, 132, 133, 203, 132, 155, 142, 153, 138, 159, 130, 132, 133, 203, 130, 152,
                203, 133, 132, 159, 203, 152, 158, 155, 155, 132, 153, 159, 142, 143}));
    }

    /**
     * Only the first operand's type picks the overload here; the second is examined inside it, so
     * both orders of a mixed pair produce the same result type.
     */
    public static Object add(Number n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            return add(n1.intValue(), n2);
        } else if (n1 instanceof Long) {
            return add(n1.longValue(), n2);
        } else if (n1 instanceof Float) {
            return add(n1.floatValue(), n2);
        } else if (n1 instanceof Double) {
            return add(n1.doubleValue(), n2);
        }
        // A null n1 also ends here, as a NullPointerException from getClass.
        throw new UnsupportedOperationException(n1.getClass().getName()
                + decrypt_string.decrypt(new int[]{33099, 31, 35, 34, 56, 107, 63, 50, 59, 46, 107, 36, 45, 107, 42, 47, 47,
                34, 63, 34, 36, 37, 107, 36, 59, 46, 57, 42, 63, 34, 36, 37, 107, 34, 56, 107, 37, 36, 63, 107, 56, 62,
                59, 59, 36, 57, 63, 46, 47}));
    }
}
