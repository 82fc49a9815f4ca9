/*
 * Holds process-wide static configuration for the ad download code: setters store collaborators
 * and getters hand them to callers anywhere in the library. Several getters create a default on
 * first use: a no-op logger, notifier or toast sender, a default dialog factory, a default
 * listener config or an empty parameter model. Later calls return that cached default until a
 * setter replaces it. Other getters return whatever was set, which is null before any setter runs.
 * initAppContext must run before getContext or getDownloadDirectory can succeed.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.ss.android.download.api.config.AdCallback;
import com.ss.android.download.api.config.AppConfig;
import com.ss.android.download.api.config.AppInfoConfig;
import com.ss.android.download.api.config.ButtonClickListener;
import com.ss.android.download.api.config.DownloadActionHandler;
import com.ss.android.download.api.config.DownloadDialogFactory;
import com.ss.android.download.api.config.DownloadInterceptor;
import com.ss.android.download.api.config.DownloadListenerConfig;
import com.ss.android.download.api.config.DownloadSettingsProvider;
import com.ss.android.download.api.config.EventCallbacks;
import com.ss.android.download.api.config.EventLogger;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.config.ExtraJsonProvider;
import com.ss.android.download.api.config.JsonLogger;
import com.ss.android.download.api.config.NotificationConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.ToastSender;
import com.ss.android.download.api.defaults.DefaultDownloadDialogFactory;
import com.ss.android.download.api.defaults.DefaultDownloadListenerConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.log.ErrorLogger;
import com.ss.android.download.api.model.DownloadParams;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class AdGlobals {

    /**
     * Only the application context is stored, never the caller's own context, so this static
     * reference does not keep an Activity alive.
     */
    private static Context appContext;
    private static AdCallback adCallback;
    /**
     * Despite its name, this holds the dialog factory whose showToast the other classes call for
     * download toasts.
     */
    private static DownloadDialogFactory downloadSettings;
    private static ButtonClickListener buttonClickListener;
    private static DownloadListenerConfig downloadListenerConfig;
    private static DownloadNotifier downloadNotifier;
    private static ExtraJsonProvider extraJsonProvider;
    //默认的参数模型
    private static DownloadParams defaultModel;
    private static NotificationConfig notificationConfig;
    private static AppInfoConfig appInfoConfig;
    private static AppConfig appConfig;
    private static DownloadSettingsProvider downloadSettingsProvider;
    private static DownloadInterceptor downloadInterceptor;
    private static EventCallbacks eventCallbacks;
    private static EventSender eventSender;
    private static com.ss.android.download.api.config.InstallActionHandler downloadActionHandler;
    private static EventLogger eventLogger;
    private static ErrorLogger errorLogger;
    private static PermissionConfig permissionConfig;
    private static JsonLogger jsonLogger;
    private static ToastSender toastSender;

    /**
     * One shared object is returned whenever no extra JSON is available, so every such caller
     * reads the same instance and gets opt defaults from it.
     */
    public static final JSONObject emptyJson = new JSONObject();

    /**
     * Unlike initAppContextIfAbsent, this throws on a null context or one without an application
     * context, and it overwrites any context stored earlier.
     */
    public static void initAppContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                    1139, 48, 28, 29, 7, 22, 11, 7, 83, 26, 0, 83, 29, 6, 31, 31
            }));
        }

        appContext = context.getApplicationContext();
    }

    public static void initAppContextIfAbsent(Context context) {
        // First caller wins: a later call never replaces a stored context, and a null context is
        // silently ignored.
        if (appContext == null && context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        // Throwing here makes any use before initialization fail at once instead of passing a null
        // context along.
        if (appContext == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                    30288, 19, 63, 62, 36, 53, 40, 36, 112, 57, 35, 112, 62, 37, 60, 60
            }));
        }
        return appContext;
    }

    public static void setAdCallback(AdCallback adCallback) {
        AdGlobals.adCallback = adCallback;
    }

    public static void setDownloadSettings(DownloadDialogFactory downloadSettings) {
        AdGlobals.downloadSettings = downloadSettings;
    }

    public static void setButtonClickListener(ButtonClickListener buttonClickListener) {
        AdGlobals.buttonClickListener = buttonClickListener;
    }

    public static void setDownloadListenerConfig(DownloadListenerConfig downloadListenerConfig) {
        AdGlobals.downloadListenerConfig = downloadListenerConfig;
    }

    public static void setExtraJsonProvider(ExtraJsonProvider extraJsonProvider) {
        AdGlobals.extraJsonProvider = extraJsonProvider;
    }

    public static void setDefaultModel(DownloadParams defaultModel) {
        AdGlobals.defaultModel = defaultModel;
    }

    public static void setNotificationConfig(NotificationConfig notificationConfig) {
        AdGlobals.notificationConfig = notificationConfig;
    }

    public static AdCallback getAdCallback() {
        return adCallback;
    }

    public static EventLogger getEventLogger() {
        // Created lazily as a logger that ignores every event, so callers can log without a null
        // check whether or not a real logger was set.
        if (eventLogger == null) {
            eventLogger = new EventLogger() {
                @Override
                public void logEvent(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig) {

                }

                @Override
                public void logEventWithExtras(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String tag, String label) {

                }
            };
        }
        return eventLogger;
    }

    public static DownloadDialogFactory getDownloadSettings() {
        // The default factory is built only when none was set. A later setDownloadSettings call
        // replaces it.
        if (downloadSettings == null) {
            downloadSettings = new DefaultDownloadDialogFactory();
        }
        return downloadSettings;
    }

    public static ButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public static DownloadListenerConfig getDownloadListenerConfig() {
        if (downloadListenerConfig == null) {
            downloadListenerConfig = new DefaultDownloadListenerConfig();
        }
        return downloadListenerConfig;
    }

    public static DownloadNotifier getDownloadNotifier() {
        if (downloadNotifier == null) {
            downloadNotifier = new DownloadNotifier() {

                @Override
                public void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int errorCode) {

                }
            };
        }
        return downloadNotifier;
    }

    public static PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public static JsonLogger getJsonLogger() {
        if (jsonLogger == null) {
            jsonLogger = new JsonLogger() {
                @Override
                public void log(String s, int i, JSONObject jsonObject) {

                }
            };
        }
        return jsonLogger;
    }

    public static JSONObject getExtraJson() {
        // The provider is asked twice. Either a missing provider or a null result leads to the
        // shared emptyJson.
        if (extraJsonProvider == null || extraJsonProvider.getJson() == null) {
            return emptyJson;
        }
        return extraJsonProvider.getJson();
    }

    public static DownloadParams getDefaultModel() {
        // Built once from an empty builder and cached, so every caller shares the same default
        // parameters.
        if (defaultModel == null) {
            defaultModel = new DownloadParams.Builder().build();
        }
        return defaultModel;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static AppInfoConfig getAppInfoConfig() {
        return appInfoConfig;
    }

    public static void cancelDownloadById(String msg) {
        // Only forwards the string to the shared DownloadController2 through setDefaultSavePath2.
        DownloadController2.getInstance().setDefaultSavePath2(msg);
    }

    public static DownloadSettingsProvider getDownloadSettingsProvider() {
        return downloadSettingsProvider;
    }

    public static DownloadInterceptor getDownloadInterceptor() {
        return downloadInterceptor;
    }

    public static EventCallbacks getEventCallbacks() {
        return eventCallbacks;
    }

    public static EventSender getEventSender() {
        return eventSender;
    }

    public static void setEventSender(EventSender eventSender) {
        AdGlobals.eventSender = eventSender;
    }

    public static com.ss.android.download.api.config.InstallActionHandler getDownloadActionHandler() {
        return downloadActionHandler;
    }

    public static ErrorLogger getErrorLogger() {
        if (errorLogger == null) {
            errorLogger = new ErrorLogger() {

                @Override
                public void logError(Throwable throwable, String message) {

                }
            };
        }
        return errorLogger;
    }

    private static com.ss.android.download.api.config.NetworkPolicy networkPolicy;

    public static com.ss.android.download.api.config.NetworkPolicy getNetworkPolicy() {
        return networkPolicy;
    }

    public static void setNetworkPolicy(com.ss.android.download.api.config.NetworkPolicy policy) {
        networkPolicy = policy;
    }

    /** Errors logged through getErrorLogger go to the given monitor. */
    public static void setErrorReporter(final com.ss.android.download.api.monitor.ErrorMonitor monitor) {
        // Replaces any current error logger. The monitor is captured, so a null monitor throws
        // NullPointerException only when an error is logged, not here.
        setErrorLogger(new ErrorLogger() {
            @Override
            public void logError(Throwable throwable, String message) {
                monitor.reportError(throwable, message);
            }
        });
    }

    public static void setErrorLogger(ErrorLogger errorLogger) {
        AdGlobals.errorLogger = errorLogger;
    }

    public static ToastSender getToastSender() {
        if (toastSender == null) {
            toastSender = new ToastSender() {

                @Override
                public void send(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String message, int type) {

                }
            };
        }
        return toastSender;
    }

    /**
     * Returns the absolute path of the download directory, or null if it can't be determined.
     */
    public static String getDownloadDirectory() {
        // The whole lookup is wrapped so that any failure returns null. That covers getContext
        // throwing before initialization and getExternalFilesDir returning null.
        try {
            int targetSdkVersion = AdGlobals.getContext()
                    .getApplicationInfo()
                    .targetSdkVersion;

            // This branch uses app-specific storage on Android 10 and later when the app targets
            // Android 10 without legacy storage, or targets a newer level. Example: device level
            // 30, target 29, legacy on: both clauses are false, so the shared path below is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    ((targetSdkVersion == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy())
                            || targetSdkVersion > Build.VERSION_CODES.Q)) {

                return AdGlobals.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath();
            } else {
                // The path is the shared external storage root plus a folder name taken from the
                // extra config, with a built-in default when that key is absent.
                return new StringBuilder()
                        .append(Environment.getExternalStorageDirectory().getPath())
                        .append(File.separator)
                        .append(getExtraJson().optString(decrypt_string.decrypt(new int[]{
                                56665, 61, 60, 63, 56, 44, 53, 45, 6, 42, 56, 47, 60, 6, 61, 48, 43, 6, 55, 56, 52, 60
                        }), decrypt_string.decrypt(new int[]{
                                44697, 219, 224, 237, 252, 221, 246, 238, 247, 245, 246, 248, 253
                        })))
                        .toString();
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isInitialized() {
        // Only these five collaborators are checked. The context and the lazily defaulted objects
        // do not count toward initialization.
        return adCallback != null
                && buttonClickListener != null
                && extraJsonProvider != null
                && notificationConfig != null
                && eventSender != null;
    }

    public static String getTag() {
        return decrypt_string.decrypt(new int[]{
                27491, 82, 77, 84, 77, 83
        });
    }
}
