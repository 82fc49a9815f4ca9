/*
 * Adapts the game's SDK layer to the vivo union SDK. A singleton drives initialization, account
 * login, the real-name age lookup, payment and exit, and reports outcomes through YDSDK.onResult
 * with numeric codes. Progress lives in the shared static UConfigs.state: 2 is set while init
 * runs, 3 when init finishes, 4 on logout or cancelled login, 5 while login is under way, and 6
 * once logged in. The normal path is initSDK, which calls login after 500 ms; the vivo login
 * callback then runs queryAntiAddiction, and that lookup ends in doLoginAuth, after which pay
 * passes its guards. When AdUtils.isSkip() is true, the vivo account flow is bypassed and state
 * goes straight to 6.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.ui.NativeDialog;
import com.uniadsdk.utils.AdUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.VivoUnionHelper;
import com.valtevio.rhsdk.utils.YDUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VIVOSDK {
    private static final String TAG = "YDSDK";
    /**
     * Limit for initSDK calls that arrive while an earlier init is still running; once initCount
     * exceeds it, a warning dialog is shown instead of counting.
     */
    private static final int retrySize = 5;
    /**
     * Static, so the count survives across instances and is never reset by the code here.
     */
    private static int initCount = 0;
    private static VIVOSDK instance = null;
    private boolean loginAfterInit = false;
    private boolean DEBUG_MODES = false;

    /**
     * Creates the single instance lazily on the first call and returns the same object after that.
     */
    public static VIVOSDK getInstance() {
        if (instance == null)
            instance = new VIVOSDK();
        return instance;
    }

    /**
     * While true, doLoginAuth marks the user logged in locally instead of handing the encoded
     * login result to YDSDK.onLoginResult.
     */
    private boolean YDRH_NO_SERVER_AUTH = true;
    private String APP_ID = decrypt_string.decrypt(new int[]{40724});

    /**
     * 获取渠道应用ID
     */
    public String getAPP_ID() {
        return APP_ID;
    }

    /**
     * Both pay settings start as null; VIVO_NOTIFY_URL is passed to every VivoPayInfo built in
     * pay.
     */
    private String APP_KEY_PAY = null;
    private String VIVO_NOTIFY_URL = null;

    /**
     * The account fields are filled by the vivo login callback. pay sends mOpenId as the external
     * uid, and queryAntiAddiction encodes all three into the login JSON.
     */
    private String mUserName;
    private String mOpenId;
    /**
     * Static holder for the most recent JSON built by encodeLoginResult; it is overwritten on each
     * real-name result.
     */
    private static String loginResult = "";
    private String mAuthToken;
    /**
     * Public and rebuilt on every pay call, so it holds only the latest order sent to the channel.
     */
    public VivoPayInfo mVivoPayInfo;
    /**
     * Set only in the skip branch of initSDK; exitSDK reads it to choose its own exit dialog over
     * the vivo one.
     */
    private boolean isSkip = false;

    /**
     * Reads one boolean flag from the params and copies it into the static YDLogger.DEBUG_MODES,
     * so it affects logging everywhere, not only here.
     */
    public void parseSDKParams(SDKParams sdkParam) {
        DEBUG_MODES = sdkParam.getBoolean(decrypt_string.decrypt(new int[]{26063,150,139,157,135,144,139,138,141,154,136,144,130,128,139,138,156}));
        YDLogger.DEBUG_MODES = DEBUG_MODES;
    }

    /**
     * Uses the YDSDK context as the activity, so YDSDK must already hold one before this is
     * called.
     */
    public void initSDK() {
        initSDK(YDSDK.getInstance().getContext());
    }

    public void initSDK(final Activity activity) {
        // State 2 means an init is already in progress, so a repeat call only counts itself.
        // initCount rises from 0 to 6 on the first six repeats, and the seventh sees 6 > 5 and
        // shows the warning dialog instead.
        if (UConfigs.state == 2) {
            Log.e(decrypt_string.decrypt(new int[]{41726,167,186,173,186,181}), decrypt_string.decrypt(new int[]{8832,84451,95656,94365,97099,94614,93357,174,174,174}));
            if (initCount > retrySize) {
                YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{23362,66624,66938,118363,118957}), decrypt_string.decrypt(new int[]{46959,124565,74358,129513,84067,81048,129378,81646,77822,117038,119714,129075,84067,75631,124565,121175,120160,123745,75426,81082,100205}), decrypt_string.decrypt(new int[]{16959,119359,70597,76807,73776}), true);
                return;
            }
            ++initCount;
            return;
        }
        // Every lifecycle override here only writes a debug log; nothing is forwarded to the vivo
        // SDK.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[]{61613,244,233,254,233,230}), decrypt_string.decrypt(new int[]{54674,253,252,208,243,241,249,194,224,247,225,225,247,246,188,188,188}));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[]{10581,12,17,6,17,30}), decrypt_string.decrypt(new int[]{14238,241,240,221,241,240,248,247,249,235,236,255,234,247,241,240,221,246,255,240,249,251,250,176,176,176}));
            }

            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{3902,103,122,109,122,117}), decrypt_string.decrypt(new int[]{60909,130,131,174,159,136,140,153,136,195,195,195}));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{44772,189,160,183,160,175}), decrypt_string.decrypt(new int[]{2904,55,54,28,61,43,44,42,55,33,118,118,118}));
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[]{37507,218,199,208,199,200}), decrypt_string.decrypt(new int[]{47609,150,151,183,156,142,176,151,141,156,151,141,215,215,215}));
            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[]{45836,85,72,95,72,71}), decrypt_string.decrypt(new int[]{38968,87,86,104,89,77,75,93,22,22,22}));
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(decrypt_string.decrypt(new int[]{21221,188,161,182,161,174}), decrypt_string.decrypt(new int[]{31191,184,185,133,178,166,162,178,164,163,135,178,165,186,190,164,164,190,184,185,133,178,164,162,187,163,249,249,249}));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[]{39906,187,166,177,166,169}), decrypt_string.decrypt(new int[]{6397,146,147,175,152,142,137,156,143,137,211,211,211}));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[]{46827,178,175,184,175,160}), decrypt_string.decrypt(new int[]{13634,45,44,16,39,49,55,47,39,108,108,108}));
            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[]{53235,170,183,160,183,184}), decrypt_string.decrypt(new int[]{25433,54,55,10,45,56,43,45,119,119,119}));
            }

            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[]{4284,229,248,239,248,247}), decrypt_string.decrypt(new int[]{22723,172,173,144,183,172,179,237,237,237}));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[]{6329,224,253,234,253,242}), decrypt_string.decrypt(new int[]{50317,226,227,204,238,249,228,251,228,249,244,223,232,254,248,225,249,163,163,163}));
            }
        });
        // Set after the lifecycle callback is registered, so any initSDK call from here until the
        // delayed task sets state 3 takes the retry path above.
        UConfigs.state = 2;
        // Only the non-skip branch registers the vivo account callback; in skip mode no vivo login
        // callback ever fires.
        if (!AdUtils.isSkip()) {
            VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String Name, String OpenId, String authToken) {

                    try {
                        String loginSuccessMsg = decrypt_string.decrypt(new int[]{51659,114608,104094,109531,105300});
                        String loginTag = decrypt_string.decrypt(new int[]{26860,181,168,191,168,167});
                        // The account fields are stored before queryAntiAddiction runs, because
                        // its callbacks encode them into the login JSON.
                        mOpenId = OpenId;
                        mUserName = Name;
                        mAuthToken = authToken;
                        Log.d(loginTag, decrypt_string.decrypt(new int[]{12319,112,113,73,118,105,112,94,124,124,112,106,113,107,83,112,120,118,113,37,83556,94026,86543,90752,63}));
                        // State 5 makes any new login() call return early, and it still satisfies
                        // isInited (>= 3), which queryAntiAddiction checks next.
                        UConfigs.state = 5;
                        Log.d(loginTag, loginSuccessMsg);
                        // Result code 4 marks login success to the game before the age lookup
                        // finishes; the real-name outcome arrives later with codes 63 or 62.
                        YDSDK.getInstance().onResult(4, loginSuccessMsg);
                        Log.d(loginTag, decrypt_string.decrypt(new int[]{2661,97310,87344,92277,88314,73,10,21,0,11,44,1,95}) + OpenId + decrypt_string.decrypt(new int[]{56557,193,152,158,136,159,163,140,128,136,215}) + Name);
                        queryAntiAddiction(YDSDK.getInstance().getContext());
                        VivoUnionHelper.queryMissOrderResult(mOpenId);
                        // Passes false here, while the skip branch passes true after its 3000 ms
                        // delay.
                        VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVivoAccountLogout(int i) {
                    Log.d(decrypt_string.decrypt(new int[]{54602,19,14,25,14,1}), decrypt_string.decrypt(new int[]{44731,121024,130881,117931,130084}));
                    // State 4 keeps isInited true but makes isLogined false, so pay refuses until
                    // the user logs in again.
                    UConfigs.state = 4;
                    YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{44731,121024,130881,117931,130084}));
                    YDSDK.getInstance().onLogout();
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    Log.e(decrypt_string.decrypt(new int[]{47776,249,228,243,228,235}), decrypt_string.decrypt(new int[]{29874,75620,71994,66249,76775}));
                    // A cancelled login does not return to the game; the whole game process is
                    // ended.
                    UConfigs.state = 4;
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }
            });
            // Uses a Handler bound to the calling thread's Looper and waits 500 ms before
            // finishing init.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String payInitMsg = decrypt_string.decrypt(new int[]{55390,100931,98709,101192,113230,101057});
                    Log.d(decrypt_string.decrypt(new int[]{24352,121,100,115,100,107}), payInitMsg);
                    // State 3 must be set before login(activity) is called; otherwise login would
                    // see isInited false and call initSDK again.
                    UConfigs.state = 3;
                    YDSDK.getInstance().onResult(1, payInitMsg);
                    login(activity);
                }
            }, 500);
        } else {
            // Skip mode reports init done (code 1) and login done (code 4) at once and sets state
            // 6 without a vivo account, so mOpenId stays null for later pay calls.
            isSkip = true;
            YDSDK.getInstance().onResult(1, decrypt_string.decrypt(new int[]{60716,114481,111847,114234,102204,114611}));
            UConfigs.state = 6;
            YDSDK.getInstance().onResult(4,decrypt_string.decrypt(new int[]{26596,70047,80049,67060,79227}));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(), true);
                }
            }, 3000);
        }
    }


    /**
     * Checks init, network and in-progress state, then asks the vivo SDK to log in on the main
     * thread; the outcome arrives through the account callback registered in initSDK.
     */
    public void login(final Activity activity) {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{52377,245,246,254,240,247,185,180,180,167,185,204,218,246,247,255,240,254,234,183,234,237,248,237,252,185,163,185})+UConfigs.state);
        YDUtils.doTDLoginReport();
        String loginTag = decrypt_string.decrypt(new int[]{24881,104,117,98,117,122});
        // Sets state 1 before calling initSDK so its state 2 check cannot match. The init's
        // delayed task then calls login again once state is 3.
        if (!isInited()) {
            Log.e(loginTag, decrypt_string.decrypt(new int[]{18753,116034,81001,81722,71188,76983,112205,18,5,10,77419,72540,69770,72279}));
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{8453,86,65,78,83503,95000,96462,94739}));
            this.initSDK(activity);
            return;
        }
        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(loginTag, decrypt_string.decrypt(new int[]{60672,90371,104488,105339,111189,100598,70156,102993,103388,90846,102053,111665,90149}));
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{58300,232,212,217,156,210,217,200,203,211,206,215,156,210,211,203,156,213,207,156,201,210,221,202,221,213,208,221,222,208,217}));
            return;
        }
        // State 5 means a login is already running or its callback is in progress, so a second
        // request is dropped without reporting a result.
        if (UConfigs.state == 5) {
            Log.e(loginTag, decrypt_string.decrypt(new int[]{34784,126083,118984,127387,121013,117197,96492,70098,126082,127688,124375,71213,122605,68579,127688,127387,121013}));
            return;
        }
        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Set on the main thread before the delayed SDK call, so requests arriving
                    // during the 1500 ms wait stop at the state 5 check.
                    UConfigs.state = 5;
                    Log.d(decrypt_string.decrypt(new int[]{10083,58,39,48,39,40}), decrypt_string.decrypt(new int[]{42192,75987,119288,117488,78979,119467,129925}));
                    // Privacy consent is reported to the vivo SDK first, and the actual login call
                    // waits another 1500 ms.
                    VivoUnionSDK.onPrivacyAgreed(YDSDK.getInstance().getContext());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VivoUnionSDK.login(YDSDK.getInstance().getContext());
                        }
                    }, 1500);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions that leave runOnMainThread; it restores state 3 so a later
            // login() call is not blocked by the state 5 check.
            UConfigs.state = 3;
            e.printStackTrace();
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{34535,127132,121266,122838,68546,203,130,159,132,130,151,147,142,136,137,221}) + e.getMessage());
        }
    }

    /**
     * Runs on the main thread, because both exit paths show UI.
     */
    public void exitSDK() {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // In skip mode the vivo SDK was never used for login, so a local dialog is shown
                // instead of VivoUnionSDK.exit.
                if (isSkip) {
                    showChannelExitDialog(YDSDK.getInstance().getContext());
                } else {
                    Log.d(decrypt_string.decrypt(new int[]{33084,101,120,111,120,119}), decrypt_string.decrypt(new int[]{9523,108848,86043,84755,111968,111923,95433,84747,83772,83606,95952}));
                    VivoUnionSDK.exit(YDSDK.getInstance().getContext(), new VivoExitCallback() {
                        @Override
                        public void onExitCancel() {
                            // Cancelling exit only logs; the game keeps running.
                            Log.d(decrypt_string.decrypt(new int[]{57090,91,70,81,70,73}), decrypt_string.decrypt(new int[]{40365,118395,127013,69037,117847,127893,130978}));
                        }

                        @Override
                        public void onExitConfirm() {
                            Log.d(decrypt_string.decrypt(new int[]{9485,84,73,94,73,70}), decrypt_string.decrypt(new int[]{32722,126930,77352,70122,73181,73154,77133}));
                            YDUtils.exitGameProcess(YDSDK.getInstance().getContext());

                        }
                    });
                }
            }
        });

    }

    /**
     * The guards run in order: init (state < 3), then login (state < 6), then network. Each
     * failure reports code 11, and the first two also start recovery.
     */
    public void pay(final Activity activity, final YDPayParams payParams) {
        String payTag = decrypt_string.decrypt(new int[]{48908,85,72,95,72,71});
        if (!isInited()) {
            Log.e(payTag, decrypt_string.decrypt(new int[]{29582,130957,67238,71329,81238,71288,101506,221,202,197,70820,74131,76357,73880}));
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{28497,68222,74121,79456,123508,102493,2,21,26,67707,81228,79514,80967}));
            this.initSDK(activity);
            return;
        }

        // Reached only when state is at least 3. It sets state 4 and starts a fresh login through
        // YDUser instead of paying.
        if (!isLogined()) {
            Log.e(payTag, decrypt_string.decrypt(new int[]{5514,104841,90274,94373,88914,94332,125574,90274,96189,94880,91121,84703}));
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{11569,83998,91113,95232,106516,119357,88089,85766,84507,88906,94820}));
            YDUser.getInstance().login();
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(payTag, decrypt_string.decrypt(new int[]{14017,113346,82921,87022,96281,86839,117197,84368,83997,112927,87396,92611,92409}));
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{1170,90557,84554,89507,100791,129950,97219,96846,101196,91959,88976,88746}));

            return;
        }

        // The amount goes to the channel in fen; the order server's content is the order's signature.
        mVivoPayInfo = new VivoPayInfo.Builder().setAppId(APP_ID).setCpOrderNo(payParams.getOrderID())
                .setProductName(payParams.getProductName()).setProductDesc(payParams.getProductDesc())
                .setOrderAmount(String.valueOf(payParams.getPrice() * 100)).setVivoSignature(payParams.getRemark())
                .setExtUid(mOpenId).setNotifyUrl(VIVO_NOTIFY_URL).build();
        // mVivoPayInfo was just rebuilt from payParams. For example, a price of 6 becomes 600 in
        // the order amount, and mOpenId is sent as the external uid.
        VivoUnionSDK.payV2(activity, mVivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                // Result code 0 reports success as code 10; any other code is reported as 11 with
                // the numeric vivo code appended to the message.
                if (resultCode == 0) {
                    YDSDK.getInstance().onResult(10, decrypt_string.decrypt(new int[]{21947,77972,72547,79787,67364}));
                } else {
                    YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{48732,121715,127108,124781,78713,112,126346,119764,121715,127108}) + resultCode);
                }
            }
        });
    }

    /**
     * Builds a JSON object with the open id, token, name, validity flag, adult flag and age. A
     * JSONException is only printed, and whatever was put before it is still returned.
     */
    private String encodeLoginResult(String open_id, String name, String token, boolean isValid, boolean isAdult, int age) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{14094,97,126,107,96,71,106}), open_id);
            json.put(decrypt_string.decrypt(new int[]{27419,122,110,111,115,79,116,112,126,117}), token);
            json.put(decrypt_string.decrypt(new int[]{18594,215,209,199,208,236,195,207,199}), name);
            json.put(decrypt_string.decrypt(new int[]{21067,34,56,25,46,42,39,5,42,38,46}), isValid);
            json.put(decrypt_string.decrypt(new int[]{8917,188,166,148,177,160,185,161}), isAdult);
            json.put(decrypt_string.decrypt(new int[]{59806,255,249,251}), age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public boolean isInited() {
        // States 3, 4, 5 and 6 all count as initialized, including logged out and login in
        // progress.
        return UConfigs.state >= 3;
    }

    public boolean isLogined() {
        // Only state 6 counts, which both doLoginAuth and the skip branch of initSDK set.
        return UConfigs.state >= 6;
    }

    /**
     * 查询防沉迷信息
     */
    public void queryAntiAddiction(final Activity act) {
        // Uses the same guard pattern as pay, with code 62 for failures, then fetches real-name
        // info on the main thread. Every callback outcome ends in doLoginAuth.
        String antiTag = decrypt_string.decrypt(new int[]{44990,231,250,237,250,245});
        if (!isInited()) {
            Log.e(antiTag, decrypt_string.decrypt(new int[]{30653,129982,66197,76835,74672,130073,130172,69720,130143,70680,74846,70219,100529,238,249,246,69783,75168,77430,74923}));
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{20402,230,218,215,146,193,214,217,146,219,193,146,220,221,198,146,219,220,219,198,215,214,156}));
            this.initSDK(act);
            return;
        }

        if (!SDKTools.isNetworkAvailable(act)) {
            Log.e(antiTag, decrypt_string.decrypt(new int[]{65199,94892,101255,107825,109218,95499,95598,104778,95565,105738,109900,105305,65955,98814,98419,94577,105738,106925,106647}));
            YDSDK.getInstance().onResult(62,decrypt_string.decrypt(new int[]{55903,11,55,58,127,49,58,43,40,48,45,52,127,49,48,40,127,54,44,127,42,49,62,41,62,54,51,62,61,51,58}));
            return;
        }

        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(decrypt_string.decrypt(new int[]{12052,77,80,71,80,95}), decrypt_string.decrypt(new int[]{46164,125780,126367,79959,115068,121460,74759,126922,122969,81904,81813,119729,81846,120817,124855}));
                VivoUnionSDK.getRealNameInfo(act, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isValid, int age) {
                        String logString = decrypt_string.decrypt(new int[]{14353,126,127,86,116,101,67,116,112,125,95,112,124,116,88,127,119,126,66,100,114,114,49,60,60,47,49,120,98,67,116,112,125,95,112,124,116,49,43,49}) + isValid + decrypt_string.decrypt(new int[]{19334,170,231,225,227,166,188,166}) + age;
                        String resultTag = decrypt_string.decrypt(new int[]{20131,250,231,240,231,232});
                        Log.d(resultTag, logString);
                        // Code 63 is reported as soon as the lookup succeeds, before the adult
                        // check below.
                        YDSDK.getInstance().onResult(63, decrypt_string.decrypt(new int[]{61807,104074,96909,109297,107874,114318,102656,103295,107504}));

                        // Age decides the adult flag only when the info is valid. For example,
                        // valid with age 17 encodes isValid true, isAdult false, age 17; invalid
                        // encodes both flags false but keeps the age.
                        if (isValid) {
                            if (age >= 18) {
                                Log.d(resultTag, decrypt_string.decrypt(new int[]{24358,66744,68395,119938,120039,81206,65874,70044}));
                                loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, true, true, age);
                            } else {
                                Log.d(resultTag, decrypt_string.decrypt(new int[]{7938,83100,84751,103590,103619,96296,97554,82294,86456}));
                                loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, true, false, age);
                            }
                            doLoginAuth(loginResult);

                        } else {
                            Log.e(resultTag, decrypt_string.decrypt(new int[]{8358,97468,83852,97080,95403,109314,109415}));
                            loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false, age);
                            doLoginAuth(loginResult);

                        }
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        Log.e(decrypt_string.decrypt(new int[]{40840,209,204,219,204,195}), decrypt_string.decrypt(new int[]{59199,113825,111410,98522,93405,114190,92698}));
                        YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{28650,67599,123912,78964,80871,73739,69509,79579,123599}));
                        // A failed lookup encodes both flags false with age 0 and still proceeds
                        // to doLoginAuth.
                        loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false, 0);
                        doLoginAuth(loginResult);

                    }
                });
            }
        });
    }

    /**
     * Finishes login either by setting state 6 locally, which unlocks pay, or by passing the JSON
     * to YDSDK.onLoginResult; the second path leaves state unchanged here.
     */
    private void doLoginAuth(String loginResult) {
        if (YDRH_NO_SERVER_AUTH) {
            UConfigs.state = 6;
        } else {
            YDSDK.getInstance().onLoginResult(loginResult);
        }
    }

    /**
     * 特殊接口调用
     *
     * @param name
     * @param param
     * @param callbackListener
     */
    public void customInterface(final String name, final String param, CustomListener callbackListener) {
        // The name must be non-null. It is matched case-insensitively against a single fixed
        // value, which opens the vivo forum; any other name does nothing.
        if (name.equalsIgnoreCase(decrypt_string.decrypt(new int[]{60196,75,84,65,74,98,75,86,81,73}))) {
            VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        }


    }


    /**
     *
     * 退出渠道方弹窗
     *
     * @param activity
     */
    private void showChannelExitDialog(final Activity activity) {
        // Returns early when the activity is null, finishing or destroyed, because inflating and
        // showing a dialog on it would fail.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The layout and view ids are looked up by resource name through ResourceHelper rather
        // than generated R constants. Both views use the same resource type string.
        View view = LayoutInflater.from(activity).inflate(ResourceHelper.getIdentifier(activity,decrypt_string.decrypt(new int[]{42878,44,80,18,31,7,17,11,10,80,7,26,33,26,23,31,18,17,25,33,29,11,13,10,17,19})),null);

        Button btnCancel = (Button) view.findViewById(ResourceHelper.getIdentifier(activity,decrypt_string.decrypt(new int[]{4190,58,55,63,50,49,57,1,60,43,42,42,49,48,1,46,49,45,55,42,55,40,59}),decrypt_string.decrypt(new int[]{28997,44,33})));
        TextView txtviewExit = (TextView) view.findViewById(ResourceHelper.getIdentifier(activity,decrypt_string.decrypt(new int[]{24643,39,42,34,47,44,36,28,33,54,55,55,44,45,28,45,38,36,34,55,42,53,38}),decrypt_string.decrypt(new int[]{28997,44,33})));
        // The dialog is built on the YDSDK context, while the exit handler below ends the process
        // through the passed activity.
        NativeDialog dialog = new NativeDialog(YDSDK.getInstance().getContext(), (ViewGroup) view);

        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtviewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the process is ended, so it is not left attached
                // to a window that is going away.
                dialog.dismiss();
                YDUtils.exitGameProcess(activity);
            }
        });

        dialog.show();
    }





}
