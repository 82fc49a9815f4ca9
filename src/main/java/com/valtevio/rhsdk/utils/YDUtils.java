package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.ui.CommomTipsDialog;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's helpers: assets, warning dialogs, signing strings, value encoding, event reports and
 * leaving the game.
 */
public class YDUtils {
    /** True while a warning dialog is on screen; a second one is not shown meanwhile. */
    public static boolean isShowing = false;

    private static YDPayParams payParams;

    public interface DialogListener {
        void onSuccess();

        void onFailure();
    }

    /** Whether the app's assets hold a file of that name. */
    public static boolean isAssetExists(String name) {
        Context context = YDSDK.getInstance().getApplication();
        if (context == null || name == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void showWarnDialog(String title, String msg, String positive, boolean isForce) {
        showWarnDialog(title, msg, positive, isForce, null);
    }

    /**
     * Shows the tip dialog on the SDK's activity: confirm calls onSuccess and closes it, cancel
     * calls onFailure. Nothing is shown without an activity or while another one is showing.
     */
    public static void showWarnDialog(final String title, final String msg, final String positive, final boolean isForce,
                                      final DialogListener listener) {
        final Activity activity = YDSDK.getInstance().getContext();
        if (activity == null || isShowing) {
            return;
        }
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommomTipsDialog dialog = new CommomTipsDialog(activity, 0, msg, new CommomTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    });
                    dialog.setTitle(title).setPositiveButton(positive).isForce(isForce);
                    isShowing = true;
                    dialog.show();
                } catch (Exception e) {
                    isShowing = false;
                    YDLogger.getInstance().e("warn dialog not shown: " + e.getMessage());
                }
            }
        });
    }

    /** Finishes the activity and ends the game's process. */
    public static void exitGameProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The value encrypted with the SDK's AES key (Base64), or "" for an empty value. */
    public static String getEncodeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return AESUtils.encrypt(value, YDSDK.getInstance().getAESSecretKey());
    }

    /** The pay method configured for the channel. */
    public static String getPayMethod(String channel) {
        return YDSDK.getInstance().getChannelPayMethod();
    }

    /** Without an app id there is no SDK order to create, so the channel pays directly. */
    public static boolean isNotRunRHPay(int appId) {
        return appId <= 0;
    }

    public static boolean isOverseas() {
        return YDSDK.getInstance().isOverseasAuth();
    }

    public static void setPayParams(YDPayParams params) {
        payParams = params;
    }

    /** "k=v&k=v" over the sorted params with their values URL-encoded; empty values are left out. */
    public static String payParamsSortFormat(TreeMap<String, String> params, String encoding) throws UnsupportedEncodingException {
        return sortFormat(params, encoding, true);
    }

    /** "k=v&k=v" over the sorted params with every value URL-encoded. */
    public static String urlParamsSortFormat(TreeMap<String, String> params, String encoding) throws UnsupportedEncodingException {
        return sortFormat(params, encoding, false);
    }

    private static String sortFormat(TreeMap<String, String> params, String encoding, boolean skipEmpty) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (skipEmpty && TextUtils.isEmpty(value)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value == null ? "" : value, encoding));
        }
        return sb.toString();
    }

    /** Reports an SDK result code and its message as an event. */
    public static void doTDReport(int code, String msg) {
        AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_SDK_RESULT, String.valueOf(code), msg);
    }

    /** Reports that a channel login starts. */
    public static void doTDLoginReport() {
        AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_LOGIN, YDSDK.getInstance().getChannel(), String.valueOf(System.currentTimeMillis()));
    }
}
