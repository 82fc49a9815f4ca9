package com.google.firebase.auth;

import android.net.Uri;
import android.text.TextUtils;

/** The parts of an emailed action link: its one-time code and its API key. */
public class ActionCodeUrl {
    private final String zza;
    private final String zzb;

    private ActionCodeUrl(String code, String apiKey) {
        this.zza = code;
        this.zzb = apiKey;
    }

    /** Null when the link holds no code. */
    public static ActionCodeUrl parseLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(link);
            String code = uri.getQueryParameter("oobCode");
            if (TextUtils.isEmpty(code)) {
                String inner = uri.getQueryParameter("link");
                if (!TextUtils.isEmpty(inner)) {
                    return parseLink(inner);
                }
                return null;
            }
            return new ActionCodeUrl(code, uri.getQueryParameter("apiKey"));
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public String getCode() {
        return this.zza;
    }

    public final String zza() {
        return this.zzb;
    }
}
