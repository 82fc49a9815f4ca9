package com.belvomex.sdk;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.pglcrypt.PglCryptUtils;
import com.bytedance.sdk.component.utils.ZAy;

public class Encryptor {
    
    public static Pair<Integer, String> encrypt(String content) {
        // Null or empty input returns null.
        if (!TextUtils.isEmpty(content)) {
            Pair<Integer, String> ret = null;
            try {
                ret = PglCryptUtils.getInstance().cypher4EncryptWithNoWrapBase64(content);
            } catch (Throwable throwable) {
            }
            // Falls back to ZAy.ed with tag 3 when the cipher throws, returns a nonzero status or
            // yields empty text. Tag 4 marks cipher output.
            if (ret == null || ret.first.intValue() != 0 || TextUtils.isEmpty((CharSequence) ret.second)) {
                return new Pair<Integer, String>(Integer.valueOf(3), ZAy.ed(content));
            }
            return new Pair<Integer, String>(Integer.valueOf(4), ret.second);
        }
        return null;
    }

}
