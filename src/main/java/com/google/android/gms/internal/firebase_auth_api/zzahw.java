package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session tokens: refresh token (zza), access/ID token (zzb), lifetime in seconds (zzc),
 * token type (zzd) and issue time in milliseconds (zze). Read from the token endpoint's reply.
 */
public final class zzahw extends AbstractSafeParcelable implements zzafa<zzahw> {
    public static final Parcelable.Creator<zzahw> CREATOR = new zzahv();
    /** An access token is refreshed this long before it runs out. */
    private static final long zzf = 300000L;
    private String zza;
    private String zzb;
    private Long zzc;
    private String zzd;
    private Long zze;

    public zzahw() {
        this.zze = Long.valueOf(System.currentTimeMillis());
    }

    public zzahw(String refreshToken, String accessToken, Long expiresIn, String tokenType) {
        this(refreshToken, accessToken, expiresIn, tokenType, Long.valueOf(System.currentTimeMillis()));
    }

    zzahw(String refreshToken, String accessToken, Long expiresIn, String tokenType, Long issuedAt) {
        this.zza = refreshToken;
        this.zzb = accessToken;
        this.zzc = expiresIn;
        this.zzd = tokenType;
        this.zze = issuedAt;
    }

    /** Reads the JSON form written by zzf(). */
    public static zzahw zzb(String json) {
        try {
            JSONObject object = new JSONObject(json);
            zzahw token = new zzahw(object.optString("refresh_token", null), object.optString("access_token", null),
                    Long.valueOf(object.optLong("expires_in")), object.optString("token_type", null),
                    Long.valueOf(object.optLong("issued_at")));
            return token;
        } catch (JSONException e) {
            throw new zzaap(e);
        }
    }

    /** Reads the token endpoint's reply. */
    @Override
    public final zzahw zza(String reply) throws zzaco {
        try {
            JSONObject object = new JSONObject(reply);
            this.zza = Strings.emptyToNull(object.optString("refresh_token"));
            this.zzb = Strings.emptyToNull(object.optString("access_token"));
            this.zzc = Long.valueOf(object.optLong("expires_in", 0L));
            this.zzd = Strings.emptyToNull(object.optString("token_type"));
            this.zze = Long.valueOf(System.currentTimeMillis());
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzahw.class.getSimpleName(), reply);
        }
    }

    /** Whether the access token is still good (more than five minutes left). */
    public final boolean zzg() {
        return DefaultClock.getInstance().currentTimeMillis() + zzf < this.zze.longValue() + this.zzc.longValue() * 1000L;
    }

    public final long zza() {
        return this.zzc == null ? 0L : this.zzc.longValue();
    }

    public final long zzb() {
        return this.zze.longValue();
    }

    /** Keeps the refresh token. */
    public final void zzc(String refreshToken) {
        this.zza = Preconditions.checkNotEmpty(refreshToken);
    }

    /** The access (ID) token. */
    public final String zzc() {
        return this.zzb;
    }

    /** The refresh token. */
    public final String zzd() {
        return this.zza;
    }

    public final String zze() {
        return this.zzd;
    }

    /** The JSON form kept by the user cache. */
    public final String zzf() {
        JSONObject object = new JSONObject();
        try {
            object.put("refresh_token", this.zza);
            object.put("access_token", this.zzb);
            object.put("expires_in", this.zzc);
            object.put("token_type", this.zzd);
            object.put("issued_at", this.zze);
            return object.toString();
        } catch (JSONException e) {
            throw new zzaap(e);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, this.zza, false);
        SafeParcelWriter.writeString(dest, 3, this.zzb, false);
        SafeParcelWriter.writeLongObject(dest, 4, this.zzc, false);
        SafeParcelWriter.writeString(dest, 5, this.zzd, false);
        SafeParcelWriter.writeLongObject(dest, 6, this.zze, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
