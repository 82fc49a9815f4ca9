/*
 * Takes results and failures for one running auth operation (the zzafg held in zza) and writes
 * them into that operation's fields. Many success handlers first require the operation's integer
 * state zza_3 to equal one fixed value. Preconditions.checkState throws IllegalStateException if
 * it doesn't. Otherwise they store the response and continue the operation through
 * zzafg.access$36400. Failures go through a status path that may replace the status code, record
 * it with access$47600 and pass it to the operation's zza(Status). Handlers reached in state 8
 * instead post an zzafn action through zzafo onto the operation's executor zzi, which runs it
 * against the first registered verification callbacks.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzao;

import java.util.Objects;

final class zzafi implements zzaen {
    /**
     * The operation whose state zza_3 every checked handler reads and whose result fields the
     * handlers fill; zzafo reaches its callbacks list zzh and lock through this same reference.
     */
    final zzafg zza;

    zzafi(zzafg operation) {
        // A null operation is rejected at construction, so no handler needs its own null check on
        // zza.
        Objects.requireNonNull(operation);
        this.zza = operation;
    }

    /**
     * Shared failure path for results that carry extra sign-in details. It records the status
     * through access$47600, stores credential, email and phone number in zzn, zzo and zzp, tells
     * the optional zzf listener and then fails the operation. The fields are written before
     * zza(status) runs, so they are in place when the failure is handled. zzafq uses them to build
     * its exception when zzq is unset.
     */
    private final void zza(Status status, AuthCredential credential, String email, String phoneNumber) {
        zzafg.access$47600(this.zza, status);
        this.zza.zzn = credential;
        this.zza.zzo = email;
        this.zza.zzp = phoneNumber;
        // zzf is optional; when it is null only the operation itself receives the status.
        if (this.zza.zzf != null) {
            this.zza.zzf.zza(status);
        }

        this.zza.zza(status);
    }

    /**
     * The action is wrapped in zzafo and run on the operation's executor zzi, not on the calling
     * thread, so user callbacks run there.
     */
    private final void zza(zzafn dispatcher) {
        this.zza.zzi.execute(new zzafo(this, dispatcher));
    }

    @Override
    public final void zza() throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 5) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{48252, 41, 18, 25, 4, 12, 25, 31, 8, 25, 24, 92, 14, 25, 15, 12, 19, 18, 15, 25, 92, 8, 5, 12, 25, 92}))).append(state).toString());
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(Status status) throws RemoteException {
        String message = status.getStatusMessage();
        // Replace the status with a specific code when its message contains a known marker.
        if (message != null) {
            if (message.contains(decrypt_string.decrypt(new int[]{65113, 20, 16, 10, 10, 16, 23, 30, 6, 20, 31, 24, 6, 9, 28, 23, 29, 16, 23, 30, 6, 26, 11, 28, 29, 28, 23, 13, 16, 24, 21}))) {
                // The ten markers are tested in order, so the first one found decides the code,
                // from 17081 for the first to 17090 for the last. The replacement Status is built
                // from the code alone and so carries no message. A message with no marker, or a
                // null message, keeps the original status.
                status = new Status(17081);
            } else if (message.contains(decrypt_string.decrypt(new int[]{58241, 204, 200, 210, 210, 200, 207, 198, 222, 204, 199, 192, 222, 196, 207, 211, 206, 205, 205, 204, 196, 207, 213, 222, 200, 197}))) {
                status = new Status(17082);
            } else if (message.contains(decrypt_string.decrypt(new int[]{25622, 95, 88, 64, 87, 90, 95, 82, 73, 91, 80, 87, 73, 70, 83, 88, 82, 95, 88, 81, 73, 85, 68, 83, 82, 83, 88, 66, 95, 87, 90}))) {
                status = new Status(17083);
            } else if (message.contains(decrypt_string.decrypt(new int[]{10408, 229, 238, 233, 247, 237, 230, 250, 231, 228, 228, 229, 237, 230, 252, 247, 230, 231, 252, 247, 238, 231, 253, 230, 236}))) {
                status = new Status(17084);
            } else if (message.contains(decrypt_string.decrypt(new int[]{21307, 122, 127, 118, 114, 117, 100, 116, 117, 119, 98, 100, 116, 107, 126, 105, 122, 111, 114, 116, 117}))) {
                status = new Status(17085);
            } else if (message.contains(decrypt_string.decrypt(new int[]{63060, 1, 26, 2, 17, 6, 29, 18, 29, 17, 16, 11, 17, 25, 21, 29, 24}))) {
                status = new Status(17086);
            } else if (message.contains(decrypt_string.decrypt(new int[]{52593, 34, 52, 50, 62, 63, 53, 46, 55, 48, 50, 37, 62, 35, 46, 52, 41, 56, 34, 37, 34}))) {
                status = new Status(17087);
            } else if (message.contains(decrypt_string.decrypt(new int[]{24815, 188, 170, 172, 160, 161, 171, 176, 169, 174, 172, 187, 160, 189, 176, 163, 166, 162, 166, 187, 176, 170, 183, 172, 170, 170, 171, 170, 171}))) {
                status = new Status(17088);
            } else if (message.contains(decrypt_string.decrypt(new int[]{39172, 81, 74, 87, 81, 84, 84, 75, 86, 80, 65, 64, 91, 66, 77, 86, 87, 80, 91, 66, 69, 71, 80, 75, 86}))) {
                status = new Status(17089);
            } else if (message.contains(decrypt_string.decrypt(new int[]{24407, 18, 26, 22, 30, 27, 8, 20, 31, 22, 25, 16, 18, 8, 25, 18, 18, 19, 4, 8, 1, 18, 5, 30, 17, 30, 20, 22, 3, 30, 24, 25}))) {
                status = new Status(17090);
            }
        }

        // In state 8 the failure goes asynchronously to the verification callbacks via zzafl, with
        // zzu set to true first. In every other state it is recorded with access$47600 and handed
        // straight to the operation.
        if (this.zza.zza_3 == 8) {
            this.zza.zzu = true;
            this.zza(new zzafl(this, status));
        } else {
            zzafg.access$47600(this.zza, status);
            this.zza.zza(status);
        }
    }

    @Override
    public final void zza(Status status, PhoneAuthCredential credential) throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 2) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{14271, 234, 209, 218, 199, 207, 218, 220, 203, 218, 219, 159, 205, 218, 204, 207, 208, 209, 204, 218, 159, 203, 198, 207, 218, 159}))).append(state).toString());
        this.zza(status, credential, null, null);
    }

    @Override
    public final void zza(zzaaq signInResult) {
        this.zza(signInResult.zza(), signInResult.zzb(), signInResult.zzc(), signInResult.zzd());
    }

    @Override
    public final void zza(zzaat userSnapshot) {
        this.zza.zzq = userSnapshot;
        this.zza.zza(zzao.zza(decrypt_string.decrypt(new int[]{24909, 31, 8, 28, 24, 4, 31, 8, 30, 18, 30, 8, 14, 2, 3, 9, 18, 11, 12, 14, 25, 2, 31, 18, 12, 24, 25, 5})));
    }

    @Override
    public final void zza(zzagw tokenResponse) throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 3) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{64877, 56, 3, 8, 21, 29, 8, 14, 25, 8, 9, 77, 31, 8, 30, 29, 2, 3, 30, 8, 77, 25, 20, 29, 8, 77}))).append(state).toString());
        this.zza.zzl = tokenResponse;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzahs providerResponse) throws RemoteException {
        this.zza.zzs = providerResponse;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzaht totpResponse) throws RemoteException {
        this.zza.zzr = totpResponse;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzahw startResponse) throws RemoteException {
        boolean stateMatches = true;
        if (this.zza.zza_3 != 1) {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{25887, 74, 113, 122, 103, 111, 122, 124, 107, 122, 123, 63, 109, 122, 108, 111, 112, 113, 108, 122, 63, 107, 102, 111, 122, 37, 63}))).append(state).toString());
        this.zza.zzj = startResponse;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzahw startResponse, zzahl accountInfo) throws RemoteException {
        boolean stateMatches = true;
        if (this.zza.zza_3 != 2) {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{47591, 178, 137, 130, 159, 151, 130, 132, 147, 130, 131, 199, 149, 130, 148, 151, 136, 137, 148, 130, 199, 147, 158, 151, 130, 221, 199}))).append(state).toString());
        this.zza.zzj = startResponse;
        this.zza.zzk_2 = accountInfo;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzaig updateResponse) throws RemoteException {
        boolean stateMatches = true;
        if (this.zza.zza_3 != 4) {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{60352, 149, 174, 165, 184, 176, 165, 163, 180, 165, 164, 224, 178, 165, 179, 176, 175, 174, 179, 165, 224, 180, 185, 176, 165, 224}))).append(state).toString());
        this.zza.zzm = updateResponse;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzaih emptyResponse) throws RemoteException {
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(zzais mfaResponse) throws RemoteException {
        this.zza.zzt = mfaResponse;
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zza(PhoneAuthCredential credential) throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 8) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{52309, 0, 59, 48, 45, 37, 48, 54, 33, 48, 49, 117, 39, 48, 38, 37, 58, 59, 38, 48, 117, 33, 44, 37, 48, 117}))).append(state).toString());
        this.zza.zzu = true;
        this.zza(new zzafj(this, credential));
    }

    @Override
    public final void zza(String verificationId) throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 8) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{3829, 160, 155, 144, 141, 133, 144, 150, 129, 144, 145, 213, 135, 144, 134, 133, 154, 155, 134, 144, 213, 129, 140, 133, 144, 213}))).append(state).toString());
        this.zza.zzu = true;
        this.zza(new zzafm(this, verificationId));
    }

    @Override
    public final void zzb() throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 6) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{65426, 199, 252, 247, 234, 226, 247, 241, 230, 247, 246, 178, 224, 247, 225, 226, 253, 252, 225, 247, 178, 230, 235, 226, 247, 178}))).append(state).toString());
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zzb(String verificationId) throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 8) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{52526, 123, 64, 75, 86, 94, 75, 77, 90, 75, 74, 14, 92, 75, 93, 94, 65, 64, 93, 75, 14, 90, 87, 94, 75, 14}))).append(state).toString());
        this.zza(new zzafk(this, verificationId));
    }

    @Override
    public final void zzc() throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 9) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{758, 163, 152, 147, 142, 134, 147, 149, 130, 147, 146, 214, 132, 147, 133, 134, 153, 152, 133, 147, 214, 130, 143, 134, 147, 214}))).append(state).toString());
        zzafg.access$36400(this.zza);
    }

    @Override
    public final void zzc(String value) throws RemoteException {
        boolean stateMatches;
        if (this.zza.zza_3 == 7) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }

        int state = this.zza.zza_3;
        Preconditions.checkState(stateMatches, (new StringBuilder(decrypt_string.decrypt(new int[]{34819, 86, 109, 102, 123, 115, 102, 96, 119, 102, 103, 35, 113, 102, 112, 115, 108, 109, 112, 102, 35, 119, 122, 115, 102, 35}))).append(state).toString());
        zzafg.access$36400(this.zza);
    }
}
