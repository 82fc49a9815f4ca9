/*
 * Ad configuration that wraps an AdSpec. It hands the spec's local extras to the AdConfig
 * constructor and keeps the spec for u(). Each other accessor reads one keyed value through the
 * inherited getBoolean, getInt or getLong. A(), w(), x() and z() pass literal Boolean fallbacks,
 * while t(), v() and y() pass a value fetched with sdk.a and a SettingKeys entry.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import org.json.JSONObject;

public class b5 extends AdConfig {

    private final AdSpec spec;

    public b5(AdSpec spec, JSONObject adObject, JSONObject fullResponse, com.branolia.impl.sdk.SdkCore sdk) {
        super(spec.getLocalExtras(), adObject, fullResponse, sdk);
        this.spec = spec;
    }

    public boolean A() {
        return getBoolean(decrypt_string.decrypt(new int[]{3728, 229, 227, 245, 207, 243, 241, 243, 248, 245, 244, 207, 241, 244, 241, 224, 228, 245, 226}), Boolean.TRUE);
    }

    public z4.b t() {
        // The value from sdk.a is cast to Integer and unboxed into an int, so a null there throws
        // NullPointerException.
        final int parentType = (Integer) sdk.a(SettingKeys.H7);
        final int type = getInt(decrypt_string.decrypt(new int[]{19299, 16, 10, 4, 13, 2, 15, 60, 0, 2, 0, 11, 6, 60, 15, 6, 21, 6, 15}), parentType);
        // The int is used as an ordinal into the enum's values(); a negative or too large number
        // throws ArrayIndexOutOfBoundsException.
        return z4.b.values()[type];
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{23152, 35, 25, 23, 30, 17, 28, 32, 2, 31, 6, 25, 20, 21, 2, 35, 0, 21, 19, 11, 17, 20, 63, 18, 26, 21, 19, 4, 77}) + getAdId() + '}';
    }

    public AdSpec u() {
        return spec;
    }

    public long v() {
        // Cast to Long and unboxed, so a null result from sdk.a throws NullPointerException here
        // as well.
        long parentVal = (Long) sdk.a(SettingKeys.G7);
        return getLong(decrypt_string.decrypt(new int[]{18303, 12, 22, 24, 17, 30, 19, 32, 26, 7, 15, 22, 13, 30, 11, 22, 16, 17, 32, 18, 12}), parentVal);
    }

    public boolean w() {
        return getBoolean(decrypt_string.decrypt(new int[]{33871, 32, 33, 35, 54, 16, 44, 32, 35, 35, 42, 44, 59, 16, 60, 38, 40, 33, 46, 35, 16, 56, 39, 42, 33, 16, 38, 33, 38, 59, 38, 46, 35, 38, 53, 42, 43}), Boolean.FALSE);
    }

    public boolean x() {
        return getBoolean(decrypt_string.decrypt(new int[]{33125, 21, 23, 0, 3, 0, 23, 58, 6, 10, 9, 9, 0, 6, 17, 58, 22, 12, 2, 11, 4, 9, 58, 18, 13, 0, 11, 58, 12, 11, 12, 17, 12, 4, 9, 12, 31, 0, 1}), Boolean.TRUE);
    }

    public boolean y() {
        // Stays a Boolean object, so no unboxing happens before it is passed on as the fallback.
        final Boolean parentValue = (Boolean) sdk.a(SettingKeys.n8);
        return getBoolean(decrypt_string.decrypt(new int[]{47364, 98, 101, 109, 104, 91, 103, 107, 104, 104, 97, 103, 112, 109, 107, 106, 91, 98, 107, 118, 91, 97, 105, 116, 112, 125, 91, 119, 109, 99, 106, 101, 104}), parentValue);
    }

    public boolean z() {
        return getBoolean(decrypt_string.decrypt(new int[]{30883, 202, 196, 205, 204, 209, 198, 252, 202, 205, 202, 215, 252, 197, 194, 202, 207, 214, 209, 198}), Boolean.FALSE);
    }
}
