package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer to a ProxyRequest: the service status code, an optional recovery intent, the HTTP
 * status code, headers and body. Field ids 1 to 5, 1000 is the version.
 */
public class ProxyResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyResponse> CREATOR = new Parcelable.Creator<ProxyResponse>() {
        @Override
        public ProxyResponse createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            int statusCode = 0;
            PendingIntent recoveryAction = null;
            int httpCode = 0;
            Bundle headers = null;
            byte[] body = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        statusCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        recoveryAction = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    case 3:
                        httpCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 4:
                        headers = SafeParcelReader.createBundle(parcel, header);
                        break;
                    case 5:
                        body = SafeParcelReader.createByteArray(parcel, header);
                        break;
                    case 1000:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ProxyResponse(version, statusCode, recoveryAction, httpCode, headers, body);
        }

        @Override
        public ProxyResponse[] newArray(int size) {
            return new ProxyResponse[size];
        }
    };

    final int zza;
    public final int googlePlayServicesStatusCode;
    public final PendingIntent recoveryAction;
    public final int statusCode;
    final Bundle zzb;
    public final byte[] body;

    ProxyResponse(int version, int googlePlayServicesStatusCode, PendingIntent recoveryAction, int statusCode, Bundle headers, byte[] body) {
        this.zza = version;
        this.googlePlayServicesStatusCode = googlePlayServicesStatusCode;
        this.recoveryAction = recoveryAction;
        this.statusCode = statusCode;
        this.zzb = headers;
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.googlePlayServicesStatusCode);
        SafeParcelWriter.writeParcelable(parcel, 2, this.recoveryAction, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.statusCode);
        SafeParcelWriter.writeBundle(parcel, 4, this.zzb, false);
        SafeParcelWriter.writeByteArray(parcel, 5, this.body, false);
        SafeParcelWriter.writeInt(parcel, 1000, this.zza);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
