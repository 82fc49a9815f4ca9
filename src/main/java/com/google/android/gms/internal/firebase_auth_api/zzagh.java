/*
 * Receives a broadcast for one session key. On the expected action with status code 0, it reads
 * the message text and extracts the code with zzagd.zza(String) into zze. If zzd is also set, it
 * hands every listener a PhoneAuthCredential and sets zzh. It unregisters from the application
 * context after any broadcast with the matching action.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.Objects;

final class zzagh extends BroadcastReceiver {
    private final zzagd zzb;
    private final String zza;

    public zzagh(zzagd smsAutoRetriever, String str) {
        Objects.requireNonNull(smsAutoRetriever);
        this.zzb = smsAutoRetriever;
        this.zza = str;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (decrypt_string.decrypt(new int[]{51802, 57, 53, 55, 116, 61, 53, 53, 61, 54, 63, 116, 59, 52, 62, 40, 53, 51, 62, 116, 61, 55, 41, 116, 59, 47, 106, 106, 46, 50, 116, 59, 42, 51, 116, 42, 50, 53, 52, 63, 116, 9, 23, 9, 5, 8, 31, 14, 8, 19, 31, 12, 31, 30}).equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // Status code 0 is success in the Status API. Any other code skips parsing, but the
            // receiver is still unregistered below.
            if (((Status) extras.get(decrypt_string.decrypt(new int[]{41243, 120, 116, 118, 53, 124, 116, 116, 124, 119, 126, 53, 122, 117, 127, 105, 116, 114, 127, 53, 124, 118, 104, 53, 122, 110, 43, 43, 111, 115, 53, 122, 107, 114, 53, 107, 115, 116, 117, 126, 53, 94, 67, 79, 73, 90, 68, 72, 79, 90, 79, 78, 72}))).getStatusCode() == 0) {
                String smsCode = (String) extras.get(decrypt_string.decrypt(new int[]{44099, 32, 44, 46, 109, 36, 44, 44, 36, 47, 38, 109, 34, 45, 39, 49, 44, 42, 39, 109, 36, 46, 48, 109, 34, 54, 115, 115, 55, 43, 109, 34, 51, 42, 109, 51, 43, 44, 45, 38, 109, 6, 27, 23, 17, 2, 28, 16, 14, 16, 28, 14, 6, 16, 16, 2, 4, 6}));
                // A null result means the session was already torn down, for example by the
                // timeout.
                zzagk session = (zzagk) zzagd.zza(this.zzb).get(this.zza);
                if (session == null) {
                    zzagd.zza().e(decrypt_string.decrypt(new int[]{5021, 203, 248, 239, 244, 251, 244, 254, 252, 233, 244, 242, 243, 189, 254, 242, 249, 248, 189, 239, 248, 254, 248, 244, 235, 248, 249, 189, 234, 244, 233, 245, 189, 243, 242, 189, 252, 254, 233, 244, 235, 248, 189, 239, 248, 233, 239, 244, 248, 235, 252, 241, 189, 238, 248, 238, 238, 244, 242, 243, 179}), new Object[0]);
                } else {
                    // zze is overwritten even when no code is found, leaving it null.
                    session.zze = zzagd.zza(smsCode);
                    if (session.zze == null) {
                        zzagd.zza().e(decrypt_string.decrypt(new int[]{26970, 15, 52, 59, 56, 54, 63, 122, 46, 53, 122, 63, 34, 46, 40, 59, 57, 46, 122, 44, 63, 40, 51, 60, 51, 57, 59, 46, 51, 53, 52, 122, 57, 53, 62, 63, 116}), new Object[0]);
                    } else if (!zzac.zzc(session.zzd)) {
                        zzagk pendingSession = this.zzb.zzd.get(this.zza);
                        // Delivery also requires at least one listener. If the list is empty, zzh
                        // stays false, so later listeners joining through zzagd.zzb get no
                        // credential replay even though zze holds the code.
                        if (pendingSession != null && !zzac.zzc(pendingSession.zzd) && !zzac.zzc(pendingSession.zze) && !pendingSession.zzb.isEmpty()) {
                            for (zzaem completionListener : pendingSession.zzb) {
                                completionListener.zza(PhoneAuthCredential.zza(pendingSession.zzd, pendingSession.zze));
                            }
                            pendingSession.zzh = true;
                        }
                    }
                }
            }
            // Reached for every broadcast with the filtered action, whether or not a code was
            // found, so each registration handles at most one such broadcast.
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
