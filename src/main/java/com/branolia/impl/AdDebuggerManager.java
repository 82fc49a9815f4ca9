/*
 * Drives a debugger screen for mediated ad units: loadAdUnits queues one network request and
 * launches the debugger activity, and the response comes back through onAdLoaded or
 * onAdLoadFailed. On success the body is parsed into ad units, mediated units, a filtered subset
 * and networks, and all of them are pushed into one adapter that the activity is given when it is
 * created. The loading flag keeps at most one request in flight. The static debuggerOpen flag and
 * the weak activity reference, shared by every instance, stop a second activity from being
 * launched. With auto-refresh on, each successful load schedules the whole cycle again.
 */
package com.branolia.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxDebuggerActivity;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDebuggerManager implements HttpRequestDispatcher.ResponseListener {
    private final SdkCore sdk;
    private final Logger2 logger;
    private final Context context;
    /**
     * Single adapter shared by the parsed results and the debugger activity; calling setData on it
     * is how each load's results reach the screen.
     */
    private final DebuggerAdapter debuggerData;
    private final DebuggerDataLoader dataLoader;
    /**
     * Set by requestInitialLoad so that only one request task is queued at a time.
     * handleLoadSuccess and handleLoadFailure reset it.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Delay between a successful load and the automatic reload, in seconds, used only when
     * autoRefresh is on; the default 2 becomes a 2000 ms delay.
     */
    private int refreshIntervalSeconds = 2;
    private boolean autoRefresh;
    private boolean activityListenerRegistered;
    /**
     * Maps an ad unit id to its list of networks, as supplied to loadAdUnits; reload passes null,
     * so the map is gone after any reload.
     */
    private Map  networksByAdUnit;
    /**
     * Filled by parseAdUnits and read by each AdUnitSpec built in parseMediatedAdUnits; put
     * replaces an earlier entry with the same id, and entries are kept from one load to the next.
     */
    private final Map adUnitsById = new HashMap();
    /**
     * Static, so it is shared by all instances: it is set when a launch starts and cleared when
     * the activity is created, which blocks a second launch while one is pending.
     */
    private static final AtomicBoolean debuggerOpen = new AtomicBoolean();
    /**
     * Weak, so it does not keep a destroyed activity alive; null or a cleared reference means no
     * debugger activity is tracked as showing.
     */
    private static WeakReference activityRef;

    public AdDebuggerManager(SdkCore sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.context = SdkCore.getAppContext();
        this.debuggerData = new DebuggerAdapter(this.context);
        this.dataLoader = new DebuggerDataLoader(sdk, this.debuggerData);
    }

    /**
     * Returns null when no map was supplied, when the map is empty, and when the id has no entry,
     * so callers cannot tell these cases apart.
     */
    public List getNetworksFor(String adUnitId) {
        if (this.networksByAdUnit == null || this.networksByAdUnit.isEmpty()) {
            return null;
        }
        return (List) this.networksByAdUnit.get(adUnitId);
    }

    /**
     * Keeps only the units whose id appears in the initialization config's ad unit ids, in input
     * order. With no config or an empty id list, the result is an empty immutable list rather than
     * all units. Example: allowed ids [A, C] and units [A, B, C] give [A, C].
     */
    private List filterByAdUnitIds(List adUnits, SdkCore sdk) {
        List allowed = sdk.getInitializationConfig() != null ? sdk.getInitializationConfig().getAdUnitIds() : null;
        if (allowed == null || allowed.isEmpty()) {
            return Collections.emptyList();
        }

        List filtered = new ArrayList(allowed.size());
        // Each element must be an AdUnitSpec; handleLoadSuccess passes the mediated list here.
        for (AdUnitSpec unit : (List<AdUnitSpec>) adUnits) {
            if (allowed.contains(unit.getAdUnitId())) {
                filtered.add(unit);
            }
        }
        return filtered;
    }

    /**
     * Each raw entry becomes a NetworkConfig, and only those whose isValid is true are returned.
     * Rejected entries are logged only when debug logging is on. A missing key yields an empty
     * list.
     */
    private List parseNetworks(JSONObject body) {
        List networks = new ArrayList();
        List emptyItems = new ArrayList();

        List rawNetworks = JsonUtils.getList(body, decrypt_string.decrypt(new int[]{47347, 129, 150, 130, 134, 154, 129, 150, 151, 172, 146, 131, 131, 172, 146, 151, 128, 172, 135, 139, 135, 172, 150, 157, 135, 129, 154, 150, 128}), emptyItems);

        // Elements are cast to String, so a list holding any other type fails here with
        // ClassCastException.
        for (String raw : (List<String>) rawNetworks) {
            NetworkConfig network = new NetworkConfig(raw);
            if (network.isValid()) {
                networks.add(network);
            } else if (Logger2.isDebugEnabled()) {
                Logger2 loggerObj = logger;
                String message = new StringBuilder(decrypt_string.decrypt(new int[]{44979, 210, 195, 195, 158, 210, 131, 131, 215, 192, 157, 199, 203, 199, 147, 214, 221, 199, 193, 202, 147, 195, 210, 192, 192, 214, 215, 147, 215, 220, 196, 221, 147, 213, 220, 193, 147, 197, 210, 223, 218, 215, 210, 199, 218, 220, 221, 147, 218, 192, 147, 222, 218, 192, 213, 220, 193, 222, 210, 199, 199, 214, 215, 137, 147}))
                        .append(raw)
                        .toString();
                loggerObj.logErrorMessage(decrypt_string.decrypt(new int[]{38814, 211, 251, 250, 247, 255, 234, 247, 241, 240, 218, 251, 252, 235, 249, 249, 251, 236, 205, 251, 236, 232, 247, 253, 251}), message);

            }
        }
        return networks;
    }

    private List parseAdUnits(JSONObject body, SdkCore sdk) {
        JSONArray defaultArray = new JSONArray();
        // A missing key falls back to an empty array, which gives an empty list.
        JSONArray adUnits = JsonUtils.getJSONArray(body, decrypt_string.decrypt(new int[]{51464, 102, 109, 124, 127, 103, 122, 99, 123}), defaultArray);

        List units = new ArrayList(adUnits.length());
        for (int i = 0; i < adUnits.length(); i++) {
            // Entries that are not JSON objects come back as null and are skipped.
            JSONObject unitBody = JsonUtils.getJSONObject(adUnits, i, null);
            if (unitBody != null) {
                AdDetails unit = new AdDetails(unitBody, sdk);
                units.add(unit);
                // Recording each unit by id here is what lets parseMediatedAdUnits resolve its
                // references, so this method must run first.
                this.adUnitsById.put(unit.getId(), unit);
            }
        }
        // Sorting uses the natural order of AdDetails.
        Collections.sort(units);
        return units;
    }

    private List parseMediatedAdUnits(JSONObject body, List adUnits, SdkCore sdk) {
        JSONArray defaultArray = new JSONArray();
        JSONArray mediated = JsonUtils.getJSONArray(body, decrypt_string.decrypt(new int[]{36125, 124, 121, 66, 104, 115, 116, 105, 110}), defaultArray);

        List result = new ArrayList(mediated.length());
        for (int i = 0; i < mediated.length(); i++) {
            JSONObject unitBody = JsonUtils.getJSONObject(mediated, i, null);
            if (unitBody != null) {
                // AdUnitSpec receives adUnitsById, which holds the units from parseAdUnits for
                // this load and for earlier ones.
                AdUnitSpec spec = new AdUnitSpec(unitBody, this.adUnitsById, sdk);
                result.add(spec);
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Only the first unit that is both flagged and disabled triggers an alert; the break ends the
     * scan, so one call shows at most one dialog.
     */
    private void showDisabledAlert(List adUnits) {
        for (AdDetails unit : (List<AdDetails>) adUnits) {
            if (unit.isFlagged() && unit.getStatus() == AdDetails.Status.DISABLED) {
                // The dialog is posted to the UI thread 2 seconds later, and it uses whichever
                // activity is current at that moment, not the one current when it was scheduled.
                AppLovinSdkUtils.runOnUiThreadDelayed(() -> {
                    Activity activity = sdk.getCurrentActivity();
                    // With no current activity, or one that is finishing, no dialog is shown and
                    // only an error is logged.
                    if (activity == null || activity.isFinishing()) {
                        Logger2.logErrorSimple(decrypt_string.decrypt(new int[]{11739, 154, 171, 171, 151, 180, 173, 178, 181, 136, 191, 176}), decrypt_string.decrypt(new int[]{16560, 253, 241, 232, 144, 253, 213, 212, 217, 209, 196, 217, 223, 222, 144, 244, 213, 210, 197, 215, 215, 213, 194, 144, 216, 209, 195, 144, 214, 220, 209, 215, 215, 213, 212, 144, 195, 213, 198, 213, 194, 209, 220, 144, 213, 194, 194, 223, 194, 195, 144, 217, 222, 144, 201, 223, 197, 194, 144, 210, 197, 217, 220, 212, 158, 144, 253, 209, 219, 213, 144, 195, 197, 194, 213, 144, 196, 223, 144, 194, 213, 195, 223, 220, 198, 213, 144, 196, 216, 213, 195, 213, 144, 210, 213, 214, 223, 194, 213, 144, 201, 223, 197, 144, 215, 223, 144, 220, 217, 198, 213, 158, 186, 186, 254, 223, 196, 213, 144, 196, 216, 209, 196, 144, 196, 216, 217, 195, 144, 220, 223, 215, 144, 199, 217, 220, 220, 144, 223, 222, 220, 201, 144, 210, 213, 144, 195, 216, 223, 199, 222, 144, 217, 222, 144, 201, 223, 197, 194, 144, 212, 213, 198, 213, 220, 223, 192, 221, 213, 222, 196, 144, 210, 197, 217, 220, 212, 195, 158, 144, 252, 217, 198, 213, 144, 209, 192, 192, 195, 144, 199, 217, 220, 220, 144, 222, 223, 196, 144, 210, 213, 144, 209, 214, 214, 213, 211, 196, 213, 212, 158}));
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(decrypt_string.decrypt(new int[]{5802, 248, 207, 220, 195, 207, 221, 138, 227, 196, 222, 207, 205, 216, 203, 222, 195, 197, 196, 138, 239, 216, 216, 197, 216, 217}))
                            .setMessage(decrypt_string.decrypt(new int[]{5148, 80, 115, 115, 119, 111, 60, 112, 117, 119, 121, 60, 81, 93, 68, 60, 81, 121, 120, 117, 125, 104, 117, 115, 114, 60, 88, 121, 126, 105, 123, 123, 121, 110, 60, 122, 112, 125, 123, 123, 121, 120, 60, 111, 121, 106, 121, 110, 125, 112, 60, 121, 110, 110, 115, 110, 111, 60, 117, 114, 60, 101, 115, 105, 110, 60, 126, 105, 117, 112, 120, 50, 60, 81, 125, 119, 121, 60, 111, 105, 110, 121, 60, 104, 115, 60, 110, 121, 111, 115, 112, 106, 121, 60, 104, 116, 121, 111, 121, 60, 126, 121, 122, 115, 110, 121, 60, 101, 115, 105, 60, 123, 115, 60, 112, 117, 106, 121, 50, 22, 22, 82, 115, 104, 121, 60, 104, 116, 125, 104, 60, 104, 116, 117, 111, 60, 108, 110, 115, 113, 108, 104, 60, 107, 117, 112, 112, 60, 115, 114, 112, 101, 60, 126, 121, 60, 111, 116, 115, 107, 114, 60, 117, 114, 60, 101, 115, 105, 110, 60, 120, 121, 106, 121, 112, 115, 108, 113, 121, 114, 104, 60, 126, 105, 117, 112, 120, 111, 50, 60, 80, 117, 106, 121, 60, 125, 108, 108, 111, 60, 107, 117, 112, 112, 60, 114, 115, 104, 60, 126, 121, 60, 125, 122, 122, 121, 127, 104, 121, 120, 50}));

                    // The positive button calls reload, which requests the data again and
                    // relaunches the debugger if it is not showing; the negative button has no
                    // listener and only dismisses the dialog.
                    DialogInterface.OnClickListener onReload = (dialog, which) -> reload();
                    builder.setPositiveButton(decrypt_string.decrypt(new int[]{9048, 11, 48, 55, 47, 120, 21, 61, 60, 49, 57, 44, 49, 55, 54, 120, 28, 61, 58, 45, 63, 63, 61, 42}), onReload);
                    builder.setNegativeButton(decrypt_string.decrypt(new int[]{54706, 246, 251, 225, 255, 251, 225, 225}), null);
                    builder.create().show();

                }, TimeUnit.SECONDS.toMillis(2L));
                break;
            }
        }
    }

    private boolean isDebuggerActivityShowing() {
        // The static field is read once into a local, so clearing it in onActivityDestroyed cannot
        // null it between the check and the get.
        Reference ref = activityRef;
        return ref != null && ref.get() != null;
    }

    /**
     * Listens for lifecycle events of the debugger activity; loadAdUnits calls this at most once
     * per instance, guarded by activityListenerRegistered.
     */
    private void registerActivityCallbacks() {
        sdk.getCacheManager().addActivityListener(new ActivityListener() {
            @Override
            public void onActivityCreated(Activity act, Bundle state) {
                if (act instanceof MaxDebuggerActivity) {
                    Logger2.logDebug(decrypt_string.decrypt(new int[]{11664, 209, 224, 224, 220, 255, 230, 249, 254, 195, 244, 251}), decrypt_string.decrypt(new int[]{12745, 154, 189, 168, 187, 189, 172, 173, 233, 164, 172, 173, 160, 168, 189, 160, 166, 167, 233, 173, 172, 171, 188, 174, 174, 172, 187}));
                    // The adapter is attached only when no activity is tracked or a different
                    // instance was created, so a new activity is bound while the tracked one is
                    // not rebound.
                    if (!AdDebuggerManager.this.isDebuggerActivityShowing() || AdDebuggerManager.activityRef.get() != act) {
                        MediationDebuggerListActivity3 debugActivity = (MaxDebuggerActivity) act;
                        AdDebuggerManager.activityRef = new WeakReference(debugActivity);
                        debugActivity.setListAdapter(AdDebuggerManager.this.debuggerData, AdDebuggerManager.this.sdk.getCacheManager());
                    }
                    // Clearing the launch flag once the activity exists lets a later loadAdUnits
                    // launch again after this activity is gone.
                    AdDebuggerManager.debuggerOpen.set(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity act) {
                if (act instanceof MaxDebuggerActivity) {
                    Logger2.logDebug(decrypt_string.decrypt(new int[]{11887, 46, 31, 31, 35, 0, 25, 6, 1, 60, 11, 4}), decrypt_string.decrypt(new int[]{1503, 146, 186, 187, 182, 190, 171, 182, 176, 177, 255, 187, 186, 189, 170, 184, 184, 186, 173, 255, 187, 186, 172, 171, 173, 176, 166, 186, 187}));
                    // Clearing the reference makes isDebuggerActivityShowing return false, so the
                    // next loadAdUnits can open a new activity.
                    AdDebuggerManager.activityRef = null;
                }
            }
        });
    }

    // Reports the intent for click tracking before starting the activity.
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{51561, 58, 8, 15, 12, 45, 34, 68, 58, 25, 12, 10, 0, 8, 5, 21, 58, 8, 15, 12, 45, 34, 83, 73, 42, 8, 5, 5, 87, 73, 37, 8, 7, 13, 27, 6, 0, 13, 70, 10, 6, 7, 29, 12, 7, 29, 70, 42, 6, 7, 29, 12, 17, 29, 82, 68, 87, 26, 29, 8, 27, 29, 40, 10, 29, 0, 31, 0, 29, 16, 65, 37, 8, 7, 13, 27, 6, 0, 13, 70, 10, 6, 7, 29, 12, 7, 29, 70, 32, 7, 29, 12, 7, 29, 82, 64, 63}));
        // A null intent returns right after the log call, without reporting or starting anything.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, decrypt_string.decrypt(new int[]{56173, 14, 2, 0, 67, 12, 29, 29, 93, 93, 1, 2, 27, 4, 3}));
        context.startActivity(intent);
    }

    @Override
    public void onAdLoaded(String url, Object response, int attempt) {
        // The response is cast to JSONObject, so any other non-null type fails here.
        this.handleLoadSuccess(url, (JSONObject) response, attempt);
    }
    /**
     * The order matters: parseAdUnits fills adUnitsById before parseMediatedAdUnits reads it, and
     * the filter runs on the mediated list. All results reach the adapter in one setData call
     * before any follow-up work.
     */
    public void handleLoadSuccess(String url, JSONObject response, int attempt) {
        List adUnits = parseAdUnits(response, this.sdk);
        List mediatedAdUnits = parseMediatedAdUnits(response, adUnits, this.sdk);
        List filteredAdUnits = filterByAdUnitIds(mediatedAdUnits, this.sdk);
        List networks = parseNetworks(response);

        JSONObject consentCfg = JsonUtils.getJSONObject(response, decrypt_string.decrypt(new int[]{44469, 212, 217, 208, 199, 193}), null);
        String consentUrl = JsonUtils.getString(consentCfg, decrypt_string.decrypt(new int[]{59215, 59, 38, 59, 35, 42}), null);
        String msgId = JsonUtils.getString(consentCfg, decrypt_string.decrypt(new int[]{46840, 149, 157, 139, 139, 153, 159, 157}), null);
        String resumeAdId = JsonUtils.getString(response, decrypt_string.decrypt(new int[]{51209, 104, 106, 106, 102, 124, 103, 125, 86, 96, 109}), null);
        // When the key is absent this flag defaults to true.
        boolean vpnSupported = JsonUtils.getBoolean(response, decrypt_string.decrypt(new int[]{49784, 11, 16, 23, 13, 20, 28, 39, 28, 17, 11, 8, 20, 25, 1, 39, 27, 21, 8, 39, 28, 29, 12, 25, 17, 20, 11}), Boolean.TRUE);

        this.debuggerData.setData(adUnits, mediatedAdUnits, filteredAdUnits, networks, consentUrl, msgId, resumeAdId, vpnSupported, this.sdk);

        // The data loader runs only when at least one valid network was parsed.
        if (!networks.isEmpty()) {
            this.dataLoader.load();
        }

        // Auto-refresh and the disabled alert exclude each other, so with auto-refresh on the
        // alert is never shown. Example: an interval of 5 posts reload 5000 ms later. Because
        // reload goes through loadAdUnits, the debugger is launched again if it is no longer
        // showing when reload fires.
        if (this.isAutoRefreshEnabled()) {
            AppLovinSdkUtils.runOnUiThreadDelayed(this::reload, TimeUnit.SECONDS.toMillis((long) this.refreshIntervalSeconds));
        } else {
            this.showDisabledAlert(adUnits);
        }
        // The flag is cleared last, so no second request can be queued while this response is
        // still being applied.
        this.loading.set(false);
    }

    @Override
    public void onAdLoadFailed(String url, int errorCode, String message, Object response) {
        this.handleLoadFailure(url, errorCode, message, (JSONObject) response);
    }

    /**
     * Logs and reports the error with its url, code and message, then empties the adapter by
     * passing nulls and false. Unlike the success path, it schedules no reload, so an auto-refresh
     * cycle ends at the first failure.
     */
    public void handleLoadFailure(String url, int errorCode, String message, JSONObject response) {
        if (Logger2.isDebugEnabled()) {
            Logger2 loggerObj = this.logger;
            String message2 = new StringBuilder(decrypt_string.decrypt(new int[]{571, 110, 85, 90, 89, 87, 94, 27, 79, 84, 27, 93, 94, 79, 88, 83, 27, 86, 94, 95, 82, 90, 79, 82, 84, 85, 27, 95, 94, 89, 78, 92, 92, 94, 73, 27, 82, 85, 93, 84, 1, 27, 72, 94, 73, 77, 94, 73, 27, 73, 94, 79, 78, 73, 85, 94, 95, 27}))
                    .append(errorCode).toString();

            loggerObj.logErrorMessage(decrypt_string.decrypt(new int[]{25756, 209, 249, 248, 245, 253, 232, 245, 243, 242, 216, 249, 254, 233, 251, 251, 249, 238, 207, 249, 238, 234, 245, 255, 249}), message2);
        }
        Logger2.logErrorSimple(decrypt_string.decrypt(new int[]{31430, 135, 182, 182, 138, 169, 176, 175, 168, 149, 162, 173}), decrypt_string.decrypt(new int[]{59463, 18, 41, 38, 37, 43, 34, 103, 51, 40, 103, 52, 47, 40, 48, 103, 42, 34, 35, 46, 38, 51, 46, 40, 41, 103, 35, 34, 37, 50, 32, 32, 34, 53, 105}));
        this.sdk.getEventTracker().trackRequestError(decrypt_string.decrypt(new int[]{22524, 154, 153, 136, 159, 148, 177, 153, 152, 149, 157, 136, 149, 147, 146, 184, 153, 158, 137, 155, 155, 153, 142, 181, 146, 154, 147}), url, errorCode, message);
        this.debuggerData.setData(null, null, null, null, null, null, null, false, this.sdk);
        this.loading.set(false);
    }

    /**
     * Takes effect at the next successful load, and the interval is read as seconds.
     */
    public void setRefreshConfig(boolean autoRefresh, int interval) {
        this.autoRefresh = autoRefresh;
        this.refreshIntervalSeconds = interval;
    }

    /**
     * compareAndSet lets only one caller queue the task. The flag stays set until
     * handleLoadSuccess or handleLoadFailure runs, and calls made in the meantime do nothing.
     */
    public void requestInitialLoad() {
        if (this.loading.compareAndSet(false, true)) {
            EventPostTask task = new EventPostTask(this, this.sdk);
            this.sdk.getTaskManager().submit(task, TaskDispatcher.QueueType.NETWORK);

        }
    }

    public void loadAdUnits(Map networksByAdUnit) {
        // Replaced on every call, including with null when called from reload.
        this.networksByAdUnit = networksByAdUnit;
        this.requestInitialLoad();
        boolean notShowing = !this.isDebuggerActivityShowing();
        String tag = decrypt_string.decrypt(new int[]{2730, 235, 218, 218, 230, 197, 220, 195, 196, 249, 206, 193});

        // A launch happens only when no debugger activity is tracked and no launch is already
        // pending. Otherwise only the request above runs, and its results reach the open screen
        // through the shared adapter.
        if (notShowing && debuggerOpen.compareAndSet(false, true)) {
            if (!this.activityListenerRegistered) {
                this.registerActivityCallbacks();
                this.activityListenerRegistered = true;
            }
            Intent intent = new Intent(this.context, MaxDebuggerActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from
            // the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Logger2.logDebug(tag, decrypt_string.decrypt(new int[]{54973, 238, 201, 220, 207, 201, 212, 211, 218, 157, 208, 216, 217, 212, 220, 201, 212, 210, 211, 157, 217, 216, 223, 200, 218, 218, 216, 207, 147, 147, 147}));
            safedk_Context_startActivity(this.context, intent);
        } else {
            Logger2.logErrorSimple(tag, decrypt_string.decrypt(new int[]{41677, 128, 168, 169, 164, 172, 185, 164, 162, 163, 237, 169, 168, 175, 184, 170, 170, 168, 191, 237, 164, 190, 237, 172, 161, 191, 168, 172, 169, 180, 237, 190, 165, 162, 186, 164, 163, 170}));
        }
    }

    /**
     * Passing null discards the network map, so getNetworksFor returns null until loadAdUnits is
     * given a map again.
     */
    public void reload() {
        this.loadAdUnits(null);
    }

    public boolean isAutoRefreshEnabled() {
        return this.autoRefresh;
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{31041, 12, 36, 37, 40, 32, 53, 40, 46, 47, 5, 36, 35, 52, 38, 38, 36, 51, 18, 36, 51, 55, 40, 34, 36, 58, 109, 97, 45, 40, 50, 53, 0, 37, 32, 49, 53, 36, 51, 124}))
                .append(this.debuggerData)
                .append(decrypt_string.decrypt(new int[]{28883, 174}))
                .toString();
    }
}
