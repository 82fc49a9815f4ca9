/*
 * Sends each typed request object to a remote endpoint through one of three clients (zzaew, zzaez,
 * zzafz), passing the callback and the expected response class to a dispatcher. The constructor
 * reads the API key from the FirebaseApp options, builds the clients, and registers this instance
 * with zzagm under that key. Each client's base address comes from an override lookup through
 * zzagj, or else from a zzagm default derived from the API key. All clients share one lazily
 * created zzaff built from the app and the version string of zzafd, and several handlers push a
 * value from their request into that shared object before sending.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;

public final class zzafc extends zzafu implements zzago {
  
  /**
   * App whose options supply the API key; it is also handed to zzaff and to
   * com.google.firebase.auth.zzad.zza.
   */
  private final FirebaseApp zze;
  
  /**
   * zzaew client, cleared and rebuilt by the private zza; most handlers pass it to zzafv.zza
   * together with its own zza field.
   */
  private zzaew zza;
  
  /**
   * API key read once in the constructor; it is the second argument whenever a client forms a URL
   * and the key for default endpoint lookups.
   */
  private String zzf;
  
  /**
   * Shared zzaff, created on first use in zzb() and never cleared by a rebuild, so values pushed
   * into it survive zza().
   */
  private zzaff zzg;
  
  /**
   * zzafz client; only the zzahk handler uses it.
   */
  private zzafz zzc;
  
  /**
   * zzaez client, used by the handlers that dispatch through the static zzaez.zza.
   */
  private zzaez zzb;
  
  /**
   * Version info, required non-null; its zzb() string goes into the zzaff constructor.
   */
  private final zzafd zzd;

  /**
   * Supplies no clients, so all three are built from endpoint lookups in the private zza.
   */
  zzafc(FirebaseApp app, zzafd versionInfo) {
    this(app, versionInfo, null, null, null, null);
    
  }

  private zzafc(FirebaseApp app, zzafd versionInfo, zzafz tokenClient, zzaew identityClient, zzaez secureTokenClient, zzaex unusedClient) {

    this.zze = app;
    // Must be set before zza runs, because the default endpoints are derived from this key.
    this.zzf = this.zze.getOptions().getApiKey();
    this.zze.getOptions().getProjectId();
    // Also must precede the client build: each client calls zzb(), which reads zzd.
    this.zzd = Preconditions.checkNotNull(versionInfo);
    zza(null, null, null, null);
    // Registration happens last, once the clients exist.
    zzagm.zza(this.zzf, this);
}

  // Rebuilds the clients, preferring configured override endpoints over the defaults for the API key.
  private final void zza(zzafz tokenClient, zzaew identityClient, zzaez secureTokenClient, zzaex unusedClient) {
    // Clearing all three makes the null checks below pass, so each call creates fresh clients.
    this.zzc = null;
    this.zza = null;
    this.zzb = null;
    // TextUtils.isEmpty treats both null and "" as absent, so either falls back to zzagm.zzd with
    // the API key.
    String tokenEndpoint = zzagj.zza(decrypt_string.decrypt(new int[]{
        50022, 0, 15, 20, 3, 4, 3, 7, 20, 72, 21, 3,
        5, 19, 20, 3, 50, 9, 13, 3, 8}));
    boolean useDefault = TextUtils.isEmpty(tokenEndpoint);
    String logTag = decrypt_string.decrypt(new int[]{
        13914, 22, 53, 57, 59, 54, 25, 54, 51, 63, 52, 46});
    if (useDefault) {
      tokenEndpoint = zzagm.zzd(this.zzf);
    } else {
      // A non-empty override is logged at error level, with the chosen endpoint appended to the
      // message.
      Log.e(logTag, new StringBuilder(
              decrypt_string.decrypt(new int[]{
        47231, 57, 16, 10, 17, 27, 95, 23, 26, 13, 18, 26,
        11, 22, 28, 95, 28, 16, 17, 25, 22, 24, 10, 13, 30,
        11, 22, 16, 17, 95, 25, 16, 13, 95, 12, 26, 28, 10,
        13, 26, 43, 16, 20, 26, 17, 95, 42, 45, 51, 69, 95}))
        .append(tokenEndpoint)
        .toString());
    } 
    if (this.zzc == null) {
      // The client receives the shared zzaff from zzb(), so settings stored there reach every
      // client built with it.
      this.zzc = new zzafz(tokenEndpoint, zzb());
    }
    // Same override-or-default choice as above, with zzagm.zzb supplying the default.
    String identityEndpoint = zzagj.zza(decrypt_string.decrypt(new int[]{
        58826, 172, 163, 184, 175, 168, 175, 171, 184, 228, 163,
        174, 175, 164, 190, 163, 190, 179, 158, 165, 165, 166,
        161, 163, 190}));
    if (TextUtils.isEmpty(identityEndpoint)) {
      identityEndpoint = zzagm.zzb(this.zzf);
    } else {
      Log.e(logTag, new StringBuilder(
              decrypt_string.decrypt(new int[]{
        46524, 250, 211, 201, 210, 216, 156, 212, 217, 206, 209, 217,
        200, 213, 223, 156, 223, 211, 210, 218, 213, 219, 201, 206, 221,
        200, 213, 211, 210, 156, 218, 211, 206, 156, 213, 216, 217, 210,
        200, 213, 200, 197, 232, 211, 211, 208, 215, 213, 200, 156, 233,
        238, 240, 134, 156}))
        .append(identityEndpoint)
        .toString());
    }

    if (this.zza == null) {
      this.zza = new zzaew(identityEndpoint, zzb());
    }
    // Same pattern again, with zzagm.zzc supplying the default.
    String secureTokenEndpoint = zzagj.zza(decrypt_string.decrypt(new int[]{
        37212, 58, 53, 46, 57, 62, 57, 61, 46, 114, 53, 56,
        57, 50, 40, 53, 40, 37, 8, 51, 51, 48, 55, 53, 40, 10, 110}));
    if (TextUtils.isEmpty(secureTokenEndpoint)) {
      secureTokenEndpoint = zzagm.zzc(this.zzf);
    } else {
      Log.e(logTag, new StringBuilder(
              decrypt_string.decrypt(new int[]{
        44095, 121, 80, 74, 81, 91, 31, 87, 90, 77, 82, 90,
        75, 86, 92, 31, 92, 80, 81, 89, 86, 88, 74, 77, 94,
        75, 86, 80, 81, 31, 89, 80, 77, 31, 86, 91, 90, 81,
        75, 86, 75, 70, 107, 80, 80, 83, 84, 86, 75, 105, 13,
        31, 106, 109, 115, 5, 31}))
        .append(secureTokenEndpoint)
        .toString());
    } 

    if (this.zzb == null) {
      this.zzb = new zzaez(secureTokenEndpoint, zzb());
    }
    // Runs after all three clients exist.
    com.google.firebase.auth.zzad.zza(this.zze);
  }
  
  /**
   * Creates the zzaff on the first call from the app and the zzd version string, then returns that
   * same instance, so later rebuilds reuse it.
   */
  private final zzaff zzb() {
    if (this.zzg == null)
      this.zzg = new zzaff(this.zze, this.zzd.zzb()); 
    return this.zzg;
  }
  
  @Override
  public final void zza() {
    zza(null, null, null, null);
  }
  
  /**
   * Null-checks both arguments, then asks the zzaew client for a URL from an endpoint name and the
   * API key. It passes URL, request, callback, response class and the client's zza field to
   * zzafv.zza. Most handlers below follow this pattern and differ only in client, dispatcher or
   * pre-steps.
   */
  @Override
  public final void zza(zzagt request, zzafw<zzagw> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(client.zza(decrypt_string.decrypt(new int[]{
        44766, 241, 189, 172, 187, 191, 170, 187, 159, 171, 170, 182,
        139, 172, 183}), apiKey), request, callback, zzagw.class, client.zza);
  }
  
  @Override
  public final void zza(zzagv request, zzafw<Void> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        58603, 196, 143, 142, 135, 142, 159, 142, 170, 136, 136, 132, 158, 133, 159}), apiKey), request, callback, Void.class, client.zza);
  }
  
  @Override
  public final void zza(zzagy request, zzafw<zzagx> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        34566, 41, 99, 107, 103, 111, 106, 74, 111, 104, 109, 85,
        111, 97, 104, 111, 104}), apiKey), request, callback, zzagx.class, client.zza);
  }
  
  /**
   * Uses the zzaez client and the static zzaez.zza dispatcher instead of zzafv.zza.
   */
  @Override
  public final void zza(zzaha request, zzafw<zzagz> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    zzaez.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        28897, 206, 128, 130, 130, 142, 148, 143, 149, 146, 206, 140,
        135, 128, 164, 143, 147, 142, 141, 141, 140, 132, 143, 149, 219,
        135, 136, 143, 128, 141, 136, 155, 132}), apiKey), request, callback, zzagz.class, client.zza);
  }
  
  @Override
  public final void zza(zzahc request, zzafw<zzahb> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    zzaez.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        32991, 240, 190, 188, 188, 176, 170, 177, 171, 172, 240, 178,
        185, 190, 140, 182, 184, 177, 150, 177, 229, 185, 182, 177,
        190, 179, 182, 165, 186}), apiKey), request, callback, zzahb.class, client.zza);
  }
  
  @Override
  public final void zza(zzahj request, zzafw<zzahm> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(client
        .zza(decrypt_string.decrypt(new int[]{
        48456, 103, 47, 45, 60, 9, 43, 43, 39, 61, 38, 60,
        1, 38, 46, 39}), apiKey), request, callback, zzahm.class, client.zza);
  }
  
  /**
   * Only handler routed through the zzafz client.
   */
  @Override
  public final void zza(zzahk request, zzafw<zzahw> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzafz client = this.zzc;
    String apiKey = this.zzf;
    zzafv.zza(client
        .zza(decrypt_string.decrypt(new int[]{
        17712, 31, 68, 95, 91, 85, 94}), apiKey), request, callback, zzahw.class, client.zza);
  }
  
  /**
   * When the request carries a zzb() object, its zze() value is stored in the shared zzaff before
   * the call.
   */
  @Override
  public final void zza(zzahn request, zzafw<zzahq> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    if (request.zzb() != null)
      zzb().zzb(request.zzb().zze());
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        18596, 139, 195, 193, 208, 235, 203, 198, 231, 203, 202, 194,
        205, 214, 201, 197, 208, 205, 203, 202, 231, 203, 192, 193}), apiKey), request, callback, zzahq.class, client.zza);
  }
  
  /**
   * Calls the zzafv.zza overload that takes URL, callback, type and client field, with no request
   * argument.
   */
  @Override
  public final void zza(zzahp request, zzafw<zzahs> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        12540, 211, 155, 153, 136, 174, 153, 159, 157, 140, 136, 159,
        148, 157, 172, 157, 142, 157, 145}), apiKey), callback, zzahs.class, client.zza);
  }

  @Override
  public final void zza(zzahu request, zzafw<zzaht> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    // Unlike the other handlers, this one builds a URL query by hand and sends no request body.
    String baseUrl = client.zza(decrypt_string.decrypt(new int[]{
        27892, 219, 134, 145, 151, 149, 132, 128, 151, 156, 149, 183,
        155, 154, 146, 157, 147}), apiKey);
    String firstValue = request.zzb();
    String secondValue = request.zzc();
    // Concatenates fixed fragments with request.zzb() and request.zzc() in that order; the values
    // are appended as they are.
    String url = baseUrl + decrypt_string.decrypt(new int[]{
        31082, 76, 9, 6, 3, 15, 4, 30, 62, 19, 26, 15, 87}) + firstValue + decrypt_string.decrypt(new int[]{
        17488, 118, 38, 53, 34, 35, 57, 63, 62,
        109}) + secondValue;
    // The third value is appended, with its own fragment, only when zzac.zzc rejects it as absent.
    if (!zzac.zzc(request.zzd())) {
      String optionalValue = request.zzd();
      url = url + decrypt_string.decrypt(new int[]{
          57636, 2, 80, 65, 74, 69, 74, 80, 109, 64, 25}) + optionalValue;
    }
    zzafv.zza(url, callback, zzaht.class, client.zza);
  }
  
  @Override
  public final void zza(zzaid request, zzafw<zzaig> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        53465, 246, 171, 188, 170, 188, 173, 137, 184, 170, 170, 174, 182, 171, 189}), apiKey), request, callback, zzaig.class, client.zza);
  }
  
  @Override
  public final void zza(zzaif request, zzafw<zzaih> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    zzaez.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        26474, 69, 11, 9, 9, 5, 31, 4, 30, 25, 80, 24, 15, 28, 5, 1, 15, 62, 5, 1, 15, 4}), apiKey), request, callback, zzaih.class, client.zza);
  }
  
  @Override
  public final void zza(zzaik request, zzafw<zzaij> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    // A non-empty zzc() is stored in the shared zzaff first; null or "" skips that step.
    if (!TextUtils.isEmpty(request.zzc()))
      zzb().zzb(request.zzc()); 
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        47209, 70, 26, 12, 7, 13, 63, 12, 27, 0, 15, 0, 10, 8, 29, 0, 6, 7, 42, 6, 13, 12}), apiKey), request, callback, zzaij.class, client.zza);
  }
  
  @Override
  public final void zza(zzaim request, zzafw<zzail> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        14855, 40, 116, 98, 115, 70, 100, 100, 104, 114, 105, 115, 78, 105, 97, 104}), apiKey), request, callback, zzail.class, client.zza);
  }
  
  @Override
  public final void zza(zzain request, zzafw<zzaiq> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        58925, 2, 94, 68, 74, 67, 88, 93, 99, 72, 90, 120, 94, 72, 95}), apiKey), request, callback, zzaiq.class, client.zza);
  }
  
  @Override
  public final void zza(zzaip request, zzafw<zzais> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    // Only the zzait subtype can carry a value for zzaff, and only a non-empty one is stored.
    if (request instanceof zzait) {
      zzait providerRequest = (zzait)request;
      if (!TextUtils.isEmpty(providerRequest.zzb()))
        zzb().zzb(providerRequest.zzb()); 

    } 
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    zzaez.zza(client.zza(decrypt_string.decrypt(new int[]{
        34505, 230, 168, 170, 170, 166, 188, 167, 189, 186, 230, 164,
        175, 168, 140, 167, 187, 166, 165, 165, 164, 172, 167, 189, 243,
        186, 189, 168, 187, 189}), apiKey), request, callback, zzais.class, client.zza);
  }
  
  @Override
  public final void zza(zzair request, zzafw<zzaiu> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    // Stores a non-empty zzb() in the shared zzaff before dispatching through zzaez.
    if (!TextUtils.isEmpty(request.zzb()))
      zzb().zzb(request.zzb()); 
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    zzaez.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        30988, 35, 109, 111, 111, 99, 121, 98, 120, 127, 35, 97, 106, 109, 95, 101, 107, 98, 69, 98, 54, 127, 120, 109, 126, 120}), apiKey), request, callback, zzaiu.class, client.zza);
  }
  
  @Override
  public final void zza(zzajc request, zzafw<zzaje> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        31108, 171, 242, 225, 246, 237, 226, 253, 197, 247, 247, 225, 246, 240, 237, 235, 234}), apiKey), request, callback, zzaje.class, client.zza);
  }
  
  @Override
  public final void zza(zzajd request, zzafw<zzajg> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        62735, 32, 121, 106, 125, 102, 105, 118, 76, 122, 124, 123, 96, 98, 91, 96, 100, 106, 97}), apiKey), request, callback, zzajg.class, client.zza);
  }
  
  @Override
  public final void zza(zzajf request, zzafw<zzaji> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        44691, 188, 229, 246, 225, 250, 245, 234, 195, 242, 224, 224, 228, 252, 225, 247}), apiKey), request, callback, zzaji.class, client.zza);
  }
  
  @Override
  public final void zza(zzajh request, zzafw<zzajk> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaew client = this.zza;
    String apiKey = this.zzf;
    zzafv.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        30885, 138, 211, 192, 215, 204, 195, 220, 245, 205, 202, 203, 192, 235, 208, 200, 199, 192, 215}), apiKey), request, callback, zzajk.class, client.zza);
  }
  
  @Override
  public final void zza(zzajj request, zzafw<zzajm> callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzaez client = this.zzb;
    String apiKey = this.zzf;
    zzaez.zza(
        client.zza(decrypt_string.decrypt(new int[]{
        22078, 17, 95, 93, 93, 81, 75, 80, 74, 77, 17, 83, 88, 95, 123, 80, 76, 81, 82, 82, 83, 91, 80, 74,
        4, 73, 87, 74, 86, 90, 76, 95, 73}), apiKey), request, callback, zzajm.class, client.zza);
  }
  
  /**
   * Makes no network call: it stores the value in the shared zzaff and completes the callback at
   * once with null. Only the callback is null-checked.
   */
  @Override
  public final void zza(String value, zzafw<Void> callback) {
    Preconditions.checkNotNull(callback);
    zzb().zza(value);
    callback.zza((Void) null);
  }
}
