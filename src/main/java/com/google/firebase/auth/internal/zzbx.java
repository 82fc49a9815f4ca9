package com.google.firebase.auth.internal;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaht;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

/** Fetches reCAPTCHA clients and holds related state. */
public final class zzbx {
  FirebaseApp zza;
  private FirebaseAuth zzf;
  zzbs zzb;
  /**
   * Replaced by each successful fetch in zzbw and read by the token checks.
   */
  zzaht zze;
  final Object zzc = new Object();
  /**
   * Keyed by the site key after zzd; read and written only while holding zzc.
   */
  final Map<String, Task<RecaptchaTasksClient>> zzd = new HashMap<>();

  private zzbx(
      FirebaseApp app, FirebaseAuth auth, zzbs clientFactory) {
    this.zza = app;
    this.zzf = auth;
    this.zzb = clientFactory;
  }

  public zzbx(FirebaseApp app, FirebaseAuth auth) {
    this(app, auth, new zzbv());
  }

  private Task<RecaptchaTasksClient> zzc(String siteKey) {
    synchronized (zzc) {
      return zzd.get(siteKey);
    }
  }

  /**
   * Lookups and stores both use this form of the key. When zzac.zzc accepts the key, a fixed
   * string replaces it.
   */
  private static String zzd(String siteKey) {
    if (com.google.android.gms.internal.firebase_auth_api.zzac.zzc(siteKey)) {
      return decrypt_string.decrypt(new int[]{22472, 226});
    }

    return siteKey;
  }

  /**
   * Without forceRefresh, any cached task is returned, even one that is still pending or has
   * failed. A null forceRefresh throws when unboxed.
   */
  public Task<RecaptchaTasksClient> zza(String rawSiteKey, Boolean forceRefresh) {
    String siteKey = zzd(rawSiteKey);

    // Look for client in cache for quicker access.
    if (!forceRefresh) {
      Task<RecaptchaTasksClient> recaptchaTasksClientTask = zzc(siteKey);
      if (recaptchaTasksClientTask != null) {
        // Client is cached. Return it.
        return recaptchaTasksClientTask;
      }
    }

    // Client is not cached. Fetch it.
    return zzf.zza(decrypt_string.decrypt(new int[]{8745, 123, 108, 106, 104, 121, 125, 106, 97, 104, 118, 108, 103, 125, 108, 123, 121, 123, 96, 122, 108}))
      .continueWithTask(new zzbw(this, siteKey));
  }

  /**
   * Reuses the cached client unless a refresh is forced. zzbz then runs the action once the client
   * task completes.
   */
  public Task<String> zza(String siteKey, Boolean forceRefresh, RecaptchaAction action) {
    siteKey = zzd(siteKey);
    Task<RecaptchaTasksClient> recaptchaTasksClientTask = zzc(siteKey);
    Task<RecaptchaTasksClient> fetchClientTask;
    if (forceRefresh.booleanValue() || recaptchaTasksClientTask == null) {
      fetchClientTask = zza(siteKey, forceRefresh);
    } else {
      fetchClientTask = recaptchaTasksClientTask;
    }

    return fetchClientTask.continueWithTask(new zzbz(this, action));
  }

  /**
   * Checks whether the token is verified.
   *
   * <p>Looks the token up in the stored token verifier. Returns false if there is no token
   * verifier or no result for the token.
   *
   * @param encryptedToken encrypted token string.
   * @return true if the token is verified.
   */
  public boolean zza(String encryptedToken) {
    Preconditions.checkNotNull(encryptedToken);

    // Check if token is already verified by the stored verifier.
    zzaht tokenVerifier = zze;
    // The verifier is read into a local once, so a concurrent replacement cannot change it between
    // the null check and the lookup.
    if (tokenVerifier == null) {
      return false;
    }
    String result = tokenVerifier.zzb(encryptedToken);
    if (result == null) {
      return false;
    }
    return result.equals(decrypt_string.decrypt(new int[]{41235, 82, 70, 87, 90, 71}));
  }

  /**
   * Checks whether the token is valid.
   *
   * @param encryptedToken encrypted token string.
   * @return true if a token verifier is stored and accepts the token.
   */
  public boolean zzb(String encryptedToken) {
    synchronized (zzc) {
      zzaht tokenVerifier = zze;
      return tokenVerifier != null && tokenVerifier.zzc(encryptedToken);
    }
  }
}
