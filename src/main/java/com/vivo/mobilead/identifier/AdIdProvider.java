/*
 * Returns the advertising id from AdvertisingIdClient, or a fixed decoded fallback string when the
 * lookup throws anything.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;

import com.common.decrypt_string;
import com.hihonor.ads.identifier.AdvertisingIdClient;

public class AdIdProvider {

    public static String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).id;
        } catch (Throwable ignored) {}
        return decrypt_string.decrypt(new int[]{6352});
    }
}
