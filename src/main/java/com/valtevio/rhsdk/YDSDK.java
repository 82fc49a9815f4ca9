/*
 * Holds the process-wide SDK state and passes application, activity, login and result events
 * between the host app and the listeners it registers. The application proxy calls
 * onAppAttachBaseContext or SDKAppAttachBaseContext first. That call loads the parameter sets from
 * assets through PluginFactory and builds up to three IApplicationListener objects from class
 * names in manifest meta-data; later application callbacks go out to that list. init(Activity)
 * stores the activity and starts the plugin singletons. Login results go to IYDActivitySDKListener
 * instances and then start a background auth request or a test login, whose outcome updates the
 * stored token and UConfigs.state before listeners receive onAuthResult and onRealNameResult.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.bean.Validator;
import com.valtevio.rhsdk.permission.YDAutoPermission;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDAnalytics;
import com.valtevio.rhsdk.plugin.YDDownload;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDPush;
import com.valtevio.rhsdk.plugin.YDShare;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.ui.RealNameDialog;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.ScreenShotListenManager;
import com.valtevio.rhsdk.utils.YDHttpUtils;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.valtevio.rhsdk.verify.YDVerify;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Singleton reached through getInstance(). Its fields are read and written without locking, so the
 * same instance and the same static fields are seen by the app proxy, the activity hooks and the
 * background auth tasks.
 */
public class YDSDK {
    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static YDSDK instance;
    /**
     * Replaced only by setAuthResult when a successful token arrives; until then it holds the
     * value set in the constructor.
     */
    private String sdkUserId;
    private String sdkUserName;
    /**
     * Last successful auth token. setAuthResult sets it only for a successful UToken; getUToken
     * fills it with a placeholder error token if it is still null when first asked for.
     */
    private UToken tokenData;
    private int REQUEST_READ_PHONE_STATE;
    private int REQUEST_WRITE_EXTERNAL_STORAGE;
    private int permissionCheck;
    private boolean isSend;
    /**
     * Set to true by init() through setPolicyGrantResult and read back by getPolicyGrantResult.
     */
    private boolean isGranted;
    public static boolean isLogin;
    private String thirdChannelId;
    /**
     * Activity passed to init or setContext. Tips, the real-name dialog, the permission helper and
     * the runOnUiThread fallback all use it, so those paths need one of those two calls first.
     */
    private Activity context;
    /**
     * Plain parameter set, loaded at attach time only when the matching asset exists. It stays
     * null otherwise, which is why every getter below checks for null and falls back to a default.
     */
    private SDKParams developInfo;
    /**
     * Second parameter set, loaded from a different asset under the same rule; getAESSecretKey is
     * the only reader in this class.
     */
    private SDKParams developEncryptInfo;
    private Application application;
    /**
     * Cache for getLogicChannel. Zero means "not resolved", so while it stays 0 every call reads
     * the meta-data again.
     */
    private int channel = 0;
    /**
     * Chooses between the two host addresses in getHostURL and, together with the user plugin,
     * decides whether onLoginResult runs the test login.
     */
    private boolean isTest;
    private String YD_API_ID;
    private static final String DEFAULT_PKG_NAME = "com.valtevio.rhsdk";
    private static final String APP_PROXY_NAME = "YD_APPLICATION_PROXY_NAME";
    private static final String APP_CHANNEL_PROXY_NAME = "YD_APPLICATION_CHANNEL_PROXY_NAME";
    private static final String APP_GAME_NAME = "YDRHSDK_Game_Application";
    private static final String LOGIC_CHANNEL_PREFIX = "ydtxchannel_";
    /**
     * True between onResume and onPause; setContinueGame can also change it directly.
     */
    private boolean isContinueGame = false;

    private static final String YDRH_AUTH_URL = "YDRH_AUTH_URL";
    private static final String YDRH_OVERSEAS_AUTH_URL = "YDRH_OVERSEAS_AUTH_URL";

    /**
     * Bound to the main looper when the field is set up and never reassigned, so the
     * runOnMainThread methods post through it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Plain ArrayList iterated directly by every dispatch loop. A listener must not add another
     * listener from inside a callback, because changing an ArrayList during a for-each throws
     * ConcurrentModificationException.
     */
    private List<IYDActivitySDKListener> listeners = new ArrayList();
    /**
     * Copy-on-write list, so a callback may register another callback while a lifecycle event is
     * being dispatched; the running loop iterates a snapshot and will not see the new entry.
     */
    private List<IActivityCallback> activityCallbacks = new CopyOnWriteArrayList();
    /**
     * Rebuilt on every attach call: it is cleared first and then filled in the fixed order
     * release, channel, custom, which is also the order they receive application events.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList(2);

    /**
     * Static, so the value is shared by every caller in the process regardless of instance.
     */
    private static String mExtensionParams = "";
    private static String MSA_OAID = "";

    /**
     * Private so that getInstance() is the only way to create the object. The user id, user name
     * and API id all start from the same decoded string, and the two request codes are fixed at
     * 123 and 234.
     */
    private YDSDK() {
        String none = decrypt_string.decrypt(new int[]{20879});
        sdkUserId = none;
        sdkUserName = none;
        tokenData = null;
        REQUEST_READ_PHONE_STATE = 123;
        REQUEST_WRITE_EXTERNAL_STORAGE = 234;
        isSend = false;
        isGranted = false;
        thirdChannelId = decrypt_string.decrypt(new int[]{45843, 32});
        isTest = false;
        YD_API_ID = none;
    }

    /**
     * Creates the singleton on first use. The second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static YDSDK getInstance() {
        if (instance == null) {
            synchronized (YDSDK.class) {
                if (instance == null) {
                    instance = new YDSDK();
                }
            }
        }
        return instance;
    }

    /**
     * May return null when the parameter asset was not found at attach time.
     */
    public SDKParams getSDKParams() {
        return developInfo;
    }

    public SDKParams getEncryptSDKParams() {
        return developEncryptInfo;
    }

    public void setPolicyGrantResult(boolean isGranted) {
        this.isGranted = isGranted;
    }

    public boolean isIsTest() {
        return isTest;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Logs the value and stores it in a static field, so a later call from anywhere overwrites it
     * for all readers of getExtensionParams.
     */
    public void setExtensionParams(String extension) {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{58352, 131, 149, 132, 181, 136, 132, 149, 158, 131, 153, 159, 158, 160, 145, 130, 145, 157, 131, 208, 221, 221, 206, 208, 149, 136, 132, 149, 158, 131, 153, 159, 158, 202}) + extension);
        mExtensionParams = extension;
    }

    public String getExtensionParams() {
        return mExtensionParams;
    }

    public boolean getPolicyGrantResult() {
        return isGranted;
    }

    /**
     * Returns the cached channel when it is positive. Otherwise it reads a meta-data value through
     * SDKTools.getLogicChannel and parses it with Integer.valueOf, which throws
     * NumberFormatException on non-numeric text. Example: a value of "12" caches 12, and later
     * calls return 12 without a lookup. A missing or empty value stores 0, so the lookup repeats
     * on the next call. The application must already be set by an attach or create call.
     */
    public int getLogicChannel() {
        if (channel > 0) {
            return channel;
        }
        String logicChannel = SDKTools.getLogicChannel(application, decrypt_string.decrypt(new int[]{24961, 248, 229, 245, 249, 226, 233, 224, 239, 239, 228, 237, 222}));
        if (!TextUtils.isEmpty(logicChannel)) {
            channel = Integer.valueOf(logicChannel);
        } else {
            channel = 0;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{26757, 165, 168, 241, 237, 236, 246, 171, 230, 237, 228, 235, 235, 224, 233, 165}) + channel);
        return channel;
    }

    /**
     * Returns the configured value when developInfo has it, otherwise a fixed default string;
     * never null unless SDKParams.getString returns null.
     */
    public String getChannel() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String channelKey = decrypt_string.decrypt(new int[]{22546, 75, 86, 64, 90, 77, 81, 122, 115, 124, 124, 119, 126});
            if (sdkParams.contains(channelKey)) {
                return developInfo.getString(channelKey);
            }
        }
        return decrypt_string.decrypt(new int[]{57135});
    }

    /**
     * Same lookup pattern as getChannel: configured value when present, fixed default otherwise.
     */
    public String getPid() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String pidKey = decrypt_string.decrypt(new int[]{53435, 226, 255, 233, 243, 228, 235, 242, 255});
            if (sdkParams.contains(pidKey)) {
                return developInfo.getString(pidKey);
            }
        }
        return decrypt_string.decrypt(new int[]{9173});
    }

    /**
     * Reads from developEncryptInfo rather than developInfo, so it only finds a value when the
     * second asset was present at attach time.
     */
    public String getAESSecretKey() {
        SDKParams encryptParams = developEncryptInfo;
        if (encryptParams != null) {
            String aesKey = decrypt_string.decrypt(new int[]{31576, 1, 28, 10, 16, 7, 25, 29, 11, 7, 11, 61, 59, 42, 61, 44, 19, 61, 33});
            if (encryptParams.contains(aesKey)) {
                return developEncryptInfo.getString(aesKey);
            }
        }
        return decrypt_string.decrypt(new int[]{46950});
    }

    /**
     * Maps a channel name to an int stored in developInfo in two steps. The first switch uses
     * hashCode to find a candidate and equals to confirm it, so a different string that happens to
     * share a hash still falls through to 0. The second switch chooses which parameter key to
     * read: seven names share one key and five have keys of their own. Unknown names and a null
     * developInfo give 0. sdkChannel must not be null, since hashCode is called on it directly.
     */
    public int getCurrChannel(String sdkChannel) {
        SDKParams sdkParams = developInfo;
        if (sdkParams == null || sdkParams.equals(decrypt_string.decrypt(new int[]{32477}))) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{21916, 120363, 67146, 119926, 78485, 80828, 116175, 213, 216, 79673, 114821}));
            return 0;
        }
        // 65535 is the "no match" marker; it is not among the second switch's cases, so it reaches
        // the default and returns 0.
        char c = 65535;
        switch (sdkChannel.hashCode()) {
            case -1785648588:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{61010, 29, 5, 28, 13, 19, 17, 17, 29, 7, 28, 6}))) {
                    c = 0;
                    break;
                }
                break;
            case -757643933:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{18753, 14, 22, 15, 30, 4, 12, 0, 8, 13}))) {
                    c = 1;
                    break;
                }
                break;
            case -747620555:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{1139, 60, 36, 61, 44, 35, 59, 60, 61, 54}))) {
                    c = 2;
                    break;
                }
                break;
            case -664172471:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{17630, 145, 137, 144, 129, 145, 146, 154, 129, 159, 157, 157, 145, 139, 144, 138, 129, 143, 139, 155, 141, 138, 151, 145, 144}))) {
                    c = 3;
                    break;
                }
                break;
            case -519361366:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{6589, 242, 234, 243, 226, 242, 241, 249, 226, 252, 254, 254, 242, 232, 243, 233, 226, 237, 234}))) {
                    c = 4;
                    break;
                }
                break;
            case -195661241:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{5446, 7, 10, 15, 25, 22, 7, 31}))) {
                    c = 5;
                    break;
                }
                break;
            case 78694:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{5736, 39, 63, 38}))) {
                    c = 6;
                    break;
                }
                break;
            case 62491450:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{19945, 168, 185, 185, 165, 172}))) {
                    c = 7;
                    break;
                }
                break;
            case 865129783:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{17630, 145, 137, 144, 129, 143, 139, 151, 157, 149, 129, 140, 155, 153, 129, 159, 157, 157, 145, 139, 144, 138}))) {
                    c = 8;
                    break;
                }
                break;
            case 1254807851:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{22981, 146, 128, 140, 157, 140, 139, 154, 149, 132, 156}))) {
                    c = 9;
                    break;
                }
                break;
            case 1279756998:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{65462, 240, 247, 245, 243, 244, 249, 249, 253}))) {
                    c = 10;
                    break;
                }
                break;
            case 2108052025:
                if (sdkChannel.equals(decrypt_string.decrypt(new int[]{29179, 188, 180, 180, 188, 183, 190}))) {
                    c = 11;
                    break;
                }
                break;
        }
        // Cases 0 to 4, 6 and 8 fall through to one shared key; each remaining case reads its own
        // key.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
                return developInfo.getInt(decrypt_string.decrypt(new int[]{48091, 130, 159, 137, 147, 132, 148, 140, 149, 132, 152, 179, 186, 181, 181, 190, 183}));
            case 5:
                return developInfo.getInt(decrypt_string.decrypt(new int[]{53576, 17, 12, 26, 0, 23, 9, 4, 1, 23, 24, 9, 17, 23, 11, 32, 41, 38, 38, 45, 36}));
            case 7:
                return developInfo.getInt(decrypt_string.decrypt(new int[]{31766, 79, 82, 68, 94, 73, 87, 70, 70, 90, 83, 73, 85, 126, 119, 120, 120, 115, 122}));
            case 9:
                return developInfo.getInt(decrypt_string.decrypt(new int[]{16584, 145, 140, 154, 128, 151, 159, 141, 129, 144, 129, 134, 151, 152, 137, 145, 151, 139, 160, 169, 166, 166, 173, 164}));
            case 10:
                return developInfo.getInt(decrypt_string.decrypt(new int[]{45385, 16, 13, 27, 1, 22, 15, 8, 10, 12, 11, 6, 6, 2, 22, 10, 33, 40, 39, 39, 44, 37}));
            case 11:
                return developInfo.getInt(decrypt_string.decrypt(new int[]{33725, 228, 249, 239, 245, 226, 250, 242, 242, 250, 241, 248, 226, 254, 213, 220, 211, 211, 216, 209}));
            default:
                return 0;
        }
    }

    /**
     * Returns 0 when developInfo is null or lacks the key, so callers cannot tell "unset" from a
     * configured 0.
     */
    public int getAppID() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String key = decrypt_string.decrypt(new int[]{26714, 3, 30, 8, 18, 5, 27, 10, 10, 19, 30});
            if (sdkParams.contains(key)) {
                return developInfo.getInt(key);
            }
        }
        return 0;
    }

    /**
     * Same present-or-default pattern; the default is a fixed string, not null.
     */
    public String getAppKey() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String key = decrypt_string.decrypt(new int[]{40826, 35, 62, 40, 50, 37, 59, 42, 42, 49, 63, 35});
            if (sdkParams.contains(key)) {
                return developInfo.getString(key);
            }
        }
        return decrypt_string.decrypt(new int[]{58629});
    }

    public String getReportKey() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String key = decrypt_string.decrypt(new int[]{21223, 190, 163, 181, 175, 184, 181, 162, 183, 168, 181, 179, 172, 162, 190});
            if (sdkParams.contains(key)) {
                return developInfo.getString(key);
            }
        }
        return decrypt_string.decrypt(new int[]{56983});
    }

    public String getPayKey() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String key = decrypt_string.decrypt(new int[]{29286, 63, 34, 52, 46, 57, 54, 39, 63, 45, 35, 63});
            if (sdkParams.contains(key)) {
                return developInfo.getString(key);
            }
        }
        return decrypt_string.decrypt(new int[]{55544});
    }

    public String getChannelPayMethod() {
        SDKParams sdkParams = developInfo;
        if (sdkParams != null) {
            String key = decrypt_string.decrypt(new int[]{6994, 11, 22, 0, 26, 13, 2, 19, 11, 31, 23, 6, 26, 29, 22});
            if (sdkParams.contains(key)) {
                return developInfo.getString(key);
            }
        }
        return decrypt_string.decrypt(new int[]{60098});
    }

    /**
     * getAuthURL builds its result by string concatenation, which never yields null, so this
     * method returns true.
     */
    public boolean isAuth() {
        if (getAuthURL() != null) {
            return true;
        }
        return false;
    }

    /**
     * Appends a fixed path to whichever host getHostURL picks, so the test flag also switches the
     * auth endpoint.
     */
    public String getAuthURL() {
        return getHostURL() + decrypt_string.decrypt(new int[]{17165, 34, 103, 126, 98, 99, 34, 108, 120, 121, 101, 91, 63, 34, 97, 98, 106, 100, 99});
    }

    /**
     * Chooses between two fixed host strings by the isTest flag; authenticateID uses the same
     * host.
     */
    public String getHostURL() {
        if (isTest) {
            return decrypt_string.decrypt(new int[]{48375, 159, 131, 131, 135, 205, 216, 216, 143, 143, 143, 217, 143, 143, 217, 143, 143, 217, 143, 143, 205, 207, 199, 193, 193});
        }
        return decrypt_string.decrypt(new int[]{30454, 158, 130, 130, 134, 204, 217, 217, 142, 142, 142, 216, 142, 142, 142, 142, 142, 216, 149, 152});
    }

    /**
     * Skips null and any listener already in the list (contains uses equals), so registering the
     * same object twice still delivers each event once.
     */
    public void setSDKListener(IYDActivitySDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{35578, 137, 159, 142, 169, 190, 177, 182, 147, 137, 142, 159, 148, 159, 136, 126787, 124463, 66129, 185, 170, 67321, 131026}));
            listeners.add(listener);
        }
    }

    /**
     * Same null and duplicate guard as setSDKListener, applied to the lifecycle callback list.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Returns null, after logging an error, when neither an attach nor a create call has stored
     * the application yet.
     */
    public Application getApplication() {
        Application app = application;
        if (app != null) {
            return app;
        }
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{47437, 42, 40, 57, 12, 61, 61, 33, 36, 46, 44, 57, 36, 34, 35, 109, 3, 24, 1, 1}));
        return null;
    }

    public String getThirdUserId() {
        return sdkUserId;
    }

    public String getThirdUserName() {
        return sdkUserName;
    }

    public String getYDApiId() {
        return YD_API_ID;
    }

    public void setYDApiId(String id) {
        YD_API_ID = id;
    }

    /**
     * Never returns null. Before any successful auth it builds a placeholder token with a fixed
     * user id and error message and caches it in tokenData, so later calls return that same object
     * until setAuthResult replaces it.
     */
    public UToken getUToken() {
        if (tokenData == null) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{11445, 208, 199, 199, 218, 199, 149, 143, 149, 199, 208, 196, 192, 208, 198, 193, 149, 210, 208, 193, 224, 225, 218, 222, 208, 219, 149, 220, 198, 149, 251, 224, 249, 249}));
            UToken uToken = new UToken();
            tokenData = uToken;
            uToken.setUserId(decrypt_string.decrypt(new int[]{4320, 213, 212}));
            tokenData.setErrorMsg(decrypt_string.decrypt(new int[]{33983, 205, 218, 206, 202, 218, 204, 203, 159, 216, 218, 203, 234, 235, 208, 212, 218, 209, 159, 214, 204, 159, 241, 234, 243, 243}));
        }
        return tokenData;
    }

    /**
     * Stores the application and passes onProxyCreate to the listeners built during attach; if no
     * attach call came first, the list is empty and nothing is forwarded.
     */
    public void onAppCreate(Application app) {
        application = app;
        Log.d(decrypt_string.decrypt(new int[]{63322, 3, 30, 8, 18, 9, 30, 17}), decrypt_string.decrypt(new int[]{20980, 155, 154, 181, 132, 132, 183, 134, 145, 149, 128, 145}));
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * Clearing first keeps a repeated attach from doubling the listeners. The parameter sets are
     * loaded before the listeners are built and attached, so getSDKParams already returns them
     * inside onProxyAttachBaseContext.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        applicationListeners.clear();
        application = app;
        Log.d(decrypt_string.decrypt(new int[]{24786, 139, 150, 128, 154, 129, 150, 153}), decrypt_string.decrypt(new int[]{25194, 5, 4, 43, 26, 26, 43, 30, 30, 11, 9, 2, 40, 11, 25, 15, 41, 5, 4, 30, 15, 18, 30, 66, 67, 74, 71, 74}));
        // developInfo is only replaced when the asset exists; otherwise it keeps its previous
        // value, which is null on the first attach.
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{49827, 218, 199, 252, 199, 198, 213, 198, 207, 204, 211, 198, 209, 252, 192, 204, 205, 197, 202, 196, 208, 141, 211, 209, 204, 211, 198, 209, 215, 202, 198, 208}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }
        PluginFactory.getInstance().loadPluginInfo(base);
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{7334, 223, 194, 249, 213, 195, 210, 210, 207, 200, 193, 213, 136, 210, 222, 210}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }
        // Each of the three meta-data keys names one optional listener class; a key that is absent
        // or unloadable yields null and is left out of the list.
        IApplicationListener releaseApplication = newApplicationInstance(app, decrypt_string.decrypt(new int[]{19029, 12, 17, 10, 20, 5, 5, 25, 28, 22, 20, 1, 28, 26, 27, 10, 5, 7, 26, 13, 12, 10, 27, 20, 24, 16}));
        IApplicationListener channelApplication = newApplicationInstance(app, decrypt_string.decrypt(new int[]{19268, 29, 0, 22, 12, 23, 0, 15, 27, 3, 37, 41, 33, 27, 5, 52, 52, 40, 45, 39, 37, 48, 45, 43, 42}));
        IApplicationListener customApplication = newApplicationInstance(app, decrypt_string.decrypt(new int[]{11757, 180, 169, 178, 172, 189, 189, 161, 164, 174, 172, 185, 164, 162, 163, 178, 174, 165, 172, 163, 163, 168, 161, 178, 189, 191, 162, 181, 180, 178, 163, 172, 160, 168}));
        if (releaseApplication != null) {
            applicationListeners.add(releaseApplication);
        }
        if (channelApplication != null) {
            applicationListeners.add(channelApplication);
        }
        if (customApplication != null) {
            applicationListeners.add(customApplication);
        }
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    /**
     * Forwards the change to each application listener in list order; the app argument is not
     * read.
     */
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    /**
     * Reads a class name from the application's meta-data under the given key and creates it
     * through its no-argument constructor. A missing or empty value gives null, and so do
     * ClassNotFoundException, IllegalAccessException and InstantiationException. A class that does
     * not implement IApplicationListener fails the cast with ClassCastException, which is not
     * caught here.
     */
    private IApplicationListener newApplicationInstance(Application app, String name) {
        String message = decrypt_string.decrypt(new int[]{14146, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 44, 39, 53, 3, 50, 50, 46, 43, 33, 35, 54, 43, 45, 44, 11, 44, 49, 54, 35, 44, 33, 39, 106, 107, 98, 47, 39, 54, 35, 12, 35, 47, 39, 120}) + name;
        String val = decrypt_string.decrypt(new int[]{36239, 214, 203, 221, 199, 220, 203, 196});
        Log.d(val, message);
        String clsName = SDKTools.getMetaData(app, name);
        Log.d(val, decrypt_string.decrypt(new int[]{30913, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 175, 164, 182, 128, 177, 177, 173, 168, 162, 160, 181, 168, 174, 175, 136, 175, 178, 181, 160, 175, 162, 164, 233, 232, 225, 177, 179, 174, 185, 184, 128, 177, 177, 143, 160, 172, 164, 251}) + clsName);
        if (clsName == null || SDKTools.isNullOrEmpty(clsName)) {
            return null;
        }
        // When the meta-data value begins with a fixed marker, a fixed prefix string is prepended
        // to form the full name given to Class.forName.
        if (clsName.startsWith(decrypt_string.decrypt(new int[]{62379, 133}))) {
            clsName = decrypt_string.decrypt(new int[]{44195, 192, 204, 206, 141, 218, 199, 215, 219, 141, 209, 203, 208, 199, 200}) + clsName;
        }
        try {
            return (IApplicationListener) Class.forName(clsName).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            return null;
        }
    }

    /**
     * Stores the activity and registers three exception types with OkHttpService. It then marks
     * the policy as granted before doInit starts the plugins.
     */
    public void init(Activity act) {
        context = act;
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{33067, 66, 69, 66, 95, 124050, 126462, 67968, 104, 123, 68904, 128003, 97831, 72, 68, 69, 95, 78, 83, 95, 97841}) + act);
        OkHttpService.service().addWhiteException(ProtocolException.class);
        OkHttpService.service().addWhiteException(SocketException.class);
        OkHttpService.service().addWhiteException(EOFException.class);
        setPolicyGrantResult(true);
        doInit();
    }

    public void setContext(Activity activity) {
        context = activity;
    }

    /**
     * Starts the plugin singletons in a fixed order inside one try block. An exception from one is
     * only printed and skips every plugin after it, so the order decides which ones still start.
     */
    public void doInit() {
        try {
            YDUser.getInstance().init();
            YDPay.getInstance().init();
            YDPush.getInstance().init();
            YDShare.getInstance().init();
            YDAnalytics.getInstance().init();
            YDDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is set before startListen, so the first capture already has a handler. A
     * screenshot with a file path is reported to SDK listeners as code 76 with that path, and a
     * bare capture event as code 78 with a fixed message; both go through onResult.
     */
    public void initScreenShot(Context ctx) {
        ScreenShotListenManager manager = ScreenShotListenManager.getInstance(ctx);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{52627, 192, 240, 225, 246, 246, 253, 192, 251, 252, 231, 223, 250, 224, 231, 246, 253, 222, 242, 253, 242, 244, 246, 225, 191, 252, 253, 192, 251, 252, 231, 190, 190, 190, 173, 179, 250, 254, 242, 244, 246, 195, 242, 231, 251, 179, 174, 179}) + imagePath);
                YDSDK.getInstance().onResult(76, imagePath);
            }

            @Override
            public void onShotEvent() {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{34901, 6, 54, 39, 48, 48, 59, 6, 61, 58, 33, 25, 60, 38, 33, 48, 59, 24, 52, 59, 52, 50, 48, 39, 120, 120, 120, 107, 117, 58, 59, 6, 61, 58, 33, 16, 35, 48, 59, 33}));
                YDSDK.getInstance().onResult(78, decrypt_string.decrypt(new int[]{13227}));
            }
        });
        manager.startListen(ctx);
    }

    /**
     * On the main thread the runnable runs inline right away, with a null runnable skipped. From
     * any other thread it is posted to the main-looper handler and runs later.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (runnable != null) {
                runnable.run();
            }
        } else if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            Activity activity = context;
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Always posts through the handler, even when called on the main thread, so the delay applies
     * every time. The runOnUiThread fallback would run without any delay.
     */
    public void runOnMainThread(Runnable runnable, int delayMillis) {
        if (mainThreadHandler != null) {
            mainThreadHandler.postDelayed(runnable, (long) delayMillis);
        } else {
            Activity activity = context;
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Requires init or setContext to have stored an activity first; with a null context this
     * throws NullPointerException.
     */
    public Activity getContextParent() {
        return context.getParent();
    }

    /**
     * Reports the code and message through YDUtils.doTDReport first, then hands them to every SDK
     * listener in registration order. Codes used in this class include 4 and 5 for login outcomes
     * and 76 and 78 for screenshots.
     */
    public void onResult(int code, String msg) {
        YDUtils.doTDReport(code, msg);
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{41342, 17, 16, 44, 27, 13, 11, 18, 10, 128928, 77181, 61, 46, 89714, 29, 17, 26, 27, 68}) + code + decrypt_string.decrypt(new int[]{9872, 188, 253, 227, 247, 170}) + msg);
            listener.onResult(code, msg);
        }
    }

    /**
     * Hands the raw login info to listeners, then starts verification. An exception from any
     * listener stops the loop, sets UConfigs.state to 4 and is printed, but verification still
     * runs. In test mode, when the user plugin lacks the named function, a test login runs on a
     * network thread; otherwise, since isAuth is true, AuthTask verifies loginInfo.
     */
    public void onLoginResult(String loginInfo) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{59894, 112374, 110653, 106381, 98224, 95098, 90679, 216, 216, 216, 216}));
        try {
            for (IYDActivitySDKListener listener : listeners) {
                listener.onLoginResult(loginInfo);
            }
        } catch (Exception e) {
            UConfigs.state = 4;
            e.printStackTrace();
        }
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{41163, 167, 164, 172, 162, 165})) && isIsTest()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{45919, 121214, 119168, 116004, 125962, 74565, 81048, 76243, 80030}));
            // Test login does blocking network I/O, so it is run on a network thread rather than
            // the caller's thread.
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    doTestLogin();
                }
            });
        } else if (isAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{65526, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 154, 153, 145, 159, 152, 214, 159, 133, 214, 153, 157, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219, 219}));
            // loginInfo becomes params[0] of doInBackground; an empty string makes AuthTask use
            // tourist auth instead of the login data.
            new AuthTask().executeOnExecutor(ThreadServiceUtil.get().netThreads(), new String[]{loginInfo});
        }
    }

    /**
     * Overseas variant. The listener loop here has no try/catch, so an exception from a listener
     * escapes before verification starts. The test login runs whenever the user plugin lacks the
     * named function, regardless of isTest. Otherwise OverseasAuthTask runs only if isOverseasAuth
     * is true, and that method returns false.
     */
    public void onLoginResult(String loginInfo, String loginType) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60148, 112116, 111423, 100227, 111586, 105615, 97458, 94328, 90421, 218, 218, 218, 218}));
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLoginResult(loginInfo);
        }
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{49160, 100, 103, 111, 97, 102}))) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{53636, 113573, 111451, 108543, 102097, 82334, 89667, 84744, 88645}));
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    doOverseasTestLogin();
                }
            });
        } else if (isOverseasAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{54404, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 235, 242, 225, 246, 247, 225, 229, 247, 164, 232, 235, 227, 237, 234, 164, 237, 247, 164, 235, 239, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169, 169}));
            new OverseasAuthTask(loginType).executeOnExecutor(ThreadServiceUtil.get().netThreads(), new String[]{loginInfo});
        }
    }

    /**
     * Posts a signed form to a fixed address and, when the reply parses as successful, follows the
     * same success sequence as AuthTask: onResult(4), setAuthResult, onAuthResult and
     * onRealNameResult with a verified flag of true. A parsed failure shows a tip and sends
     * onResult(5). This runs on a network thread, so these listener calls and the tip are made
     * from that thread rather than the main thread.
     */
    private void doTestLogin() {
        String resultMsg = decrypt_string.decrypt(new int[]{30693, 73156, 70970, 65950, 75952, 71157, 75130});
        String salt = decrypt_string.decrypt(new int[]{8522, 40, 121, 125, 47, 41, 125, 125, 114, 115, 121, 40, 41, 126, 121, 121, 41, 40, 47, 46, 126, 124, 123, 122, 47, 44, 125, 123, 43, 122, 120, 123, 40});
        String url = decrypt_string.decrypt(new int[]{36968, 0, 28, 28, 24, 82, 71, 71, 89, 90, 92, 70, 95, 89, 70, 91, 92, 70, 92, 93, 82, 80, 88, 94, 94, 71, 2, 27, 7, 6, 71, 9, 29, 28, 0, 62, 90, 71, 4, 7, 15, 1, 6});
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{51082, 254, 227, 233, 225, 239, 254}), decrypt_string.decrypt(new int[]{20437, 174, 168}));
        try {
            // One timestamp feeds both the signed string and the time parameter, so the two always
            // carry the same value.
            long curTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            // The string to sign is a fixed prefix, a fixed label, the timestamp, a separator and
            // the salt. Example: with curTime 1000, the text hashed is prefix + label + "1000" +
            // separator + salt, and the lowercase MD5 hex of that becomes the sign parameter.
            sb.append(decrypt_string.decrypt(new int[]{43597, 57, 36, 46, 38, 40, 57, 112, 54, 48})).append(decrypt_string.decrypt(new int[]{24355, 5, 87, 74, 78, 70, 80, 87, 66, 78, 83, 30})).append(curTime).append(decrypt_string.decrypt(new int[]{44439, 177})).append(salt);
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{4932, 55, 45, 35, 42, 100, 126, 100}) + sign);
            params.put(decrypt_string.decrypt(new int[]{55141, 17, 12, 8, 0, 22, 17, 4, 8, 21}), String.valueOf(curTime));
            params.put(decrypt_string.decrypt(new int[]{29531, 47, 51, 50, 41, 63, 24, 51, 58, 53, 53, 62, 55, 18, 63}), String.valueOf(3));
            params.put(decrypt_string.decrypt(new int[]{37518, 253, 231, 233, 224}), sign);
            params.put(decrypt_string.decrypt(new int[]{31015, 83, 66, 73, 66, 74, 66, 73, 83, 110, 67}), String.valueOf(7606723));
            String retstr = null;
            try {
                // A failing post is only logged, leaving retstr null.
                retstr = YDHttpUtils.loginV2OKHttpPost(url, params);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{34553, 126168, 123942, 127106, 121260, 122824, 68572, 213, 156, 139, 139, 150, 139, 180, 138, 158, 217, 195, 217}) + e.getMessage());
            }
            // A null reply ends the test login with no listener call and no tip.
            if (retstr == null) {
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{6261, 20, 0, 1, 29, 39, 16, 6, 0, 25, 1, 85, 79, 85}) + retstr);
                // parseAuthResult throws on malformed JSON; the inner catch only logs it, so
                // listeners then hear nothing.
                UToken data = parseAuthResult(retstr);
                if (data.isSuc()) {
                    YDSDK.getInstance().onResult(4, resultMsg);
                    YDLogger.getInstance().t(resultMsg);
                    YDSDK.getInstance().setAuthResult(data);
                    YDSDK.getInstance().onAuthResult(data);
                    YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, data.getRealNameAuthStatus(), data.getAge()));
                    return;
                }
                // Reached when the reply parsed but its code was non-zero; the tip shows the error
                // message built by parseAuthResult.
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{34968, 123577, 125511, 130787, 120781, 70164, 66393, 119209, 67005, 180, 253, 234, 234, 247, 234, 213, 235, 255, 162}) + data.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{56131, 110946, 113052, 109880, 99350, 82383, 86146, 98930, 87654}));
            } catch (Exception e1) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{51146, 231, 231, 231, 110059, 107797, 111025, 104607, 89414, 85003, 106235, 84719, 231, 231, 231, 248, 158, 162, 175, 234, 167, 175, 185, 185, 171, 173, 175, 234, 175, 178, 169, 175, 186, 190, 163, 165, 164, 240, 234}) + e1.getMessage());
            }
        } catch (Exception e2) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{11077, 104, 104, 104, 82276, 84378, 89406, 95248, 111049, 106628, 94836, 108128, 104, 104, 104, 116, 17, 45, 32, 101, 40, 32, 54, 54, 36, 34, 32, 101, 32, 61, 38, 32, 53, 49, 44, 42, 43, 127, 101}) + e2.getMessage());
        }
    }

    /**
     * Same flow as doTestLogin, with its own salt, address and numeric field value; it also calls
     * listeners from the network thread.
     */
    private void doOverseasTestLogin() {
        String resultMsg = decrypt_string.decrypt(new int[]{26705, 66160, 68238, 73258, 79620, 68161, 80590});
        String salt = decrypt_string.decrypt(new int[]{34699, 190, 253, 228, 226, 234, 189, 231, 185, 234, 230, 238, 238, 179, 186, 189, 226, 189, 241, 243, 228, 229, 231, 236, 224, 227, 230, 238, 249, 237, 239, 191, 228});
        String url = decrypt_string.decrypt(new int[]{20316, 52, 40, 40, 44, 102, 115, 115, 100, 114, 110, 109, 107, 114, 109, 108, 114, 101, 100, 102, 100, 108, 106, 106, 115, 54, 47, 51, 50, 115, 61, 41, 40, 52, 10, 110, 115, 48, 51, 59, 53, 50});
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{58321, 165, 184, 178, 186, 180, 165}), decrypt_string.decrypt(new int[]{39242, 49, 55}));
        try {
            long curTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            // Signed the same way as the domestic test login: prefix, label, timestamp, separator
            // and salt, hashed with MD5 and lowercased.
            sb.append(decrypt_string.decrypt(new int[]{44454, 210, 207, 197, 205, 195, 210, 155, 221, 219})).append(decrypt_string.decrypt(new int[]{20935, 225, 179, 174, 170, 162, 180, 179, 166, 170, 183, 250})).append(curTime).append(decrypt_string.decrypt(new int[]{8646, 224})).append(salt);
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{922, 233, 243, 253, 244, 186, 160, 186}) + sign);
            params.put(decrypt_string.decrypt(new int[]{51455, 139, 150, 146, 154, 140, 139, 158, 146, 143}), String.valueOf(curTime));
            params.put(decrypt_string.decrypt(new int[]{51737, 109, 113, 112, 107, 125, 90, 113, 120, 119, 119, 124, 117, 80, 125}), String.valueOf(3));
            params.put(decrypt_string.decrypt(new int[]{46623, 108, 118, 120, 113}), sign);
            params.put(decrypt_string.decrypt(new int[]{28846, 218, 203, 192, 203, 195, 203, 192, 218, 231, 202}), String.valueOf(7606711));
            String retstr = null;
            try {
                retstr = YDHttpUtils.loginV2OKHttpPost(url, params);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{21791, 81726, 79808, 74596, 68170, 68654, 120890, 51, 122, 109, 109, 112, 109, 82, 108, 120, 63, 37, 63}) + e.getMessage());
            }
            // A failed post leaves retstr null and ends the method quietly, as in doTestLogin.
            if (retstr == null) {
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16875, 138, 158, 159, 131, 185, 142, 152, 158, 135, 159, 203, 209, 203}) + retstr);
                UToken data = parseAuthResult(retstr);
                if (data.isSuc()) {
                    YDSDK.getInstance().onResult(4, resultMsg);
                    YDLogger.getInstance().t(resultMsg);
                    YDSDK.getInstance().setAuthResult(data);
                    YDSDK.getInstance().onAuthResult(data);
                    YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, data.getRealNameAuthStatus(), data.getAge()));
                    return;
                }
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{13522, 89843, 87565, 82601, 93063, 110174, 114451, 93667, 113143, 254, 183, 160, 160, 189, 160, 159, 161, 181, 232}) + data.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{43999, 115198, 116992, 122276, 128138, 78163, 73758, 127726, 75514}));
            } catch (Exception e1) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{51016, 101, 101, 101, 109929, 107927, 110899, 104477, 89540, 85129, 106105, 84589, 101, 101, 101, 122, 28, 32, 45, 104, 37, 45, 59, 59, 41, 47, 45, 104, 45, 48, 43, 45, 56, 60, 33, 39, 38, 114, 104}) + e1.getMessage());
            }
        } catch (Exception e2) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17619, 254, 254, 254, 77554, 75276, 78504, 72582, 122463, 118546, 73186, 117238, 254, 254, 254, 226, 135, 187, 182, 243, 190, 182, 160, 160, 178, 180, 182, 243, 182, 171, 176, 182, 163, 167, 186, 188, 189, 233, 243}) + e2.getMessage());
        }
    }

    /**
     * Turns a reply into a UToken. An empty or null reply gives an error token. A non-zero code
     * gives an error token whose message ends with that code; a code of 7, for example, makes a
     * message ending in 7. A zero code reads the nested data object and fills ten token fields. A
     * missing code field or data object makes the JSON getters throw, and the caller must catch
     * that.
     */
    private static UToken parseAuthResult(String response) throws Exception {
        if (response == null || TextUtils.isEmpty(response)) {
            return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{40727, 127, 99, 99, 103, 55, 101, 114, 100, 103, 120, 121, 100, 114, 55, 126, 100, 55, 121, 98, 123, 123, 55}));
        }
        JSONObject paresJson = new JSONObject(response);
        int resultCode = paresJson.getInt(decrypt_string.decrypt(new int[]{32453, 177, 164, 183, 182, 154, 183, 160, 177}));
        if (resultCode != 0) {
            String err = new StringBuilder().append(decrypt_string.decrypt(new int[]{7900, 176, 179, 187, 181, 178, 252, 189, 169, 168, 180, 252, 186, 189, 181, 176, 185, 184, 242, 252, 168, 180, 185, 252, 175, 168, 189, 168, 185, 252, 181, 175, 252})).append(resultCode).toString();
            YDLogger.getInstance().i(err);
            return new UToken().setErrorMsg(err);
        }
        JSONObject data = paresJson.getJSONObject(decrypt_string.decrypt(new int[]{32696, 220, 217, 204, 217}));
        // The opt getters give "" or 0 for absent fields instead of throwing; the whole data
        // object is also passed through as its JSON string.
        return new UToken(data.optString(decrypt_string.decrypt(new int[]{46977, 244, 242, 228, 243, 200, 229})), data.optString(decrypt_string.decrypt(new int[]{25197, 24, 3, 4, 11, 4, 8, 9, 57, 2, 6, 8, 3})), data.optInt(decrypt_string.decrypt(new int[]{11280, 121, 116, 117, 126, 100, 121, 100, 105, 67, 100, 113, 100, 101, 99})), data.optInt(decrypt_string.decrypt(new int[]{30082, 240, 231, 227, 238, 195, 247, 246, 234, 231, 236, 246, 235, 225, 227, 246, 235, 237, 236, 214, 251, 242, 231})), data.optInt(decrypt_string.decrypt(new int[]{61256, 41, 47, 45})), data.optString(decrypt_string.decrypt(new int[]{25807, 170, 183, 187, 170, 161, 188, 166, 160, 161})), data.optString(decrypt_string.decrypt(new int[]{17974, 66, 94, 95, 68, 82, 99, 69, 83, 68, 127, 82})), data.optString(decrypt_string.decrypt(new int[]{12354, 54, 42, 43, 48, 38, 23, 49, 39, 48, 12, 35, 47, 39})), data.optString(decrypt_string.decrypt(new int[]{5718, 52, 35, 37, 63, 19, 46, 34})), data.toString());
    }

    /**
     * No-argument variant; each listener receives onSwitchAccount in registration order.
     */
    public void onSwitchAccount() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    public void onSwitchAccount(String authData) {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount(authData);
        }
    }

    public void onLogout() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * Failed tokens are ignored, so a failed login leaves the previous user id, user name and
     * token in place.
     */
    public void setAuthResult(UToken data) {
        if (data.isSuc()) {
            sdkUserId = data.getThirdUserId();
            sdkUserName = data.getThirdUserName();
            tokenData = data;
        }
    }

    /**
     * UConfigs.state is set to 6 before the loop, so it changes even when no listener is
     * registered.
     */
    public void onAuthResult(UToken data) {
        UConfigs.state = 6;
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{17135, 78996, 73146, 120931, 117038, 73983, 69744, 114147, 118075, 70705, 78150, 72025, 75679, 74113, 80950, 172, 191, 114147, 79332, 77015, 73952, 70506, 74944, 71369, 115218, 76172, 72919, 73766, 69945, 77015, 73952, 75234, 69710, 70791, 69880, 117383}));
            listener.onAuthResult(data);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{50822, 233, 232, 199, 243, 242, 238, 212, 227, 245, 243, 234, 242, 166, 171, 171, 184, 166, 245, 242, 231, 242, 227, 166, 188, 166}) + UConfigs.state);
        }
    }

    public void onSureQuitResult() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSureQuitResult();
        }
    }

    public void onCancelQuitResult() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onCancelQuitResult();
        }
    }

    public void onRealNameResult(URealNameInfo data) {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onRealNameResult(data);
        }
    }

    /**
     * Forwards the activity result to every registered callback in the order they were added.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<IActivityCallback> list = activityCallbacks;
        if (list != null) {
            for (IActivityCallback callback : list) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7620, 171, 170, 133, 167, 176, 173, 178, 173, 176, 189, 150, 161, 183, 177, 168, 176}));
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{55505, 190, 191, 147, 176, 178, 186, 129, 163, 180, 162, 162, 180, 181, 249, 248}));
        List<IActivityCallback> list = activityCallbacks;
        if (list != null) {
            for (IActivityCallback callback : list) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{17773, 2, 3, 44, 14, 25, 4, 27, 4, 25, 20, 63, 8, 30, 24, 1, 25}));
                callback.onBackPressed();
            }
        }
    }

    public void onCreate() {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{59696, 95, 94, 115, 66, 85, 81, 68, 85, 90523, 91443, 105496}));
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34144, 15, 14, 35, 18, 5, 1, 20, 5}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{62353, 254, 255, 194, 229, 240, 227, 229}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    /**
     * The flag is cleared before the callbacks run, so a callback that reads isContinueGame
     * already sees false.
     */
    public void onPause() {
        isContinueGame = false;
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{48095, 176, 177, 143, 190, 170, 172, 186}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * The flag is set before the callbacks run, so they already see true.
     */
    public void onResume() {
        isContinueGame = true;
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{31054, 33, 32, 28, 43, 61, 59, 35, 43}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{12389, 10, 11, 43, 0, 18, 44, 11, 17, 0, 11, 17}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10053, 42, 43, 22, 49, 42, 53}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7245, 34, 35, 9, 40, 62, 57, 63, 34, 52}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{33807, 96, 97, 93, 106, 124, 123, 110, 125, 123}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{51869, 242, 243, 222, 242, 243, 251, 244, 250, 232, 239, 252, 233, 244, 242, 243, 222, 245, 252, 243, 250, 248, 249}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4725, 26, 27, 38, 20, 3, 16, 60, 27, 6, 1, 20, 27, 22, 16, 38, 1, 20, 1, 16}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * When YDAutoPermission is in direct mode it handles the result first, using the stored
     * activity; the registered callbacks then receive it in either case.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (YDAutoPermission.getInstance().isDirectPermission()) {
            YDAutoPermission.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{43268, 107, 106, 86, 97, 117, 113, 97, 119, 112, 84, 97, 118, 105, 109, 119, 119, 109, 107, 106, 86, 97, 119, 113, 104, 112, 117949, 116177}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Logs the queried function name with the answer and returns whatever the user plugin reports.
     */
    public boolean isUserSupport(String funcType) {
        boolean issupport = YDUser.getInstance().isSupport(funcType);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{49389, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 132, 158, 184, 158, 136, 159, 190, 152, 157, 157, 130, 159, 153, 205, 139, 129, 140, 138, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192}) + funcType + decrypt_string.decrypt(new int[]{41320, 69, 69, 69, 86}) + issupport);
        return issupport;
    }

    /**
     * Same as isUserSupport but asks the pay plugin.
     */
    public boolean isPaySupport(String funcType) {
        boolean issupport = YDPay.getInstance().isSupport(funcType);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{8782, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 39, 61, 30, 47, 55, 29, 59, 62, 62, 33, 60, 58, 110, 40, 34, 47, 41, 102, 103, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99}) + funcType + decrypt_string.decrypt(new int[]{9281, 108, 108, 108, 127}) + issupport);
        return issupport;
    }

    /**
     * Reads the Application class name from the package's own ApplicationInfo. Any exception,
     * including a null activity before init, is printed and the method returns null.
     */
    public String getApplicationName() {
        String applicationName = null;
        try {
            applicationName = YDSDK.getInstance().getContext().getPackageManager().getPackageInfo(YDSDK.getInstance().getContext().getPackageName(), 0).applicationInfo.className;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public String getMsaOaid() {
        return MSA_OAID;
    }

    public void setMsaOaid(String oaid) {
        MSA_OAID = oaid;
    }

    /**
     * Same as onAppCreate, but a listener that throws is logged, and the listeners after it are
     * skipped instead of the exception escaping.
     */
    public void SDKAppCreate(Application myApplication) {
        String tag = decrypt_string.decrypt(new int[]{14752, 249, 228, 242, 232, 243, 228, 235});
        Log.d(tag, decrypt_string.decrypt(new int[]{1004, 191, 168, 167, 173, 156, 156, 175, 158, 137, 141, 152, 137}));
        application = myApplication;
        try {
            for (IApplicationListener listener : applicationListeners) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{18603, 196, 197, 251, 217, 196, 211, 210, 232, 217, 206, 202, 223, 206}));
                listener.onProxyCreate();
            }
        } catch (Exception e) {
            Log.e(tag, decrypt_string.decrypt(new int[]{55357, 29}) + e.getMessage() + decrypt_string.decrypt(new int[]{28632, 248, 245, 234}));
        }
    }

    /**
     * Same steps as onAppAttachBaseContext, in the same order, with extra logging. Adding and
     * attaching the listeners is wrapped in a try, so an exception in one listener's attach skips
     * the ones after it and is only logged.
     */
    public void SDKAppAttachBaseContext(Application app, Context base) {
        applicationListeners.clear();
        application = app;
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{1914, 27, 14, 14, 27, 25, 18, 56, 27, 9, 31, 57, 21, 20, 14, 31, 2, 14, 82, 57, 21, 20, 14, 31, 2, 14, 90, 24, 27, 9, 31, 83, 90, 19, 9, 90, 53, 49, 84}));
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{40841, 240, 237, 214, 237, 236, 255, 236, 229, 230, 249, 236, 251, 214, 234, 230, 231, 239, 224, 238, 250, 167, 249, 251, 230, 249, 236, 251, 253, 224, 236, 250}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }
        PluginFactory.getInstance().loadPluginInfo(base);
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{24023, 174, 179, 136, 164, 178, 163, 163, 190, 185, 176, 164, 249, 163, 175, 163}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }
        IApplicationListener releaseApplication = newApplicationInstance(app, decrypt_string.decrypt(new int[]{576, 25, 4, 31, 1, 16, 16, 12, 9, 3, 1, 20, 9, 15, 14, 31, 16, 18, 15, 24, 25, 31, 14, 1, 13, 5}));
        IApplicationListener channelApplication = newApplicationInstance(app, decrypt_string.decrypt(new int[]{52770, 123, 102, 112, 106, 113, 102, 105, 125, 101, 67, 79, 71, 125, 99, 82, 82, 78, 75, 65, 67, 86, 75, 77, 76}));
        IApplicationListener customApplication = newApplicationInstance(app, decrypt_string.decrypt(new int[]{22939, 194, 223, 196, 218, 203, 203, 215, 210, 216, 218, 207, 210, 212, 213, 196, 216, 211, 218, 213, 213, 222, 215, 196, 203, 201, 212, 195, 194, 196, 213, 218, 214, 222}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{20069, 54, 33, 46, 36, 21, 21, 36, 17, 17, 4, 6, 13, 39, 4, 22, 0, 38, 10, 11, 17, 0, 29, 17, 77, 76, 69, 72, 69, 91, 69, 64, 88}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{46098, 118, 119, 100, 119, 126, 125, 98, 91, 124, 116, 125, 40}) + developInfo);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33613, 12, 29, 29, 18, 29, 31, 2, 21, 20, 18, 3, 12, 0, 8, 119, 20, 9, 18, 12, 29, 29, 1, 4, 14, 12, 25, 4, 2, 3, 18, 29, 31, 2, 21, 20, 18, 3, 12, 0, 8}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{3201, 192, 209, 209, 222, 198, 192, 204, 196, 222, 207, 192, 204, 196, 187, 216, 197, 211, 201, 210, 197, 202, 222, 198, 224, 236, 228, 222, 192, 241, 241, 237, 232, 226, 224, 245, 232, 238, 239}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{21722, 137, 158, 145, 155, 170, 170, 155, 174, 174, 187, 185, 178, 152, 187, 169, 191, 153, 181, 180, 174, 191, 162, 174, 242, 243, 250, 247, 250, 228, 250, 231, 255}));
        try {
            if (releaseApplication != null) {
                applicationListeners.add(releaseApplication);
            }
            if (channelApplication != null) {
                applicationListeners.add(channelApplication);
            }
            if (customApplication != null) {
                applicationListeners.add(customApplication);
            }
            for (IApplicationListener listener : applicationListeners) {
                listener.onProxyAttachBaseContext(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(decrypt_string.decrypt(new int[]{42619, 34, 63, 41, 51, 40, 63, 48}), decrypt_string.decrypt(new int[]{27113, 136, 157, 157, 136, 138, 129, 171, 136, 154, 140, 170, 134, 135, 157, 140, 145, 157, 193, 170, 134, 135, 157, 140, 145, 157, 201, 139, 136, 154, 140, 192, 201, 128, 154, 201, 167, 166, 199}) + e.getMessage());
        }
    }

    public void onRegisterSDK() {
    }

    /**
     * Forwards the configuration change to each application listener; an exception is logged and
     * skips the remaining listeners.
     */
    public void SDKAppConfigurationChangedSDK(Application myApplication, Configuration newConfig) {
        String tag = decrypt_string.decrypt(new int[]{46908, 101, 120, 110, 116, 111, 120, 119});
        Log.d(tag, decrypt_string.decrypt(new int[]{29143, 184, 185, 148, 184, 185, 177, 190, 176, 162, 165, 182, 163, 190, 184, 185, 148, 191, 182, 185, 176, 178, 179, 255, 148, 184, 185, 177, 190, 176, 162, 165, 182, 163, 190, 184, 185, 247, 185, 178, 160, 148, 184, 185, 177, 190, 176, 254, 247, 190, 164, 247, 152, 156, 249}));
        try {
            for (IApplicationListener listener : applicationListeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3292, 252}) + e.getMessage());
        }
    }

    /**
     * Shows the real-name dialog with the given mode on the stored activity, so init or setContext
     * must have run.
     */
    public void realNameRegister(int value) {
        new RealNameDialog(YDSDK.getInstance().getContext(), value).show();
    }

    /**
     * Submits an ID card number and name for real-name checking. An invalid card fails at once
     * with code 28 on the caller's thread, before any network work. The TreeMap keeps the
     * parameters sorted by key, which gives the signing string a stable order. The MD5 sign covers
     * the user id, the encoded card number, the encoded name and the time, because it is computed
     * before the sign itself is put into the map.
     */
    public void authenticateID(IdentityInfo idInfo, final IYDEventResponse<URealNameInfo> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        long curTime = System.currentTimeMillis();
        String cardId = idInfo.getIdCard();
        String name = idInfo.getIdName();
        if (!Validator.isIDCard(cardId)) {
            callback.onFailed(28, decrypt_string.decrypt(new int[]{60122, 91249, 107559, 90395, 112941, 99046, 112085, 101843, 90421}));
            return;
        }
        String uid = idInfo.getUserId();
        params.put(decrypt_string.decrypt(new int[]{55626, 43, 41, 41, 37, 63, 36, 62, 4, 63, 39}), uid);
        String newCardId = YDUtils.getEncodeValue(cardId);
        String newRealName = YDUtils.getEncodeValue(name);
        params.put(decrypt_string.decrypt(new int[]{27465, 32, 45, 10, 40, 59, 45}), newCardId);
        params.put(decrypt_string.decrypt(new int[]{40877, 195, 204, 192, 200}), newRealName);
        params.put(decrypt_string.decrypt(new int[]{52881, 229, 248, 252, 244, 226, 229, 240, 252, 225}), String.valueOf(curTime));
        String encoding = decrypt_string.decrypt(new int[]{5934, 123, 122, 104, 3, 22});
        try {
            // The sign is computed before it is added, so it is never part of its own input; the
            // sorted, encoded text must be built the same way every time for the result to repeat.
            String signStr = YDUtils.urlParamsSortFormat(params, encoding);
            String sign = EncryptUtils.md5(signStr).toLowerCase();
            params.put(decrypt_string.decrypt(new int[]{25887, 108, 118, 120, 113}), sign);
            // A final alias so the anonymous Runnable can capture the finished map, which now also
            // holds the sign.
            final TreeMap<String, String> treeMap = params;
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a network thread: posts to host plus a fixed path and parses the
                    // reply. The caller's callback is then invoked on that same thread, with a
                    // null check before each use.
                    YDDataParser.parseAuthRealNameResponse(YDHttpUtils.authRealNameV2OKHttpPost(new StringBuilder().append(YDSDK.getInstance().getHostURL()).append(decrypt_string.decrypt(new int[]{26007, 184, 239, 239, 239, 239, 184, 239, 239, 239, 239, 184, 239, 239, 239, 239})).toString(), treeMap), new IYDEventResponse<URealNameInfo>() {
                        @Override
                        public void onSucceed(URealNameInfo data) {
                            if (callback != null) {
                                callback.onSucceed(data);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (callback != null) {
                                callback.onFailed(code, msg);
                            }
                        }
                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onFailed(28, decrypt_string.decrypt(new int[]{25769, 81719, 77988, 130597, 126824, 81304, 125324, 147}) + e.getCause());
            }
            e.printStackTrace();
        }
    }

    public boolean isContinueGame() {
        return isContinueGame;
    }

    public void setContinueGame(boolean continueGame) {
        isContinueGame = continueGame;
    }

    public String getSdkVersion() {
        return decrypt_string.decrypt(new int[]{5566, 143, 144, 142, 144, 137, 144, 135});
    }

    /**
     * Returns false, so onLoginResult(String, String) never starts OverseasAuthTask.
     */
    public boolean isOverseasAuth() {
        return false;
    }

    /**
     * Orders objects by their lowercased toString using the default-locale Collator, so ordering
     * follows language rules rather than raw char codes; a null item throws NullPointerException.
     */
    public class CollatorComparator implements Comparator {
        Collator collator = Collator.getInstance();

        public CollatorComparator() {
        }

        @Override
        public int compare(Object item1, Object item2) {
            return this.collator.getCollationKey(item1.toString().toLowerCase()).compareTo(this.collator.getCollationKey(item2.toString().toLowerCase()));
        }
    }

    /**
     * Verifies a login off the main thread and applies the outcome on the main thread, since
     * AsyncTask runs onPostExecute there. The loop body runs exactly once: count goes from 0 to 1
     * and the condition then fails.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {
        private static final int attempt_size = 1;
        Context context;
        private volatile int count = 0;

        public AuthTask() {
            this.count = 0;
        }

        @Override
        protected UToken doInBackground(String... params) {
            // An empty login string selects tourist auth; anything else is sent to YDVerify.auth.
            String data = params[0];
            UToken rstData = null;
            while (count < 1) {
                count++;
                if (TextUtils.isEmpty(data)) {
                    rstData = YDVerify.touristAuth();
                } else {
                    rstData = YDVerify.auth(data);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{10575, 26, 27, 32, 36, 42, 33, 117}) + rstData + decrypt_string.decrypt(new int[]{29971, 51, 114, 103, 103, 118, 126, 99, 103, 51}) + count);
                if (rstData.isSuc()) {
                    break;
                }
            }
            // Turns a null result into an error token so that onPostExecute always receives a
            // non-null value.
            if (rstData == null) {
                return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{32826, 72, 95, 75, 79, 95, 73, 78, 26, 72, 95, 73, 79, 86, 78, 26, 83, 73, 26, 116, 111, 118, 118}));
            }
            return rstData;
        }

        /**
         * On success it stores the token. If the user plugin does not support the named function,
         * the real-name rules apply: open mode 2 or 3 with status 1 shows the dialog and tells
         * listeners nothing yet. Every other case sends onAuthResult and then onRealNameResult,
         * flagged true for status 2 or 3 and false otherwise. Example: mode 2, status 1 shows the
         * dialog; mode 2, status 3 sends a true flag. If the plugin supports the function, only
         * onAuthResult is sent.
         */
        @Override
        protected void onPostExecute(UToken rstData) {
            if (rstData.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{16292, 84447, 90353, 107816, 111717, 89524, 93499, 136, 91042, 84620, 89491, 94277, 90059, 92538, 111527, 82301, 231, 244}));
                YDSDK.getInstance().setAuthResult(rstData);
                boolean isSupportRealName = YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{19121, 192, 196, 212, 195, 200, 240, 223, 197, 216, 240, 213, 213, 216, 210, 197, 216, 222, 223}));
                if (!isSupportRealName) {
                    int status = rstData.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{11561, 94842, 98148, 95927, 96548, 108173, 108264, 90015, 85288, 84742, 19}) + status);
                    // Mode 1 applies the same status rule as the final else branch below; only the
                    // mode 2 and 3 case with status 1 behaves differently.
                    if (rstData.getOpenRealNameAuth() == 1) {
                        if (status == 2 || status == 3) {
                            YDSDK.getInstance().onAuthResult(rstData);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, rstData.getRealNameAuthStatus(), rstData.getAge()));
                        } else {
                            YDSDK.getInstance().onAuthResult(rstData);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, rstData.getRealNameAuthStatus(), rstData.getAge()));
                        }
                    } else if ((rstData.getOpenRealNameAuth() == 2 && rstData.getRealNameAuthStatus() == 1) || (rstData.getOpenRealNameAuth() == 3 && rstData.getRealNameAuthStatus() == 1)) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{17455, 119861, 117736, 69665, 71647, 75656, 71193, 72469, 71193, 72495, 69632, 73649, 69666, 118667, 118766, 81592, 71628}));
                        YDSDK.getInstance().realNameRegister(rstData.getOpenRealNameAuth());
                    } else if (status == 2 || status == 3) {
                        YDSDK.getInstance().onAuthResult(rstData);
                        YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, rstData.getRealNameAuthStatus(), rstData.getAge()));
                    } else {
                        YDSDK.getInstance().onAuthResult(rstData);
                        YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, rstData.getRealNameAuthStatus(), rstData.getAge()));
                    }
                } else {
                    YDSDK.this.onAuthResult(rstData);
                }
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5896, 104274, 82688, 90483, 84061, 101764, 105673, 85561, 105005}));
                UConfigs.loginErrorNum = UConfigs.loginErrorNum + 1;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{62543, 35, 32, 40, 38, 33, 111, 46, 58, 59, 39, 111, 41, 46, 38, 35, 42, 43, 99, 42, 61, 61, 32, 61, 2, 60, 40, 117}) + rstData.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{196, 95935, 90001, 105032, 101125, 88565, 101857}));
            }
        }
    }

    /**
     * Same flow as AuthTask, but the login type given to the constructor is passed to the overseas
     * YDVerify methods.
     */
    class OverseasAuthTask extends AsyncTask<String, Void, UToken> {
        private static final int attempt_size = 1;
        private volatile int count = 0;
        String mLoginType = null;

        public OverseasAuthTask(String loginType) {
            this.mLoginType = loginType;
            this.count = 0;
        }

        @Override
        protected UToken doInBackground(String... params) {
            // An empty login string selects overseas tourist auth with the stored login type.
            String data = params[0];
            UToken rstData = null;
            while (this.count < 1) {
                this.count++;
                if (TextUtils.isEmpty(data)) {
                    rstData = YDVerify.overseasTouristAuth(this.mLoginType);
                } else {
                    rstData = YDVerify.overseasAuth(data, this.mLoginType);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{43343, 26, 27, 32, 36, 42, 33, 117}) + rstData + decrypt_string.decrypt(new int[]{1249, 193, 128, 149, 149, 132, 140, 145, 149, 193}) + this.count);
                if (rstData.isSuc()) {
                    break;
                }
            }
            // As in AuthTask, a null result becomes an error token before onPostExecute.
            if (rstData == null) {
                return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{43850, 56, 47, 59, 63, 47, 57, 62, 106, 56, 47, 57, 63, 38, 62, 106, 35, 57, 106, 4, 31, 6, 6}));
            }
            return rstData;
        }

        /**
         * Applies the same decision rules as AuthTask.onPostExecute: dialog for open mode 2 or 3
         * with status 1, otherwise a verified flag from status 2 or 3.
         */
        @Override
        protected void onPostExecute(UToken rstData) {
            if (rstData.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{60343, 105932, 111842, 94523, 90230, 100775, 112936, 155, 112561, 106143, 100736, 107606, 101336, 114025, 92084, 103790, 244, 231}));
                YDSDK.getInstance().setAuthResult(rstData);
                boolean isSupportRealName = YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{5445, 52, 48, 32, 55, 60, 4, 43, 49, 44, 4, 33, 33, 44, 38, 49, 44, 42, 43}));
                if (!isSupportRealName) {
                    int status = rstData.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{1754, 88457, 87191, 89412, 86743, 101758, 101659, 95340, 91867, 90357, 224}) + status);
                    if (rstData.getOpenRealNameAuth() == 1) {
                        if (status == 2 || status == 3) {
                            YDSDK.getInstance().onAuthResult(rstData);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, rstData.getRealNameAuthStatus(), rstData.getAge()));
                        } else {
                            YDSDK.getInstance().onAuthResult(rstData);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, rstData.getRealNameAuthStatus(), rstData.getAge()));
                        }
                    } else if ((rstData.getOpenRealNameAuth() == 2 && rstData.getRealNameAuthStatus() == 1) || (rstData.getOpenRealNameAuth() == 3 && rstData.getRealNameAuthStatus() == 1)) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{2280, 104690, 100143, 89318, 88856, 93007, 88798, 88018, 88798, 88040, 89287, 86902, 89317, 99148, 99113, 94847, 88843}));
                        YDSDK.getInstance().realNameRegister(rstData.getOpenRealNameAuth());
                    } else if (status == 2 || status == 3) {
                        YDSDK.getInstance().onAuthResult(rstData);
                        YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, rstData.getRealNameAuthStatus(), rstData.getAge()));
                    } else {
                        YDSDK.getInstance().onAuthResult(rstData);
                        YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, rstData.getRealNameAuthStatus(), rstData.getAge()));
                    }
                } else {
                    YDSDK.this.onAuthResult(rstData);
                }
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{27309, 125687, 81573, 72918, 79352, 127009, 123244, 78748, 124808}));
                UConfigs.loginErrorNum = UConfigs.loginErrorNum + 1;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{11318, 90, 89, 81, 95, 88, 22, 87, 67, 66, 94, 22, 80, 87, 95, 90, 83, 82, 26, 83, 68, 68, 89, 68, 123, 69, 81, 12}) + rstData.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{43912, 122355, 128221, 78084, 73801, 127673, 75437}));
            }
        }
    }
}
