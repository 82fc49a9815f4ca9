/*
 * Acts as the entry point for authentication requests: each public instance method builds one
 * operation object, attaches whichever of the app, the user and the callbacks it needs through
 * chained zza setters, and returns the Task from the inherited zza method. The constructor stores
 * a zzaep made from the app and scheduler, and the executor, in inherited fields; operations later
 * receive a zzaep as their request sender. Two methods check the user's provider list first and
 * return a failed Task with a Status code instead of building an operation. Every path that takes
 * a PhoneAuthCredential or PhoneMultiFactorAssertion calls zzagc.zza() before building its
 * operation.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.ActionCodeResult;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.PhoneMultiFactorAssertion;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.TotpMultiFactorAssertion;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.internal.zzab;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzah;
import com.google.firebase.auth.internal.zzam;
import com.google.firebase.auth.internal.zzav;
import com.google.firebase.auth.internal.zzbk;
import com.google.firebase.auth.internal.zzcf;
import com.google.firebase.auth.internal.zzl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class zzacr extends zzafp {
    /**
     * The zzaep goes into the inherited zza field and the executor into zzb; no method in this
     * class reassigns either.
     */
    public zzacr(FirebaseApp app, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        this.zza = new zzaep(app, scheduledExecutorService);
        this.zzb = executor;
    }

    /**
     * Builds a user from raw account data. The account itself becomes the first zzab entry, tagged
     * with a fixed string, and each entry of accountInfo.zzl() follows in list order. Both
     * arguments must be non-null, or Preconditions throws before anything is built. A null or
     * empty provider list gives a one-entry list. The user then gets a zzah made from
     * accountInfo.zzb() and zza(), and four more values copied from the account, with zzk() first
     * passed through zzbk.zza.
     */
    static zzaf zza(FirebaseApp app, zzahl accountInfo) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(accountInfo);
        List arrayList = new ArrayList();
        arrayList.add(new zzab(accountInfo, decrypt_string.decrypt(new int[]{28783, 9, 6, 29, 10, 13, 14, 28, 10})));
        List<zzaic> providerUserInfo = accountInfo.zzl();
        if (providerUserInfo != null && !providerUserInfo.isEmpty()) {
            for (int i = 0; i < providerUserInfo.size(); i++) {
                arrayList.add(new zzab(providerUserInfo.get(i)));
            }
        }
        zzaf user = new zzaf(app, arrayList);
        user.zza(new zzah(accountInfo.zzb(), accountInfo.zza()));
        user.zza(accountInfo.zzn());
        user.zza(accountInfo.zze());
        user.zzc(zzbk.zza(accountInfo.zzk()));
        user.zzb(accountInfo.zzd());
        return user;
    }

    public final Task<zzahs> zza() {
        return zza(new zzadb());
    }

    public final Task<Void> zza(FirebaseApp app, ActionCodeSettings actionCodeSettings, String str) {
        return zza((zzadr) new zzadr(str, actionCodeSettings).zza(app));
    }

    /**
     * Callers with no current user attach only the app and a zzl callback, as in this method and
     * the other paths that take no FirebaseUser.
     */
    public final Task<AuthResult> zza(FirebaseApp app, AuthCredential authCredential, String str, zzl callback) {
        return zza((zzadv) new zzadv(authCredential, str).zza(app).zza(callback));
    }

    public final Task<AuthResult> zza(FirebaseApp app, EmailAuthCredential emailAuthCredential, String str, zzl callback) {
        return zza((zzadw) new zzadw(emailAuthCredential, str).zza(app).zza(callback));
    }

    /**
     * Picks the operation class from the credential's runtime type. Email credentials are split on
     * zzf(), phone credentials get zzadf, and every other credential type gets zzadc. The same
     * callback is cast once to zzl and once to zzav, so it must implement both, or the cast throws
     * ClassCastException.
     */
    public final Task<AuthResult> zza(FirebaseApp app, FirebaseUser user, AuthCredential authCredential, String str, zzcf callback) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(authCredential);
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        List providers = user.zzg();
        // Fails fast when the credential's provider id already appears in the user's provider
        // list. That case returns a failed Task with Status 17015 and builds no operation. A null
        // list skips this check entirely.
        if (providers != null && providers.contains(authCredential.getProvider())) {
            return Tasks.forException(zzaeo.zza(new Status(17015)));
        }
        if (authCredential instanceof EmailAuthCredential) {
            EmailAuthCredential emailAuthCredential = (EmailAuthCredential) authCredential;
            // When zzf() is false the zzadd operation also receives str. When it is true, zzade is
            // built from the credential alone, so str is not used on that path.
            if (!emailAuthCredential.zzf()) {
                return zza((zzadd) new zzadd(emailAuthCredential, str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
            }
            return zza((zzade) new zzade(emailAuthCredential).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
        } else if (authCredential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneAuthCredential = (PhoneAuthCredential) authCredential;
            // Runs before the phone operation is built, the same order used by every phone path in
            // this class.
            zzagc.zza();
            return zza((zzadf) new zzadf(phoneAuthCredential).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
        } else {
            Preconditions.checkNotNull(app);
            Preconditions.checkNotNull(authCredential);
            Preconditions.checkNotNull(user);
            Preconditions.checkNotNull(callback);
            return zza((zzadc) new zzadc(authCredential).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
        }
    }

    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, EmailAuthCredential emailAuthCredential, String str, zzcf callback) {
        return zza((zzadj) new zzadj(emailAuthCredential, str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, PhoneAuthCredential phoneAuthCredential, zzcf callback) {
        zzagc.zza();
        return zza((zzaeg) new zzaeg(phoneAuthCredential).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, PhoneAuthCredential phoneAuthCredential, String str, zzcf callback) {
        zzagc.zza();
        return zza((zzadn) new zzadn(phoneAuthCredential, str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    /**
     * The user is optional. With a null user, the zzacz operation is bound only to the app and the
     * callback. The phone variant passes null as the third constructor argument.
     */
    public final Task<AuthResult> zza(FirebaseApp app, FirebaseUser user, PhoneMultiFactorAssertion phoneMultiFactorAssertion, String str, zzl callback) {
        zzagc.zza();
        zzacz reauthenticateWithAssertionOperation = new zzacz(phoneMultiFactorAssertion, str, null);
        reauthenticateWithAssertionOperation.zza(app).zza(callback);
        if (user != null) {
            reauthenticateWithAssertionOperation.zza(user);
        }
        return zza(reauthenticateWithAssertionOperation);
    }

    public final Task<AuthResult> zza(FirebaseApp app, FirebaseUser user, TotpMultiFactorAssertion totpMultiFactorAssertion, String str, String str2, zzl callback) {
        zzacz reauthenticateWithAssertionOperation = new zzacz(totpMultiFactorAssertion, str, str2);
        reauthenticateWithAssertionOperation.zza(app).zza(callback);
        // The null-user handling matches the phone variant, but here str2 fills the third zzacz
        // argument.
        if (user != null) {
            reauthenticateWithAssertionOperation.zza(user);
        }
        return zza(reauthenticateWithAssertionOperation);
    }

    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, UserProfileChangeRequest userProfileChangeRequest, zzcf callback) {
        return zza((zzaej) new zzaej(userProfileChangeRequest).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, zzcf callback) {
        return zza((zzadp) new zzadp().zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<GetTokenResult> zza(FirebaseApp app, FirebaseUser user, String str, zzcf callback) {
        return zza((zzacy) new zzacy(str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    /**
     * user.zze() is read at build time and passed to zzaed with the two strings, so a null user
     * throws NullPointerException here.
     */
    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, String str, String str2, zzcf callback) {
        return zza((zzaed) new zzaed(user.zze(), str, str2).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<Void> zza(FirebaseApp app, FirebaseUser user, String str, String str2, String str3, String str4, zzcf callback) {
        return zza((zzadl) new zzadl(str, str2, str3, str4).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<AuthResult> zza(FirebaseApp app, PhoneAuthCredential phoneAuthCredential, String str, zzl callback) {
        zzagc.zza();
        return zza((zzadz) new zzadz(phoneAuthCredential, str).zza(app).zza(callback));
    }

    public final Task<Void> zza(FirebaseApp app, PhoneMultiFactorAssertion phoneMultiFactorAssertion, FirebaseUser user, String str, zzl callback) {
        zzagc.zza();
        // Unlike the reauthentication variants above, user is dereferenced through user.zze() with
        // no null check. A null user therefore throws NullPointerException instead of producing a
        // failed Task.
        zzacw multiFactorSignInOperation = new zzacw(phoneMultiFactorAssertion, user.zze(), str, null);
        multiFactorSignInOperation.zza(app).zza(callback);
        return zza(multiFactorSignInOperation);
    }

    public final Task<Void> zza(FirebaseApp app, TotpMultiFactorAssertion totpMultiFactorAssertion, FirebaseUser user, String str, String str2, zzl callback) {
        zzacw multiFactorSignInOperation = new zzacw(totpMultiFactorAssertion, user.zze(), str, str2);
        multiFactorSignInOperation.zza(app).zza(callback);
        return zza(multiFactorSignInOperation);
    }

    public final Task<AuthResult> zza(FirebaseApp app, zzl callback, String str) {
        return zza((zzads) new zzads(str).zza(app).zza(callback));
    }

    public final Task<Void> zza(FirebaseApp app, String str, ActionCodeSettings actionCodeSettings, String str2, String str3) {
        // zza(1) changes the caller's own ActionCodeSettings instance, so that object still holds
        // the value after this returns. The zzb overload with the same signature writes 6 instead
        // and passes zzadq a different fixed string.
        actionCodeSettings.zza(1);
        return zza((zzadq) new zzadq(str, actionCodeSettings, str2, str3, decrypt_string.decrypt(new int[]{58426, 73, 95, 84, 94, 106, 91, 73, 73, 77, 85, 72, 94, 104, 95, 73, 95, 78, 127, 87, 91, 83, 86})).zza(app));
    }

    public final Task<Void> zza(FirebaseApp app, String str, String str2) {
        return zza((zzacq) new zzacq(str, str2).zza(app));
    }

    public final Task<AuthResult> zza(FirebaseApp app, String str, String str2, zzl callback) {
        return zza((zzadu) new zzadu(str, str2).zza(app).zza(callback));
    }

    public final Task<Void> zza(FirebaseApp app, String str, String str2, String str3) {
        return zza((zzacs) new zzacs(str, str2, str3).zza(app));
    }

    public final Task<AuthResult> zza(FirebaseApp app, String providerId, String idToken, String accessToken, String tenantId, zzl callback) {
        return zza((zzacv) new zzacv(providerId, idToken, accessToken, tenantId).zza(app).zza(callback));
    }

    public final Task<Void> zza(FirebaseUser user, zzav callback) {
        // No app is attached on this path. The operation gets the user, then the same callback is
        // passed to zza twice in the chain.
        return zza((zzacu) new zzacu().zza(user).zza(callback).zza(callback));
    }

    public final Task<Void> zza(zzam multiFactorSessionImpl, PhoneMultiFactorInfo phoneMultiFactorInfo, String str, long j, boolean z, boolean z2, String str2, String str3, String str4, boolean z3, PhoneAuthProvider.OnVerificationStateChangedCallbacks onVerificationStateChangedCallbacks, Executor executor, Activity activity) {
        // checkNotEmpty throws if the session's zzc() value is null or empty, before the operation
        // exists.
        zzaea multiFactorSmsEnrollOperation = new zzaea(phoneMultiFactorInfo, Preconditions.checkNotEmpty(multiFactorSessionImpl.zzc()), str, j, z, z2, str2, str3, str4, z3);
        // Registers the verification callbacks, activity and executor against the phone factor's
        // uid. The sibling method below registers them against str instead.
        multiFactorSmsEnrollOperation.zza(onVerificationStateChangedCallbacks, activity, executor, phoneMultiFactorInfo.getUid());
        return zza(multiFactorSmsEnrollOperation);
    }

    public final Task<zzais> zza(zzam multiFactorSessionImpl, String str) {
        return zza(new zzaeb(multiFactorSessionImpl, str));
    }

    public final Task<Void> zza(zzam multiFactorSessionImpl, String str, String str2, long j, boolean z, boolean z2, String str3, String str4, String str5, boolean z3, PhoneAuthProvider.OnVerificationStateChangedCallbacks onVerificationStateChangedCallbacks, Executor executor, Activity activity) {
        zzady phoneVerificationOperation = new zzady(multiFactorSessionImpl, str, str2, j, z, z2, str3, str4, str5, z3);
        phoneVerificationOperation.zza(onVerificationStateChangedCallbacks, activity, executor, str);
        return zza(phoneVerificationOperation);
    }

    public final Task<Void> zza(String accessToken) {
        return zza(new zzadt(accessToken));
    }

    public final Task<zzaht> zza(String str, String str2) {
        return zza(new zzada(str, str2));
    }

    public final Task<Void> zza(String accessToken, String tenantId, ActionCodeSettings actionCodeSettings) {
        // Writes 7 into the caller's settings object before zzaei is created. Like the other
        // methods here that take no FirebaseApp, it attaches no app.
        actionCodeSettings.zza(7);
        return zza(new zzaei(accessToken, tenantId, actionCodeSettings));
    }

    public final Task<Void> zza(String str, String str2, String str3, String str4) {
        return zza(new zzado(str, str2, str3, str4));
    }

    /**
     * Returns nothing. The Task from the inherited zza is discarded, so the caller sees the
     * outcome through the verification callbacks registered under tokenResponse.zzd().
     */
    public final void zza(FirebaseApp app, zzaik tokenResponse, PhoneAuthProvider.OnVerificationStateChangedCallbacks onVerificationStateChangedCallbacks, Activity activity, Executor executor) {
        zzaek reauthenticateOperation = new zzaek(tokenResponse);
        reauthenticateOperation.zza(app).zza(onVerificationStateChangedCallbacks, activity, executor, tokenResponse.zzd());
        zza(reauthenticateOperation);
    }

    public final Task<Void> zzb(FirebaseApp app, FirebaseUser user, AuthCredential authCredential, String str, zzcf callback) {
        return zza((zzadh) new zzadh(authCredential, str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<AuthResult> zzb(FirebaseApp app, FirebaseUser firebaseUser, EmailAuthCredential emailAuthCredential, String str, zzcf callback) {
        return zza((zzadi) new zzadi(emailAuthCredential, str).zza(app).zza(firebaseUser).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<AuthResult> zzb(FirebaseApp app, FirebaseUser user, PhoneAuthCredential phoneAuthCredential, String str, zzcf callback) {
        zzagc.zza();
        return zza((zzadm) new zzadm(phoneAuthCredential, str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<AuthResult> zzb(FirebaseApp app, FirebaseUser user, String str, zzcf callback) {
        // These checks throw instead of returning a failed Task. They reject a null app, user or
        // callback, or a null or empty str.
        Preconditions.checkNotNull(app);
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        List providers = user.zzg();
        // Returns a failed Task with Status 17016 carrying str in two cases. The first is when str
        // is absent from a non-null provider list. The second is any anonymous user, even one
        // whose list contains str. A non-anonymous user with a null list passes.
        if ((providers != null && !providers.contains(str)) || user.isAnonymous()) {
            return Tasks.forException(zzaeo.zza(new Status(17016, str)));
        }
        // Only one fixed provider string is routed to zzaec, which takes no constructor arguments.
        // Every other provider id is passed into zzaef.
        if (!str.equals(decrypt_string.decrypt(new int[]{41244, 108, 125, 111, 111, 107, 115, 110, 120}))) {
            zzaef updateEmailOperation = new zzaef(str);
            updateEmailOperation.zza(app).zza(user).zza((zzl) callback).zza((zzav) callback);
            return zza(updateEmailOperation);
        }
        zzaec fetchProvidersOperation = new zzaec();
        fetchProvidersOperation.zza(app).zza(user).zza((zzl) callback).zza((zzav) callback);
        return zza(fetchProvidersOperation);
    }

    public final Task<AuthResult> zzb(FirebaseApp app, FirebaseUser user, String str, String str2, String str3, String str4, zzcf callback) {
        return zza((zzadk) new zzadk(str, str2, str3, str4).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<Void> zzb(FirebaseApp app, String str, ActionCodeSettings actionCodeSettings, String str2, String str3) {
        // Same flow as the zza overload with this signature, but it writes 6 into the caller's
        // settings and gives zzadq a different fixed string.
        actionCodeSettings.zza(6);
        return zza((zzadq) new zzadq(str, actionCodeSettings, str2, str3, decrypt_string.decrypt(new int[]{19639, 196, 210, 217, 211, 228, 222, 208, 217, 254, 217, 251, 222, 217, 220, 227, 216, 242, 218, 214, 222, 219})).zza(app));
    }

    public final Task<ActionCodeResult> zzb(FirebaseApp app, String str, String str2) {
        return zza((zzact) new zzact(str, str2).zza(app));
    }

    public final Task<AuthResult> zzb(FirebaseApp app, String str, String str2, String str3, String str4, zzl callback) {
        return zza((zzadx) new zzadx(str, str2, str3, str4).zza(app).zza(callback));
    }

    public final Task<AuthResult> zzc(FirebaseApp app, FirebaseUser firebaseUser, AuthCredential authCredential, String str, zzcf callback) {
        return zza((zzadg) new zzadg(authCredential, str).zza(app).zza(firebaseUser).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<Void> zzc(FirebaseApp app, FirebaseUser user, String str, zzcf callback) {
        return zza((zzaee) new zzaee(str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    public final Task<SignInMethodQueryResult> zzc(FirebaseApp app, String str, String str2) {
        return zza((zzacx) new zzacx(str, str2).zza(app));
    }

    public final Task<Void> zzd(FirebaseApp app, FirebaseUser user, String str, zzcf callback) {
        return zza((zzaeh) new zzaeh(str).zza(app).zza(user).zza((zzl) callback).zza((zzav) callback));
    }

    /**
     * Like the other app-only operations, zzael gets no user or callback, and its outcome reaches
     * the caller only through the returned Task<String>.
     */
    public final Task<String> zzd(FirebaseApp app, String str, String str2) {
        return zza((zzael) new zzael(str, str2).zza(app));
    }
}
