package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/** Opens connections to the sign-in server, naming the client that asks. */
public class zza {
    private static final zza zza = new zza();

    protected zza() {
    }

    public static zza zza() {
        return zza;
    }

    public URLConnection zza(URL url, String client) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setRequestProperty("X-Client-Version", client);
        return connection;
    }
}
