/*
 * Wraps several named requests to the SdkCall builder, each as a static method that builds a call
 * from a decrypted name, attaches a context and optional string parameters, usually registers an
 * SdkCallback, and fires it with call(). Results come back as a string-to-string map, which each
 * anonymous callback reads by decrypted key, parses with fallback defaults and hands to the
 * caller's typed callback. The methods share no state, and every call name, map key, parameter
 * name and log text is produced at runtime by decrypt_string.decrypt. reportGameTask validates its
 * input first and registers no callback, so it returns nothing to the caller.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkRequests {
    /**
     * Needs an Activity rather than a plain Context, and callback must be non-null because both
     * outcomes invoke it without a check.
     */
    public static void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> map) {
                // stringToBoolean is given false as its default, so a missing or unparsable flag
                // sends the result to onGetRealNameInfoFailed rather than the success path.
                if (Helpers.stringToBoolean(map.get(decrypt_string.decrypt(new int[]{51809,18,20,2,2,4,18,18})), false)) {
                    boolean stringToBoolean = Helpers.stringToBoolean(map.get(decrypt_string.decrypt(new int[]{39613,212,206,239,216,220,209,243,220,208,216})), false);
                    // The second argument is parsed as an int and becomes 0 when its entry is
                    // absent or not numeric.
                    callback.onGetRealNameInfoSucc(stringToBoolean, Helpers.stringToInt(map.get(decrypt_string.decrypt(new int[]{50202,123,125,127})), 0));
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        SdkCall.newCall(decrypt_string.decrypt(new int[]{28673,102,100,117,83,100,96,109,79,96,108,100,72,111,103,110})).withContext(activity).setCallback(sdkCallback).call();
    }

    /**
     * enable is sent as the text "true" or "false" through String.valueOf, and a null callback
     * simply drops the returned status.
     */
    public static void setDynamicShortcuts(Context context, boolean enable, final DynamicShortcutsCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> map) {
                // The status falls back to 0 when the entry is missing or not a number, so callers
                // cannot tell 0 from a failed parse.
                int stringToInt = Helpers.stringToInt(map.get(decrypt_string.decrypt(new int[]{58783,236,235,254,235,234,236})), 0);
                if (callback != null) {
                    callback.onDynamicShortcutsStatus(stringToInt);
                }
            }
        };
        SdkCall.newCall(decrypt_string.decrypt(new int[]{23713,210,196,213,229,216,207,192,204,200,194,242,201,206,211,213,194,212,213,210})).withContext(context).setCallback(sdkCallback).addParam(decrypt_string.decrypt(new int[]{53859,21,10,16,10,1,10,15,10,23,26}), String.valueOf(enable)).call();
    }

    public static void queryGameTaskStatus(Context context, final GameTaskCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> resultMap) {
                // All three entries are read before the null check, so parsing runs even when
                // nobody will receive the result.
                String event = resultMap.get(decrypt_string.decrypt(new int[]{62690,133,131,143,135,182,131,145,137,177,150,131,150,151,145}));
                String taskInfo = resultMap.get(decrypt_string.decrypt(new int[]{17463,67,86,68,92,126,83}));
                int errorCode = Helpers.stringToInt(resultMap.get(decrypt_string.decrypt(new int[]{25102,124,107,111,125,97,96})), 0);
                if (callback == null) {
                    return;
                }
                // TextUtils.equals only matches null against null, so a missing event or one
                // matching none of the three names reaches no callback method at all.
                if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{43358,49,48,25,63,51,59,10,63,45,53,13,42,63,44,42}))) {
                    callback.onGameTaskStart(taskInfo);
                } else if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{31658,197,196,237,203,199,207,254,203,217,193,236,203,195,198}))) {
                    callback.onGameTaskFail(taskInfo, errorCode);
                } else if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{19429,138,139,162,132,136,128,177,132,150,142,160,139,129}))) {
                    // The same errorCode, defaulting to 0, is passed to both the fail and end
                    // handlers.
                    callback.onGameTaskEnd(taskInfo, errorCode);
                }
            }
        };
        SdkCall.newCall(decrypt_string.decrypt(new int[]{60219,73,94,92,82,72,79,94,73,124,90,86,94,111,90,72,80,120,90,87,87,89,90,88,80})).withContext(context).setCallback(sdkCallback).call();
    }

    /**
     * Returns without any result; each validation failure below logs under tag and exits before a
     * call is built, so nothing is sent for incomplete input.
     */
    public static void reportGameTask(Context context, GameTaskInfo taskInfo) {
        String callName = decrypt_string.decrypt(new int[]{61183,144,145,184,158,146,154,171,158,140,148,177,144,139,150,153,134});
        String tag = decrypt_string.decrypt(new int[]{20352,211,228,235,195,225,236,236,193,228,225,240,244,229,242});
        if (taskInfo == null) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{39072,207,206,231,193,205,197,244,193,211,203,238,207,212,201,198,217,128,197,210,210,207,210,154,128,201,206,198,207,128,201,211,128,206,213,204,204}));
            return;
        }
        // id, type and status are checked in that order, and only the first empty one is logged.
        if (TextUtils.isEmpty(taskInfo.getId())) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{19382,217,216,241,215,219,211,226,215,197,221,248,217,194,223,208,207,150,211,196,196,217,196,140,150,223,210,150,223,197,150,211,219,198,194,207}));
            return;
        }
        if (TextUtils.isEmpty(taskInfo.getType())) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{11633,30,31,54,16,28,20,37,16,2,26,63,30,5,24,23,8,81,20,3,3,30,3,75,81,5,8,1,20,81,24,2,81,20,28,1,5,8}));
            return;
        }
        if (TextUtils.isEmpty(taskInfo.getStatus())) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{29687,152,153,176,150,154,146,163,150,132,156,185,152,131,158,145,142,215,146,133,133,152,133,205,215,132,131,150,131,130,132,215,158,132,215,146,154,135,131,142}));
            return;
        }
        String type = taskInfo.getType();
        // Only when type equals this one value must remindTimes be present and hold at most 20
        // entries; 20 passes and 21 is rejected, while other types skip the check entirely.
        if (decrypt_string.decrypt(new int[]{48522,185}).equals(type)) {
            if (taskInfo.getRemindTimes() == null) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{48479,48,49,24,62,50,58,11,62,44,52,17,48,43,54,57,38,127,48,57,57,51,54,49,58,127,49,48,43,54,57,38,127,58,45,45,48,45,101,127,45,58,50,54,49,59,11,54,50,58,44,127,54,44,127,49,42,51,51}));
                return;
            } else if (taskInfo.getRemindTimes().length > 20) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{7746,45,44,5,35,47,39,22,35,49,41,12,45,54,43,36,59,98,45,36,36,46,43,44,39,98,44,45,54,43,36,59,98,39,48,48,45,48,120,98,48,39,47,43,44,38,22,43,47,39,49,98,43,49,98,47,45,48,39,98,54,42,35,44,98,112,114}));
                return;
            }
        }
        try {
            // Numeric fields are sent as decimal text via String.valueOf, since every parameter
            // value is a string.
            SdkCall.Builder call = SdkCall.newCall(callName).withContext(context).addParam(decrypt_string.decrypt(new int[]{61317,236,225}), taskInfo.getId()).addParam(decrypt_string.decrypt(new int[]{65054,106,103,110,123}), taskInfo.getType()).addParam(decrypt_string.decrypt(new int[]{52430,189,186,175,186,187,189}), taskInfo.getStatus()).addParam(decrypt_string.decrypt(new int[]{55556,116,118,107,99,118,97,119,119}), String.valueOf(taskInfo.getProgress())).addParam(decrypt_string.decrypt(new int[]{60474,89,79,72,72,95,84,78,106,91,72,78}), String.valueOf(taskInfo.getCurrentPart())).addParam(decrypt_string.decrypt(new int[]{12991,203,208,203,222,211,239,222,205,203}), String.valueOf(taskInfo.getTotalPart())).addParam(decrypt_string.decrypt(new int[]{60138,134,143,140,158,190,131,135,143}), String.valueOf(taskInfo.getLeftTime()));
            // A null or empty remindTimes array or extraParams map is replaced by a fixed
            // decrypted text; otherwise it is serialised to JSON text, so the receiver always gets
            // a string for both keys.
            call.addParam(decrypt_string.decrypt(new int[]{21239,133,146,154,158,153,147,163,158,154,146,132}), (taskInfo.getRemindTimes() == null || taskInfo.getRemindTimes().length <= 0) ? decrypt_string.decrypt(new int[]{61056}) : new JSONArray(taskInfo.getRemindTimes()).toString()).addParam(decrypt_string.decrypt(new int[]{25705,12,17,29,27,8,57,8,27,8,4,26}), (taskInfo.getExtraParams() == null || taskInfo.getExtraParams().isEmpty()) ? decrypt_string.decrypt(new int[]{61056}) : new JSONObject(taskInfo.getExtraParams()).toString()).call();
        } catch (Exception e) {
            // Any exception while building the JSON or sending the call is logged with the call
            // name and swallowed, so reportGameTask never throws to its caller.
            LOG.e(tag, callName, e);
        }
    }

    /**
     * Parses a result code and a long value from the returned map, each with its own fallback, and
     * passes both to the callback.
     */
    public static void verifyFace(Context context, final FaceVerifyCallback callback) {
        String callName = decrypt_string.decrypt(new int[]{42606,31,27,11,28,23,40,15,13,11,56,11,28,7,8,23,60,11,29,27,2,26});

        try {
            SdkCallback sdkCallback = new SdkCallback() {
                @Override
                public void onSdkResult(Map<String, String> map) {
                    String codeString = map.get(decrypt_string.decrypt(new int[]{43082,56,47,62,9,37,46,47}));
                    String valueString = map.get(decrypt_string.decrypt(new int[]{38642,134,155,159,151}));
                    String message = decrypt_string.decrypt(new int[]{1554,125,124,65,118,121,64,119,97,103,126,102});
                    String tag = decrypt_string.decrypt(new int[]{51219,64,119,120,80,114,127,127,82,119,114,99,103,118,97});
                    long value = 0L;
                    // These defaults are what the callback gets when an entry is absent; for
                    // example, a value of "15" with a code of "x" yields code 2 and value 15.
                    int code = 2;

                    // Each value falls back to its default on its own when it can't be parsed
                    if (valueString != null) {
                        try {
                            value = Long.parseLong(valueString);
                        } catch (Exception e) {
                            LOG.e(tag, message, e);
                            value = 0L;
                        }
                    }

                    if (codeString != null) {
                        try {
                            code = Integer.parseInt(codeString);
                        } catch (Exception e) {
                            LOG.e(tag, message, e);
                            code = 2;
                        }
                    }

                    // A null callback is tolerated, in which case the parsed result is discarded.
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(code, value);
                    }

                }
            };
            SdkCall.newCall(callName).withContext(context).setCallback(sdkCallback).call();
        } catch (Exception e) {
            // An exception while building or starting the call is logged and swallowed, and the
            // callback is then never invoked from this method.
            LOG.e(decrypt_string.decrypt(new int[]{11026,65,118,121,81,115,126,126,83,118,115,98,102,119,96}), callName, e);
        }

    }

    /**
     * Wraps the caller's SdkCallback so a null one is allowed; the result map is forwarded
     * unchanged, leaving all parsing to the caller.
     */
    public static void callSdk(Context context, final SdkCallback sdkCallback) {
        try {
            SdkCallback sdk = new SdkCallback() {
                @Override
                public void onSdkResult(Map<String, String> resultMap) {
                    if (sdkCallback != null) {
                        sdkCallback.onSdkResult(resultMap);
                    }
                }
            };
            SdkCall.newCall(decrypt_string.decrypt(new int[]{12012,157,153,137,158,149,161,159,175,132,141,130,130,137,128,190,137,159,153,128,152})).withContext(context).setCallback(sdk).call();
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{60734,109,90,85,125,95,82,82,127,90,95,78,74,91,76}), decrypt_string.decrypt(new int[]{14292,165,161,177,166,173,153,167,151,188,181,186,186,177,184,157,186,178,187,134,177,167,161,184,160}), e);
        }
    }
}
