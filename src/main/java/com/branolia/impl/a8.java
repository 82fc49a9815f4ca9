/*
 * Parses ten settings (seven ints, one boolean and two floats) from a JSONObject in the
 * constructor and keeps them in final fields that single-letter getters expose. Each field is read
 * through JsonUtils with a decrypted key and a literal fallback argument. The whole JSON is logged
 * first when Logger2.a() is true. Getter letters do not match field letters, and b(), d() and h()
 * widen int fields to long. equals, hashCode and toString each cover all ten fields, so two
 * instances holding the same values compare equal and hash alike.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class a8 {
    private final int a;
    private final int b;
    private final int c;
    private final int d;
    private final boolean e;
    private final int f;
    private final int g;
    private final int h;
    private final float i;
    private final float j;

    /**
     * Every field is final and assigned only here, so an instance never changes afterwards; the
     * SdkCore argument is used only for logging.
     */
    public a8(JSONObject json, com.branolia.impl.sdk.SdkCore sdk) {
        sdk.O();
        // The indented JSON string is built only inside this branch, so that conversion is skipped
        // whenever Logger2.a() returns false.
        if (com.branolia.impl.sdk.Logger2.a()) {
            sdk.O().d(decrypt_string.decrypt(new int[]{26270, 200, 247, 250, 251, 241, 220, 235, 234, 234, 241, 240, 206, 236, 241, 238, 251, 236, 234, 247, 251, 237}), decrypt_string.decrypt(new int[]{43659, 222, 251, 239, 234, 255, 226, 229, 236, 171, 253, 226, 239, 238, 228, 171, 233, 254, 255, 255, 228, 229, 171, 251, 249, 228, 251, 238, 249, 255, 226, 238, 248, 171, 252, 226, 255, 227, 171, 193, 216, 196, 197, 171, 182, 171}) + JsonUtils.maybeConvertToIndentedString(json));
        }


        // Every read below follows the same pattern: a key string decrypted at call time, then a
        // literal fallback passed as the last JsonUtils argument, here 64.
        this.a =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{42044, 75, 85, 88, 72, 84}),
                        64
                );
        this.b =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{739, 139, 134, 138, 132, 139, 151}),
                        7
                );
        this.c =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{58803, 222, 210, 193, 212, 218, 221}),
                        20
                );

        this.d =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{46112, 71, 82, 65, 86, 73, 84, 89}),
                        85
                );
        this.e =
                JsonUtils.getBoolean(
                        json,
                        decrypt_string.decrypt(new int[]{18295, 3, 22, 7, 40, 3, 24, 40, 17, 22, 19, 18}),
                        false
                );
        // f, g and h all pass the same fallback of 500 under different keys, and they are the
        // three fields that getters return as long.
        this.f =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{23884, 56, 45, 60, 19, 56, 35, 19, 42, 45, 40, 41, 19, 40, 57, 62, 45, 56, 37, 35, 34, 19, 33, 37, 32, 32, 37, 63, 41, 47, 35, 34, 40, 63}),
                        500
                );
        this.g =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{3905, 39, 32, 37, 36, 30, 40, 47, 30, 37, 52, 51, 32, 53, 40, 46, 47, 30, 44, 40, 45, 45, 40, 50, 36, 34, 46, 47, 37, 50}),
                        500
                );
        this.h =
                JsonUtils.getInt(
                        json,
                        decrypt_string.decrypt(new int[]{15068, 186, 189, 184, 185, 131, 179, 169, 168, 131, 184, 169, 174, 189, 168, 181, 179, 178, 131, 177, 181, 176, 176, 181, 175, 185, 191, 179, 178, 184, 175}),
                        500
                );
        // The two floats go through getFloat, with fallbacks of 1.0f for i and 6.0f for j.
        this.i =
                JsonUtils.getFloat(
                        json,
                        decrypt_string.decrypt(new int[]{58444, 42, 45, 40, 41, 19, 37, 34, 19, 40, 41, 32, 45, 53, 19, 63, 41, 47, 35, 34, 40, 63}),
                        1.0f
                );
        this.j =
                JsonUtils.getFloat(
                        json,
                        decrypt_string.decrypt(new int[]{60855, 209, 214, 211, 210, 232, 216, 194, 195, 232, 211, 210, 219, 214, 206, 232, 196, 210, 212, 216, 217, 211, 196}),
                        6.0f
                );
    }

    /**
     * Getter-to-field mapping: a() returns i, b() g, c() j, d() h, e() d, f() b, g() c, h() f, i()
     * a, and j() e.
     */
    public float a() {
        return i;
    }

    /**
     * Widens the int field g to long, so the returned value still lies within the int range.
     */
    public long b() {
        return g;
    }

    public float c() {
        return j;
    }

    public long d() {
        return h;
    }

    public int e() {
        return d;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) return true;

        // Comparing getClass() rather than using instanceof makes an instance of a subclass
        // unequal to an a8 holding the same values.
        if (other == null || getClass() != other.getClass()) return false;

        final a8 config = (a8) other;

        if (this.a != config.a) return false;
        if (b != config.b) return false;
        if (c != config.c) return false;
        if (d != config.d) return false;
        if (e != config.e) return false;
        if (f != config.f) return false;
        if (g != config.g) return false;
        if (h != config.h) return false;

        // Float.compare is used instead of ==, so NaN equals NaN while 0.0f and -0.0f count as
        // different.
        if (Float.compare(config.i, i) != 0) return false;
        return Float.compare(config.j, j) == 0;
    }

    public int f() {
        return b;
    }

    public int g() {
        return c;
    }

    public long h() {
        return f;
    }

    @Override
    public int hashCode() {
        int result;
        // The hash follows a multiply-by-31 chain in field order. With all fallbacks it runs 64,
        // then 31*64+7 = 1991, then 31*1991+20 = 61741, and later steps wrap on int overflow.
        result = a;
        result = 31 * result + b;
        result = 31 * result + c;
        result = 31 * result + d;
        result = 31 * result + (e ? 1 : 0);
        result = 31 * result + f;
        result = 31 * result + g;
        result = 31 * result + h;
        // Both 0.0f and -0.0f add 0, since -0.0f != 0.0f is false; any other value adds its
        // floatToIntBits, so 1.0f adds 1065353216.
        result = 31 * result + (i != 0.0f ? Float.floatToIntBits(i) : 0);
        result = 31 * result + (j != 0.0f ? Float.floatToIntBits(j) : 0);
        return result;
    }

    public int i() {
        return a;
    }

    public boolean j() {
        return e;
    }

    /**
     * Produces a decrypted label before each of the ten fields in declaration order, closed by
     * '}'.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{57506, 244, 203, 198, 199, 205, 224, 215, 214, 214, 205, 204, 242, 208, 205, 210, 199, 208, 214, 203, 199, 209, 217, 213, 203, 198, 214, 202, 242, 199, 208, 193, 199, 204, 214, 237, 196, 241, 193, 208, 199, 199, 204, 159}) + a +
                decrypt_string.decrypt(new int[]{32118, 90, 86, 30, 19, 31, 17, 30, 2, 38, 19, 4, 21, 19, 24, 2, 57, 16, 37, 21, 4, 19, 19, 24, 75}) + b +
                decrypt_string.decrypt(new int[]{56552, 196, 200, 133, 137, 154, 143, 129, 134, 213}) + c +
                decrypt_string.decrypt(new int[]{58742, 90, 86, 17, 4, 23, 0, 31, 2, 15, 75}) + d +
                decrypt_string.decrypt(new int[]{748, 192, 204, 152, 141, 156, 184, 131, 170, 141, 136, 137, 209}) + e +
                decrypt_string.decrypt(new int[]{26473, 69, 73, 29, 8, 25, 61, 6, 47, 8, 13, 12, 45, 28, 27, 8, 29, 0, 6, 7, 36, 0, 5, 5, 0, 26, 84}) + f +
                decrypt_string.decrypt(new int[]{9010, 30, 18, 84, 83, 86, 87, 123, 92, 118, 71, 64, 83, 70, 91, 93, 92, 127, 91, 94, 94, 91, 65, 15}) + g +
                decrypt_string.decrypt(new int[]{15578, 246, 250, 188, 187, 190, 191, 149, 175, 174, 158, 175, 168, 187, 174, 179, 181, 180, 151, 179, 182, 182, 179, 169, 231}) + h +
                decrypt_string.decrypt(new int[]{36868, 40, 36, 98, 101, 96, 97, 77, 106, 64, 97, 104, 101, 125, 57}) + i +
                decrypt_string.decrypt(new int[]{35279, 227, 239, 169, 174, 171, 170, 128, 186, 187, 139, 170, 163, 174, 182, 242}) + j +
                '}';
    }
}
