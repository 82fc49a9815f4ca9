package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Keeps the default signed-in account and the options it signed in with in the app's private
 * preferences, each as the Base64 text of its parcel. One instance per process.
 */
public class Storage {
    private static Storage zba;

    private final SharedPreferences zbb;

    private Storage(Context context) {
        this.zbb = context.getSharedPreferences(Storage.class.getName(), Context.MODE_PRIVATE);
    }

    public static Storage getInstance(Context context) {
        Preconditions.checkNotNull(context);
        synchronized (Storage.class) {
            if (zba == null) {
                zba = new Storage(context.getApplicationContext());
            }
            return zba;
        }
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        return (GoogleSignInAccount) zba(GoogleSignInAccount.class.getName(), GoogleSignInAccount.CREATOR);
    }

    public GoogleSignInOptions getSavedDefaultGoogleSignInOptions() {
        return (GoogleSignInOptions) zba(GoogleSignInOptions.class.getName(), GoogleSignInOptions.CREATOR);
    }

    public void saveDefaultGoogleSignInAccount(GoogleSignInAccount account, GoogleSignInOptions options) {
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(options);
        this.zbb.edit()
                .putString(GoogleSignInAccount.class.getName(), zbb(account))
                .putString(GoogleSignInOptions.class.getName(), zbb(options))
                .apply();
    }

    public void clear() {
        this.zbb.edit().clear().apply();
    }

    private Parcelable zba(String key, Parcelable.Creator creator) {
        String text = this.zbb.getString(key, null);
        if (text == null) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static String zbb(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }
}
