package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.internal.zzau;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One request to the sign-in server. zza_3 is the request kind, checked by zzafi against the reply
 * that arrives; zzb is the reply receiver handed to the sender. The replies are stored here, then
 * zzb() builds the result from them and hands it to zzg.
 */
abstract class zzafg<ResultT, CallbackT> implements zzafr<ResultT> {
    protected final int zza_3;
    protected final zzafi zzb = new zzafi(this);
    protected FirebaseApp zzc;
    protected FirebaseUser zzd;
    protected CallbackT zze;
    protected zzau zzf;
    protected zzafh<ResultT> zzg;
    protected final List<PhoneAuthProvider.OnVerificationStateChangedCallbacks> zzh = new ArrayList<>();
    protected Executor zzi;
    protected zzahw zzj;
    protected zzahl zzk_2;
    protected zzagw zzl;
    protected zzaig zzm;
    protected AuthCredential zzn;
    protected String zzo;
    protected String zzp;
    protected zzaat zzq;
    protected zzaht zzr;
    protected zzahs zzs;
    protected zzais zzt;
    protected boolean zzu;
    private Status zzk_1;
    private boolean zzk_3;
    private String zzk_4;

    public zzafg(int kind) {
        this.zza_3 = kind;
    }

    /** Builds the result from the stored replies and completes through zzb(ResultT). */
    public abstract void zzb();

    static void access$36400(zzafg operation) {
        operation.zzb();
        Preconditions.checkState(operation.zzk_3, "no success value set");
    }

    static void access$47600(zzafg operation, Status status) {
        operation.zzk_1 = status;
    }

    public final zzafg<ResultT, CallbackT> zza(FirebaseApp app) {
        this.zzc = Preconditions.checkNotNull(app, "firebaseApp cannot be null");
        return this;
    }

    public final zzafg<ResultT, CallbackT> zza(FirebaseUser user) {
        this.zzd = Preconditions.checkNotNull(user, "firebaseUser cannot be null");
        return this;
    }

    public final zzafg<ResultT, CallbackT> zza(CallbackT callback) {
        this.zze = Preconditions.checkNotNull(callback, "external callback cannot be null");
        return this;
    }

    public final zzafg<ResultT, CallbackT> zza(zzau failureCallback) {
        this.zzf = Preconditions.checkNotNull(failureCallback, "external failure callback cannot be null");
        return this;
    }

    /** Phone flows: the callbacks get their deliveries on the executor. */
    public final zzafg<ResultT, CallbackT> zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Activity activity, Executor executor, String verificationId) {
        synchronized (this.zzh) {
            this.zzh.add(Preconditions.checkNotNull(callbacks));
        }
        this.zzi = Preconditions.checkNotNull(executor);
        this.zzk_4 = verificationId;
        return this;
    }

    /** Completes with a result. */
    public final void zzb(ResultT result) {
        this.zzk_3 = true;
        this.zzg.zza(result, null);
    }

    /** Completes with a failure. */
    public final void zza(Status status) {
        this.zzk_3 = true;
        this.zzg.zza(null, status);
    }
}
