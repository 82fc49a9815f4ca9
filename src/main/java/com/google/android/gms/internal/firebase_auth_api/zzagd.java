/*
 * Tracks pending phone verification sessions in a map keyed by a string, and drives SMS
 * auto-retrieval for each one. zza(String, zzaem, long, boolean) creates a zzagk session and
 * attaches the first listener. It then schedules zze on the executor for the timeout and, if the
 * session allows it, registers a zzagh receiver and starts the SmsRetriever client. zzagh stores
 * the parsed code and delivers credentials. The scheduled zze sends the timeout notice through
 * zzd, then zzb(String) cancels the timer, clears listeners and drops the session. zzb(zzaem,
 * String) lets later listeners join and replays past events from the session flags.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.firebase.auth.PhoneAuthCredential;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class zzagd {
    /**
     * One logger shared by this file's classes through the static zza() accessor.
     */
    private static final Logger zza = new Logger(decrypt_string.decrypt(new int[]{64358, 32, 15, 20, 3, 4, 7, 21, 3, 39, 19, 18, 14}), new String[]{decrypt_string.decrypt(new int[]{50152, 187, 133, 155, 186, 141, 156, 154, 129, 141, 158, 141, 154, 160, 141, 132, 152, 141, 154})});
    private final Context zzb;
    private final ScheduledExecutorService zzc;
    /**
     * A plain HashMap with no synchronization, read and written by zzagh through direct access and
     * the static accessor below.
     */
    final HashMap<String, zzagk> zzd = new HashMap<>();

    zzagd(Context context, ScheduledExecutorService executor) {
        this.zzb = context;
        this.zzc = executor;
    }

    static Logger zza() {
        return zza;
    }

    /**
     * Returns the map as a raw type, so callers such as zzagh must cast each value to zzagk.
     */
    static HashMap zza(zzagd retriever) {
        return retriever.zzd;
    }

    /**
     * Builds the app hash from this app's package name and its first signing certificate. It
     * returns null, after logging, when the package lookup throws or the hashing helper returns
     * null.
     */
    final String zzb() {
        try {
            String packageName = this.zzb.getPackageName();
            // Below API 28, GET_SIGNATURES reads the signatures. From API 28,
            // GET_SIGNING_CERTIFICATES reads signingInfo.
            String appHash = zza(packageName, (Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? Wrappers.packageManager(this.zzb).getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures : Wrappers.packageManager(this.zzb).getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners())[0].toCharsString());
            if (appHash != null) {
                return appHash;
            }
            zza.e(decrypt_string.decrypt(new int[]{29748, 124, 85, 71, 92, 20, 83, 81, 90, 81, 70, 85, 64, 93, 91, 90, 20, 82, 85, 93, 88, 81, 80, 26}));
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            zza.e(decrypt_string.decrypt(new int[]{29909, 128, 187, 180, 183, 185, 176, 245, 161, 186, 245, 179, 188, 187, 177, 245, 165, 180, 182, 190, 180, 178, 176, 245, 161, 186, 245, 186, 183, 161, 180, 188, 187, 245, 189, 180, 166, 189, 251}), new Object[0]);
            return null;
        }
    }

    /**
     * Does nothing for an unknown key. Otherwise it adds the listener, then replays each event
     * whose flag is set, in this order: zzg, the credential built from zzd and zze (zzh), and the
     * timeout notice (zzi). A listener can receive several of these in one call.
     */
    final void zzb(zzaem completionListener, String str) {
        zzagk verificationSession = this.zzd.get(str);
        if (verificationSession != null) {
            verificationSession.zzb.add(completionListener);
            if (verificationSession.zzg) {
                completionListener.zzb(verificationSession.zzd);
            }
            if (verificationSession.zzh) {
                completionListener.zza(PhoneAuthCredential.zza(verificationSession.zzd, verificationSession.zze));
            }
            if (verificationSession.zzi) {
                completionListener.zza(verificationSession.zzd);
            }
        }
    }

    /**
     * Tears down a session. cancel(false) does not interrupt a timeout task that is already
     * running, and a finished future is left alone. An unknown key is ignored.
     */
    final void zzb(String sessionId) {
        zzagk session = this.zzd.get(sessionId);
        if (session == null) {
            return;
        }
        if (session.zzf != null && !session.zzf.isDone()) {
            session.zzf.cancel(false);
        }
        session.zzb.clear();
        this.zzd.remove(sessionId);
    }

    /**
     * True only while a session for this key is in the map, that is, between zza(...) and teardown
     * by zzb(String).
     */
    final boolean zzc(String phoneAuthToken) {
        return this.zzd.get(phoneAuthToken) != null;
    }

    /**
     * Uses find(), so the first match anywhere in the message body is returned rather than
     * requiring the whole body to match. It returns null when nothing matches.
     */
    static String zza(String smsBody) {
        Matcher matcher = Pattern.compile(decrypt_string.decrypt(new int[]{5848, 240, 231, 228, 249, 132, 188, 241, 132, 188, 163, 238, 165, 240, 231, 249, 132, 188, 241})).matcher(smsBody);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    // Hashes the package name and signature into an 11-character Base64 app hash.
    private static String zza(String packageName, String serializedSignature) {
        String string = packageName + decrypt_string.decrypt(new int[]{30968, 216}) + serializedSignature;
        try {
            MessageDigest instance = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{26748, 47, 52, 61, 81, 78, 73, 74}));
            instance.update(string.getBytes(StandardCharsets.UTF_8));
            // Nine digest bytes are 72 bits, which encode to exactly 12 Base64 characters. Flag 3
            // is NO_PADDING plus NO_WRAP, so no padding or newline is added, and substring(0, 11)
            // keeps the first 11 characters (66 bits).
            String substring = Base64.encodeToString(Arrays.copyOf(instance.digest(), 9), 3).substring(0, 11);
            zza.d(new StringBuilder(decrypt_string.decrypt(new int[]{60281, 41, 24, 26, 18, 24, 30, 28, 67, 89})).append(packageName).append(decrypt_string.decrypt(new int[]{1392, 80, 93, 93, 80, 56, 17, 3, 24, 74, 80})).append(substring).toString());
            return substring;
        } catch (NoSuchAlgorithmException e) {
            zza.e(new StringBuilder(decrypt_string.decrypt(new int[]{56238, 224, 193, 253, 219, 205, 198, 239, 194, 201, 193, 220, 199, 218, 198, 195, 148, 142})).append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Sends the timeout notice only when no credential was delivered (zzh false) and zzac.zzc(zzd)
     * is false. Setting zzi lets zzb(zzaem, String) replay the notice to later listeners. The
     * method does not check zzi itself, so zze is what prevents a second notice.
     */
    final void zzd(String verificationCode) {
        zzagk session = this.zzd.get(verificationCode);
        if (session == null) {
            return;
        }
        if (!session.zzh && !zzac.zzc(session.zzd)) {
            zza.w(decrypt_string.decrypt(new int[]{9589, 33, 28, 24, 16, 17, 85, 26, 0, 1, 85, 2, 20, 28, 1, 28, 27, 18, 85, 19, 26, 7, 85, 38, 56, 38, 91}), new Object[0]);
            Iterator<zzaem> it = session.zzb.iterator();
            while (it.hasNext()) {
                it.next().zza(session.zzd);
            }
            session.zzi = true;
        }
    }

    /**
     * Runs from the scheduled timer. It skips the notice if it was already sent, then always tears
     * the session down.
     */
    final void zze(String verificationCode) {
        zzagk session = this.zzd.get(verificationCode);
        if (session == null) {
            return;
        }
        if (!session.zzi) {
            zzd(verificationCode);
        }
        zzb(verificationCode);
    }

    /**
     * Wraps the caller's callback in a zzagi tied to this instance and the given key.
     */
    final zzaem zza(zzaem userCallback, String phoneAuthToken) {
        return new zzagi(this, userCallback, phoneAuthToken);
    }

    /**
     * Stores a fresh session, so the zzb call adds the callback but has nothing to replay. With a
     * timeout of zero or less, no timer or receiver is set up and the session stays in the map
     * until zzb(String) removes it.
     */
    final void zza(String phoneAuthToken, zzaem callback, long timeoutSeconds, boolean showVisualDialog) {
        this.zzd.put(phoneAuthToken, new zzagk(timeoutSeconds, showVisualDialog));
        zzb(callback, phoneAuthToken);
        zzagk session = this.zzd.get(phoneAuthToken);
        if (session.zza <= 0) {
            zza.w(decrypt_string.decrypt(new int[]{48486, 50, 15, 11, 3, 9, 19, 18, 70, 9, 0, 70, 86, 70, 21, 22, 3, 5, 15, 0, 15, 3, 2, 93, 70, 53, 11, 21, 52, 3, 18, 20, 15, 3, 16, 3, 20, 70, 17, 15, 10, 10, 70, 8, 9, 18, 70, 21, 18, 7, 20, 18, 72}), new Object[0]);
            return;
        }
        // When the timer fires, zze runs on the executor thread for this key.
        session.zzf = this.zzc.schedule(new Runnable() {
            @Override
            public final void run() {
                zzagd.this.zze(phoneAuthToken);
            }
        }, session.zza, TimeUnit.SECONDS);
        // When zzc is false, the timer still runs but no receiver is registered and retrieval is
        // not started.
        if (!session.zzc) {
            zza.w(decrypt_string.decrypt(new int[]{21660, 207, 209, 207, 188, 253, 233, 232, 243, 177, 238, 249, 232, 238, 245, 249, 234, 253, 240, 188, 233, 242, 253, 234, 253, 245, 240, 253, 254, 240, 249, 167, 188, 207, 241, 239, 206, 249, 232, 238, 245, 249, 234, 249, 238, 188, 235, 245, 240, 240, 188, 242, 243, 232, 188, 239, 232, 253, 238, 232, 178}), new Object[0]);
            return;
        }
        zzagh smsBroadcastReceiver = new zzagh(this, phoneAuthToken);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decrypt_string.decrypt(new int[]{3651, 32, 44, 46, 109, 36, 44, 44, 36, 47, 38, 109, 34, 45, 39, 49, 44, 42, 39, 109, 36, 46, 48, 109, 34, 54, 115, 115, 55, 43, 109, 34, 51, 42, 109, 51, 43, 44, 45, 38, 109, 16, 14, 16, 28, 17, 6, 23, 17, 10, 6, 21, 6, 7}));
        // The receiver is registered on the application context
        // before retrieval starts, so the broadcast is not missed.
        ContextCompat.registerReceiver(this.zzb.getApplicationContext(), smsBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
        // A failure to start retrieval is only logged by zzagf. The session and its timer stay in
        // place, so the timeout path still cleans up.
        SmsRetriever.getClient(this.zzb).startSmsRetriever().addOnFailureListener(new zzagf(this));
    }
}
