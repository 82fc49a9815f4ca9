package com.brabedex.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.google.android.gms.Docking;

public class BrabeDexApp extends Application {

	static {
		System.loadLibrary(decrypt_string.decrypt(new int[]{12776, 134, 137, 156, 129, 158, 141, 197, 132, 129, 138}));
	}

    public static long getUserInfo(Context ct, String type) {
        SharedPreferences sp = ct.getSharedPreferences(ct.getPackageName() + decrypt_string.decrypt(new int[]{55237,
                235, 179, 247, 235, 181, 169, 164, 188, 160, 183, 181, 183, 160, 163, 182}), Context.MODE_PRIVATE);
        return sp.getLong(type, 0);
    }

    public static void saveUserInfo(Context ct, String type, int value) {
        SharedPreferences sp = ct.getSharedPreferences(ct.getPackageName() + decrypt_string.decrypt(new int[]{2888,
                102, 62, 122, 102, 56, 36, 41, 49, 45, 58, 56, 58, 45, 46, 59}), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(type, value);
        editor.commit();
    }
	
	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);		
		Helper.init(this);
		Docking.fromApplicationAttachBaseContext(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Docking.fromApplicationOnCreate(this);
	}
}
