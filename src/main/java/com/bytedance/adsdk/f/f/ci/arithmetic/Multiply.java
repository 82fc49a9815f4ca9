/*
 * Multiplies two boxed numbers with Java's primitive promotion rules. The public multiply chooses
 * a private overload from the first operand's runtime type. That overload chooses the operation
 * from the second operand's runtime type and returns the autoboxed primitive product. The result
 * type is the wider of the two, with Short and Byte counted as int: Integer times Long gives Long,
 * and Long times Float gives Float. Integral products wrap silently on overflow instead of
 * throwing, while floating products can reach Infinity or NaN.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class Multiply {
    private static Object multiply(int n1, Number n2)  {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            // Two int operands give an int product that wraps on overflow: 65536 times 65536 is 2
            // to the 32nd, which wraps to Integer 0.
            return n1 * n2.intValue();
        } else if (n2 instanceof Long) {
            // Widening to long first keeps the full value: 65536 times 65536L gives Long
            // 4294967296.
            return n1 * n2.longValue();
        } else if (n2 instanceof Float) {
            // Example: 3 times 0.5f gives Float 1.5.
            return n1 * n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 * n2.doubleValue();
        }
        // Unsupported Number types such as BigInteger end here, with the class name plus text from
        // decrypt_string.decrypt. A null n2 instead raises NullPointerException from getClass.
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{10235, 175, 147, 146, 136, 219, 143, 130, 139, 158, 219, 148, 157, 219,
                154, 159, 159, 146, 143, 146, 148, 149, 219, 148, 139, 158, 137, 154, 143, 146, 148, 149, 219, 146, 136,
                219, 149, 148, 143, 219, 136, 142, 139, 139, 148, 137, 143, 158, 159}));
    }

    private static Object multiply(long n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 * n2.intValue();
        } else if (n2 instanceof Long) {
            // Long products also wrap: Long.MAX_VALUE times 2L yields -2.
            return n1 * n2.longValue();
        } else if (n2 instanceof Float) {
            // The long is rounded to float before multiplying, so large longs lose low-order
            // digits.
            return n1 * n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 * n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{8337, 197, 249, 248, 226, 177, 229, 232, 225, 244, 177, 254, 247, 177,
                240, 245, 245, 248, 229, 248, 254, 255, 177, 254, 225, 244, 227, 240, 229, 248, 254, 255, 177, 248, 226,
                177, 255, 254, 229, 177, 226, 228, 225, 225, 254, 227, 229, 244, 245}));
    }

    private static Object multiply(float n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 * n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 * n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 * n2.floatValue();
        } else if (n2 instanceof Double) {
            return n1 * n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{7451, 79, 115, 114, 104, 59, 111, 98, 107, 126, 59, 116, 125, 59, 122,
                127, 127, 114, 111, 114, 116, 117, 59, 116, 107, 126, 105, 122, 111, 114, 116, 117, 59, 114, 104, 59, 117,
                116, 111, 59, 104, 110, 107, 107, 116, 105, 111, 126, 127}));
    }

    private static Object multiply(double n1, Number n2) {
        if (n2 instanceof Integer || n2 instanceof Short || n2 instanceof Byte) {
            return n1 * n2.intValue();
        } else if (n2 instanceof Long) {
            return n1 * n2.longValue();
        } else if (n2 instanceof Float) {
            return n1 * n2.floatValue();
        } else if (n2 instanceof Double) {
            // A double infinity times 0.0 gives NaN rather than an exception.
            return n1 * n2.doubleValue();
        }
        throw new UnsupportedOperationException(n2.getClass().getName()
                + decrypt_string.decrypt(new int[]{13222, 242, 206, 207, 213, 134, 210, 223, 214, 195, 134, 201, 192, 134,
                199, 194, 194, 207, 210, 207, 201, 200, 134, 201, 214, 195, 212, 199, 210, 207, 201, 200, 134, 207, 213,
                134, 200, 201, 210, 134, 213, 211, 214, 214, 201, 212, 210, 195, 194}));
    }

    /**
     * Only n1's runtime type is checked here; n2 is checked inside the chosen overload, so any
     * pair of the six supported box types gets one multiplication.
     */
    public static Object multiply(Number n1, Number n2) {
        if (n1 instanceof Integer || n1 instanceof Short || n1 instanceof Byte) {
            return multiply(n1.intValue(), n2);
        } else if (n1 instanceof Long) {
            return multiply(n1.longValue(), n2);
        } else if (n1 instanceof Float) {
            return multiply(n1.floatValue(), n2);
        } else if (n1 instanceof Double) {
            return multiply(n1.doubleValue(), n2);
        }
        // A null n1 also reaches this line and throws NullPointerException from getClass.
        throw new UnsupportedOperationException(n1.getClass().getName()
                + decrypt_string.decrypt(new int[]{51999, 75, 119, 118, 108, 63, 107, 102, 111, 122, 63, 112, 121, 63, 126,
                123, 123, 118, 107, 118, 112, 113, 63, 112, 111, 122, 109, 126, 107, 118, 112, 113, 63, 118, 108, 63, 113,
                112, 107, 63, 108, 106, 111, 111, 112, 109, 107, 122, 123}));
    }
}
