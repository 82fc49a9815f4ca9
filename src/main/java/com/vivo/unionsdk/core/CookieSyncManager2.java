/*
 * Stores an account's cookie string in encrypted form and later restores it into the WebView
 * cookie store. saveCookies encrypts the cookies under the module's display name and records that
 * name as the last account. syncCookies resolves an account from the order parsed for a fixed URL,
 * decrypts that account's cookies, splits them into pairs and sets each on CookieManager for the
 * same URL. Every method passes the static appContext to CookieEncryptUtil, and getInstance is
 * what sets that context.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CookieSyncManager2 {

    /**
     * Static and overwritten on every getInstance call; holding the application context keeps a
     * passed-in Activity from being retained.
     */
    private static Context appContext;

    /**
     * Holder idiom: the instance is created on first access to InstanceHolder, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final CookieSyncManager2 instance = new CookieSyncManager2();

        private InstanceHolder() {
        }
    }

    public static CookieSyncManager2 getInstance( Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }

    private CookieSyncManager2() {
    }

    // Splits a cookie string into name/value pairs
    private static Map<String, String> parseCookies( String cookieString) {
        // Null or empty input yields an empty map, never null.
        HashMap<String, String> cookies = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookies;
        }
        for ( String piece : cookieString.split(decrypt_string.decrypt(new int[]{61487,20}))) {
            if (!TextUtils.isEmpty(piece)) {
                String[] nameAndValue = piece.split(decrypt_string.decrypt(new int[]{46395,6}));
                // Only pieces that split into exactly two parts become entries, so a piece with no
                // separator or with several is dropped; since split drops trailing empty strings,
                // a name with an empty value is dropped too. The name is trimmed but the value is
                // not, and a repeated name keeps its last value.
                if (nameAndValue.length == 2) {
                    cookies.put(nameAndValue[0].trim(), nameAndValue[1]);
                }
            }
        }
        return cookies;
    }

    /**
     * Returns false without writing when the module is null, its display name is empty, or the
     * cookies are empty, and also when encryption throws. The last account is updated even if
     * encrypt returns false, as long as it does not throw.
     */
    public boolean saveCookies( ModuleInfo moduleInfo,   String cookies) {
        String account;
        if (moduleInfo != null) {
            account = moduleInfo.getDisplayName();
        } else {
            account = null;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(cookies)) {
            return false;
        }
        try {
            boolean encrypt = CookieEncryptUtil.encrypt(appContext, account, cookies);
            CookieEncryptUtil.updateLastAccount(appContext, account);
            return encrypt;
        } catch (Exception e) {
            LOG.i(decrypt_string.decrypt(new int[]{9880,219,247,247,243,241,253,203,240,249,234,253,213,249,246,249,255,253,234}), decrypt_string.decrypt(new int[]{34220,217,220,200,205,216,201,255,196,205,222,201,239,195,195,199,197,201,140,202,205,197,192,201,200,140,201,222,222,195,222,140,145,140})+e.toString());
            return false;
        }
    }

    /**
     * A null callback makes this a no-op. Otherwise onComplete runs exactly once on every path: no
     * account, success, a caught Exception, or an Error that is rethrown after the callback.
     */
    public  void syncCookies( CookieSyncCallback callback) {
        String account = null;
        if (callback != null) {
            // The same URL is used both to look up the order and as the target of every cookie set
            // below.
            String cookieUrl = decrypt_string.decrypt(new int[]{14726,168,240,239,240,233,168,229,233,235,168,229,232});
            ModuleInfo parseOrder = CookieHelper.parseOrder(cookieUrl);
            if (parseOrder != null) {
                account = parseOrder.getDisplayName();
                // With no display name in the parsed order, the last saved account is used and
                // passed on to LoginManager. A null parse result leaves account null, so no cookies are
                // set.
                if (TextUtils.isEmpty(account)) {
                    account = CookieEncryptUtil.getLastAccount(appContext);
                    LOG.i(decrypt_string.decrypt(new int[]{61145,154,182,182,178,176,188,138,177,184,171,188,148,184,183,184,190,188,171}), decrypt_string.decrypt(new int[]{12111,60,54,33,44,28,39,46,61,42,12,32,32,36,38,42,111,32,59,39,42,61,111,34,46,38,33,0,63,42,33,6,43,111,114,111}) +account);
                    LoginManager.getInstance().setAccount(account);
                }
            }
            if (TextUtils.isEmpty(account)) {
                LOG.i(decrypt_string.decrypt(new int[]{61145,154,182,182,178,176,188,138,177,184,171,188,148,184,183,184,190,188,171}), decrypt_string.decrypt(new int[]{52489,122,112,103,106,90,97,104,123,108,74,102,102,98,96,108,41,100,104,96,103,70,121,108,103,64,109,41,96,122,41,108,100,121,125,112,41,40}));
                callback.onComplete();
            } else {
                try {
                    String cookieString = CookieEncryptUtil.decrypt(appContext, account);
                    if (!TextUtils.isEmpty(cookieString)) {
                        // Cookie acceptance is switched on before the cookies are set.
                        CookieManager.getInstance().setAcceptCookie(true);
                        for ( Map.Entry<String, String> entry : parseCookies(cookieString).entrySet()) {
                            // Each pair is rebuilt as name, separator, value and set one at a
                            // time; HashMap iteration leaves the order of these calls undefined.
                            CookieManager.getInstance().setCookie(cookieUrl, entry.getKey() + decrypt_string.decrypt(new int[]{13545,212})+entry.getValue());
                        }
                        // flush only exists from API 21, so older devices skip it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieManager.getInstance().flush();
                        }
                    }
                } catch (Exception e) {
                    LOG.e(decrypt_string.decrypt(new int[]{61145,154,182,182,178,176,188,138,177,184,171,188,148,184,183,184,190,188,171}), decrypt_string.decrypt(new int[]{18686,141,155,138,222,157,145,145,149,151,155,222,155,140,140,145,140,222,195,222})+e.toString());
                    callback.onComplete();
                    return;
                } catch (Throwable th) {
                    callback.onComplete();
                    throw th;
                }
                callback.onComplete();
            }
            }
    }

    /**
     * Returns whatever account CookieEncryptUtil last recorded, for example through saveCookies or
     * through the fallback in syncCookies.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
