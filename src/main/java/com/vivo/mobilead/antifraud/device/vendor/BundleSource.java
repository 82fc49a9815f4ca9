/*
 * Calls a named method on a content provider and reads a status code and a value from the returned
 * Bundle. A lookup that throws, gets no Bundle or sees a non-zero code returns the default string.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

public final class BundleSource extends AsyncSource {
    private final Context context;

    BundleSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchValue() {
        String result = decrypt_string.decrypt(new int[]{34810});
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{27822, 205, 193, 192, 218, 203, 192, 218, 148, 129, 129, 205, 192, 128, 192, 219, 204, 199, 207, 128, 199, 202, 203, 192, 218, 199, 218, 215, 129, 199, 202, 203, 192, 218, 199, 218, 215}));

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            String method = decrypt_string.decrypt(new int[]{63097, 30, 28, 13, 54, 56, 48, 61});
            Bundle bundle = null;
            // Above API 17 a ContentProviderClient is acquired so it can be released in the
            // finally block. Older releases go through ContentResolver.call directly.
            if (sdkInt > 17) {
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    try {
                        bundle = client.call(method, null, null);
                    } finally {
                        // ContentProviderClient.close exists from Android N; earlier releases use
                        // release instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            client.close();
                        } else {
                            client.release();
                        }
                    }
                }
            } else {
                bundle = this.context.getContentResolver().call(uri, method, null, null);
            }

            // Starting at -1 makes a missing Bundle or a missing code key count as failure. Only
            // code 0 lets the value be read.
            int code = -1;
            if (bundle != null) {
                String codeKey = decrypt_string.decrypt(new int[]{65028, 103, 107, 96, 97});
                code = bundle.getInt(codeKey, -1);
            }

            if (code != 0) {
                return result;
            }

            String valueKey = decrypt_string.decrypt(new int[]{29133, 164, 169});
            result = bundle.getString(valueKey);
        } catch (Exception ignored) {
        }

        return result;
    }
}
