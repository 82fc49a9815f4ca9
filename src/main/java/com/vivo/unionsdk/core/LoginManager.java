/*
 * Keeps process-wide login state for an app. A lazily created singleton holds the application
 * context, the package name and app type, the latest login info, and one account callback per
 * registered activity class. init must run first: it fills that state once and registers activity
 * lifecycle callbacks, which track the current and resumed activities and drive the reminder
 * presenter. notifyLoginResult sends a login outcome to every registered callback, stores a
 * success flag in default shared preferences, and reports the outcome. openUrl jumps to a client
 * activity, preferring the tracked current activity.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.reminder.ReminderManager;
import com.vivo.sdkplugin.reminder.ReminderPresenter;
import com.vivo.unionsdk.AccountHelper;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.core.activity.ActivityTracker;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfo;
import com.vivo.unionsdk.log.ReportManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static LoginManager instance;
    private ModuleInfo loginInfo;
    /**
     * Keyed by canonical class name, so a second instance of the same activity class replaces the
     * first's callback. Stays null until the first registration.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private Context context;
    private int appType;
    private String packageName;
    /**
     * Last resumed activity that passed the filter; cleared only when that same instance is
     * destroyed.
     */
    private Activity currentActivity = null;
    /**
     * Set true only on an allowed resume and false on every other lifecycle event.
     */
    private boolean foreground;
    /**
     * Entries are never removed, so a class that has paused stays in the map with false.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<>();
    /**
     * Allowed activity instances that have resumed and not yet paused; when it empties, the
     * reminder presenter gets an event.
     */
    private ArrayList<Activity> activities = new ArrayList<>();

    private String account;

    /**
     * The account whose saved cookies were put back for the web login.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public ModuleInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean isAnyActivityResumed() {
        // An empty map, or one where every class last paused, gives false.
        return this.resumedActivities.containsValue(true);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Only the first call, while context is null, stores state and registers callbacks; later
     * calls just log a warning and clear the report cache. info must be non-null on that first
     * call.
     */
    public void init(Context context, VivoConfigInfo info) {
        ReportManager.refreshIfNeeded(this.context);
        String tag = decrypt_string.decrypt(new int[]{44662,33,19,20,59,23,24,23,17,19,4});
        if (this.context == null) {
            // The application context is kept so the singleton holds no activity; it is cast to
            // Application for lifecycle registration further down.
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = info.getAppType();
            LOG.i(tag, decrypt_string.decrypt(new int[]{59009,194,209,161,232,239,247,238,234,228,161,232,239,232,245,173,161,241,234,230,161,188,161}) + this.packageName + decrypt_string.decrypt(new int[]{60360,232,232,169,184,184,156,177,184,173,232,245,232}) + this.appType + decrypt_string.decrypt(new int[]{7014,74,70,21,2,13,48,3,20,21,15,9,8,70,91,70}) + decrypt_string.decrypt(new int[]{58036,128,154,140,154,131,154,132}) + decrypt_string.decrypt(new int[]{20958,242,254,182,177,173,170,136,187,172,173,183,177,176,254,227,254}) + ClientInfo.getInstance().getPackageName());
            // The activity tracker starts only when the config manager reports the feature enabled
            // for this package.
            if (ConfigManager.getInstance(context).isFeatureEnabled(context.getPackageName(), false)) {
                ActivityTracker.getInstance().init(context);
            }
            // Runs once per process because this branch is guarded by the null context, so
            // lifecycle callbacks are never registered twice.
            registerLifecycleCallbacks((Application) this.context);
            ReportManager.clearCache(false, this.context);
            ReminderPresenter.getInstance().setup(this.context, packageName);
        } else {
            LOG.w(tag, decrypt_string.decrypt(new int[]{49669,115,108,115,106,37,118,97,110,37,109,100,118,37,108,107,108,113,100,108,105,96,97,36}));
            ReportManager.clearCache(false, this.context);
        }
    }

    /**
     * A null activity is ignored. A null callback is stored but skipped when results are sent.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        // Same key as the removal in onActivityDestroyed and the plugin-class check in
        // notifyLoginResult.
        String componentName = activity.getClass().getCanonicalName();
        callbacks.put(componentName, callback);
    }

    /**
     * Success means status 0 with non-null info, and status 2 means logout; anything else takes
     * the cancel path. For example, status 0 with null info calls the cancel callback and
     * reportLogin(0, null, null), which still picks the success login type because reportLogin
     * switches on status alone.
     */
    public void notifyLoginResult(int status, ModuleInfo info, int reason) {
        boolean hasPrimaryKey = false;
        String tag = decrypt_string.decrypt(new int[]{47535,248,202,205,226,206,193,206,200,202,221});
        if (context != null) {
            // Written with commit, so the flag is on disk before any callback runs; skipped
            // entirely before init.
            hasPrimaryKey = status == 0 && info != null;
            if (hasPrimaryKey) {
                ReminderManager.getInstance().loadDelayConfig(packageName);
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(decrypt_string.decrypt(new int[]{955,216,212,214,149,205,210,205,212,149,206,213,210,212,213,200,223,208,149,242,232,228,247,244,252,242,245}), hasPrimaryKey).commit();
        }

        if (info != null) {
            // The display name is updated for any status whenever info is present.
            AccountHelper.init(context).updateDisplayName(info.getDisplayName());
        }

        if (callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
                // Fallback name used when an entry's key is null.
                String cls = decrypt_string.decrypt(new int[]{48247});
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }

                if (null != entry.getKey() && entry.getKey() instanceof String) {
                    cls = entry.getKey();
                    LOG.d(tag, decrypt_string.decrypt(new int[]{49939,112,114,127,127,113,114,112,120,88,118,106,51,46,51}) + cls);
                }
                LOG.d(tag,decrypt_string.decrypt(new int[]{7816,235,233,228,228,234,233,235,227,168,181,168}) + callback.toString());
                if (status == 0 && info != null) {
                    callback.onVivoAccountLogin(info.getUserName(), info.getOpenId(), info.getAuthToken());
                    //插件Activity不上报登录成功
                    try {
                        // The callback has already fired by this point; continue only skips the
                        // report. If the check throws, the catch falls through and the report is
                        // still sent.
                        if (TextUtils.equals(PluginActivity.class.getCanonicalName(), cls)) {
                            LOG.d(tag, decrypt_string.decrypt(new int[]{49939,112,114,127,127,113,114,112,120,88,118,106,51,46,51}) + cls + decrypt_string.decrypt(new int[]{48096,204,192,142,143,192,142,133,133,132,192,148,143,192,131,129,140}));
                            continue;
                        }
                    } catch (Throwable th){
                    }
                    //游戏登录成功上报
                    reportLogin(status, info.getDisplayName(), info.getOpenId());
                } else if (status == 2) {
                    // Logout notifies the callback but sends no login report.
                    callback.onVivoAccountLogout(reason);
                } else {
                    callback.onVivoAccountLoginCancel();
                    try {
                        if (TextUtils.equals(PluginActivity.class.getCanonicalName(), cls)) {
                            LOG.d(tag, decrypt_string.decrypt(new int[]{49939,112,114,127,127,113,114,112,120,88,118,106,51,46,51}) + cls + decrypt_string.decrypt(new int[]{48096,204,192,142,143,192,142,133,133,132,192,148,143,192,131,129,140}));
                            continue;
                        }
                    } catch (Throwable th) {
                    }

                    //游戏登录失败上报
                    reportLogin(status, null, null);
                }
            }
        }
        // Runs even when no callbacks are registered, passing true for every non-zero status.
        ReportManager.resetPrimary(status != 0, context);
    }

    /**
     * Status 0 and any status other than 2 map to two different login-type codes, while 2 leaves
     * loginType null in the map.
     */
    private void reportLogin(int status, String name, String openId) {
        String loginType = null;
        switch (status) {
            case 0:
                loginType = decrypt_string.decrypt(new int[]{60848,128});
                break;
            case 2:
                break;
            default:
                loginType = decrypt_string.decrypt(new int[]{64619,90});
                break;
        }
        HashMap<String, String> logingMap = new HashMap<>();
        logingMap.put(decrypt_string.decrypt(new int[]{49208,83,93,65}), decrypt_string.decrypt(new int[]{22448,129,137,135}));
        logingMap.put(decrypt_string.decrypt(new int[]{47538,209,199,193,198,221,223,131}), loginType);
        logingMap.put(decrypt_string.decrypt(new int[]{1583,76,90,92,91,64,66,29}), decrypt_string.decrypt(new int[]{61906,231}));

        // Uses the app type and package name captured during init.
        PayReporter.reportWithVersion(logingMap, context, appType, packageName, name, openId);
    }

    /**
     * Only whether msg is empty reaches the report; the message text itself is not sent.
     */
    public void showToast(String msg) {
        String[] args = new String[1];
        if (TextUtils.isEmpty(msg)) {
            args[0] = decrypt_string.decrypt(new int[]{16071,246});
        } else {
            args[0] = decrypt_string.decrypt(new int[]{20681,249});
        }
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{1578,19,26,25,30}), args);
    }

    /**
     * URLUtil.isNetworkUrl accepts only http and https, so null or other schemes return before any
     * reporting or jump.
     */
    public void openUrl(Activity activity, String url, int actionType) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        // actionType 0 sends a report, 1 loads secondary keys, and other values do neither. Any
        // Throwable is swallowed, so the jump below still happens.
        try {
            if (actionType == 0) {
                ReportManager.sendReport(activity.getApplicationContext());
            } else if (actionType == 1) {
                ReportManager.loadSecondaryKeys(activity.getApplicationContext());
            }

            collectDeviceIds(activity.getApplicationContext());
        } catch (Throwable th) {
        }

        HashMap<String, String> simpleParams = new HashMap<>();
        simpleParams.put(decrypt_string.decrypt(new int[]{63332,14,59,16,29,20,1}), String.valueOf(1001));
        simpleParams.put(decrypt_string.decrypt(new int[]{6094,185,171,172,155,188,162}), url);
        simpleParams.put(decrypt_string.decrypt(new int[]{64810,90,75,77,79,126,83,90,79}), String.valueOf(actionType));

        // The jump target prefers the tracked current activity, but the package name always comes
        // from the activity passed in.
        Activity targetActivity = currentActivity == null ? activity : currentActivity;
        String pkg = activity.getPackageName();
        JumpUtils.jumpToClientActivity(targetActivity, decrypt_string.decrypt(new int[]{49538,244,235,244,237,247,236,235,237,236,184,173,173,247,236,235,237,236,172,244,235,244,237,172,225,237,239,173,237,242,231,236,232,247,239,242}), pkg, simpleParams);
    }

    private void collectDeviceIds(Context context) {
        try {
            // Device IDs are fetched here only when Device says the host need not fetch them;
            // failures are logged, not rethrown.
            if (!Device.needHostGetDeviceId()) {
                Device.getDeviceAvalidIds(context.getApplicationContext());
            }
        } catch (Throwable th) {
            LOG.e(decrypt_string.decrypt(new int[]{62599,208,226,229,202,230,233,230,224,226,245}), decrypt_string.decrypt(new int[]{53104,21,2,2,31,2}), th);
        }
    }

    public void setLoginInfo(ModuleInfo info) {
        loginInfo = info;
    }

    private void registerLifecycleCallbacks(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                foreground = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                foreground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only allowed classes update the current activity, the resumed map and the list,
                // and start the reminder.
                if (ActivityFilter.isActivityAllowed(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    foreground = true;
                    resumedActivities.put(activity.getClass().getCanonicalName(), true);
                    // The contains check keeps one entry per instance when an activity resumes
                    // again without pausing.
                    if (!activities.contains(activity)) {
                        activities.add(activity);
                    }
                    ReminderPresenter.getInstance().startReminder(packageName);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pause is not filtered. A non-allowed activity still records false, and if the
                // list is already empty it triggers the reminder event again. Example: with one
                // allowed activity A, resuming A gives [A], and pausing A gives [], so
                // onReminderEvent fires.
                foreground = false;
                resumedActivities.put(activity.getClass().getCanonicalName(), false);
                activities.remove(activity);
                if (activities.isEmpty()) {
                    ReminderPresenter.getInstance().onReminderEvent(packageName);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreground = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                foreground = false;
                // Identity comparison, so destroying a different instance leaves the current
                // activity in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    // Removal is by class name, so destroying one instance also drops a callback
                    // registered by another live instance of the same class.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                foreground = false;
            }

        });
    }
}
