/*
 * Dispatches authentication requests. Each public method null-checks or empty-checks its inputs,
 * then either sends a request through the shared zzafu client with a callback object, or first
 * resolves a token string into a zzahw through the private zza(String, zzafw) helper. That helper
 * parses the token and passes it on at once when zzg() holds; otherwise it sends a zzahk request
 * and waits on its callback. Callback classes get this instance and reach back through the static
 * zza and access$ methods to chain a further step, such as a zzahj request built from a token's
 * zzc(). Results and errors go back through the zzaem completion listener.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class zzaas {
    /**
     * The one request client shared by every method here and, through zza(zzaas), by the callback
     * classes. It is set once in the constructor and cannot be null.
     */
    final zzafu zza;

    public zzaas(zzafu rpcClient) {
        this.zza = Preconditions.checkNotNull(rpcClient);
    }

    /**
     * Static accessor that lets callback classes reach the shared client.
     */
    static zzafu zza(zzaas client) {
        return client.zza;
    }

    /**
     * Sends request through the client. The zzabb callback keeps the token, the account info and
     * the original request so it can carry on after the response. A null argument makes
     * Preconditions throw before anything is sent.
     */
    static void access$36400(zzaas client, zzaem completionListener, zzahw token, zzahl accountInfo, zzaim request, zzaft requestCallback) {
        Preconditions.checkNotNull(completionListener);
        Preconditions.checkNotNull(token);
        Preconditions.checkNotNull(accountInfo);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(requestCallback);
        client.zza.zza(request, new zzabb(client, request, accountInfo, completionListener, token, requestCallback));
    }

    /**
     * Sends a zzahj built from the token's zzc() value. zzaay keeps the token and the original
     * request for the step that follows.
     */
    static void access$47600(zzaas client, zzaem completionListener, zzahw token, zzaim request, zzaft requestCallback) {
        Preconditions.checkNotNull(completionListener);
        Preconditions.checkNotNull(token);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(requestCallback);
        zzahj tokenRequest = new zzahj(token.zzc());
        client.zza.zza(tokenRequest, new zzaay(client, requestCallback, completionListener, token, request));
    }

    /**
     * Sends the zzain request with a zzabl callback. Null arguments fail before sending.
     */
    static void access$49100(zzaas client, zzaem completionListener, zzain request, zzaft requestCallback) {
        Preconditions.checkNotNull(completionListener);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(requestCallback);
        client.zza.zza(request, new zzabl(client, completionListener, requestCallback));
    }

    /**
     * These static overloads forward to the access$ methods and private instance methods, so
     * callback objects in this package can start each step.
     */
    static void zza(zzaas client, zzaem completionListener, zzahw token, zzahl accountInfo, zzaim request, zzaft requestCallback) {
        access$36400(client, completionListener, token, accountInfo, request, requestCallback);
    }

    static void zza(zzaas client, zzaem completionListener, zzahw token, zzaim request, zzaft requestCallback) {
        access$47600(client, completionListener, token, request, requestCallback);
    }

    static void zza(zzaas client, zzaem completionListener, zzain request, zzaft requestCallback) {
        access$49100(client, completionListener, request, requestCallback);
    }

    static void zza(zzaas client, zzaje response, zzaem completionListener, zzaft requestCallback) {
        access$49800(client, response, completionListener, requestCallback);
    }

    static void zza(zzaas client, zzagy request, zzaem completionListener) {
        client.zza(request, completionListener);
    }

    /**
     * Passes on token, second and flag. The instance method gets null for first and for
     * credential.
     */
    static void zza(zzaas client, zzahw token, String first, String second, Boolean flag, com.google.firebase.auth.zzc credential, zzaem completionListener, zzaft requestCallback) {
        client.zza(token, null, second, flag, null, completionListener, requestCallback);
    }

    /**
     * Picks one of two outcomes. When zzo() holds, the flow stops and the listener gets a zzaaq
     * with the credential, two strings and a Status. Otherwise a new zzahw is built from the
     * response, and the flow goes on through the instance zza with zzh(), zzg(), zzn() and the
     * credential.
     */
    static void access$49800(zzaas client, zzaje response, zzaem completionListener, zzaft requestCallback) {
        if (response.zzo()) {
            com.google.firebase.auth.zzc credential = response.zzb();
            String first = response.zzc();
            String second = response.zzj();
            // Status code 17012 is used when zzm() holds; otherwise the Status comes from zzd()
            // through zzao.zza.
            Status status = response.zzm() ? new Status(17012) : com.google.firebase.auth.internal.zzao.zza(response.zzd());
            completionListener.zza(new zzaaq(status, credential, first, second));
            return;
        }
        // The zzahw takes zzi(), zze(), zza() boxed to Long and a fixed string. response.zzb()
        // becomes the credential argument.
        client.zza(new zzahw(response.zzi(), response.zze(), Long.valueOf(response.zza()), decrypt_string.decrypt(new int[]{45957, 199, 224, 228, 247, 224, 247})), response.zzh(), response.zzg(), Boolean.valueOf(response.zzn()), response.zzb(), completionListener, requestCallback);
    }

    /**
     * Sends a zzagy request, and zzaaz reports the outcome to the listener. Both
     * EmailAuthCredential paths end here.
     */
    private final void zza(zzagy request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzaaz(this, completionListener));
    }

    /**
     * Sends a zzahj built from token.zzc(). zzaba keeps every argument so the flow can finish once
     * the response arrives. The callers in this document pass null for credential, and some also
     * pass null for first and second, so these may be null.
     */
    final void zza(zzahw token, String first, String second, Boolean flag, com.google.firebase.auth.zzc credential, zzaem completionListener, zzaft requestCallback) {
        Preconditions.checkNotNull(token);
        Preconditions.checkNotNull(requestCallback);
        Preconditions.checkNotNull(completionListener);
        zzahj tokenRequest = new zzahj(token.zzc());
        this.zza.zza(tokenRequest, new zzaba(this, requestCallback, second, first, flag, credential, completionListener, token));
    }

    // Passes the parsed token on directly when zzg() holds, otherwise sends a zzahk request first.
    private final void zza(String token, zzafw<zzahw> tokenCallback) {
        Preconditions.checkNotNull(tokenCallback);
        // A null or empty token throws IllegalArgumentException before parsing, so every
        // token-first method fails here on a bad token.
        Preconditions.checkNotEmpty(token);
        zzahw parsed = zzahw.zzb(token);
        if (parsed.zzg()) {
            tokenCallback.zza(parsed);
            return;
        }
        // The zzahk request carries parsed.zzd(), and zzacp is given tokenCallback for the result
        // of that request.
        zzahk refreshRequest = new zzahk(parsed.zzd());
        this.zza.zza(refreshRequest, new zzacp(this, tokenCallback));
    }

    /**
     * Shared send path for zzahn requests. zza(zzahn, ...) checks that zzd() is not empty before
     * coming here, while zzc(zzahn, ...) relies only on the null checks made here.
     */
    private final void zzd(zzahn request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzacg(this, completionListener));
    }

    public final void zza(zzaha request, String token, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        // The token is resolved first. zzabx then gets the request and the listener for the step
        // that follows.
        zza(token, new zzabx(this, request, completionListener));
    }

    public final void zza(zzahc request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabz(this, completionListener));
    }

    public final void zza(zzahn request, zzaem completionListener) {
        // Only zzd() is checked here. A null request throws on the zzd() call, before anything is
        // sent.
        Preconditions.checkNotEmpty(request.zzd());
        Preconditions.checkNotNull(completionListener);
        zzd(request, completionListener);
    }

    public final void zza(zzahp request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzaca(this, completionListener));
    }

    public final void zza(zzahu request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzacb(this, completionListener));
    }

    public final void zza(zzaid request, zzaem completionListener) {
        Preconditions.checkNotEmpty(request.zzb());
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabh(this, completionListener));
    }

    public final void zza(zzaif request, zzaem completionListener) {
        // This overload makes no argument checks: the request goes to the client as given, and
        // zzaci stores the listener as given.
        this.zza.zza(request, new zzaci(this, completionListener));
    }

    public final void zza(zzaik request, zzaem completionListener) {
        Preconditions.checkNotEmpty(request.zzd());
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabg(this, completionListener));
    }

    public final void zza(zzaip request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabu(this, request, completionListener));
    }

    public final void zza(zzair request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzaby(this, completionListener));
    }

    public final void zza(zzajc request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        // Sets zzb to true on the caller's request object before sending, so the caller sees that
        // change.
        request.zzb(true);
        this.zza.zza(request, new zzabv(this, completionListener));
    }

    public final void zza(zzajd request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabe(this, completionListener));
    }

    public final void zza(zzajh request, zzaem completionListener) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabj(this, completionListener));
    }

    public final void zza(EmailAuthCredential emailAuthCredential, String value, zzaem completionListener) {
        Preconditions.checkNotNull(emailAuthCredential);
        Preconditions.checkNotNull(completionListener);
        // When zzg() holds, the credential's zzb() is resolved as a token first, and zzaaw builds
        // the zzagy with that token's zzc(). Otherwise a zzagy goes out at once with null in that
        // slot.
        if (emailAuthCredential.zzg()) {
            zza(emailAuthCredential.zzb(), new zzaaw(this, emailAuthCredential, value, completionListener));
        } else {
            zza(new zzagy(emailAuthCredential, null, value), completionListener);
        }
    }

    public final void zza(String token, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(completionListener);
        // The token-first methods from here on all follow this shape: the token string is resolved
        // to a zzahw, and the named callback keeps the other arguments for the step after.
        zza(token, new zzacf(this, completionListener));
    }

    public final void zza(String token, zzajc request, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzabm(this, request, completionListener));
    }

    public final void zza(String token, zzajh request, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzabk(this, request, completionListener));
    }

    public final void zza(String token, UserProfileChangeRequest userProfileChangeRequest, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(userProfileChangeRequest);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzacl(this, userProfileChangeRequest, completionListener));
    }

    public final void zza(String first, String second, zzaem completionListener) {
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotNull(completionListener);
        // Builds a zzaim from first and second and sends it without a token. Only first is
        // checked, so second may be null.
        zzaim request = new zzaim();
        request.zze(first);
        request.zzh(second);
        this.zza.zza(request, new zzacm(this, completionListener));
    }

    public final void zza(String token, String first, String second, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzabt(this, first, second, completionListener));
    }

    public final void zza(String first, String second, String third, String fourth, zzaem completionListener) {
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotEmpty(second);
        Preconditions.checkNotNull(completionListener);
        // Builds a zzain with null in its third and sixth positions. Both first and second must be
        // non-empty.
        zzain request = new zzain(first, second, null, third, fourth, null);
        this.zza.zza(request, new zzaau(this, completionListener));
    }

    public final void zza(String first, String second, String token, String third, String fourth, zzaem completionListener) {
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotEmpty(second);
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(completionListener);
        // Takes the same fields as the method above, but resolves the token first and lets zzabi
        // carry the fields.
        zza(token, new zzabi(this, first, second, third, fourth, completionListener));
    }

    public final void zzb(zzahn request, zzaem completionListener) {
        // Checks zzc() rather than the zzd() that zza(zzahn, ...) checks, and uses the zzabc
        // callback.
        Preconditions.checkNotEmpty(request.zzc());
        Preconditions.checkNotNull(completionListener);
        this.zza.zza(request, new zzabc(this, completionListener));
    }

    public final void zzb(String value, zzaem completionListener) {
        Preconditions.checkNotEmpty(value);
        Preconditions.checkNotNull(completionListener);
        // Sends the value as a zzahk without parsing it. zzaav then gives the resulting zzahw
        // straight to the listener.
        zzahk request = new zzahk(value);
        this.zza.zza(request, new zzaav(this, completionListener));
    }

    public final void zzb(String token, String value, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotEmpty(value);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzack(this, value, completionListener));
    }

    public final void zzb(String first, String second, String third, String fourth, zzaem completionListener) {
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotEmpty(second);
        Preconditions.checkNotNull(completionListener);
        zzajf request = new zzajf(first, second, third, fourth);
        this.zza.zza(request, new zzaax(this, completionListener));
    }

    public final void zzc(zzahn request, zzaem completionListener) {
        // Skips the zzd() emptiness check that zza(zzahn, ...) makes; only the null checks in zzd
        // apply.
        zzd(request, completionListener);
    }

    public final void zzc(String token, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzacd(this, completionListener));
    }

    public final void zzc(String token, String value, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotEmpty(value);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzacn(this, value, completionListener));
    }

    public final void zzd(String value, zzaem completionListener) {
        Preconditions.checkNotNull(completionListener);
        // value is not checked and goes to the client's String overload.
        this.zza.zza(value, new zzach(this, completionListener));
    }

    public final void zzd(String first, String second, zzaem completionListener) {
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotNull(completionListener);
        // Builds a zzaid with null in its middle slot; only first must be non-empty.
        zzaid request = new zzaid(first, null, second);
        this.zza.zza(request, new zzabf(this, completionListener));
    }

    public final void zze(String value, zzaem completionListener) {
        Preconditions.checkNotNull(completionListener);
        // Builds a single-argument zzain; value is not checked.
        zzain request = new zzain(value);
        this.zza.zza(request, new zzacj(this, completionListener));
    }

    public final void zze(String first, String second, zzaem completionListener) {
        Preconditions.checkNotEmpty(first);
        Preconditions.checkNotNull(completionListener);
        // Builds a zzagt from first and second; second may be null or empty.
        zzagt request = new zzagt(first, second);
        this.zza.zza(request, new zzabd(this, completionListener));
    }

    public final void zzf(String token, zzaem completionListener) {
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzabo(this, completionListener));
    }

    public final void zzf(String value, String token, zzaem completionListener) {
        Preconditions.checkNotEmpty(value);
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotNull(completionListener);
        zza(token, new zzabr(this, value, completionListener));
    }
}
