package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;

/** A request body that writes itself as JSON (as zzafb does). */
public interface JsonSerializable {
    String toJson() throws JSONException;
}
