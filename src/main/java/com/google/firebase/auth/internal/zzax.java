package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzbe;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzajc;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * A singleton which waits for the credential broadcast delivered to an open Activity and
 * completes the pending task with its result. Only one flow can be pending at a time.
 */
public final class zzax {

    /**
     * Created on the first call to zza(). The static zza(Context) reads this field directly and
     * assumes it is already set.
     */
    private static zzax zza;
    private BroadcastReceiver zzc_2;
    /**
     * True while a flow is pending. It is set after a receiver is registered and cleared only by
     * zza(Context).
     */
    private boolean zzb = false;

    private zzax() {
    }

    private static AuthCredential zza(Intent intent) {
        Preconditions.checkNotNull(intent);
        Parcelable.Creator creator = zzajc.CREATOR;
        // Reads a zzajc from the broadcast intent's extra and builds the credential used by the
        // sign-in, link and reauthenticate paths.
        return com.google.firebase.auth.zzc
                .zza(((zzajc) SafeParcelableSerializer.deserializeFromIntentExtra(intent, decrypt_string.decrypt(new int[]{54782, 157, 145, 147, 208, 153, 145, 145, 153, 146, 155, 208, 152, 151, 140, 155, 156, 159, 141, 155, 208, 159, 139, 206, 206, 138, 150, 208, 151, 144, 138, 155, 140, 144, 159, 146, 208, 168, 187, 172, 183, 184, 167, 161, 191, 173, 173, 187, 172, 170, 183, 177, 176, 161, 172, 187, 175, 171, 187, 173, 170}), creator))
                .zzc(true));
    }

    /**
     * Gets the singleton instance of this class.
     *
     * @return the singleton instance.
     */
    public static zzax zza() {
        if (zza == null) {
            zza = new zzax();
        }

        return zza;
    }

    /**
     * Registers the receiver for the credential broadcast with the {@link LocalBroadcastManager}
     * of the provided {@link Activity}.
     */
    private final void zza(Activity activity, BroadcastReceiver receiver) {
        // Kept so that zza(Context) can unregister it. The zzb flag stops a second registration
        // from replacing it.
        this.zzc_2 = receiver;
        // Only local broadcasts sent within this process reach the receiver.
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(
                        receiver,
                        new IntentFilter(decrypt_string.decrypt(new int[]{18142, 189, 177, 179, 240, 185, 177, 177, 185, 178, 187, 240, 184, 183, 172, 187, 188, 191, 173, 187, 240, 191, 171, 238, 238, 170, 182, 240, 159, 157, 138, 151, 145, 144, 129, 140, 155, 157, 155, 151, 136, 155, 129, 152, 151, 140, 155, 156, 159, 141, 155, 129, 159, 139, 138, 150, 129, 151, 144, 138, 155, 144, 138})));
    }

    /**
     * Resets the singleton for the next flow. LocalBroadcastManager.getInstance returns one
     * instance per process, so this context need not be the Activity that registered the receiver.
     */
    public static void zza(Context context) {
        zza.zzb = false;
        // If no receiver was registered, this only clears the flag.
        if (zza.zzc_2 != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(zza.zzc_2);
        }
        zza.zzc_2 = null;
    }

    // Completes the source with the string carried by the broadcast.
    public static void access$36400(zzax handler, Intent intent, TaskCompletionSource source, Context context) {
        // The result is null if the intent lacks the extra.
        source.setResult(intent.getStringExtra(decrypt_string.decrypt(new int[]{42304, 35, 47, 45, 110, 39, 47, 47, 39, 44, 37, 110, 38, 41, 50, 37, 34, 33, 51, 37, 110, 33, 53, 112, 112, 52, 40, 110, 41, 46, 52, 37, 50, 46, 33, 44, 110, 18, 5, 3, 1, 16, 20, 3, 8, 1, 31, 20, 15, 11, 5, 14})));
        // Reset after completing, so a flow can start again.
        zza(context);
    }

    static void access$47600(zzax handler, Intent intent, TaskCompletionSource source, FirebaseAuth auth, Context context) {
        // Sign-in path: zzaz handles success and zzaw handles failure, and both complete the
        // source and reset the singleton.
        auth.signInWithCredential(zza(intent)).addOnSuccessListener(new zzaz(handler, source, context))
                .addOnFailureListener(new zzaw(handler, source, context));
    }

    static void access$49100(zzax handler, Intent intent, TaskCompletionSource source, FirebaseUser user, Context context) {
        // Link path for an existing user, with zzbb and zzay as listeners.
        user.linkWithCredential(zza(intent)).addOnSuccessListener(new zzbb(handler, source, context))
                .addOnFailureListener(new zzay(handler, source, context));
    }

    static void access$49800(zzax handler, Intent intent, TaskCompletionSource source, FirebaseUser user, Context context) {
        // Reauthentication path for an existing user, with zzbd and zzba as listeners.
        user.reauthenticateAndRetrieveData(zza(intent)).addOnSuccessListener(new zzbd(handler, source, context))
                .addOnFailureListener(new zzba(handler, source, context));
    }

    /**
     * Starts a flow that completes with a string from the broadcast.
     *
     * @param activity the {@link Activity} to start the flow in.
     * @param source   the {@link TaskCompletionSource} to fulfill when the flow completes.
     * @return true if the flow was started, false if another flow is pending.
     */
    public final boolean zza(Activity activity, TaskCompletionSource<String> source) {
        // A call while a flow is pending returns false and registers nothing, so this source is
        // never completed by this class.
        if (!zzb) {
            zza(activity, new zzbe(this, activity, source));
            zzb = true;
            return true;
        }
        return false;
    }

    /**
     * Start the authentication flow.
     *
     * @param activity     the {@link Activity} to start the flow in.
     * @param source       the {@link TaskCompletionSource} to fulfill when the flow completes.
     * @param firebaseAuth the {@link FirebaseAuth} to sign in with.
     * @return true if sign in was started, false if another flow is pending.
     */
    public final boolean zza(Activity activity,
                             TaskCompletionSource<AuthResult> source,
                             FirebaseAuth firebaseAuth) {
        // Passes null as the user.
        return zza(activity, source, firebaseAuth, null);
    }

    /**
     * Starts a flow for the given user.
     *
     * @param activity     the {@link Activity} to start the flow in.
     * @param source       the {@link TaskCompletionSource} to fulfill when the flow completes.
     * @param firebaseAuth the {@link FirebaseAuth} to sign in with.
     * @param existing     the {@link FirebaseUser} the flow acts on, or null.
     * @return true if the flow was started, false if another flow is pending.
     */
    public final boolean zza(Activity activity,
                             TaskCompletionSource<AuthResult> source,
                             FirebaseAuth firebaseAuth,
                             FirebaseUser existing) {
        // Shares the zzb flag with the string flow, so any pending flow blocks this one.
        if (!zzb) {
            zza(activity, new zzbc(this, activity, source, firebaseAuth, existing));
            zzb = true;
            return true;
        }
        return false;
    }
}
