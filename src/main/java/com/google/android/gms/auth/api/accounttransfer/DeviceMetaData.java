package com.google.android.gms.auth.api.accounttransfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Lock screen facts of the device an account transfer reads (zzat.zzc): version, whether the lock\nscreen is solved, its minimum age and whether a challenge is allowed.
 */
public class DeviceMetaData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceMetaData> CREATOR = new Parcelable.Creator<DeviceMetaData>() {
        @Override
        public DeviceMetaData createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int zza = 0;
            boolean zzb = false;
            long zzc = 0L;
            boolean zzd = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 4:
                        zzd = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new DeviceMetaData(zza, zzb, zzc, zzd);
        }

        @Override
        public DeviceMetaData[] newArray(int size) {
            return new DeviceMetaData[size];
        }
    };

    final int zza;
    final boolean zzb;
    final long zzc;
    final boolean zzd;

    public DeviceMetaData(int zza, boolean zzb, long zzc, boolean zzd) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeBoolean(parcel, 2, this.zzb);
        SafeParcelWriter.writeLong(parcel, 3, this.zzc);
        SafeParcelWriter.writeBoolean(parcel, 4, this.zzd);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
