/*
 * Validates the arguments for a set of Firebase Auth operations and hands each one to zzb. Before
 * forwarding, the caller's zzaen callback is wrapped in a zzaem that also carries the shared
 * logger zza. Almost every public method has the same shape: Preconditions checks that throw on
 * null or empty input, then one forwarding call to zzb. The three methods keyed by a number string
 * also consult zzc. They may answer through zzc and return early, attach a zzagn built from
 * zzc.zzb() to the request, register the number with zzc, and then send the request to zzb with a
 * callback returned by zzc. Both collaborators are built once in the constructor and reused by
 * every call.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.MultiFactorAssertion;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorAssertion;
import com.google.firebase.auth.TotpMultiFactorAssertion;
import com.google.firebase.auth.TotpSecret;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.concurrent.ScheduledExecutorService;

public final class zzaep {

  /**
   * A single static logger, passed into every zzaem wrapper created below and used by the timeout
   * check to warn.
   */
  private static final Logger zza = new Logger(
    decrypt_string.decrypt(new int[]{3710, 56, 23, 12, 27, 28, 31, 13, 27, 63, 11, 10, 22}),
    decrypt_string.decrypt(new int[]{9182, 152, 183, 172, 187, 188, 191, 173, 187, 159, 171, 170, 182, 152, 191, 178, 178, 188, 191, 189, 181, 228}));

  /**
   * Receives every forwarded request; it is built around a zzafc that holds the FirebaseApp.
   */
  private final zzaas zzb;
  /**
   * State consulted only by the three number-keyed methods; it is the only collaborator given the
   * executor.
   */
  private final zzagd zzc;

  /**
   * Rejects a null app or a null application context before building anything, so neither
   * collaborator is created from partial input. The app goes to zzb's zzafc, while the context and
   * executor go to zzc.
   */
  zzaep(FirebaseApp firebaseApp, ScheduledExecutorService scheduledExecutorService) {
    Preconditions.checkNotNull(firebaseApp);
    Context applicationContext = firebaseApp.getApplicationContext();
    Preconditions.checkNotNull(applicationContext);
    this.zzb = new zzaas(new zzafc(firebaseApp, zzafd.zza()));
    this.zzc = new zzagd(applicationContext, scheduledExecutorService);
  }

  /**
   * Returns true only when the timeout is positive and the flag is set; otherwise it logs a
   * warning and returns false. For example, a timeout of 60 with the flag true gives true, while 0
   * with true, or 60 with false, gives false. Callers use the result to decide whether to attach a
   * zzagn.
   */
  private static boolean zza(long timeout, boolean enabled) {
    if (!(timeout > 0 && enabled)) {
      Logger logger = zzaep.zza;
      Object[] args = new Object[0];
      logger.w(decrypt_string.decrypt(new int[]{46405, 4, 53, 53, 101, 45, 36, 54, 45, 101, 50, 44, 41, 41, 101, 43, 42, 49, 101, 39, 32, 101, 36, 53, 53, 32, 43, 33, 32, 33, 101, 49, 42, 101, 49, 45, 32, 101, 55, 32, 52, 48, 32, 54, 49, 107}), args);
      return false;
    }
    return true;
  }

  /**
   * The credential from zza() must be non-null; zzafx.zza converts it before it is sent.
   */
  public final void zza(zzaao phoneAuthResult, zzaen authCallback) {
    Preconditions.checkNotNull(authCallback);
    Preconditions.checkNotNull(phoneAuthResult);
    PhoneAuthCredential credential = Preconditions.checkNotNull(phoneAuthResult.zza());
    this.zzb.zza(zzafx.zza(credential), new zzaem(authCallback, zza));
  }

  public final void zza(zzaar mfaEnrollmentInfo, zzaen authCallback) {
    Preconditions.checkNotNull(mfaEnrollmentInfo);
    Preconditions.checkNotNull(authCallback);
    String number = mfaEnrollmentInfo.zzb().getPhoneNumber();
    zzaem callback = new zzaem(authCallback, zza);

    // If zzc.zzc reports the number and the zzh flag is false, the call is answered through
    // zzc.zzb(callback, number) and nothing is sent. With zzh true, zzc.zzb(number) runs and a new
    // request is built.
    if (zzc.zzc(number)) {
      if (!mfaEnrollmentInfo.zzh()) {
        zzc.zzb(callback, number);
        return;
      }
      zzc.zzb(number);
    }

    long timeout = mfaEnrollmentInfo.zza();
    boolean forceResend = mfaEnrollmentInfo.zzi();

    zzair request = zzair.zza(
      mfaEnrollmentInfo.zze(),
      mfaEnrollmentInfo.zzb().getUid(),
      mfaEnrollmentInfo.zzb().getPhoneNumber(),
      mfaEnrollmentInfo.zzd(),
      mfaEnrollmentInfo.zzg(),
      mfaEnrollmentInfo.zzf(),
      mfaEnrollmentInfo.zzc());

    // The zzagn from zzc.zzb() is attached only when the timeout is positive and the zzi flag is
    // true.
    if (zza(timeout, forceResend)) {
      request.zza(new zzagn(zzc.zzb()));
    }
    // The number is registered with zzc before sending. zzb then receives the callback returned by
    // zzc.zza(callback, number), not the plain wrapper.
    zzc.zza(number, callback, timeout, forceResend);
    zzb.zza(request, zzc.zza(callback, number));
  }

  public final void zza(zzagy request, zzaen authCallback) {
    Preconditions.checkNotNull(authCallback);
    Preconditions.checkNotNull(request.zzb());
    zzb.zza(request.zzb(), request.zzc(), new zzaem(authCallback, zza));
  }

  /**
   * zzd() of the request must be non-empty. By contrast, zzb(zzahn) requires zzc() instead, and
   * zzc(zzahn) checks only that the request is non-null.
   */
  public final void zza(zzahn actionCodeRequest, zzaen authCallback) {
    Preconditions.checkNotNull(actionCodeRequest);
    Preconditions.checkNotEmpty(actionCodeRequest.zzd());
    Preconditions.checkNotNull(authCallback);
    zzb.zza(actionCodeRequest, new zzaem(authCallback, zza));
  }

  public final void zza(zzahp emptyJsonRequest, zzaen authCallback) {
    Preconditions.checkNotNull(emptyJsonRequest);
    zzb.zza(emptyJsonRequest, new zzaem(authCallback, zza));
  }

  public final void zza(zzahu request, zzaen authCallback) {
    Preconditions.checkNotNull(request);
    zzb.zza(request, new zzaem(authCallback, zza));
  }

  /**
   * providerData.zzb() must be non-empty and is passed first, followed by zza().
   */
  public final void zza(zzaia providerData, zzaen authCallback) {
    Preconditions.checkNotNull(authCallback);
    Preconditions.checkNotNull(providerData);
    zzb.zza(Preconditions.checkNotEmpty(providerData.zzb()), providerData.zza(), new zzaem(authCallback, zza));
  }

  public final void zza(zzaid request, zzaen authCallback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotEmpty(request.zzb());
    Preconditions.checkNotNull(authCallback);
    zzb.zza(request, new zzaem(authCallback, zza));
  }

  public final void zza(zzaif request, zzaen authCallback) {
    Preconditions.checkNotNull(request);
    zzb.zza(request, new zzaem(authCallback, zza));
  }

  /**
   * Follows the same flow as the enrollment overload above. The number comes from zzd(), the
   * early-return choice from zze() and the timeout flag from zzf(). The zzagn is attached to the
   * incoming object itself.
   */
  public final void zza(zzaik response, zzaen callback) {
    Preconditions.checkNotNull(callback);
    Preconditions.checkNotNull(response);
    String phoneNumber = response.zzd();
    zzaem listener = new zzaem(callback, zza);

    if (zzc.zzc(phoneNumber)) {
      if (!response.zze()) {
        zzc.zzb(listener, phoneNumber);
        return;
      }
      zzc.zzb(phoneNumber);
    }

    long timeout = response.zzb();
    boolean enabled = response.zzf();

    if (zza(timeout, enabled)) {
      response.zza(new zzagn(zzc.zzb()));
    }
    zzc.zza(phoneNumber, listener, timeout, enabled);
    zzb.zza(response, zzc.zza(listener, phoneNumber));
  }

  /**
   * Only request.zza() is forwarded, and it goes to zzb.zzd rather than zzb.zza.
   */
  public final void zza(zzaio request, zzaen callback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(callback);
    zzb.zzd(request.zza(), new zzaem(callback, zza));
  }

  public final void zza(zzaiv request, zzaen callback) {
    callback = Preconditions.checkNotNull(callback);
    zzaem listener = new zzaem(callback, zza);
    zzb.zza(request, listener);
  }

  public final void zza(zzajc signupRequest, zzaen authCallback) {
    Preconditions.checkNotNull(signupRequest);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(signupRequest, new zzaem(authCallback, zza));
  }

  public final void zza(zzajd request, zzaen authCallback) {
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(request, new zzaem(authCallback, zza));
  }

  /**
   * Turns a phone or TOTP assertion into a zzaha request and sends it together with the idToken.
   * Any other MultiFactorAssertion subtype throws IllegalArgumentException after the argument
   * checks.
   */
  public final void zza(
    MultiFactorAssertion assertion,
    String idToken,
    String displayName,
    String tenantId,
    zzaen callback) {
    Preconditions.checkNotNull(assertion);
    Preconditions.checkNotEmpty(idToken, decrypt_string.decrypt(new int[]{13203, 240, 242, 240, 251, 246, 247, 199, 252, 248, 246, 253, 192, 231, 242, 231, 246, 179, 224, 251, 252, 230, 255, 247, 179, 253, 252, 231, 179, 241, 246, 179, 246, 254, 227, 231, 234, 189}));
    Preconditions.checkNotNull(callback);
    zzaha request;
    // For a phone assertion, both credential.zzc() and the SMS code must be non-null; displayName
    // and tenantId are passed as given.
    if (assertion instanceof PhoneMultiFactorAssertion) {
      PhoneAuthCredential credential = ((PhoneMultiFactorAssertion) assertion).zza();
      request =
        zzahe.zza(
          idToken,
          Preconditions.checkNotNull(credential.zzc()),
          Preconditions.checkNotNull(credential.getSmsCode()),
          displayName,
          tenantId);
    } else if (assertion instanceof TotpMultiFactorAssertion) {
      // The TOTP branch is stricter: displayName, the secret's session info and the assertion's
      // zzc() must all be non-empty.
      TotpSecret totpSecret = Preconditions.checkNotNull(((TotpMultiFactorAssertion) assertion).zza());
      request =
        zzahg.zza(
          idToken,
          Preconditions.checkNotEmpty(displayName),
          Preconditions.checkNotEmpty(totpSecret.getSessionInfo()),
          Preconditions.checkNotEmpty(((TotpMultiFactorAssertion) assertion).zzc()),
          tenantId);
    } else {
      throw new IllegalArgumentException(
        decrypt_string.decrypt(new int[]{52035, 46, 54, 47, 55, 42, 5, 34, 32, 55, 44, 49, 2, 48, 48, 38, 49, 55, 42, 44, 45, 99, 46, 54, 48, 55, 99, 33, 38, 99, 38, 42, 55, 43, 38, 49, 99, 19, 43, 44, 45, 38, 14, 54, 47, 55, 42, 5, 34, 32, 55, 44, 49, 2, 48, 48, 38, 49, 55, 42, 44, 45, 99, 44, 49, 99, 23, 44, 55, 51, 14, 54, 47, 55, 42, 5, 34, 32, 55, 44, 49, 2, 48, 48, 38, 49, 55, 42, 44, 45, 109}));
    }

    zzb.zza(request, idToken, new zzaem(callback, zza));
  }

  /**
   * Uses the same dispatch as the method above, but without a display name and with zzahd or zzahf
   * requests. The idToken travels only inside the request.
   */
  public final void zza(
    String idToken,
    MultiFactorAssertion assertion,
    String tenantId,
    zzaen callback) {
    Preconditions.checkNotEmpty(idToken);
    Preconditions.checkNotNull(assertion);
    Preconditions.checkNotNull(callback);
    if (assertion instanceof PhoneMultiFactorAssertion) {
      PhoneAuthCredential credential = ((PhoneMultiFactorAssertion) assertion).zza();
      zzb.zza(
        zzahd.zza(
          idToken,
          Preconditions.checkNotNull(credential.zzc()),
          Preconditions.checkNotNull(credential.getSmsCode()),
          tenantId),
        new zzaem(callback, zza));
    } else if (assertion instanceof TotpMultiFactorAssertion) {
      // Here the TOTP branch requires the assertion's zzc() and zzb() to be non-empty and never
      // reads a TotpSecret.
      TotpMultiFactorAssertion totpAssertion = (TotpMultiFactorAssertion) assertion;
      zzb.zza(
        zzahf.zza(
          idToken,
          Preconditions.checkNotEmpty(totpAssertion.zzc()),
          tenantId,
          Preconditions.checkNotEmpty(totpAssertion.zzb())),
        new zzaem(callback, zza));
    } else {
      throw new IllegalArgumentException(
        decrypt_string.decrypt(new int[]{16137, 100, 124, 101, 125, 96, 79, 104, 106, 125, 102, 123, 72, 122, 122, 108, 123, 125, 96, 102, 103, 41, 100, 124, 122, 125, 41, 107, 108, 41, 108, 96, 125, 97, 108, 123, 41, 89, 97, 102, 103, 108, 68, 124, 101, 125, 96, 79, 104, 106, 125, 102, 123, 72, 122, 122, 108, 123, 125, 96, 102, 103, 41, 102, 123, 41, 93, 102, 125, 121, 68, 124, 101, 125, 96, 79, 104, 106, 125, 102, 123, 72, 122, 122, 108, 123, 125, 96, 102, 103, 39}));
    }
  }

  public final void zza(String tenantId, zzaen authCallback) {
    Preconditions.checkNotEmpty(tenantId);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(tenantId, new zzaem(authCallback, zza));
  }

  public final void zza(
    String idToken,
    zzajc signupRequest,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(idToken);
    Preconditions.checkNotNull(signupRequest);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(idToken, signupRequest, new zzaem(authCallback, zza));
  }

  public final void zza(
    String idToken,
    UserProfileChangeRequest userProfileChangeRequest,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(idToken);
    Preconditions.checkNotNull(userProfileChangeRequest);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(idToken, userProfileChangeRequest, new zzaem(authCallback, zza));
  }

  public final void zza(String token, String tenantId, zzaen authCallback) {
    Preconditions.checkNotEmpty(token);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(token, tenantId, new zzaem(authCallback, zza));
  }

  /**
   * Uses the same early-return and attach logic as the other number-keyed methods, driven by plain
   * arguments. forceResend decides the early return, and captchaStatus gates the zzagn and is what
   * zzc.zza receives.
   */
  public final void zza(
    String tenantId,
    String number,
    String recaptchaToken,
    long timeout,
    boolean forceResend,
    boolean enableInstantVerification,
    String continueUrl,
    String requestType,
    String tokenWrapper,
    boolean captchaStatus,
    zzaen authCallback) {
    // Among the strings, only tenantId is checked; the supplied message is used if that check
    // fails.
    Preconditions.checkNotEmpty(tenantId, decrypt_string.decrypt(new int[]{47326, 183, 186, 138, 177, 181, 187, 176, 254, 173, 182, 177, 171, 178, 186, 254, 176, 177, 170, 254, 188, 187, 254, 187, 179, 174, 170, 167, 240}));
    Preconditions.checkNotNull(authCallback);
    zzaem callback = new zzaem(authCallback, zza);
    if (zzc.zzc(number)) {
      if (!forceResend) {
        zzc.zzb(callback, number);
        return;
      }
      zzc.zzb(number);
    }
    // The last argument passed to zzait.zza is null here.
    zzait request = zzait.zza(tenantId, number, recaptchaToken, continueUrl, requestType, tokenWrapper, null);
    if (zza(timeout, captchaStatus)) {
      request.zza(new zzagn(zzc.zzb()));
    }
    zzc.zza(number, callback, timeout, captchaStatus);
    zzb.zza(request, zzc.zza(callback, number));
  }

  /**
   * The two required strings each carry their own failure message; transport is forwarded as
   * given.
   */
  public final void zza(
    String email,
    String clientType,
    String transport,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{31914, 201, 203, 201, 194, 207, 206, 254, 197, 193, 207, 196, 249, 222, 203, 222, 207, 138, 217, 194, 197, 223, 198, 206, 138, 196, 197, 222, 138, 200, 207, 138, 207, 199, 218, 222, 211, 132}));
    Preconditions.checkNotEmpty(clientType, decrypt_string.decrypt(new int[]{53079, 34, 62, 51, 119, 36, 63, 56, 34, 59, 51, 119, 57, 56, 35, 119, 53, 50, 119, 50, 58, 39, 35, 46, 121}));
    Preconditions.checkNotNull(authCallback);
    zzb.zza(email, clientType, transport, new zzaem(authCallback, zza));
  }

  /**
   * This variant also forwards tenantId, and its empty checks throw without a custom message.
   */
  public final void zza(
    String email,
    String clientType,
    String transport,
    String tenantId,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(email);
    Preconditions.checkNotEmpty(clientType);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(email, clientType, transport, tenantId, new zzaem(authCallback, zza));
  }

  /**
   * idToken, accessToken and tenantId must be non-empty; providerId and requestUri are forwarded
   * as given.
   */
  public final void zza(
    String idToken,
    String accessToken,
    String tenantId,
    String providerId,
    String requestUri,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(idToken);
    Preconditions.checkNotEmpty(accessToken);
    Preconditions.checkNotEmpty(tenantId);
    Preconditions.checkNotNull(authCallback);
    zzb.zza(idToken, accessToken, tenantId, providerId, requestUri, new zzaem(authCallback, zza));
  }

  /**
   * Unlike zza(zzahn), this requires the request's zzc() to be non-empty and forwards to zzb.zzb.
   */
  public final void zzb(
    zzahn actionCodeRequest,
    zzaen authCallback) {
    Preconditions.checkNotNull(actionCodeRequest);
    Preconditions.checkNotEmpty(actionCodeRequest.zzc());
    Preconditions.checkNotNull(authCallback);
    zzb.zzb(actionCodeRequest, new zzaem(authCallback, zza));
  }

  public final void zzb(
    String identifier,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(identifier);
    Preconditions.checkNotNull(authCallback);
    zzb.zzb(identifier, new zzaem(authCallback, zza));
  }

  public final void zzb(String tenantId, String token, zzaen authCallback) {
    Preconditions.checkNotEmpty(tenantId);
    Preconditions.checkNotEmpty(token);
    Preconditions.checkNotNull(authCallback);
    zzb.zzb(tenantId, token, new zzaem(authCallback, zza));
  }

  /**
   * idToken and recaptchaToken must be non-empty; tenantId and providerId are passed as given.
   */
  public final void zzb(
    String idToken,
    String recaptchaToken,
    String tenantId,
    String providerId,
    zzaen authCallback) {
    Preconditions.checkNotEmpty(idToken);
    Preconditions.checkNotEmpty(recaptchaToken);
    Preconditions.checkNotNull(authCallback);
    Preconditions.checkNotNull(authCallback);
    zzb.zzb(idToken, recaptchaToken, tenantId, providerId, new zzaem(authCallback, zza));
  }

  public final void zzc(
    zzahn actionCodeRequest,
    zzaen authCallback) {
    Preconditions.checkNotNull(actionCodeRequest);
    zzb.zzc(actionCodeRequest, new zzaem(authCallback, zza));
  }

  public final void zzc(String password, zzaen authCallback) {
    Preconditions.checkNotEmpty(password);
    Preconditions.checkNotNull(authCallback);
    zzb.zzc(password, new zzaem(authCallback, zza));
  }

  public final void zzc(String code, String password, zzaen authCallback) {
    Preconditions.checkNotEmpty(code);
    Preconditions.checkNotEmpty(password);
    Preconditions.checkNotNull(authCallback);
    zzb.zzc(code, password, new zzaem(authCallback, zza));
  }

  /**
   * idToken is not checked here, and the target is zzb.zze, not zzb.zzd.
   */
  public final void zzd(String idToken, zzaen authCallback) {
    Preconditions.checkNotNull(authCallback);
    zzb.zze(idToken, new zzaem(authCallback, zza));
  }

  public final void zzd(String password, String clientType, zzaen authCallback) {
    Preconditions.checkNotEmpty(password);
    Preconditions.checkNotNull(authCallback);
    zzb.zzd(password, clientType, new zzaem(authCallback, zza));
  }

  /**
   * Forwards to zzb.zzf, while the three-argument zze goes to zzb.zze.
   */
  public final void zze(String password, zzaen authCallback) {
    Preconditions.checkNotEmpty(password);
    Preconditions.checkNotNull(authCallback);
    zzb.zzf(password, new zzaem(authCallback, zza));
  }

  public final void zze(String password, String clientType, zzaen authCallback) {
    Preconditions.checkNotEmpty(password);
    zzb.zze(password, clientType, new zzaem(authCallback, zza));
  }

  /**
   * Both strings must be non-empty before zzb.zzf receives them.
   */
  public final void zzf(String verificationId, String code, zzaen authCallback) {
    Preconditions.checkNotEmpty(verificationId);
    Preconditions.checkNotEmpty(code);
    Preconditions.checkNotNull(authCallback);
    zzb.zzf(verificationId, code, new zzaem(authCallback, zza));
  }
}
