package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.inject.Provider;

import java.net.HttpURLConnection;
import java.net.URL;

/** What the browser sign-in page needs from the activity that opens it. */
public interface zzaet {
    Context zza();

    /** The page URI for the start intent, the app package and its certificate hash. */
    Uri.Builder zza(Intent startIntent, String packageName, String sha1Hash);

    /** The reCAPTCHA version to ask the page for. */
    String zza(String version);

    /** A connection to the sign-in server, or null. */
    HttpURLConnection zza(URL url);

    /** Opens the page. */
    void zza(Uri requestUri, String packageName, Provider<InteropAppCheckTokenProvider> appCheckProvider);

    /** Ends the flow with a failure. */
    void zza(String packageName, Status status);
}
