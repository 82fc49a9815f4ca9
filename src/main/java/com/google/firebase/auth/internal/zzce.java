package com.google.firebase.auth.internal;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.auth.internal.zzao;

import org.json.JSONException;
import org.json.JSONObject;

/** Carries a failure Status in a browser-flow result intent. */
public final class zzce {
    private static final String zza = "com.google.firebase.auth.internal.STATUS";

    private zzce() {
    }

    public static void zza(Intent intent, Status status) {
        SafeParcelableSerializer.serializeToIntentExtra(status, intent, zza);
    }

    public static boolean zzb(Intent intent) {
        return intent != null && intent.hasExtra(zza);
    }

    public static Status zza(Intent intent) {
        return SafeParcelableSerializer.deserializeFromIntentExtra(intent, zza, Status.CREATOR);
    }

    /** The status of an error the web page returned as JSON ({"code": ..., "message": ...}). */
    public static Status zza(String error) {
        if (TextUtils.isEmpty(error)) {
            return new Status(17499);
        }
        try {
            JSONObject json = new JSONObject(error);
            String code = json.optString("code");
            String message = json.optString("message");
            return zzao.zza(TextUtils.isEmpty(message) ? code : code + ":" + message);
        } catch (JSONException e) {
            return zzao.zza(error);
        }
    }
}
