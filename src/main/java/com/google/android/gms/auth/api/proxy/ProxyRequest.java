package com.google.android.gms.auth.api.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An HTTP request the auth proxy sends for the app: url, method, timeout, body and headers.
 * Field ids 1 to 5, 1000 is the version.
 */
public class ProxyRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyRequest> CREATOR = new Parcelable.Creator<ProxyRequest>() {
        @Override
        public ProxyRequest createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            String url = null;
            int method = 0;
            long timeout = 0L;
            byte[] body = null;
            Bundle headers = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        url = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        method = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        timeout = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 4:
                        body = SafeParcelReader.createByteArray(parcel, header);
                        break;
                    case 5:
                        headers = SafeParcelReader.createBundle(parcel, header);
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
            return new ProxyRequest(version, url, method, timeout, body, headers);
        }

        @Override
        public ProxyRequest[] newArray(int size) {
            return new ProxyRequest[size];
        }
    };

    final int zza;
    public final String url;
    public final int httpMethod;
    public final long timeoutMillis;
    public final byte[] body;
    final Bundle zzb;

    ProxyRequest(int version, String url, int httpMethod, long timeoutMillis, byte[] body, Bundle headers) {
        this.zza = version;
        this.url = url;
        this.httpMethod = httpMethod;
        this.timeoutMillis = timeoutMillis;
        this.body = body;
        this.zzb = headers;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.url, false);
        SafeParcelWriter.writeInt(parcel, 2, this.httpMethod);
        SafeParcelWriter.writeLong(parcel, 3, this.timeoutMillis);
        SafeParcelWriter.writeByteArray(parcel, 4, this.body, false);
        SafeParcelWriter.writeBundle(parcel, 5, this.zzb, false);
        SafeParcelWriter.writeInt(parcel, 1000, this.zza);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
