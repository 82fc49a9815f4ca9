/*
 * Builds the JSON body of a request whose type is kept as a name string, alongside optional token,
 * email, continue URL, action-code settings, id and code fields. The int constructor and the
 * static zza factory choose the type, and the chained setters fill in the rest and return this.
 * zza() then maps the name back to its numeric code and writes only the fields that are non-null,
 * so the setters must run before it is called.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.ActionCodeSettings;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahn implements zzafb {

    private String zzd;
    private String zzc;
    private String zzf;
    private String zza;
    private String zzb;
    private String zzg;
    private ActionCodeSettings zze;

    /**
     * Stores the name that zza(int) gives for the code; any code other than 1, 4, 6 and 7 gets the
     * default name.
     */
    public zzahn(int actionCode) {
        this.zza = zza(actionCode);
    }

    /**
     * Always stores the name for code 7, whatever actionCode is passed. It keeps the settings,
     * email and continue URL and leaves zzb, zzf and zzg null until their setters run.
     */
    private zzahn(int actionCode, ActionCodeSettings actionCodeSettings, String idToken, String email, String continueUrl,
                  String tenantId, String oobCode) {
        this.zza = zza(7);
        this.zze = Preconditions.checkNotNull(actionCodeSettings);
        this.zzb = null;
        this.zzc = email;
        this.zzd = continueUrl;
        this.zzf = null;
        this.zzg = null;
    }

    /**
     * Requires a non-empty continue URL and email and non-null settings, and fails through the
     * Preconditions checks before any object is built.
     */
    public static zzahn zza(ActionCodeSettings actionCodeSettings, String continueUrl, String email) {
        Preconditions.checkNotEmpty(continueUrl);
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotNull(actionCodeSettings);

        return new zzahn(7, actionCodeSettings,
                (String) null, email, continueUrl, null, null);
    }

    public final zzahn zzc(String id) {
        this.zzf = id;

        return this;
    }

    /**
     * Unlike zzc(String) and zza(String), which accept null, this setter and zzd(String) throw on
     * a null or empty value.
     */
    public final zzahn zzb(String idToken) {
        this.zzb = Preconditions.checkNotEmpty(idToken);

        return this;
    }

    public final zzahn zzd(String continueUrl) {
        this.zzd = Preconditions.checkNotEmpty(continueUrl);

        return this;
    }

    public final zzahn zza(String oobCode) {
        this.zzg = oobCode;

        return this;
    }

    public final zzahn zza(ActionCodeSettings actionCodeSettings) {
        this.zze = Preconditions.checkNotNull(actionCodeSettings);

        return this;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Map the stored request type name back to its numeric code.
        String s = this.zza;
        // 65535 stays as the marker when the name matches none of the four cases, which leaves
        // code at 0 below.
        char c = 65535;

        // The hash only narrows the choice; the equals check in each case guards against a
        // different string that shares the same hash.
        switch(s.hashCode()) {
            case -1452371317:
                if (s.equals(decrypt_string.decrypt(new int[]{50010, 10, 27, 9, 9, 13, 21, 8, 30, 5, 8, 31, 9, 31, 14}))) {
                    c = 0;
                }

                break;
            case -1341836234:
                if (s.equals(decrypt_string.decrypt(new int[]{15850, 188, 175, 184, 163, 172, 179, 181, 175, 167, 171, 163, 166}))) {
                    c = 1;
                }

                break;
            case -1099157829:
                if (s.equals(decrypt_string.decrypt(new int[]{19843, 213, 198, 209, 202, 197, 218, 220, 194, 205, 199, 220, 192, 203, 194, 205, 196, 198, 220, 198, 206, 194, 202, 207}))) {
                    c = 2;
                }

                break;
            case 870738373:
                if (s.equals(decrypt_string.decrypt(new int[]{20021, 112, 120, 116, 124, 121, 106, 102, 124, 114, 123, 124, 123}))) {
                    c = 3;
                }
        }

        int code = 0;
        // Maps index to code as follows: 0 gives 1, 1 gives 4, 2 gives 7 and 3 gives 6. For
        // example, c = 3 writes 6 under the type key.
        switch (c) {
            case 0:
                code = 1;
                break;
            case 1:
                code = 4;
                break;
            case 2:
                code = 7;
                break;
            case 3:
                code = 6;
                break;
        }

        jsonObject.put(decrypt_string.decrypt(new int[]{49182, 108, 123, 111, 107, 123, 109, 106, 74, 103, 110, 123}), code);
        // Each optional field is written only when it is set, so unset values are left out of the
        // JSON rather than emitted as null.
        if (this.zzb != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{20006, 67, 75, 71, 79, 74}), this.zzb);
        }

        if (this.zzc != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{21485, 131, 136, 154, 168, 128, 140, 132, 129}), this.zzc);
        }

        if (this.zzd != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{63485, 148, 153, 169, 146, 150, 152, 147}), this.zzd);
        }

        // When settings are present, the two boolean flags are always written. Each string
        // setting, including the two read through zzd() and zzc(), is added only when non-null.
        if (this.zze != null) {
            boolean installApp = this.zze.getAndroidInstallApp();
            jsonObject.put(decrypt_string.decrypt(new int[]{12797, 156, 147, 153, 143, 146, 148, 153, 180, 147, 142, 137, 156, 145, 145, 188, 141, 141}), installApp);
            boolean handleCodeInApp = this.zze.canHandleCodeInApp();
            jsonObject.put(decrypt_string.decrypt(new int[]{45925,6,4,11,45,4,11,1,9,0,38,10,1,0,44,11,36,21,21}), handleCodeInApp);
            if (this.zze.getUrl() != null) {
                String url = this.zze.getUrl();
                jsonObject.put(decrypt_string.decrypt(new int[]{39775,60,48,49,43,54,49,42,58,10,45,51}), url);
            }

            if (this.zze.getIOSBundle() != null) {
                String bundle = this.zze.getIOSBundle();
                jsonObject.put(decrypt_string.decrypt(new int[]{22785,104,110,114,67,116,111,101,109,100,72,101}), bundle);
            }

            if (this.zze.zzd() != null) {
                String settings = this.zze.zzd();
                jsonObject.put(decrypt_string.decrypt(new int[]{6320,217,223,195,241,192,192,227,196,223,194,213,249,212}), settings);
            }

            if (this.zze.getAndroidPackageName() != null) {
                String name = this.zze.getAndroidPackageName();
                jsonObject.put(decrypt_string.decrypt(new int[]{48773,228,235,225,247,234,236,225,213,228,230,238,228,226,224,203,228,232,224}), name);
            }

            if (this.zze.getAndroidMinimumVersion() != null) {
                String minimumVersion = this.zze.getAndroidMinimumVersion();
                jsonObject.put(decrypt_string.decrypt(new int[]{10778,123,116,126,104,117,115,126,87,115,116,115,119,111,119,76,127,104,105,115,117,116}), minimumVersion);
            }

            if (this.zze.zzc() != null) {
                String settings2 = this.zze.zzc();
                jsonObject.put(decrypt_string.decrypt(new int[]{42437,161,188,171,164,168,172,166,137,172,171,174,129,170,168,164,172,171}), settings2);
            }

            if (this.zze.getLinkDomain() != null) {
                String linkDomain = this.zze.getLinkDomain();
                jsonObject.put(decrypt_string.decrypt(new int[]{499,159,154,157,152,183,156,158,146,154,157}), linkDomain);
            }
        }

        if (this.zzf != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{26952,60,45,38,41,38,60,1,44}), this.zzf);
        }

        // When the code field is set, it goes through zzajl.zza under its key; without it, the
        // single-argument zzajl.zza is applied to the object instead.
        if (this.zzg != null) {
            zzajl.zza(jsonObject, decrypt_string.decrypt(new int[]{63662,205,207,222,218,205,198,207,252,203,221,222}), this.zzg);
        } else {
            zzajl.zza(jsonObject);
        }

        return jsonObject.toString();
    }

    /**
     * Maps a request code to its stored name; the empty default case falls out of the switch to
     * the fallback name returned at the end.
     */
    private static String zza(int t) {
        switch (t) {
            case 1:
                return decrypt_string.decrypt(new int[]{44701, 205, 220, 206, 206, 202, 210, 207, 217, 194, 207, 216, 206, 216, 201});
            case 4:
                return decrypt_string.decrypt(new int[]{12126, 8, 27, 12, 23, 24, 7, 1, 27, 19, 31, 23, 18});
            case 6:
                return decrypt_string.decrypt(new int[]{35781, 128, 136, 132, 140, 137, 154, 150, 140, 130, 139, 140, 139});
            case 7:
                return decrypt_string.decrypt(new int[]{25472, 214, 197, 210, 201, 198, 217, 223, 193, 206, 196, 223, 195, 200, 193, 206, 199, 197, 223, 197, 205, 193, 201, 204});
            default:
        }

        return decrypt_string.decrypt(new int[]{15492, 214, 193, 213, 209, 193, 215, 208, 219, 208, 221, 212, 193, 219, 209, 202, 215, 193, 208, 219, 193, 202, 209, 201, 219, 210, 197, 200, 209, 193});
    }


    public final String zzc() {
        return this.zzb;
    }


    public final String zzd() {
        return this.zzd;
    }

    public final ActionCodeSettings zzb() {
        return this.zze;
    }
}
