package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's cookies AES-encrypted in the app's preferences, and the last account.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "union_cookie";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(Context context) {
        SharedPreferences sp = prefs(context);
        String secret = sp.getString(KEY_SECRET, null);
        if (secret == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            secret = Base64.encodeToString(bytes, Base64.NO_WRAP);
            sp.edit().putString(KEY_SECRET, secret).apply();
        }
        return new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "AES");
    }

    public static boolean encrypt(Context context, String account, String cookies) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(cookies.getBytes(UTF8));
            String value = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
            return prefs(context).edit().putString(account, value).commit();
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "encrypt failed", e);
            return false;
        }
    }

    /**
     * The account's cookies, or null when none are kept.
     */
    public static String decrypt(Context context, String account) throws Exception {
        String value = prefs(context).getString(account, null);
        if (TextUtils.isEmpty(value) || !value.contains(":")) {
            return null;
        }
        String[] parts = value.split(":", 2);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), UTF8);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, null);
    }
}
