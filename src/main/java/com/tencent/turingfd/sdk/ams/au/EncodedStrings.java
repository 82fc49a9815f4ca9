package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

/**
 * The SDK's hidden names that Ginkgo and its helpers read through decode: the permission and
 * meta-data key of the privileged query, the property permission, the request address and the
 * native library. Their arrays are hidden: each stays a distinct array whose text is unknown.
 */
public final class EncodedStrings {
    public static final int[] PERMISSION = {40111, 1};
    public static final int[] META_DATA = {40111, 2};
    public static final int[] PROPERTY = {40111, 3};
    public static final int[] HOST = {40111, 4};
    public static final int[] LIBRARY = {40111, 5};

    private EncodedStrings() {
    }

    public static String decode(int[] data) {
        return decrypt_string.decrypt(data);
    }
}
