/*
 * Parses a JSON response string into one mutable object and exposes the parsed values through
 * getters. The zza(String) override hands off to the private zzb(String), which reads each key
 * with the JSONObject opt methods, so an absent key falls back to a default instead of throwing. A
 * NullPointerException or JSONException during parsing is turned into a zzaco by zzajl.zza. Every
 * getter reads fields set by the most recent parse, so they should be called after zza(String).
 * zzb() and zzo() combine several fields into one result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response parsed from a JSON string. zza(String) fills the same instance and returns it.
 */
public class zzaje implements zzafa {

    /**
     * Tag handed to zzajl.zza along with the raw input when parsing fails.
     */
    private static final String zza = "zzaje";

    private boolean zzb;
    private boolean zzi;
    private long zze;
    private String zzc;
    private String zzq;
    private String zzo;
    private String zzd;
    private String zzm;
    private List<zzahz> zzp;
    private String zzj;
    private String zzk;
    private String zzn;
    private String zzg;
    private String zzh;
    private String zzf;
    private String zzl;

    /**
     * Every field is reassigned on each parse, so nothing from an earlier response survives.
     * Absent booleans become false and the absent long becomes 0. Strings run through emptyToNull,
     * so absent and empty both become null. zzj and zzk are the exception and can stay as empty
     * strings.
     */
    private final zzaje zzb(String str) throws zzaco {
        String decrypt;
        try {
            // Throws JSONException when the input is not a JSON object, and the catch below
            // converts it.
            JSONObject jsonObject = new JSONObject(str);
            decrypt = decrypt_string.decrypt(new int[]{32682, 196, 207, 207, 206, 233, 197, 196, 204, 195, 216, 199, 203, 222, 195, 197, 196});
            this.zzb = jsonObject.optBoolean(decrypt, false);
            decrypt = decrypt_string.decrypt(new int[]{10260, 122, 113, 113, 112, 81, 121, 117, 125, 120});
            jsonObject.optBoolean(decrypt, false);
            decrypt = decrypt_string.decrypt(new int[]{12769, 136, 133, 181, 142, 138, 132, 143});
            this.zzc = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{20943, 189, 170, 169, 189, 170, 188, 167, 155, 160, 164, 170, 161});
            this.zzd = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{43729, 180, 169, 161, 184, 163, 180, 162, 152, 191});
            // A value that cannot be read as a number also yields the fallback 0 rather than an
            // error.
            this.zze = jsonObject.optLong(decrypt, 0);
            decrypt = decrypt_string.decrypt(new int[]{11880, 4, 7, 11, 9, 4, 33, 12});
            Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{18168, 157, 149, 153, 145, 148});
            this.zzf = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{17603, 167, 170, 176, 179, 175, 162, 186, 141, 162, 174, 166});
            Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{19480, 104, 112, 119, 108, 119, 77, 106, 116});
            Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{42736, 128, 130, 159, 134, 153, 148, 149, 130, 185, 148});
            this.zzg = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{36626, 96, 115, 101, 71, 97, 119, 96, 91, 124, 116, 125});
            this.zzh = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{58982, 15, 21, 40, 3, 17, 51, 21, 3, 20});
            this.zzi = jsonObject.optBoolean(decrypt, false);
            decrypt = decrypt_string.decrypt(new int[]{42864, 31, 17, 5, 4, 24, 49, 19, 19, 21, 3, 3, 36, 31, 27, 21, 30});
            // No emptyToNull here, so an empty string is kept; zzb() still treats it as empty
            // through TextUtils.isEmpty.
            this.zzj = jsonObject.optString(decrypt, null);
            decrypt = decrypt_string.decrypt(new int[]{1223, 168, 166, 178, 179, 175, 142, 163, 147, 168, 172, 162, 169});
            this.zzk = jsonObject.optString(decrypt, null);
            decrypt = decrypt_string.decrypt(new int[]{33148, 25, 14, 14, 19, 14, 49, 25, 15, 15, 29, 27, 25});
            this.zzm = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{39358, 206, 219, 208, 218, 215, 208, 217, 234, 209, 213, 219, 208});
            this.zzn = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{61836, 248, 233, 226, 237, 226, 248, 197, 232});
            this.zzo = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{57426, 63, 52, 51, 27, 60, 52, 61});
            // optJSONArray returns null when the key is absent or its value is not an array, and
            // that null goes straight to zzahz.zza.
            this.zzp = zzahz.zza(jsonObject.optJSONArray(decrypt));
            decrypt = decrypt_string.decrypt(new int[]{26798, 195, 200, 207, 254, 203, 192, 202, 199, 192, 201, 237, 220, 203, 202, 203, 192, 218, 199, 207, 194});
            this.zzq = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            decrypt = decrypt_string.decrypt(new int[]{11748, 139, 133, 145, 144, 140, 176, 139, 143, 129, 138, 183, 129, 135, 150, 129, 144});
            this.zzl = Strings.emptyToNull(jsonObject.optString(decrypt, null));
            return this;
        } catch (NullPointerException | JSONException e) {
            // zzajl.zza only builds the exception; this line throws it, so the method never
            // returns a partly filled result through this path.
            throw zzajl.zza(e, zza, str);
        }
    }

    /**
     * Returns 0 when the response had no such value.
     */
    public final long zza() {
        return this.zze;
    }

    @Override
    public final zzafa zza(String str) throws zzaco {
        // The returned object is this same instance, so a caller may keep using its getters after
        // the call.
        return zzb(str);
    }

    /**
     * Returns null unless zzj or zzk is non-empty. Either one alone is enough, even if the other
     * is null or empty.
     */
    public final com.google.firebase.auth.zzc zzb() {
        if (!TextUtils.isEmpty(this.zzj) || !TextUtils.isEmpty(this.zzk)) {
            // The argument order is zzg, zzk, zzj, zzn, zzl, with zzk placed before zzj, so keep
            // this order if the call changes.
            return com.google.firebase.auth.zzc.zza(this.zzg, this.zzk, this.zzj, this.zzn, this.zzl);
        }
        return null;
    }

    public final String zzc() {
        return this.zzf;
    }

    public final String zzd() {
        return this.zzm;
    }

    public final String zze() {
        return this.zzc;
    }

    public final String zzf() {
        return this.zzq;
    }

    public final String zzg() {
        return this.zzg;
    }

    public final String zzh() {
        return this.zzh;
    }

    public final String zzi() {
        return this.zzd;
    }

    public final String zzj() {
        return this.zzo;
    }

    public final List<zzahz> zzk() {
        return this.zzp;
    }

    /**
     * True exactly when zzq was present and non-empty in the last parse.
     */
    public final boolean zzl() {
        // An empty string counts the same as an absent value, although emptyToNull has already
        // turned empty into null at parse time.
        return !TextUtils.isEmpty(this.zzq);
    }

    public final boolean zzm() {
        return this.zzb;
    }

    public final boolean zzn() {
        return this.zzi;
    }

    /**
     * True when the zzb flag is set or zzm is non-empty.
     */
    public final boolean zzo() {
        // For example, zzb false with zzm null gives false, while zzb false with zzm "x" gives
        // true, and zzb true gives true whatever zzm holds.
        if (!this.zzb && TextUtils.isEmpty(this.zzm)) {
            return false;
        }
        return true;
    }
}
