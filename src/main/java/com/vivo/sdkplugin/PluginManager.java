/*
 * Keeps a singleton that fetches a server-side plugin order for the host app and decides when to
 * launch a plugin activity. init stores the context, app id and force flag and fires the first
 * info request. Both request methods send the shared parameters from fillCommonParams, hand each
 * parsed result to onPluginInfoLoaded and send each failure to scheduleRefresh. An accepted order
 * either launches at once or starts a RefreshTimer countdown plus a periodic status poll, and the
 * countdown ends in launchPlugin. Payload handling, the poll and the delayed process kill run
 * through mainHandler on the main looper.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.model.OrderPayload;
import com.vivo.sdkplugin.response.OrderResponseParser;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PluginManager {
    /**
     * The one pending status poll; scheduleRefresh removes the previous instance before posting a
     * new one, so at most one poll is queued from here.
     */
    private Runnable refreshTask;
    /**
     * Bound to the main looper, so the poll, the payload handling and the delayed process kill all
     * run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private boolean launching = false;
    /**
     * Defaults to true until init overwrites it; when true, launchPlugin takes the reason-1004
     * branch even while the network is up.
     */
    private boolean forceLaunch = true;
    /**
     * Last accepted order (state 1); its token and state feed the status poll and its launch data
     * feeds the launch URI.
     */
    private OrderPayload pluginInfo = new OrderPayload();
    /**
     * Poll period in minutes; only a positive value from the server replaces it, so the default 10
     * gives a 600000 ms delay until then and a later zero keeps the last value.
     */
    private long refreshMinutes = 10;
    /**
     * Countdown for the current order; cancelled and replaced each time an order with positive
     * display minutes arrives.
     */
    private RefreshTimer refreshTimer;

    public static PluginManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested holder is initialized on first access, so the JVM creates the single instance
     * lazily and once, even with concurrent callers.
     */
    public static class Holder {
        public static final PluginManager INSTANCE = new PluginManager();
    }

    /**
     * Must run before any request or launch, since fillCommonParams and launchPlugin read context
     * and appId; calling it again replaces them and starts another info request.
     */
    public void init(Context context, String appId, boolean forceLaunch) {
        LOG.i(decrypt_string.decrypt(
                new int[] {15188,21,58,32,61,21,48,48,61,55,32,61,59,58,25,53,58,53,51,
                49,38}), decrypt_string.decrypt(
                new int[] {44998,163,165,174,169,143,168,178,163,180,160,167,165,163,252,230}));

        this.context = context;
        this.appId = appId;
        this.forceLaunch = forceLaunch;

        requestPluginInfo();
    }

    public void requestPluginInfo() {
        LOG.i(decrypt_string.decrypt(
                new int[] {51765,116,91,65,92,116,81,81,92,86,65,92,90,91,120,84,91,
                84,82,80,71}), decrypt_string.decrypt(
                new int[] {47919,64,65,67,70,65,74,15,93,74,94,90,74,92,91}));

        final HashMap<String, String> params = new HashMap<>();
        fillCommonParams(params);

        // Both outcomes keep the cycle going: a failure schedules a status poll after
        // refreshMinutes, a success hands the parsed payload to onPluginInfoLoaded.
        DataLoader.load(SdkConstants.PLUGIN_INFO_URL,
                params, new DataLoadCallback() {
                    @Override
                    public void onDataLoadFailed(LoadError error) {
                        LOG.i(decrypt_string.decrypt(
                                new int[] {55399,38,9,19,14,38,3,3,14,4,19,14,8,9,42,6,9,6,
                                0,2,21}), decrypt_string.decrypt(
                                new int[] {41346,227,236,246,235,205,236,238,235,236,231,162,240,231,243,247,231,241,246,
                        198,227,246,227,241,162,231,240,240,237,240,162,184}) + error.toString());
                        scheduleRefresh();
                    }

                    @Override
                    public void onDataLoadSucceeded(ResponseData responseData) {
                        LOG.i(decrypt_string.decrypt(
                                new int[] {36600,185,150,140,145,185,156,156,145,155,140,145,151,150,
                        181,153,150,153,159,157,138}), decrypt_string.decrypt(
                                new int[] {8994,67,76,86,75,109,76,78,75,76,71,2,80,71,83,87,
                        71,81,86,102,67,86,67,81,2,81,87,65,65,71,81,81}));

                        onPluginInfoLoaded(responseData);
                    }
                }, new OrderResponseParser());
    }

    /**
     * Shared by both requests: app id, package name, a fixed extra value, a flag only where
     * Helpers.isVivoMobile returns false, then device fields from UrlHelpers. A null context here
     * throws, so init must come first.
     */
    private void fillCommonParams(HashMap<String, String> params) {

        String appId = this.appId;
        params.put(decrypt_string.decrypt(new int[] {
                32941,194,221,200,195,196,201}), appId);

        if (!Helpers.isVivoMobile()) {

            params.put(decrypt_string.decrypt(new int[] {
                    13354,67,89,126,66,67,88,78}), decrypt_string.decrypt(new int[] {
                    22554,43}));
        }

        String packageName = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[] {
                34916,3,5,9,1,52,5,7,15,5,3,1}), packageName);

        params.put(decrypt_string.decrypt(new int[] {
                979,161,182,162,166,182,160,167,149,161,188,190}), decrypt_string.decrypt(new int[] {
                34490,138}));

        UrlHelpers.appendDeviceParams(context, params);
    }

    private void requestPluginStatus() {
        HashMap<String, String> params = new HashMap<>();
        fillCommonParams(params);

        // Token and state are sent only when the stored order has a non-empty token; otherwise the
        // poll carries just the common parameters.
        if (pluginInfo != null) {
            if (!TextUtils.isEmpty(pluginInfo.getOrderToken())) {
                String orderToken = pluginInfo.getOrderToken();
                params.put(decrypt_string.decrypt(new int[] {
                        14395,78,78,82,95}), orderToken);

                // The order state is sent as its decimal text.
                String pluginId = String.valueOf(pluginInfo.getState());
                params.put(decrypt_string.decrypt(new int[] {
                        56150,55,53,53,57,35,56,34,2,47,38,51}), pluginId);
            }
        }

        DataLoader.load(SdkConstants.PLUGIN_REFRESH_URL,
                params, new DataLoadCallback() {
                    @Override
                    public void onDataLoadFailed(LoadError error) {
                        scheduleRefresh();
                    }

                    @Override
                    public void onDataLoadSucceeded(ResponseData responseData) {
                        onPluginInfoLoaded(responseData);
                    }
                }, new OrderResponseParser());
    }

    /**
     * Replaces any queued poll with a new one after refreshMinutes; for example 10 minutes gives
     * 10 * 60 * 1000 = 600000 ms, computed in long because refreshMinutes is a long.
     */
    private void scheduleRefresh() {
        try {
            // Removing first keeps repeated failures or refreshes from stacking several polls on
            // the handler.
            mainHandler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            LOG.i(decrypt_string.decrypt(
                    new int[] {26925,108,67,89,68,108,73,73,68,78,89,68,66,67,96,76,67,
                    76,74,72,95}), decrypt_string.decrypt(
                    new int[] {24834,114,109,109,110,69,103,118,86,107,111,103,34,103,112,112,109,112,106008})
                    + e);
        }

        refreshTask = new Runnable() {
            @Override
            public void run() {
                requestPluginStatus();
            }
        };
        mainHandler.postDelayed(refreshTask, refreshMinutes * 60 * 1000);
    }

    /**
     * Posting to mainHandler makes every field update and launch decision from a response happen
     * on the main thread, in order of arrival.
     */
    private void onPluginInfoLoaded(ResponseData responseData) {
        LOG.i(decrypt_string.decrypt(
                new int[] {2630,7,40,50,47,7,34,34,47,37,50,47,41,40,11,
        39,40,39,33,35,52}), decrypt_string.decrypt(
                new int[] {7699,119,118,114,127,87,114,103,114,41,51}));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Anything but an OrderPayload with state 1 is dropped without scheduling another
                // poll, which ends the polling cycle while any running timer keeps going.
                if (!(responseData instanceof OrderPayload)) {
                    return;
                }
                OrderPayload orderPayload = (OrderPayload)responseData;
                if (orderPayload.getState() != 1) {
                    return;
                }

                pluginInfo = orderPayload;

                // Zero or negative display minutes means launch now, with no countdown and no
                // further poll.
                int displayMinutes = orderPayload.getDisplayMinutes();
                if (displayMinutes <= 0) {
                    // 直接拉起
                    launchPlugin();
                } else {
                    int pluginRefreshMinutes = orderPayload.getRefreshMinutes();
                    if (pluginRefreshMinutes > 0) {
                        refreshMinutes = pluginRefreshMinutes;
                    }

                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                    }
                    // For example 15 display minutes gives a 900000 ms countdown ticking every
                    // 30000 ms; the 60000L literal keeps the product in long.
                    refreshTimer = new RefreshTimer(displayMinutes * 60000L,
                            30 * 1000);
                    refreshTimer.start();

                    // Each later accepted poll result comes back here and restarts the countdown
                    // from the new display minutes.
                    scheduleRefresh();
                }
            }
        });
    }

    /**
     * Needs a resumed activity: with one, it reports and starts the plugin activity; with none, it
     * reports and kills the process 2 seconds later.
     */
    public void launchPlugin() {
        String isActivitiesResumed = decrypt_string.decrypt(
                new int[] {16834,177,170,173,181,131,172,182,171,131,166,166,171,161,182,171,173,172,
        131,182,182,167,172,182,171,173,172,248,226,171,177,132,173,176,167,133,176,
        173,183,172,166,226}) + LoginManager.getInstance().isAnyActivityResumed();
        LOG.i(decrypt_string.decrypt(new int[] {
                59708,125,82,72,85,125,88,88,85,95,72,85,83,82,113,93,82,93,91,89,78}), isActivitiesResumed);

        if (launching) {
            return;
        }

        // Report parameters start with one fixed entry; each branch then adds its own outcome
        // value under a shared key before reporting.
        HashMap<String , String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[] {
                2411,0,14,18}), decrypt_string.decrypt(new int[] {
                58299,139,139,139,131,136,199,138,138,143}));
        if (LoginManager.getInstance().isAnyActivityResumed()) {
            final String launchPluginAction = decrypt_string.decrypt(
                    new int[] {16702,95,80,90,76,81,87,90,16,87,80,74,91,80,74,16,95,93,74,87,81,80,16,
            104,119,123,105});
                try {
                    Intent intent = new Intent(launchPluginAction);

                    final HashMap<String , String> data = new HashMap<String, String>();
                    final String QUERY_KEY_PKG = decrypt_string.decrypt(new int[] {
                            43121,18,29,24,20,31,5,33,26,22});
                    final String reason_key = decrypt_string.decrypt(new int[] {
                            11441,219,238,197,200,193,212});
                    // Forced or offline launches carry reason 1004 plus the order's launch data;
                    // otherwise two fixed page values and reason 1001 are sent.
                    if (forceLaunch || !NetworkUnit.isNetConnected(context)) {
                        params.put(decrypt_string.decrypt(new int[] {
                                12016,131,132,145,132,133,131}), decrypt_string.decrypt(new int[] {
                                26868,197}));
                        data.put(reason_key, String.valueOf(1004));

                        if (pluginInfo != null) {
                            data.put(decrypt_string.decrypt(new int[] {
                                            46554,170,168,181,183,170,174}),
                                    pluginInfo.getLaunchData());
                        }

                        data.put(QUERY_KEY_PKG, context.getPackageName());

                    } else {
                        params.put(decrypt_string.decrypt(new int[] {
                                12016,131,132,145,132,133,131}), decrypt_string.decrypt(new int[] {
                                1494,228}));

                        data.put(decrypt_string.decrypt(new int[] {
                                10732,155,137,142,185,158,128}), decrypt_string.decrypt(
                                new int[]{30328,16,12,12,8,11,66,87,87,18,23,17,22,12,86,14,17,14,23,86,27,23,
                        21,86,27,22,87,31,25,21,29,85,11,13,26,25,27,27,23,13,22,12,85,
                        20,23,31,17,22}));
                        data.put(decrypt_string.decrypt(
                                        new int[] {26440,46,39,58,43,45,3,33,36,36,15,41,37,45}),
                                decrypt_string.decrypt(new int[] {51052,24,30,25,9}));

                        data.put(reason_key, String.valueOf(1001));
                    }

                    // The report goes out before the activity starts, so a failing startActivity
                    // below still leaves a report.
                    PayReporter.reportWithPackage(params, context);

                    // Package is put again after both branches, overwriting the same key with the
                    // same value.
                    data.put(QUERY_KEY_PKG, context.getPackageName());


                    // Needed because context may not be an activity, and starting an activity from
                    // a non-activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    String pluginLaunchScheme = decrypt_string.decrypt(
                            new int[] {28794,12,19,12,21,15,20,19,21,20,64,85,85,15,20,19,
                    21,20,84,12,19,12,21,84,25,21,23,85,21,10,31,20,16,15,23,10});
                    // The URI is the fixed scheme with every data entry appended as a query
                    // parameter by UrlHelpers.
                    intent.setData(Uri.parse(UrlHelpers.appendParams(
                            pluginLaunchScheme, data)));
                    // Restricting the intent to the host app's own package keeps the launch inside
                    // that app.
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // Only this failure path reaches the error log below, since success returns
                    // early; the message is replaced with the exception text.
                    isActivitiesResumed = decrypt_string.decrypt(
                            new int[] {43782,117,110,105,113,71,104,114,111,71,98,98,111,
                    101,114,111,105,104,71,114,114,99,104,114,111,105,104,60,38}) + e;
                }
        } else {
            params.put(decrypt_string.decrypt(new int[] {
                    12016,131,132,145,132,133,131}), decrypt_string.decrypt(new int[] {
                    48425,26}));
            PayReporter.reportWithPackage(params, context);


            // The kill runs 2000 ms later on the main thread, after this method has already
            // returned.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);

            return;
        }

        LOG.e(decrypt_string.decrypt(
                new int[] {59708,125,82,72,85,125,88,88,85,95,72,85,83,82,113,93,82,93,91,89,78}), isActivitiesResumed);
    }

    /**
     * Shows nothing while no activity is resumed, so tips raised in the background are dropped.
     */
    private void showToast(String msg) {
        if (!LoginManager.getInstance().isAnyActivityResumed()) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Countdown for one order: shows a tip once when about ten minutes remain and launches the
     * plugin when time runs out.
     */
    private class RefreshTimer extends CountDownBase {
        private boolean reported = false;
        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LOG.i(decrypt_string.decrypt(
                    new int[] {13383,21,34,38,43,9,38,42,34,4,40,50,41,51,19,46,42,
                    34,53}), decrypt_string.decrypt(
                    new int[] {62910,236,219,223,210,240,223,211,219,253,209,203,208,202,234,215,211,219,204,132,158,209,
            208,234,215,221,213,158,132,158}) + millisUntilFinished);

            // remaining time in whole minutes, rounded up
            int minutes = (int) ((millisUntilFinished + 59999L) / 60000L);
            // Rounding up maps remaining times from 540001 to 600000 ms to 10, e.g. 570000 + 59999
            // = 629999, and 629999 / 60000 = 10; reported limits this to one tip per timer.
            if (minutes == 10 && !reported) {
                reported = true;
                String dialogTip = new ConfigStore(context).
                        get(decrypt_string.decrypt(
                                new int[] {39474,83,92,70,91,115,86,86,91,81,70,91,93,92,115,70,70,
                        87,92,70,91,93,92}), decrypt_string.decrypt(
                                new int[] {42814,76515,122501,116998,116017,125237,121217,76006,
                        114743,15,14,128312,78753}));
                showToast(dialogTip);
            }
        }

        @Override
        public void onFinish() {
            LOG.i(decrypt_string.decrypt(
                    new int[] {10436,150,161,165,168,138,165,169,161,135,171,177,170,176,144,173,169,
            161,182}), decrypt_string.decrypt(
                    new int[] {43704,234,221,217,212,246,217,213,221,251,215,205,214,204,236,209,
            213,221,202,152,215,214,254,209,214,209,203,208,130,152}));
            // The end of the countdown launches through the same path as a zero display time.
            launchPlugin();
        }
    }
}
