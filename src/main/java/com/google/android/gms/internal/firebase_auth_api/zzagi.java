/*
 * Turns a caller's callback into a router for one token's session in zzagd. zza(Status) ends the
 * session, then passes the status to every listener it had. zzb(String) passes the verification
 * token to each listener and records it. It then ends the session, reports a timeout, or builds a
 * credential from an SMS code that arrived earlier.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Routes the server's responses for one token to every listener on that session.
 */
final class zzagi extends zzaem {
    private final zzagd zzb;
    private final String zza;

    /**
     * Keeps the retriever and token so that each callback can look the session up again, since it
     * may have ended.
     */
    public zzagi(zzagd smsAutoRetriever, zzaem completionListener, String str) {
        super(completionListener);
        Objects.requireNonNull(smsAutoRetriever);
        this.zzb = smsAutoRetriever;
        this.zza = str;
    }

    @Override
    public final void zza(Status status) {
        zzagd.zza().e(new StringBuilder(decrypt_string.decrypt(new int[]{37746, 33, 63, 33, 82, 4, 23, 0, 27, 20, 27, 17, 19, 6, 27, 29, 28, 82, 17, 29, 22, 23, 82, 0, 23, 3, 7, 23, 1, 6, 82, 20, 19, 27, 30, 23, 22, 72, 82})).append(CommonStatusCodes.getStatusCodeString(status.getStatusCode())).append(decrypt_string.decrypt(new int[]{62386, 146})).append(status.getStatusMessage()).toString());
        zzagk session = (zzagk) zzagd.zza(this.zzb).get(this.zza);
        // Once the session has ended, for example by timeout, the status reaches no listener.
        if (session == null) {
            return;
        }
        // Copies the listeners first, because zzb(String) clears the list and removes the session
        // before they are notified.
        ArrayList listeners = new ArrayList();
        listeners.addAll(session.zzb);
        this.zzb.zzb(this.zza);
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((zzaem) listener).zza(status);
        }
    }

    @Override
    public final void zzb(String verifyToken) {
        // Stores the verification token and moves the session on according to its settings.
        zzagd.zza().d(decrypt_string.decrypt(new int[]{50295, 24, 25, 52, 24, 19, 18, 36, 18, 25, 3}), new Object[0]);
        zzagk session = (zzagk) zzagd.zza(this.zzb).get(this.zza);
        if (session == null) {
            return;
        }
        Iterator<zzaem> it = session.zzb.iterator();
        while (it.hasNext()) {
            it.next().zzb(verifyToken);
        }
        // Setting zzg and zzd lets zzagd.zzb(zzaem, String) replay the code-sent event to
        // listeners added later.
        session.zzg = true;
        session.zzd = verifyToken;
        // With no timeout, the session is finished at once.
        if (session.zza <= 0) {
            this.zzb.zze(this.zza);
        } else if (!session.zzc) {
            // Without auto-retrieval, the timeout is reported at once, but the session stays in
            // the map until its timer calls zze.
            this.zzb.zzd(this.zza);
        } else if (!zzac.zzc(session.zze)) {
            zzagk pendingSession = this.zzb.zzd.get(this.zza);
            if (pendingSession != null && !zzac.zzc(pendingSession.zzd) && !zzac.zzc(pendingSession.zze) && !pendingSession.zzb.isEmpty()) {
                for (zzaem completionListener : pendingSession.zzb) {
                    completionListener.zza(PhoneAuthCredential.zza(pendingSession.zzd, pendingSession.zze));
                }
                pendingSession.zzh = true;
            }
        }
    }
}
