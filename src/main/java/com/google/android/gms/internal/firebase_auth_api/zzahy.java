/*
 * Takes a dot-separated token and returns the difference of two numbers from its second part. That
 * part is URL-safe Base64 decoded without padding, turned into text with a named charset, and
 * parsed by zzahx. For example, if the second optLong read gives 1700003600 and the first gives
 * 1700000000, zza returns 3600.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class zzahy {
    public static long zza(String str){
        zzahx payload = zzb(str);
        return payload.zza() - payload.zzb();
    }

    // Decodes the second dot-separated part of the token.
    private static zzahx zzb(String str){
        Preconditions.checkNotEmpty(str);
        List parts = zzt.zza('.').zza((CharSequence) str);
        // With fewer than two parts there is no second segment; the whole input is added to the
        // message.
        if (parts.size() < 2){
            throw new RuntimeException(decrypt_string.decrypt(new int[]{46335,182,145,137,158,147,150,155,223,150,155,171,144,148,154,145,223})+str);
        }
        try {
            return zzahx.zza(new String(Base64Utils.decodeUrlSafeNoPadding((String) parts.get(1)),decrypt_string.decrypt(new int[]{40125,232,233,251,144,133})));
        } catch (UnsupportedEncodingException e){
            // Turns the checked exception, from the charset lookup or from a JSON failure in
            // zzahx, into an unchecked one.
            throw new RuntimeException(decrypt_string.decrypt(new int[]{21836,25,34,45,46,32,41,108,56,35,108,40,41,47,35,40,41,108,56,35,39,41,34}),e);
        }
    }
}
