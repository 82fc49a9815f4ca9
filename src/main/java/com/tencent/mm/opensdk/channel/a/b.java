package com.tencent.mm.opensdk.channel.a;

import com.common.decrypt_string;

public final class b {

    // Takes characters 1..8 of payload + version + package name + suffix and passes them to the utils helper
    public static byte[] a(String payload, int version, String packageName) {
        StringBuffer strBuf = new StringBuffer();
        if (payload != null) {
            strBuf.append(payload);
        }
        strBuf.append(version);
        strBuf.append(packageName);
        String keyStr = strBuf.append(decrypt_string.decrypt(new int[]{25690, 55, 23, 57, 9, 50, 25, 41, 14, 40})).toString();
        // substring(1, 9) throws unless keyStr has at least 9 characters. The 9-digit version
        // passed from channel a already guarantees this.
        return com.tencent.mm.opensdk.utils.b.c(keyStr.substring(1, 9).getBytes()).getBytes();
    }

}
