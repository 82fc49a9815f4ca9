/*
 * Parcelable request passed to the remote service through IRequestCallback and IRequestSender.
 * writeToParcel and the Parcel constructor must keep the same field order: type, status, name,
 * packageName, appName, flags. CREATOR routes reads to that constructor, and equality and hashing
 * look only at type, status and name.
 */
package com.ss.android.downloadlib.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;

public class ServiceRequest implements Parcelable {

    /**
     * Stub.onTransact in both interfaces calls CREATOR.createFromParcel to rebuild the request on
     * the receiving side.
     */
    public static final Creator<ServiceRequest> CREATOR = new Creator<ServiceRequest>() {

        @Override
        public ServiceRequest createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public ServiceRequest[] newArray(int size) {
            return newArrayOf(size);
        }

        public ServiceRequest fromParcel(Parcel parcelIn) {
            return new ServiceRequest(parcelIn);
        }

        public ServiceRequest[] newArrayOf(int size) {
            return new ServiceRequest[size];
        }
    };
    public int flags;
    public int status;
    public int type;
    public String name;
    public String packageName;
    public String appName;

    public ServiceRequest() {
        // All three strings start at the same constant, so any field the caller never sets still
        // holds it when parcelled.
        String initial = decrypt_string.decrypt(new int[]{15794});
        this.name = initial;
        this.packageName = initial;
        this.appName = initial;
    }

    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // This order is the wire format: a new field must be written here and read at the same
        // position in the Parcel constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeInt(this.flags);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ServiceRequest request = (ServiceRequest) o;
        // packageName, appName and flags are ignored, so requests from different hosts with equal
        // type, status and name compare equal; a null name equals only a null name.
        if (this.type != request.type || this.status != request.status) {
            return false;
        }
        String name = this.name;
        if (name != null) {
            return name.equals(request.name);
        }
        if (request.name == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the same three fields as equals: type 2, status 3 and a null name give (2 × 31 + 3)
        // × 31 = 2015.
        int hashCode = ((this.type * 31) + this.status) * 31;
        String name = this.name;
        return hashCode + (name != null ? name.hashCode() : 0);
    }

    public String toString() {
        return decrypt_string.decrypt(new int[]{59242});
    }

    protected ServiceRequest(Parcel parcel) {
        this.name = decrypt_string.decrypt(new int[]{10487});
        this.packageName = this.name;
        this.appName = this.name;
        // The string defaults above are overwritten by the reads below, and readString returns
        // null for a null that was written, so these fields can be null after unparcelling.
        this.type = parcel.readInt();
        this.status = parcel.readInt();
        this.name = parcel.readString();
        this.packageName = parcel.readString();
        this.appName = parcel.readString();
        this.flags = parcel.readInt();
    }
}
