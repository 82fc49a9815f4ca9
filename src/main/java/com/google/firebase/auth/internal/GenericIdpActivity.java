/*
 * Runs a sign-in round trip through an external browser or custom tab and reports the outcome to
 * the app by local broadcast. onCreate accepts only four start actions and drops a start that
 * comes within 30 seconds of the previous one, using a static timestamp shared by every instance
 * in the process. On the first onResume the activity builds a request URI from the start intent's
 * extras, optionally adds an App Check token as the fragment, and opens it. A later onResume
 * either reads the returned extras into a zzajc result or finishes with a plain result. The zzd
 * flag is saved across recreation so that the outbound request is launched only once. Results go
 * to LocalBroadcastManager, and zzbl.zza is the fallback when no receiver is registered.
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzao;
import com.google.firebase.auth.internal.zzbl;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.common.util.AndroidUtilsLight;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.Hex;
import com.google.android.gms.internal.firebase_auth_api.zza;
import com.google.android.gms.internal.firebase_auth_api.zzaer;
import com.google.android.gms.internal.firebase_auth_api.zzaes;
import com.google.android.gms.internal.firebase_auth_api.zzaet;
import com.google.android.gms.internal.firebase_auth_api.zzagj;
import com.google.android.gms.internal.firebase_auth_api.zzagm;
import com.google.android.gms.internal.firebase_auth_api.zzajc;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.inject.Provider;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements zzaet, and onResume passes this activity to the zzaer task as that callback. The
 * zzaet methods below supply the context, the URI builder, a version string and the connection,
 * and they receive the final result.
 */
public class GenericIdpActivity extends FragmentActivity implements zzaet {

    /**
     * True once the outbound request has been launched, or abandoned after a certificate lookup
     * failure. It is written to the saved-state bundle and read back in onCreate. When it is true
     * and onResume sees no result action, the activity ends through zzb().
     */
    private boolean zzd = false;
    // Time of the last request, used for rate limiting
    private static long zzb = 0;

    /**
     * Obtained once for the class. Its zza(this) is called only after a result broadcast has
     * reached at least one receiver.
     */
    private static final zzcg zzc = zzcg.zzc();

    /**
     * Logs the call, reports the URI to BrandSafetyUtils, then opens it in the custom tab. A null
     * URI returns before any of that, so nothing is launched.
     */
    public static void safedk_CustomTabsIntent_launchUrl_46a735ad316dd66561bc1347435a4f91(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d(decrypt_string.decrypt(new int[]{40147, 128, 178, 181, 182, 151, 152, 254, 128, 163, 182, 176, 186, 178, 191, 175, 128, 178, 181, 182, 151, 152, 233, 243, 144, 178, 191, 191, 237, 243, 159, 178, 189, 183, 161, 188, 186, 183, 171, 252, 177, 161, 188, 164, 160, 182, 161, 252, 176, 166, 160, 167, 188, 190, 167, 178, 177, 160, 252, 144, 166, 160, 167, 188, 190, 135, 178, 177, 160, 154, 189, 167, 182, 189, 167, 232, 254, 237, 191, 178, 166, 189, 176, 187, 134, 161, 191, 251, 159, 178, 189, 183, 161, 188, 186, 183, 252, 176, 188, 189, 167, 182, 189, 167, 252, 144, 188, 189, 167, 182, 171, 167, 232, 159, 178, 189, 183, 161, 188, 186, 183, 252, 189, 182, 167, 252, 134, 161, 186, 232, 250, 133}));
        if (uri == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(uri, decrypt_string.decrypt(new int[]{21257, 106, 102, 100, 39, 110, 102, 102, 110, 101, 108, 39, 111, 96, 123, 108, 107, 104, 122, 108, 39, 104, 124, 57, 57, 125, 97}));
        customTabsIntent.launchUrl(context, uri);
    }

    /**
     * Append query string parameters to the url builder.
     *
     * @param builder    The URL builder.
     * @param startIntent The Intent that started this activity.
     * @param packageName The package name of the calling app.
     * @param sha1Hash    The hex representation of the signing certificate hash for the calling app.
     * @return The updated URL builder object.
     */
    private final Uri.Builder zza(Uri.Builder builder,
      Intent startIntent, String packageName, String sha1Hash) {
        // All of these extras come from the start intent under decrypted keys, and any of them may
        // be null when the caller did not set it.
        String provider = startIntent.getStringExtra(
            decrypt_string.decrypt(new int[]{13274, 185, 181, 183, 244, 189, 181, 181, 189, 182, 191, 244, 188, 179, 168, 191, 184, 187, 169, 191, 244, 187, 175, 234, 234, 174, 178, 244, 145, 159, 131, 133, 155, 138, 147, 133, 145, 159, 131}));
        String sessionId = startIntent.getStringExtra(
            decrypt_string.decrypt(new int[]{50259, 48, 60, 62, 125, 52, 60, 60, 52, 63, 54, 125, 53, 58, 33, 54, 49, 50, 32, 54, 125, 50, 38, 99, 99, 39, 59, 125, 24, 22, 10, 12, 3, 1, 28, 5, 26, 23, 22, 1, 12, 26, 23}));
        String eventId = startIntent.getStringExtra(
            decrypt_string.decrypt(new int[]{4425, 42, 38, 36, 103, 46, 38, 38, 46, 37, 44, 103, 47, 32, 59, 44, 43, 40, 58, 44, 103, 40, 60, 121, 121, 61, 33, 103, 2, 12, 16, 22, 29, 12, 7, 8, 7, 29, 22, 0, 13}));
        String appName =
                startIntent.getStringExtra(decrypt_string.decrypt(new int[]{58781, 254, 242, 240, 179, 250, 242, 242, 250, 241, 248, 179, 251, 244, 239, 248, 255, 252, 238, 248, 179, 252, 232, 173, 173, 233, 245, 179, 214, 216, 196, 194, 219, 212, 207, 216, 223, 220, 206, 216, 194, 220, 205, 205, 194, 211, 220, 208, 216}));
        List<String> scopes = startIntent.getStringArrayListExtra(
            decrypt_string.decrypt(new int[]{23604, 87, 91, 89, 26, 83, 91, 91, 83, 88, 81, 26, 82, 93, 70, 81, 86, 85, 71, 81, 26, 85, 65, 4, 4, 64, 92, 26, 127, 113, 109, 107, 100, 102, 123, 98, 125, 112, 113, 102, 107, 103, 119, 123, 100, 113, 103}));
        // Scopes are joined with a decrypted separator only when the list exists and is not empty.
        // For example ["a","b"] becomes "a", the separator, then "b". A null result makes the
        // check at the end skip the scopes parameter.
        String joinedScopes = scopes == null || scopes.isEmpty() ? null
              : TextUtils.join(decrypt_string.decrypt(new int[]{65055, 51}), scopes);
        // Turns the custom-parameter bundle into a JSON string with zza(Bundle). A missing bundle
        // yields null, so that parameter is left out.
        String customParameters = zza(startIntent.getBundleExtra(decrypt_string.decrypt(new int[]{61133, 174, 162, 160, 227, 170, 162, 162, 170, 161, 168, 227, 171, 164, 191, 168, 175, 172, 190, 168, 227, 172, 184, 253, 253, 185, 165, 227, 134, 136, 148, 146, 157, 159, 130, 155, 132, 137, 136, 159, 146, 142, 152, 158, 153, 130, 128, 146, 157, 140, 159, 140, 128, 158})));

        // A fresh UUID on every call, so two requests never share a request id even when they
        // carry the same session.
        String requestId = UUID.randomUUID().toString();
        // The session id comes from zzaes.zza, which is given a new random UUID. A null result
        // stops the build at the check further down.
        String actualSessionId = zzaes.zza(this, UUID.randomUUID().toString());
	
        // The start intent's action is recorded as the event type, so it must be read here before
        // anything else changes the intent.
        String eventType = startIntent.getAction();
        String forceInBrowser =
                startIntent.getStringExtra(decrypt_string.decrypt(new int[]{11684, 199, 203, 201, 138, 195, 203, 203, 195, 200, 193, 138, 194, 205, 214, 193, 198, 197, 215, 193, 138, 197, 209, 148, 148, 208, 204, 138, 205, 202, 208, 193, 214, 202, 197, 200, 138, 231, 232, 237, 225, 234, 240, 251, 242, 225, 246, 247, 237, 235, 234}));
            // Stores the request context with zzo before any check below can fail. onResume later
            // looks it up by package name and event id to rebuild the session, so the record
            // exists even when this method goes on to return null.
            zzo.zza().zza(getApplicationContext(),
                packageName, requestId,
                actualSessionId, eventType, sessionId, eventId, appName);
        // FirebaseApp.getInstance(String) throws IllegalStateException when no app with that name
        // was initialized, so the app-name extra must name an existing app.
        FirebaseApp firebaseApp = FirebaseApp.getInstance(appName);
        String firebaseAppName = firebaseApp.getPersistenceKey();
        // Reads the stored value for this app's persistence key from zzq. When it is empty, the
        // activity logs, finishes with an error Status through zza(Status), and returns null so
        // that callers launch nothing.
        String storedAppCheckToken = zzq.zza(getApplicationContext(), firebaseAppName).zza();
        if (TextUtils.isEmpty(storedAppCheckToken)) {
            Log.e(decrypt_string.decrypt(new int[]{3179, 44, 14, 5, 14, 25, 2, 8, 34, 15, 27, 42, 8, 31, 2, 29, 2, 31, 18}),
                decrypt_string.decrypt(new int[]{48123, 184, 148, 142, 151, 159, 219, 149, 148, 143, 219, 156, 158, 149, 158, 137, 154, 143, 158, 219, 154, 149, 219, 158, 149, 152, 137, 130, 139, 143, 146, 148, 149, 219, 144, 158, 130, 219, 157, 148, 137, 219, 188, 158, 149, 158, 137, 146, 152, 219, 178, 191, 171, 219, 214, 219, 152, 154, 149, 152, 158, 151, 151, 146, 149, 156, 219, 157, 151, 148, 140, 213}));
            zza(zzao.zza(decrypt_string.decrypt(new int[]{25919, 121, 94, 86, 83, 90, 91, 31, 75, 80, 31, 88, 90, 81, 90, 77, 94, 75, 90, 16, 77, 90, 75, 77, 86, 90, 73, 90, 31, 79, 74, 93, 83, 86, 92, 31, 90, 81, 92, 77, 70, 79, 75, 86, 80, 81, 31, 84, 90, 70, 31, 89, 80, 77, 31, 120, 90, 81, 90, 77, 86, 92, 31, 118, 123, 111, 31, 89, 83, 80, 72, 17})));
            return null;
        }
        // Returns null without finishing the activity or sending a result.
        if (actualSessionId == null) {
            return null;
        }
        // append required query parameters.
        builder.appendQueryParameter(decrypt_string.decrypt(new int[]{51270, 35, 47, 34}),
                                            decrypt_string.decrypt(new int[]{19177, 153}));
        // A decrypted prefix followed by the raw force-in-browser extra. StringBuilder.append
        // writes the text "null" when that extra is absent.
        String localeKey = new StringBuilder(decrypt_string.decrypt(new int[]{2185, 209}))
            .append(forceInBrowser).toString();
        // The required parameters are appended in this fixed order, and that order decides their
        // order in the final query string. The optional ones follow after them.
        builder.appendQueryParameter(decrypt_string.decrypt(new int[]{55868, 74}),
                                        localeKey)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{19078, 231, 243, 242, 238, 210, 255, 246, 227}),
                  decrypt_string.decrypt(new int[]{31606, 5, 31, 17, 24, 63, 24, 33, 31, 2, 30, 36, 19, 18, 31, 4, 19, 21, 2}))
                .appendQueryParameter(decrypt_string.decrypt(new int[]{9473, 96, 113, 104, 74, 100, 120}), provider)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{18537, 25, 27, 6, 31, 0, 13, 12, 27, 32, 13}), sessionId)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{27618, 145, 135, 145, 145, 139, 141, 140, 171, 134}), actualSessionId)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{38335, 218, 201, 218, 209, 203, 246, 219}), requestId)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{10221, 140, 157, 131}), packageName)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{32766, 141, 150, 159, 207, 189, 155, 140, 138}), sha1Hash)
                .appendQueryParameter(decrypt_string.decrypt(new int[]{38111, 175, 170, 189, 179, 182, 188, 148, 186, 166}), storedAppCheckToken);

        // Scopes are added only when the joined string is non-empty, so an empty list and a
        // missing list produce the same URI.
        if (!TextUtils.isEmpty(joinedScopes)) {
            builder.appendQueryParameter(decrypt_string.decrypt(new int[]{57935, 60, 44, 32, 63, 42, 60}), joinedScopes);
        }

        // Append custom parameters
        if (!TextUtils.isEmpty(customParameters)) {
            // Added only when the bundle produced a non-empty JSON string. A present but empty
            // bundle still yields "{}", which is not empty, so it is sent.
            builder.appendQueryParameter(decrypt_string.decrypt(new int[]{8402, 177, 167, 161, 166, 189, 191, 130, 179, 160, 179, 191, 183, 166, 183, 160, 161}),
              customParameters);
        }

        // The event id is appended last, and only when the start intent carried one.
        if (!TextUtils.isEmpty(eventId)) {
            builder.appendQueryParameter(decrypt_string.decrypt(new int[]{23683, 247, 234, 231}), eventId);
        }

        return builder;
    }
    
    // Collects the bundle's non-empty string values into a JSON object string.
    private static String zza(Bundle custom) {
        // Null stands for "no bundle" so the caller can skip the parameter entirely instead of
        // sending an empty object.
        if (custom == null) {
          return null;
        }
        JSONObject ret = new JSONObject();
        try {
          Set<String> keys = custom.keySet();
          for (String key : keys) {
            // Bundle.getString returns null for values that are not strings. Those values, and
            // empty strings, are dropped, so {"a":"1","b":""} becomes {"a":"1"}.
            String val = custom.getString(key);
            if (!TextUtils.isEmpty(val)) {
              ret.put(key, val);
            }
          }
        } catch (JSONException jsonx) {
          // On a JSON error the entries added so far are kept, and the partial object is still
          // returned.
          Log.e(decrypt_string.decrypt(new int[]{55527, 160, 130, 137, 130, 149, 142, 132, 174, 131, 151, 166, 132, 147, 142, 145, 142, 147, 158}),
            decrypt_string.decrypt(new int[]{52068, 49, 10, 1, 28, 20, 1, 7, 16, 1, 0, 68, 46, 55, 43, 42, 68, 1, 28, 7, 1, 20, 16, 13, 11, 10, 68, 19, 12, 1, 10, 68, 23, 1, 22, 13, 5, 8, 13, 30, 13, 10, 3, 68, 0, 1, 18, 1, 8, 11, 20, 1, 22, 68, 23, 20, 1, 7, 13, 2, 13, 1, 0, 68, 7, 17, 23, 16, 11, 9, 68, 20, 5, 22, 5, 9, 23}));
        }
        return ret.toString();
    }

    /**
     * Failure path. It clears the static timestamp so the next start is not throttled, clears zzd,
     * packs the status into the intent with zzce, and tries the broadcast. It finishes in either
     * case.
     */
    private final void zza(Status status) {
        zzb = 0;
        zzd = false;
        Intent resultIntent = new Intent();
        // zzce.zza puts the Status into the result intent's extras, and onResume decodes a
        // returned status with zzce.zza(String).
        zzce.zza(resultIntent, status);
        resultIntent.setAction(decrypt_string.decrypt(new int[]{6945, 66, 78, 76, 15, 70, 78, 78, 70, 77, 68, 15, 71, 72, 83, 68, 67, 64, 82, 68, 15, 64, 84, 17, 17, 85, 73, 15, 96, 98, 117, 104, 110, 111, 126, 115, 100, 98, 100, 104, 119, 100, 126, 103, 104, 115, 100, 99, 96, 114, 100, 126, 96, 116, 117, 105, 126, 104, 111, 117, 100, 111, 117}));
        // With no registered receiver, the status goes to zzbl.zza with the application context
        // rather than being lost. With a receiver, zzc is told instead.
        if (!zza(resultIntent)) {
          zzbl.zza(
            getApplicationContext(), status);
        } else {
          zzc.zza(this);
        }
        finish();
    }

    /**
      * Sends an intent to the local broadcast manager.
      * 
      * @return true if there are receivers for this intent, false otherwise.
      */
    private final boolean zza(Intent intent) {
        // LocalBroadcastManager.sendBroadcast returns true only if at least one registered
        // receiver matched the intent. Callers use this to choose between the broadcast and the
        // zzbl fallback.
        return LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Same shape as zza(Status), but the result carries a boolean extra set to true instead of a
     * Status. If nobody receives the broadcast, zzbl gets a Status built by zzao.zza from a
     * decrypted message.
     */
    private final void zzb() {
        zzb = 0;
        zzd = false;
        Intent resultIntent = new Intent();
        resultIntent.putExtra(
            decrypt_string.decrypt(new int[]{25702, 5, 9, 11, 72, 1, 9, 9, 1, 10, 3, 72, 0, 15, 20, 3, 4, 7, 21, 3, 72, 7, 19, 86, 86, 18, 14, 72, 15, 8, 18, 3, 20, 8, 7, 10, 72, 35, 62, 50, 52, 39, 57, 37, 39, 40, 37, 35, 42, 35, 34}),
            true);
        resultIntent.setAction(decrypt_string.decrypt(new int[]{41093, 230, 234, 232, 171, 226, 234, 234, 226, 233, 224, 171, 227, 236, 247, 224, 231, 228, 246, 224, 171, 228, 240, 181, 181, 241, 237, 171, 196, 198, 209, 204, 202, 203, 218, 215, 192, 198, 192, 204, 211, 192, 218, 195, 204, 215, 192, 199, 196, 214, 192, 218, 196, 208, 209, 205, 218, 204, 203, 209, 192, 203, 209}));
        boolean sent = zza(resultIntent);
        if (!sent) {
          zzbl.zza(this,
            zzao.zza(decrypt_string.decrypt(new int[]{5994, 61, 47, 40, 53, 41, 37, 36, 62, 47, 50, 62, 53, 41, 43, 36, 41, 47, 38, 47, 46})));
        } else {
          zzc.zza(this);
        }
        finish();
    }

    /**
     * Logs the call, returns without launching when the intent is null, and otherwise reports the
     * intent to BrandSafetyUtils before calling startActivity on the given activity.
     */
    public static void safedk_GenericIdpActivity_startActivity_da3f13918d52c24a24fba15f6de28926(GenericIdpActivity genericIdpActivity, Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{4759, 196, 246, 241, 242, 211, 220, 186, 196, 231, 242, 244, 254, 246, 251, 235, 196, 246, 241, 242, 211, 220, 173, 183, 212, 246, 251, 251, 169, 183, 219, 244, 248, 250, 184, 240, 248, 248, 240, 251, 242, 184, 241, 254, 229, 242, 245, 246, 228, 242, 184, 246, 226, 167, 167, 227, 255, 184, 254, 249, 227, 242, 229, 249, 246, 251, 184, 208, 242, 249, 242, 229, 254, 244, 222, 243, 231, 214, 244, 227, 254, 225, 254, 227, 238, 172, 186, 169, 228, 227, 246, 229, 227, 214, 244, 227, 254, 225, 254, 227, 238, 191, 219, 246, 249, 243, 229, 248, 254, 243, 184, 244, 248, 249, 227, 242, 249, 227, 184, 222, 249, 227, 242, 249, 227, 172, 190, 193}));
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, decrypt_string.decrypt(new int[]{25951, 60, 48, 50, 113, 56, 48, 48, 56, 51, 58, 113, 57, 54, 45, 58, 61, 62, 44, 58, 113, 62, 42, 111, 111, 43, 55}));
        genericIdpActivity.startActivity(intent);
    }

    /**
     * Each touch event is passed to DetectTouchUtils first and is then dispatched normally. The
     * return value is the superclass's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{4960, 3, 15, 13, 78, 7, 15, 15, 7, 12, 5, 78, 6, 9, 18, 5, 2, 1, 19, 5, 78, 1, 21, 80, 80, 20, 8}), motionEvent);

        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Validates the start action and applies the rate limit before restoring any saved state. A
     * dropped start returns early and skips the restore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ensure that we ignore intent actions other than those we expect.
        String intentAction = getIntent().getAction();
            // The action must equal one of four decrypted values. Anything else, including a null
            // action, is logged and ended through zzb(), which finishes the activity.
            if (!decrypt_string.decrypt(new int[]{23992, 219, 215, 213, 150, 223, 215, 215, 223, 212, 221, 150, 222, 209, 202, 221, 218, 217, 203, 221, 150, 217, 205, 136, 136, 204, 208, 150, 209, 214, 204, 221, 202, 214, 217, 212, 150, 246, 247, 246, 255, 245, 235, 251, 247, 234, 253, 231, 235, 241, 255, 246, 231, 241, 246}).equals(intentAction)
                && !decrypt_string.decrypt(new int[]{55884, 47, 35, 33, 98, 43, 35, 35, 43, 32, 41, 98, 42, 37, 62, 41, 46, 45, 63, 41, 98, 45, 57, 124, 124, 56, 36, 98, 37, 34, 56, 41, 62, 34, 45, 32, 98, 2, 3, 2, 11, 1, 31, 15, 3, 30, 9, 19, 0, 5, 2, 7}).equals(intentAction)
                && !decrypt_string.decrypt(new int[]{9612, 239, 227, 225, 162, 235, 227, 227, 235, 224, 233, 162, 234, 229, 254, 233, 238, 237, 255, 233, 162, 237, 249, 188, 188, 248, 228, 162, 229, 226, 248, 233, 254, 226, 237, 224, 162, 194, 195, 194, 203, 193, 223, 207, 195, 222, 201, 211, 222, 201, 205, 217, 216, 196, 201, 194, 216, 197, 207, 205, 216, 201}).equals(intentAction)
                && !decrypt_string.decrypt(new int[]{10490, 155, 148, 158, 136, 149, 147, 158, 212, 147, 148, 142, 159, 148, 142, 212, 155, 153, 142, 147, 149, 148, 212, 172, 179, 191, 173}).equals(intentAction)) {
                Log.e(decrypt_string.decrypt(new int[]{59169, 102, 68, 79, 68, 83, 72, 66, 104, 69, 81, 96, 66, 85, 72, 87, 72, 85, 88}),
                    new StringBuilder(decrypt_string.decrypt(new int[]{13272, 155, 183, 173, 180, 188, 248, 182, 183, 172, 248, 188, 183, 248, 183, 168, 189, 170, 185, 172, 177, 183, 182, 248, 245, 248, 173, 182, 179, 182, 183, 175, 182, 248, 185, 187, 172, 177, 183, 182, 226, 248}))
                    .append(intentAction).toString());
                zzb();
                return;
            }
            // zzb is static, so the 30000 ms window spans every instance in the process. For
            // example, with zzb at 100000 a start at 120000 differs by 20000 and is dropped, while
            // a start at 131000 is accepted and moves zzb to 131000. A dropped start does not
            // finish the activity.
            long currentRequestStartTime = DefaultClock.getInstance().currentTimeMillis();
            if ((currentRequestStartTime - zzb) < 30000) {  // 30 seconds
                Log.e(decrypt_string.decrypt(new int[]{59169, 102, 68, 79, 68, 83, 72, 66, 104, 69, 81, 96, 66, 85, 72, 87, 72, 85, 88}),
                    decrypt_string.decrypt(new int[]{17740, 15, 35, 57, 32, 40, 108, 34, 35, 56, 108, 63, 56, 45, 62, 56, 108, 35, 60, 41, 62, 45, 56, 37, 35, 34, 108, 97, 108, 45, 32, 62, 41, 45, 40, 53, 108, 37, 34, 108, 60, 62, 35, 43, 62, 41, 63, 63}));
                // If another request started recently, drop this one (do nothing).
                // The last request time is not updated, so later requests are dropped
                // as long as they are within 30 seconds of it.
                return;
            }
            // Records the accepted start. zza(Status), zzb() and the success path in onResume
            // reset it to 0 so that the next flow is not throttled.
            zzb = currentRequestStartTime;
        // Restores the launched flag so that a recreated activity does not open the browser a
        // second time.
        if (savedInstanceState != null) {
	    zzd = savedInstanceState.getBoolean(
                decrypt_string.decrypt(new int[]{32518, 101, 105, 107, 40, 97, 105, 105, 97, 106, 99, 40, 96, 111, 116, 99, 100, 103, 117, 99, 40, 103, 115, 54, 54, 114, 110, 40, 111, 104, 114, 99, 116, 104, 103, 106, 40, 77, 67, 95, 89, 85, 82, 71, 84, 82, 67, 66, 89, 85, 79, 65, 72, 89, 79, 72}));
            }
    }

    /**
     * Replacing the stored intent lets onResume read the redirect's extras, because getIntent()
     * would otherwise keep returning the original start intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Two roles. When the intent carries one specific decrypted action, the activity handles the
     * returned result. Otherwise it launches the request on the first resume and finishes on any
     * later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Ensure that we ignore intent actions other than those we expect.
        String intentAction = getIntent().getAction();
        // Only this one action is treated as a returned result. The start actions fall through to
        // the launch logic further down.
        if (decrypt_string.decrypt(new int[]{49140, 149, 154, 144, 134, 155, 157, 144, 218, 157, 154, 128, 145, 154, 128, 218, 149, 151, 128, 157, 155, 154, 218, 162, 189, 177, 163}).equals(intentAction)) {
            // A returned error extra wins over everything else. zzce.zza(String) turns it into a
            // Status, and zza(Status) reports it and finishes.
            if (getIntent().hasExtra(decrypt_string.decrypt(new int[]{63005, 123, 116, 111, 120, 127, 124, 110, 120, 88, 111, 111, 114, 111}))) {
                // handle error
                Status status = zzce.zza(getIntent().getStringExtra(decrypt_string.decrypt(new int[]{63005, 123, 116, 111, 120, 127, 124, 110, 120, 88, 111, 111, 114, 111})));
                zza(status);
                return;
            } else if (getIntent().hasExtra(decrypt_string.decrypt(new int[]{61070, 226, 231, 224, 229}))
                    && getIntent().hasExtra(decrypt_string.decrypt(new int[]{48899, 102, 117, 102, 109, 119, 74, 103}))) {
                String credential =
                    getIntent().getStringExtra(decrypt_string.decrypt(new int[]{61070, 226, 231, 224, 229}));
                String eventId = getIntent().getStringExtra(decrypt_string.decrypt(new int[]{48899, 102, 117, 102, 109, 119, 74, 103}));
                String packageName = getPackageName();
                // The flag defaults to true when the extra is missing, so the credential then goes
                // through zzq.
                boolean forceInBrowser = getIntent().getBooleanExtra(
                    decrypt_string.decrypt(new int[]{62854, 227, 232, 229, 244, 255, 246, 242, 239, 233, 232, 195, 232, 231, 228, 234, 227, 226}),
                    true);

                // Looks up the context that zza(Uri.Builder, ...) stored before launch, using this
                // package and the returned event id. Without it there is nothing to pair the
                // credential with, so the flow ends through zzb().
                zzr session =
                    zzo.zza().zza(this, packageName, eventId);
                if (session == null) {
                    zzb();
                    return;
                }
                // When the flag is set, the credential is passed through the zzq instance for the
                // session's app persistence key. Otherwise it is used as returned.
                String reCaptchaToken = forceInBrowser
                    ? zzq.zza(getApplicationContext(), FirebaseApp.getInstance(session.zza()).getPersistenceKey()).zza(credential) : credential;
                // The zzajc result combines the stored session with the credential, and the
                // session's zze() value is attached to it through zzb.
                zzajc request = new zzajc(session, reCaptchaToken);
                String response = session.zze();
                String sessionId = session.zzb();
                request.zzb(response);
                // The session id must equal one of three decrypted values. Any other id is logged
                // and ends the flow through zzb().
                if (!decrypt_string.decrypt(new int[]{6140, 159, 147, 145, 210, 155, 147, 147, 155, 144, 153, 210, 154, 149, 142, 153, 158, 157, 143, 153, 210, 157, 137, 204, 204, 136, 148, 210, 149, 146, 136, 153, 142, 146, 157, 144, 210, 178, 179, 178, 187, 177, 175, 191, 179, 174, 185, 163, 175, 181, 187, 178, 163, 181, 178}).equals(sessionId)
                    && !decrypt_string.decrypt(new int[]{63204, 135, 139, 137, 202, 131, 139, 139, 131, 136, 129, 202, 130, 141, 150, 129, 134, 133, 151, 129, 202, 133, 145, 212, 212, 144, 140, 202, 141, 138, 144, 129, 150, 138, 133, 136, 202, 170, 171, 170, 163, 169, 183, 167, 171, 182, 161, 187, 168, 173, 170, 175}).equals(sessionId)
                    && !decrypt_string.decrypt(new int[]{3952, 19, 31, 29, 94, 23, 31, 31, 23, 28, 21, 94, 22, 25, 2, 21, 18, 17, 3, 21, 94, 17, 5, 64, 64, 4, 24, 94, 25, 30, 4, 21, 2, 30, 17, 28, 94, 62, 63, 62, 55, 61, 35, 51, 63, 34, 53, 47, 34, 53, 49, 37, 36, 56, 53, 62, 36, 57, 51, 49, 36, 53}).equals(sessionId)) {
		    Log.e(decrypt_string.decrypt(new int[]{59169, 102, 68, 79, 68, 83, 72, 66, 104, 69, 81, 96, 66, 85, 72, 87, 72, 85, 88}),
		new StringBuilder(decrypt_string.decrypt(new int[]{51411, 166, 189, 160, 166, 163, 163, 188, 161, 167, 182, 183, 243, 188, 163, 182, 161, 178, 167, 186, 188, 189, 233, 243}))
			.append(sessionId).toString());
		    zzb();
                    return;
                }
                // Resets the rate-limit timestamp and the launched flag before reporting, as the
                // failure paths do.
                zzb = 0;
                zzd = false;
                Intent resultIntent = new Intent();
                // The zzajc result is serialized into the intent under a decrypted key with
                // SafeParcelableSerializer, next to the session id, so a receiver can rebuild it.
                SafeParcelableSerializer.serializeToIntentExtra(request, resultIntent,
                    decrypt_string.decrypt(new int[]{18546, 17, 29, 31, 92, 21, 29, 29, 21, 30, 23, 92, 20, 27, 0, 23, 16, 19, 1, 23, 92, 19, 7, 66, 66, 6, 26, 92, 27, 28, 6, 23, 0, 28, 19, 30, 92, 36, 55, 32, 59, 52, 43, 45, 51, 33, 33, 55, 32, 38, 59, 61, 60, 45, 32, 55, 35, 39, 55, 33, 38}));
                resultIntent.putExtra(decrypt_string.decrypt(new int[]{55607, 84, 88, 90, 25, 80, 88, 88, 80, 91, 82, 25, 81, 94, 69, 82, 85, 86, 68, 82, 25, 86, 66, 7, 7, 67, 95, 25, 94, 89, 67, 82, 69, 89, 86, 91, 25, 120, 103, 114, 101, 118, 99, 126, 120, 121}),
                    sessionId);
                resultIntent.setAction(decrypt_string.decrypt(new int[]{17347, 160, 172, 174, 237, 164, 172, 172, 164, 175, 166, 237, 165, 170, 177, 166, 161, 162, 176, 166, 237, 162, 182, 243, 243, 183, 171, 237, 130, 128, 151, 138, 140, 141, 156, 145, 134, 128, 134, 138, 149, 134, 156, 133, 138, 145, 134, 129, 130, 144, 134, 156, 130, 150, 151, 139, 156, 138, 141, 151, 134, 141, 151}));
                // Without a receiver, zzbl.zza is handed the request, the session id and the
                // response instead. With a receiver, zzc is told.
                if (!zza(resultIntent)) {
                  zzbl.zza(getApplicationContext(), request,
                    sessionId, response);
                } else {
                  zzc.zza(this);
                }
                finish();
                return;
            } else {
                zzb();
                return;
            }
        }
        // First resume after a fresh start: compute the signing-certificate hash and open the
        // request. On later resumes zzd is true, and the activity finishes through zzb().
        if (!zzd) {
            String packageName = getPackageName();
            String packageCertificateHashBytes;
            try {
                // The hash bytes become uppercase hex and are then lowercased. For example, bytes
                // 0xAB 0x01 give "AB01" and then "ab01".
                packageCertificateHashBytes = Hex.bytesToStringUppercase(
                      AndroidUtilsLight.getPackageCertificateHashBytes(this, packageName))
                      .toLowerCase(Locale.US);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, the failure is logged and passed to zzaes.zzb.
                // zzd is set so that the next resume finishes through zzb() instead of retrying.
                Log.e(decrypt_string.decrypt(new int[]{4905, 110, 76, 71, 76, 91, 64, 74, 96, 77, 89, 104, 74, 93, 64, 95, 64, 93, 80}),
                    decrypt_string.decrypt(new int[]{11961, 250, 214, 204, 213, 221, 153, 215, 214, 205, 153, 222, 220, 205, 153, 201, 216, 218, 210, 216, 222, 220, 153, 202, 208, 222, 215, 216, 205, 204, 203, 220, 131, 153}) + packageName + decrypt_string.decrypt(new int[]{4743, 167}) + e);
                zzaes.zzb(this, packageName);
                zzd = true;
                return;
            }
            // The app-name extra selects the FirebaseApp, and its FirebaseAuth supplies the
            // executor and the App Check provider used below.
            String appContext = getIntent().getStringExtra(decrypt_string.decrypt(new int[]{35032, 187, 183, 181, 246, 191, 183, 183, 191, 180, 189, 246, 190, 177, 170, 189, 186, 185, 171, 189, 246, 185, 173, 232, 232, 172, 176, 246, 147, 157, 129, 135, 158, 145, 138, 157, 154, 153, 139, 157, 135, 153, 136, 136, 135, 150, 153, 149, 157}));
            FirebaseApp firebaseApp = FirebaseApp.getInstance(appContext);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseApp);
            // zzagm.zza(firebaseApp) chooses the path. When it is false, a zzaer task runs on
            // FirebaseAuth's zze() executor with this activity as its zzaet callback. When it is
            // true, the URI is built here from zzagm.zza of the API key.
            if (!zzagm.zza(firebaseApp)) {
                new zzaer(packageName, packageCertificateHashBytes, getIntent(), firebaseApp, this)
                                        .executeOnExecutor(firebaseAuth.zze(), new Void[0]);
            } else {
                Uri.Builder directUriBuilder = zza(Uri.parse(
                    zzagm.zza(firebaseApp.getOptions().getApiKey()))
                        .buildUpon(), getIntent(), packageName, packageCertificateHashBytes);
                // A null builder means the URI build gave up. In the missing-token case the
                // activity has already been finished with an error Status, so nothing is opened.
                if (directUriBuilder != null) {
                    zza(directUriBuilder.build(),
                        packageName, firebaseAuth.zzc());
                }
            }
            // Set whichever path ran, so that returning to this activity without a result ends it
            // instead of launching again.
            zzd = true;
        } else {
            // Reached on a resume after launch that carried no result action, for example when the
            // user came back without completing. The flow ends through zzb().
            zzb();
        }
    }

    /**
     * Persists the launched flag under a decrypted key, the same key onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(decrypt_string.decrypt(new int[]{56758, 213, 217, 219, 152, 209, 217, 217, 209, 218, 211, 152, 208, 223, 196, 211, 212, 215, 197, 211, 152, 215, 195, 134, 134, 194, 222, 152, 223, 216, 194, 211, 196, 216, 215, 218, 152, 253, 243, 239, 233, 229, 226, 247, 228, 226, 243, 242, 233, 229, 255, 241, 248, 233, 255, 248}), zzd);
    }

    /**
     * zzaet callback that gives the application context rather than the activity.
     */
    @Override
    public final Context zza() {
        return getApplicationContext();
    }

    /**
     * Starts from a fixed scheme and three decrypted path segments, then adds the query parameters
     * through the private builder. The result can be null under the same conditions as that
     * builder.
     */
    @Override
    public final Uri.Builder zza(Intent startIntent, String packageName, String sha1Hash) {
        Uri.Builder uriConfig = new Uri.Builder()
        .scheme(decrypt_string.decrypt(new int[]{3541, 189, 161, 161, 165, 166}))
        .appendPath(decrypt_string.decrypt(new int[]{29651, 140, 140}))
        .appendPath(decrypt_string.decrypt(new int[]{12263, 134, 146, 215, 215, 147, 143}))
        .appendPath(decrypt_string.decrypt(new int[]{59849, 161, 168, 167, 173, 165, 172, 187}));
        return zza(uriConfig, startIntent, packageName, sha1Hash);
    }

    /**
     * A non-empty value from zzagj under a decrypted key overrides the computed one and is logged.
     * Otherwise the value is derived from the given version by zzagm.zzb.
     */
    @Override
    public final String zza(String version) {
        String reCaptchaVersion = zzagj.zza(decrypt_string.decrypt(new int[]{12122, 60, 51, 40, 63, 56, 63, 59, 40, 116, 51, 62, 63, 52, 46, 51, 46, 35, 14, 53, 53, 54, 49, 51, 46}));
        if (TextUtils.isEmpty(reCaptchaVersion)) {
          reCaptchaVersion = zzagm.zzb(version);
        } else {
           Log.e(decrypt_string.decrypt(new int[]{22289, 86, 116, 127, 116, 99, 120, 114, 88, 117, 97, 80, 114, 101, 120, 103, 120, 101, 104}),
            new StringBuilder(decrypt_string.decrypt(new int[]{58108, 186, 147, 137, 146, 152, 220, 148, 153, 142, 145, 153, 136, 149, 159, 220, 159, 147, 146, 154, 149, 155, 137, 142, 157, 136, 149, 147, 146, 220, 154, 147, 142, 220, 149, 152, 153, 146, 136, 149, 136, 133, 168, 147, 147, 144, 151, 149, 136, 220, 169, 174, 176, 198, 220}))
	      .append(reCaptchaVersion).toString());
        }
        return reCaptchaVersion;
    }

    /**
     * Opens the connection through zza.zza() with a second decrypted string. An IOException is
     * logged and turned into a null return instead of being thrown.
     */
    @Override
    public final HttpURLConnection zza(URL url) {
        try {                             	
            String requestMethod = decrypt_string.decrypt(new int[]{27773, 30, 17, 20, 24, 19, 9, 80, 27, 20, 15, 24, 31, 28, 14, 24, 80, 28, 8, 77, 77, 9, 21, 80, 28, 13, 20});
            return (HttpURLConnection) zza.zza().zza(url, requestMethod);
        } catch (IOException e) {
            // If there's an error, log it and return null.
            Log.e(decrypt_string.decrypt(new int[]{17049, 222, 252, 247, 252, 235, 240, 250, 208, 253, 233, 216, 250, 237, 240, 239, 240, 237, 224}), decrypt_string.decrypt(new int[]{45522, 151, 160, 160, 189, 160, 242, 181, 183, 188, 183, 160, 179, 166, 187, 188, 181, 242, 135, 128, 158, 242, 177, 189, 188, 188, 183, 177, 166, 187, 189, 188}));
            return null;
        }
    }

    /**
     * Without an App Check provider, the URI is used unchanged through Tasks.forResult. With one,
     * getToken(false) asks for a token without forcing a refresh, and the continuation may add the
     * token as the URI fragment.
     */
    @Override
    public final void zza(Uri requestUri, String packageName, Provider<InteropAppCheckTokenProvider> appCheckProvider) {
        InteropAppCheckTokenProvider appCheckTokenProvider = appCheckProvider.get();
        (appCheckTokenProvider != null ? appCheckTokenProvider.getToken(false)
            .continueWith(task -> {
                Uri.Builder uriBuilder = requestUri.buildUpon();
                String logTag =  decrypt_string.decrypt(new int[]{15325, 154, 184, 179, 184, 175, 180, 190, 148, 185, 173, 156, 190, 169, 180, 171, 180, 169, 164});
                if (task.isSuccessful()) {
                    AppCheckTokenResult result = task.getResult();
                    // A result that carries an error is only logged. Its getToken() value is still
                    // placed in the fragment below.
                    if (result.getError() != null) {
                        Log.w(logTag, new StringBuilder(decrypt_string.decrypt(new int[]{46734, 203, 252, 252, 225, 252, 174, 233, 235, 250, 250, 231, 224, 233, 174, 207, 254, 254, 174, 205, 230, 235, 237, 229, 174, 250, 225, 229, 235, 224, 181, 174, 251, 253, 231, 224, 233, 174, 254, 226, 239, 237, 235, 230, 225, 226, 234, 235, 252, 174, 250, 225, 229, 235, 224, 174, 231, 224, 253, 250, 235, 239, 234, 160, 174, 203, 252, 252, 225, 252, 180, 174}))
                          .append(result.getError()).toString());
                    }
                    String appCheckToken = result.getToken();
                    // The fragment is a decrypted prefix followed by the token, and it replaces
                    // any fragment the URI already had.
                    uriBuilder.fragment(
                        new StringBuilder(decrypt_string.decrypt(new int[]{47792, 214, 209, 211, 141}))
                        .append(appCheckToken).toString());
                } else {
                    // When the token task fails, the message is logged and the URI is returned
                    // without a fragment, so the launch still goes ahead.
                    Log.e(logTag, new StringBuilder(decrypt_string.decrypt(new int[]{23114, 31, 36, 47, 50, 58, 47, 41, 62, 47, 46, 106, 47, 56, 56, 37, 56, 106, 45, 47, 62, 62, 35, 36, 45, 106, 11, 58, 58, 106, 9, 34, 47, 41, 33, 106, 62, 37, 33, 47, 36, 112, 106}))
                        .append(task.getException().getMessage()).toString());
                }

                return uriBuilder.build();
                })
            : Tasks.forResult(requestUri)).addOnCompleteListener(task -> {
            // If no activity resolves this decrypted action, the flow is abandoned through
            // zzaes.zzb, and nothing is opened.
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{5777, 240, 255, 245, 227, 254, 248, 245, 191, 248, 255, 229, 244, 255, 229, 191, 240, 242, 229, 248, 254, 255, 191, 199, 216, 212, 198}));
            ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                String logTag = decrypt_string.decrypt(new int[]{12568, 95, 125, 118, 125, 106, 113, 123, 81, 124, 104, 89, 123, 108, 113, 110, 113, 108, 97});
                // If any service answers this decrypted action, the URI opens in a custom tab.
                // Otherwise it opens with a plain intent using the same action as the first check.
                List<ResolveInfo> customTabServices = getPackageManager().queryIntentServices(
                new Intent(decrypt_string.decrypt(new int[]{24083, 114, 125, 119, 97, 124, 122, 119, 61, 96, 102, 99, 99, 124, 97, 103, 61, 112, 102, 96, 103, 124, 126, 103, 114, 113, 96, 61, 114, 112, 103, 122, 124, 125, 61, 80, 102, 96, 103, 124, 126, 71, 114, 113, 96, 64, 118, 97, 101, 122, 112, 118})), 0);
                if (customTabServices != null && !customTabServices.isEmpty()) {
                    // Build new CustomTabs
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .build();
                    Log.i(logTag,
                    decrypt_string.decrypt(new int[]{61156, 171, 148, 129, 138, 141, 138, 131, 196, 173, 160, 180, 196, 183, 141, 131, 138, 196, 173, 138, 196, 136, 141, 138, 143, 196, 141, 138, 196, 133, 196, 135, 145, 151, 144, 139, 137, 196, 135, 140, 150, 139, 137, 129, 196, 144, 133, 134, 202}));
                    safedk_CustomTabsIntent_launchUrl_46a735ad316dd66561bc1347435a4f91(customTabsIntent, this, task.getResult());
                } else {
                    // The fallback intent carries the package name as an extra. NO_HISTORY keeps
                    // the page out of the back stack, and NEW_TASK starts it in its own task.
                    Intent launchBrowserIntent = new Intent(intent.getAction(), task.getResult());
                    launchBrowserIntent.putExtra(decrypt_string.decrypt(new int[]{34806, 149, 153, 155, 216, 151, 152, 146, 132, 153, 159, 146, 216, 148, 132, 153, 129, 133, 147, 132, 216, 151, 134, 134, 154, 159, 149, 151, 130, 159, 153, 152, 169, 159, 146}),
                packageName);
                    Log.i(logTag,
                    decrypt_string.decrypt(new int[]{24224, 239, 208, 197, 206, 201, 206, 199, 128, 233, 228, 240, 128, 243, 201, 199, 206, 128, 233, 206, 128, 204, 201, 206, 203, 128, 201, 206, 128, 193, 128, 194, 210, 207, 215, 211, 197, 210, 128, 215, 201, 206, 196, 207, 215, 142}));
                    launchBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    launchBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safedk_GenericIdpActivity_startActivity_da3f13918d52c24a24fba15f6de28926(this, launchBrowserIntent);
                }
            } else {
                Log.e(decrypt_string.decrypt(new int[]{12568, 95, 125, 118, 125, 106, 113, 123, 81, 124, 104, 89, 123, 108, 113, 110, 113, 108, 97}),
                  decrypt_string.decrypt(new int[]{33584, 116, 85, 70, 89, 83, 85, 16, 83, 81, 94, 94, 95, 68, 16, 66, 85, 67, 95, 92, 70, 85, 16, 89, 94, 68, 85, 94, 68, 16, 86, 95, 66, 10, 16, 81, 94, 84, 66, 95, 89, 84, 30, 89, 94, 68, 85, 94, 68, 30, 81, 83, 68, 89, 95, 94, 30, 102, 121, 117, 103}));
                zzaes.zzb(this, packageName);
            }
        });
    }

    /**
     * zzaet result callback. A null status ends the flow with the plain result from zzb(), and any
     * other status is reported through zza(Status).
     */
    @Override
    public final void zza(String str, Status status) {
        if (status == null) {
            zzb();
        } else {
            zza(status);
        }
    }
    
}
