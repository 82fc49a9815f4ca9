/*
 * Evaluates o < number and returns the Boolean as an Object. The left operand may be a boxed
 * number or numeric text, while the right operand must be a boxed number. The public method
 * unboxes o by runtime type, reading Byte and Short as int, then calls a private overload that
 * unboxes number the same way and compares with <, so Java widening applies to mixed pairs.
 * Unparsable text, other types and Number subclasses outside the four handled kinds end in
 * UnsupportedOperationException prefixed with the class name.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class LessThan {
    /**
     * The boolean is autoboxed into the Object result; with i = 3 and a Long 4, i is widened to
     * long and the result is Boolean.TRUE.
     */
    private static Object lessThan(int i, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (i < number.intValue());
        }

        if (number instanceof Long) {
            return (i < number.longValue());
        }

        if (number instanceof Float) {
            return (i < number.floatValue());
        }

        if (number instanceof Double) {
            return (i < number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{49261,57,5,4,30,77,25,20,29,8,77,2,11,77,12,9,9,4,25,4,2,3,77,2,29,8,31,12,25,4,2,3,77,4,30,77,3,2,25,77,30,24,29,29,2,31,25,8,9}));
    }

    private static Object lessThan(long l, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (l < number.intValue());
        }

        if (number instanceof Long) {
            return (l < number.longValue());
        }

        if (number instanceof Float) {
            // Here l is converted to float first, so close large values can tie: 16777219L rounds
            // to 16777220f, making 16777219L < Float 16777220 false.
            return (l < number.floatValue());
        }

        if (number instanceof Double) {
            return (l < number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{26579,135,187,186,160,243,167,170,163,182,243,188,181,243,178,183,183,186,167,186,188,189,243,188,163,182,161,178,167,186,188,189,243,186,160,243,189,188,167,243,160,166,163,163,188,161,167,182,183}));
    }

    private static Object lessThan(float f, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (f < number.intValue());
        }

        if (number instanceof Long) {
            return (f < number.longValue());
        }

        if (number instanceof Float) {
            return (f < number.floatValue());
        }

        if (number instanceof Double) {
            return (f < number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{10384,196,248,249,227,176,228,233,224,245,176,255,246,176,241,244,244,249,228,249,255,254,176,255,224,245,226,241,228,249,255,254,176,249,227,176,254,255,228,176,227,229,224,224,255,226,228,245,244}));
    }

    private static Object lessThan(double d, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return (d < number.intValue());
        }

        if (number instanceof Long) {
            return (d < number.longValue());
        }

        if (number instanceof Float) {
            return (d < number.floatValue());
        }

        if (number instanceof Double) {
            return (d < number.doubleValue());
        }

        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{44401,37,25,24,2,81,5,8,1,20,81,30,23,81,16,21,21,24,5,24,30,31,81,30,1,20,3,16,5,24,30,31,81,24,2,81,31,30,5,81,2,4,1,1,30,3,5,20,21}));
    }

    /**
     * o may be any Object, but number must be a boxed Number and is never parsed from text. A null
     * o matches no branch and the final throw calls getClass on it, raising NullPointerException.
     */
    public static Object lessThan(Object o, Number number) {
        // o < number
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
            return lessThan(((Number) o).intValue(), number);
        }

        if (o instanceof Long) {
            // The cast cannot fail after the instanceof check; the first branch casts to Number
            // instead because three types share it.
            return lessThan(((Long) o).longValue(), number);
        }

        if (o instanceof Float) {
            return lessThan(((Float) o).floatValue(), number);
        }

        if (o instanceof Double) {
            return lessThan(((Double) o).doubleValue(), number);
        }

        // The text is parsed as double, so "2.5" < 3 is true.
        if (o instanceof String) {
            try {
                // parseDouble accepts "NaN", which makes every comparison false.
                return lessThan(Double.parseDouble((String) o), number);
            } catch (NumberFormatException ignore) {
            }
        }

        // Unparsable text also lands here, so "abc" < 1 throws rather than returning false.
        throw new UnsupportedOperationException(o.getClass().getName() + decrypt_string.decrypt(new int[]{18505,29,33,32,58,105,61,48,57,44,105,38,47,105,40,45,45,32,61,32,38,39,105,38,57,44,59,40,61,32,38,39,105,32,58,105,39,38,61,105,58,60,57,57,38,59,61,44,45}));
    }
}
