package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzaf;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.MultiFactorSession;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The default implementation of a {@link MultiFactorSession}. Holds either a token or the phone
 * and TOTP factors built from a list of multi factor infos.
 */
public final class zzam extends MultiFactorSession
{
  /**
   * Used by the static factories, which fill in the fields themselves.
   */
  private zzam()
  {
  }

  /**
   * Used by zzap when reading a parcel. Fields absent from the parcel arrive as null, so the
   * token-or-factors split made by the static factories is not enforced here.
   */
  zzam(
          String token,
          String tenantId,
          List<PhoneMultiFactorInfo> phoneFactors,
          List<TotpMultiFactorInfo> totpFactors,
          zzaf extraInfo)
  {
    this.zza = token;
    this.zzb = tenantId;
    this.zzc = phoneFactors;
    this.zzd = totpFactors;
    this.zze = extraInfo;
  }

  /**
   * Static factory for a token based {@link zzam}.
   */
  public static zzam zza(String token, zzaf extraInfo)
  {
    // A token session leaves zzb, zzc and zzd null, and zzd() relies on zza being set here.
    Preconditions.checkNotEmpty(token);
    zzam result = new zzam();
    result.zza = token;
    result.zze = extraInfo;
    return result;
  }

  /**
   * Static factory for a {@link zzam} built from a list of multi factor infos. Every info must be
   * either a phone or a TOTP factor.
   */
  public static zzam zza(List<MultiFactorInfo> multiFactorInfos,
      String tenantId)
  {
    Preconditions.checkNotNull(multiFactorInfos);
    Preconditions.checkNotEmpty(tenantId);
    zzam result = new zzam();
    // Both lists are created even if one stays empty, so a session built from factors never has
    // null lists.
    result.zzc = new ArrayList<PhoneMultiFactorInfo>();
    result.zzd = new ArrayList<TotpMultiFactorInfo>();
    for (MultiFactorInfo factor : multiFactorInfos)
    {
      if (factor instanceof PhoneMultiFactorInfo)
      {
        result.zzc.add((PhoneMultiFactorInfo) factor);
      } else if (factor instanceof TotpMultiFactorInfo)
      {
        result.zzd.add((TotpMultiFactorInfo) factor);
      } else
      {
        // Any other MultiFactorInfo subtype rejects the whole list, and no partly filled session
        // is returned.
        throw new IllegalArgumentException(
            decrypt_string.decrypt(
                    new int[]{39344, 253, 197, 220, 196, 217, 246, 209, 211, 196, 223, 194, 249, 222, 214, 223, 144, 221, 197, 195, 196, 144, 210, 213, 144, 213, 217, 196, 216, 213, 194, 144, 224, 216, 223, 222, 213, 253, 197, 220, 196, 217, 246, 209, 211, 196, 223, 194, 249, 222, 214, 223, 144, 223, 194, 144, 228, 223, 196, 192, 253, 197, 220, 196, 217, 246, 209, 211, 196, 223, 194, 249, 222, 214, 223, 158, 144, 228, 216, 213, 144, 214, 209, 211, 196, 223, 194, 249, 212, 144, 223, 214, 144, 196, 216, 217, 195, 144, 253, 197, 220, 196, 217, 246, 209, 211, 196, 223, 194, 249, 222, 214, 223, 138, 144})
                    + factor.getFactorId());
      }
    }
    // zza stays null, so zzd() returns false for sessions made here.
    result.zzb = tenantId;
    return result;
  }
  public static final Parcelable.Creator<zzam> CREATOR =
          new zzap();
@Override
public final void writeToParcel(Parcel dest, int flags)
  {
    // Field ids 1 to 5 must match the cases in zzap. With writeNull false, null values are left
    // out and read back as null.
    int objStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 1, zza, false);
    SafeParcelWriter.writeString(dest, 2, zzb, false);
    SafeParcelWriter.writeTypedList(dest, 3, zzc, false);
    SafeParcelWriter.writeTypedList(dest, 4, zzd, false);
    SafeParcelWriter.writeParcelable(dest, 5, zze, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, objStart);
  }

  public final zzaf zza()
  {
    return zze;
  }

  public final String zzb()
  {
    return zza;
  }

  public final String zzc()
  {
    return zzb;
  }

  /**
   * Returns true if this object is a token based {@link zzam}.
   */
  public final boolean zzd()
  {
    // A non-null token is the only test, so a session read from a parcel can count as token based
    // and still hold factor lists.
    return zza != null;
  }

  private List<PhoneMultiFactorInfo> zzc;
  private List<TotpMultiFactorInfo> zzd;
  private String zza;
  private String zzb;

  private zzaf zze;
}
