/*
 * Holds a url and a name as an immutable pair that can be sent through a Parcel, ordered, and used
 * as a hash key. Equality and hashing use both fields, while ordering looks only at the url.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class UrlPair implements Parcelable, Comparable {
    private final String url;
    private final String name;

    public UrlPair(String url, String name) {
        this.url = url;
        this.name = name;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, url then name; changing one order
     * without the other would swap the values.
     */
    protected UrlPair(Parcel in) {
        url = in.readString();
        name = in.readString();
    }

    public static final Creator<UrlPair> CREATOR = new Creator<UrlPair>() {
        @Override
        public UrlPair createFromParcel(Parcel in) {
            return new UrlPair(in);
        }

        @Override
        public UrlPair[] newArray(int size) {
            return new UrlPair[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // A null url sorts first: it is less than any non-null url, and two null urls compare
        // equal through TextUtils.equals.
        if (o instanceof UrlPair) {
            if (TextUtils.equals(url, ((UrlPair) o).getUrl())) {
                return 0;
            }
            if (url == null) {
                return -1;
            }
            if (((UrlPair) o).getUrl() == null) {
                return 1;
            }
            // String.compareTo can return any magnitude, so the result is folded to -1, 0 or 1.
            // Because name is ignored here, two pairs with the same url and different names
            // compare as 0 yet are not equal.
            int c = url.compareTo(((UrlPair) o).getUrl());
            if (c > 0) {
                return 1;
            } else if (c < 0) {
                return -1;
            } else {
                return 0;
            }
        }
        // Any object that is not a UrlPair, including null, makes this pair compare as greater.
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UrlPair urlPair = (UrlPair) o;

        return TextUtils.equals(url, urlPair.url) && TextUtils.equals(name, urlPair.name);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and the two hashes are combined with the factor 31, matching the
        // null-tolerant equals.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{49391,167,155,155,159,167,138,142,139,138,157,148,129,142,130,138,210,200}) +
                url + "'" +
                decrypt_string.decrypt(new int[]{58681,21,25,79,88,85,76,92,4,30})+ name +
                '\'' + '}';
    }
}
