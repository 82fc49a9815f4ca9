package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzacr;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.internal.firebase_auth_api.zzaht;
import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.android.gms.internal.firebase_auth_api.zzaik;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.internal.zzbi;
import com.google.firebase.auth.internal.zzbx;
import com.google.firebase.auth.internal.zzcb;
import com.google.firebase.auth.internal.zzaq;
import com.google.firebase.auth.internal.zzcf;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Entry point of sign-in for one FirebaseApp: signs users in and out, keeps the current user
 * (restored from and written to zzcb), and keeps its ID token fresh through zzaq.
 */
public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> zza = new HashMap<>();
    private final FirebaseApp zzb;
    private final zzacr zzc;
    private final zzcb zzd;
    private final ExecutorService zze;
    private final ScheduledExecutorService zzf;
    private final List<AuthStateListener> zzg = new CopyOnWriteArrayList<>();
    private final Provider<InteropAppCheckTokenProvider> zzh;
    private zzaq zzi;
    private FirebaseUser zzj;
    private String zzk;
    private String zzl;
    private zzbx zzm;

    /** Told when the signed-in user changes. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    FirebaseAuth(FirebaseApp app) {
        this.zzb = Preconditions.checkNotNull(app);
        ThreadFactory daemons = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "firebase-auth");
                thread.setDaemon(true);
                return thread;
            }
        };
        this.zze = Executors.newCachedThreadPool(daemons);
        this.zzf = Executors.newSingleThreadScheduledExecutor(daemons);
        this.zzc = new zzacr(app, this.zze, this.zzf);
        this.zzd = new zzcb(app.getApplicationContext(), app.getPersistenceKey());
        this.zzh = new Provider<InteropAppCheckTokenProvider>() {
            @Override
            public InteropAppCheckTokenProvider get() {
                return null;
            }
        };
        FirebaseUser stored = this.zzd.zza();
        if (stored != null) {
            zzahw tokens = this.zzd.zza(stored);
            if (tokens != null) {
                stored.zza(tokens);
                this.zzj = stored;
                zza(tokens);
            }
        }
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        synchronized (zza) {
            FirebaseAuth auth = zza.get(app.getName());
            if (auth == null) {
                auth = new FirebaseAuth(app);
                zza.put(app.getName(), auth);
            }
            return auth;
        }
    }

    public FirebaseApp getApp() {
        return this.zzb;
    }

    public FirebaseUser getCurrentUser() {
        return this.zzj;
    }

    public String getTenantId() {
        synchronized (this) {
            return this.zzk;
        }
    }

    public void setTenantId(String tenantId) {
        Preconditions.checkNotEmpty(tenantId);
        synchronized (this) {
            this.zzk = tenantId;
        }
    }

    public String getLanguageCode() {
        synchronized (this) {
            return this.zzl;
        }
    }

    public void setLanguageCode(String languageCode) {
        Preconditions.checkNotEmpty(languageCode);
        synchronized (this) {
            this.zzl = languageCode;
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        this.zzg.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        this.zzg.remove(listener);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return this.zzc.zzb(this.zzb, email, password, this.zzk, null, new zza());
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return this.zzc.zza(this.zzb, email, password, this.zzk, null, new zza());
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = this.zzj;
        if (user != null && user.isAnonymous()) {
            return Tasks.forResult((AuthResult) new com.google.firebase.auth.internal.zzz((com.google.firebase.auth.internal.zzaf) user));
        }
        return this.zzc.zza(this.zzb, new zza(), this.zzk);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        Preconditions.checkNotNull(credential);
        AuthCredential copy = credential.zza();
        if (copy instanceof EmailAuthCredential) {
            EmailAuthCredential email = (EmailAuthCredential) copy;
            if (!email.zzf()) {
                return this.zzc.zzb(this.zzb, email.zzc(), Preconditions.checkNotEmpty(email.zzd()), this.zzk, null, new zza());
            }
            return this.zzc.zza(this.zzb, email, this.zzk, new zza());
        }
        if (copy instanceof PhoneAuthCredential) {
            return this.zzc.zza(this.zzb, (PhoneAuthCredential) copy, this.zzk, new zza());
        }
        return this.zzc.zza(this.zzb, copy, this.zzk, new zza());
    }

    /** Links a credential to the user. */
    public final Task<AuthResult> zza(FirebaseUser user, AuthCredential credential) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(credential);
        return this.zzc.zza(this.zzb, user, credential.zza(), null, new zzb());
    }

    /** Sends a phone verification request; the callbacks are told on the main thread. */
    final void zza(zzaik request, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, android.app.Activity activity) {
        this.zzc.zza(this.zzb, request, callbacks, activity, TaskExecutors.MAIN_THREAD);
    }

    /** Signs the user in again with a credential. */
    public final Task<AuthResult> zzc(FirebaseUser user, AuthCredential credential) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(credential);
        return this.zzc.zzc(this.zzb, user, credential.zza(), null, new zzb());
    }

    /** The ID token of the current user, refreshed when forced or about to run out. */
    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        FirebaseUser user = this.zzj;
        if (user == null) {
            return Tasks.forException(zzaeo.zza(new Status(17495)));
        }
        zzahw tokens = user.zzc();
        if (tokens != null && tokens.zzg() && !forceRefresh) {
            return Tasks.forResult(zzbi.zza(tokens.zzc()));
        }
        return this.zzc.zza(this.zzb, user, tokens == null ? null : tokens.zzd(), new zzb());
    }

    public void signOut() {
        FirebaseUser user = this.zzj;
        if (user != null) {
            this.zzd.zzb(user);
        }
        this.zzd.zzb();
        this.zzj = null;
        if (this.zzi != null) {
            this.zzi.zzb();
        }
        zzd();
    }

    /** The recaptcha manager of this app. */
    public final synchronized zzbx zzb() {
        return this.zzm;
    }

    public final synchronized void zza(zzbx manager) {
        this.zzm = manager;
    }

    /** Reads the recaptcha settings for a client type. */
    public final Task<zzaht> zza(String clientType) {
        return this.zzc.zza(this.zzk, clientType);
    }

    /** App Check tokens for the requests a browser sends. */
    public final Provider<InteropAppCheckTokenProvider> zzc() {
        return this.zzh;
    }

    public final Executor zze() {
        return this.zze;
    }

    /** A user signed in or got new tokens: keep, store, and schedule the next refresh. */
    final void zza(FirebaseUser user, zzahw tokens) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(tokens);
        boolean changed = this.zzj == null || !this.zzj.getUid().equals(user.getUid());
        user.zza(tokens);
        this.zzj = user;
        this.zzd.zzc(user);
        this.zzd.zza(user, tokens);
        zza(tokens);
        if (changed) {
            zzd();
        }
    }

    private void zza(zzahw tokens) {
        if (this.zzi == null) {
            this.zzi = new zzaq(this.zzb);
        }
        this.zzi.zza = tokens.zzb() + tokens.zza() * 1000L;
        this.zzi.zzc();
    }

    private void zzd() {
        for (AuthStateListener listener : this.zzg) {
            listener.onAuthStateChanged(this);
        }
    }

    /** Receives the user and tokens of a sign-in. */
    class zza implements zzl {
        @Override
        public final void zza(zzahw response, FirebaseUser user) {
            FirebaseAuth.this.zza(user, response);
        }
    }

    /** Receives new tokens of the current user; a failure that ends the session signs out. */
    final class zzb extends zza implements zzcf {
        @Override
        public final void zza(Status status) {
            int code = status.getStatusCode();
            if (code == 17011 || code == 17021 || code == 17005 || code == 17091) {
                signOut();
            }
        }

        @Override
        public final void zza() {
            signOut();
        }
    }
}
