package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in account's facts the SDK keeps between runs: nickname, open id, the assist ball's
 * place and the last pay time.
 */
public class AccountHelper {
    private static final String PREFS = "union_account";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_ASSIST_X = "assist_x";
    private static final String KEY_ASSIST_Y = "assist_y";
    private static final String KEY_TIMESTAMP = "timestamp";

    private static AccountHelper instance;
    private final SharedPreferences prefs;

    private AccountHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AccountHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountHelper(context);
        }
        return instance;
    }

    public static AccountHelper init(Context context) {
        return getInstance(context);
    }

    public void updateDisplayName(String name) {
        saveNickname(name);
    }

    public String getAccountName() {
        return prefs.getString(KEY_NICKNAME, null);
    }

    public void saveNickname(String nickname) {
        prefs.edit().putString(KEY_NICKNAME, nickname).apply();
    }

    public String getOpenId() {
        return prefs.getString(KEY_OPEN_ID, null);
    }

    public void saveOpenId(String openId) {
        prefs.edit().putString(KEY_OPEN_ID, openId).apply();
    }

    /**
     * The saved place, or null when none was saved.
     */
    public int[] getAssistViewPosition() {
        if (!prefs.contains(KEY_ASSIST_X)) {
            return null;
        }
        return new int[]{prefs.getInt(KEY_ASSIST_X, 0), prefs.getInt(KEY_ASSIST_Y, 0)};
    }

    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt(KEY_ASSIST_X, x).putInt(KEY_ASSIST_Y, y).apply();
    }

    public void saveTimestamp(long time) {
        prefs.edit().putLong(KEY_TIMESTAMP, time).apply();
    }

    /**
     * What a login request tells the service app of the last account.
     */
    public HashMap<String, String> getLoginParams() {
        HashMap<String, String> params = new HashMap<>();
        String name = getAccountName();
        if (name != null) {
            params.put(KEY_NICKNAME, name);
        }
        String openId = getOpenId();
        if (openId != null) {
            params.put(KEY_OPEN_ID, openId);
        }
        return params;
    }
}
