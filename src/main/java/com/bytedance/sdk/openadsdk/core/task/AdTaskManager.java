/*
 * Tracks per-ad download tasks driven by JSON messages from a page and reports their progress back
 * through a TaskBridge. Each entry point (loadAd, openAd, cancelAd, pauseTask) pulls an ad
 * sub-object out of the message and rebuilds an AdModel from it with parseAdModel. The tasks map,
 * keyed by the model's media-info name, links the calls: loadAd creates and stores a task, openAd
 * starts it, and cancelAd removes and destroys it, so openAd on a media-info ad acts only after
 * loadAd has stored one. Every stored task reports state changes to the bridge and forwards them
 * to the shared progressListener, which openAd replaces.
 */
package com.bytedance.sdk.openadsdk.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.appinfo.TaskHost;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo2;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.download.task.ControllerListener;
import com.bytedance.sdk.openadsdk.core.download.task.DownloadTask2;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdTagLayouts;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.download.bridge.ExtendedTask;
import com.bytedance.sdk.openadsdk.core.download.bridge.ResumableTask;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按广告管理下载任务
 */
public class AdTaskManager implements TaskController {

    /**
     * Event sink for the page; startDownload, sendCancelEvent and pauseTask return early when it
     * is null, and reportEvent sends through it.
     */
    private final TaskBridge bridge;
    /**
     * 原始广告对象
     */
    private final AdModel adModel;
    /**
     * Tasks keyed by media-info name, so two ads with the same name share one task. The map is a
     * plain HashMap with no locking, so it should be touched from one thread.
     */
    private final Map<String, DownloadTask2> tasks = new HashMap<>();
    /**
     * Force flag fixed at construction; createTask and the no-media-info branch of handleAdAction
     * give it to BaseVideoController tasks, while loadAd's own flag goes to ResumableTask tasks.
     */
    private boolean forceDownload;

    /**
     * Applied to a task's download helper only when openAd starts it, so a change affects later
     * starts, not running ones.
     */
    private boolean preload = true;

    /**
     * Copied onto a stored task by handleAdAction just before it starts.
     */
    private boolean paused = false;
    /**
     * Single listener shared by all stored tasks: whichever openAd call ran last decides which
     * task id receives progress records, even for events raised by other tasks.
     */
    private ControllerListener progressListener;

    private AdTaskManager(TaskBridge bridge, AdModel adModel, boolean force) {
        this.bridge = bridge;
        this.adModel = adModel;
        this.forceDownload = force;
    }

    /**
     * Only way to build an instance, since the constructor is private.
     */
    public static AdTaskManager create(TaskBridge bridge, AdModel adModel, boolean force) {
        return new AdTaskManager(bridge, adModel, force);
    }

    @Override
    public void pause() {
        // Null entries are skipped, so a missing task does not stop the loop for the rest.
        for (DownloadTask2 task : tasks.values()) {
            if (null != task) {
                task.pause();
            }
        }
    }

    @Override
    public void resume() {
        for (DownloadTask2 task : tasks.values()) {
            if (null != task) {
                task.resume();
            }
        }
    }

    @Override
    public void destroy() {
        // Tasks are resumed before they are destroyed, so paused tasks also get the resume call
        // first; the map is emptied afterwards and later calls see no tasks.
        resume();
        for (DownloadTask2 task : tasks.values()) {
            if (null != task) {
                task.destroy();
            }
        }
        tasks.clear();
    }

    /**
     * 根据前端数据生成新的广告对象，否则复制原广告对象
     *
     * @param adModel 原始广告
     * @param data    前端传递的广告数据
     * @param key     非空时写入结果
     */
    public static AdModel parseAdModel(AdModel adModel, JSONObject data, String key) {

        // Decides between building a fresh model from the page data and copying the original.
        // Starts true when data exists, becomes false when the read id is empty or equals the
        // original media-info name, and the check further down can force it back to true.
        boolean isNewApp = false;
        String openId;
        if (data != null) {
            openId = data.optString(decrypt_string.decrypt(new int[]{51324, 24, 19, 11, 18, 16, 19, 29, 24, 35, 9, 14, 16}));
            isNewApp = true;
        } else {
            // With no page data, the id comes from this fixed string, so whether a new model is
            // built then depends only on that string against the original's name.
            openId = decrypt_string.decrypt(new int[]{15324});
        }
        if (TextUtils.isEmpty(openId)) {
            isNewApp = false;
        } else if (adModel.getMediaInfo() != null && adModel.getMediaInfo().getName() != null && (adModel.getMediaInfo().getName().equals(openId))) {
            isNewApp = false;
        }

        String clickLabel = decrypt_string.decrypt(new int[]{35015, 175, 166, 180, 152, 177, 166, 171, 174, 163, 152, 163, 168, 176,
                169, 171, 168, 166, 163, 152, 178, 181, 171});
        String logExtraKey = decrypt_string.decrypt(new int[]{13212, 248, 243, 235, 242, 240, 243, 253, 248, 195, 255, 243, 242, 250
                , 245, 251, 195, 246, 239, 243, 242});

        // optBoolean defaults to true, so only an explicit false in this sub-object forces a new
        // model, even when the id matched the original. Example: same id, flag false → new model;
        // same id, flag absent → copy.
        if (data != null) {
            JSONObject logExtra = data.optJSONObject(logExtraKey);
            if (logExtra != null && !logExtra.optBoolean(clickLabel, true)) {
                isNewApp = true;
            }
        }

        AdModel result;
        if (isNewApp) {
            result = new AdModel();
            // The page's ad JSON is the new model's raw JSON (its equals / hashCode need one).
            result.setRawJson(data.toString());
            // Style type is first copied from the original and then overwritten by the page value
            // on the next lines, so the page value is the one kept; optInt gives 0 when the key is
            // missing.
            result.setStyleType(adModel.getStyleType());
            result.setActionCount(adModel.getActionCount());

            result.setStyleType(data.optInt(decrypt_string.decrypt(new int[]{47629, 97, 125, 82, 105, 98, 122, 99, 82, 127, 120, 97, 104})));
            result.setLayoutType(4);
            result.setCreativeId(data.optString(decrypt_string.decrypt(new int[]{37118, 151, 154})));
            result.setSource(data.optString(decrypt_string.decrypt(new int[]{45897, 58, 38, 60, 59, 42, 44})));

            // Media info is always created on this branch, so a fresh model always has one and its
            // name is the id read above, which startDownload and the other lookups use as the map
            // key.
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setTag(data.optString(decrypt_string.decrypt(new int[]{6269, 13, 22, 26, 34, 19, 28, 16, 24})));
            mediaInfo.setLabel(data.optString(decrypt_string.decrypt(new int[]{30861, 227, 236, 224, 232})));
            mediaInfo.setName(openId);
            result.setMediaInfo(mediaInfo);

            JSONObject logExtraObj = data.optJSONObject(logExtraKey);
            // The same sub-object that can force a new model is kept as AdConfig3, and its false
            // flag also marks the model as customized.
            if (logExtraObj != null) {
                result.setAdConfig3(new AdConfig3(logExtraObj));
                if (!logExtraObj.optBoolean(clickLabel, true)) {
                    result.setCustomized(true);
                }
            }

            JSONObject extra = data.optJSONObject(decrypt_string.decrypt(new int[]{34109, 92, 77, 77, 98, 80, 92, 83, 92, 90, 88, 98, 87, 78, 82, 83}));
            // Bidding and deep-link objects are reused if the model already has them, otherwise
            // created, then filled from this sub-object; both stay unset when it is absent.
            if (extra != null) {
                AdBidding bidding = result.getAdBidding();
                if (bidding == null) {
                    bidding = new AdBidding();
                }

                bidding.setType(extra.optInt(decrypt_string.decrypt(new int[]{5194, 57, 41, 37, 56, 47})));
                bidding
                        .setItems(extra.optJSONArray(decrypt_string.decrypt(new int[]{42858, 9, 24, 15, 11, 30, 3, 28, 15, 53, 30, 11, 13, 25})));
                result.setAdBidding(bidding);
                result.setExtraJson(extra);

                AdDeepLink deepLink = result.getDeepLink();
                if (deepLink == null) {
                    deepLink = new AdDeepLink();
                }

                deepLink.setUrl(extra.optString(decrypt_string.decrypt(new int[]{64428, 197, 207, 195, 194, 243, 217, 222, 192})));
                result.setDeepLink(deepLink);

                result.setExtraLink(extra.optString(decrypt_string.decrypt(new int[]{43186, 214, 215, 193, 209})));
            }

            JSONObject appRemoveData = data.optJSONObject(decrypt_string.decrypt(new int[]{65088, 33, 48, 48, 31, 45, 33, 46, 33, 39, 37, 31, 52, 57, 48, 37, 31, 42, 51, 47, 46}));
            if (appRemoveData != null) {
                result.setActionCount(appRemoveData.optInt(decrypt_string.decrypt(new int[]{12723, 210, 195, 195, 236, 222, 210, 221, 210, 212, 214, 236, 199, 202, 195, 214})));
            }

            // Price and the companion string are stored only together: a price of 0 or less, or an
            // empty string, leaves both unset. Example: price 5 with an empty string sets neither.
            int appPrice = data.optInt(decrypt_string.decrypt(new int[]{41867, 231, 226, 253, 238, 212, 226, 229, 255, 238, 249,
                    234, 232, 255, 226, 228, 229, 212, 255, 242, 251, 238}));
            String isGdExamine = data.optString(decrypt_string.decrypt(new int[]{25220, 232, 237, 242, 225, 219, 246, 235, 235, 233, 219, 237, 224}));

            if (appPrice > 0 && !TextUtils.isEmpty(isGdExamine)) {
                result.setAppPrice(appPrice);
                result.setGdExamine(isGdExamine);
            }

            result.setPriority(data.optInt(decrypt_string.decrypt(new int[]{62215, 102, 99, 88, 115, 126, 119, 98})));

            JSONObject appInfoObj = data.optJSONObject(decrypt_string.decrypt(new int[]{35734, 225, 245, 201, 251, 255, 248, 255, 247, 230, 230, 201, 255, 248, 240, 249}));
            // fromJson may return null (for example when the sub-object is missing); the model's
            // app info is then left unset.
            AppInfo2 appInfo2 = AppInfo2.fromJson(appInfoObj);
            if (appInfo2 != null) {
                result.setAppInfo2(appInfo2);
            }

            String wLinkUrl = data.optString(decrypt_string.decrypt(new int[]{22683, 234, 238, 242, 248, 240, 196, 250, 235, 235, 196, 238, 233, 247}));
            // A non-empty link URL is added to the existing media info when there is one, so the
            // name set above is kept, not replaced.
            if (!TextUtils.isEmpty(wLinkUrl)) {
                MediaInfo linkInfo;
                if (result.getMediaInfo() != null) {
                    linkInfo = result.getMediaInfo();
                } else {
                    linkInfo = new MediaInfo();
                }
                linkInfo.setUrl(wLinkUrl);
                result.setMediaInfo(linkInfo);
            }
        } else {
            // Without page data for a new app, the result is rebuilt from the original model's
            // JSON instead of being the original object itself.
            result = AdModelFactory.create(adModel.toJson());
        }

        // Scene key is set on both branches, only when non-empty; cancelAd and pauseTask pass null
        // and so leave it unset.
        if (!TextUtils.isEmpty(key)) {
            result.setSceneKey(key);
        }

        // Runs for both branches: when the page sends this sub-object, a new AdConfig is built by
        // merging the original config first and the page config second, and it replaces the
        // result's config.
        if (data != null) {
            JSONObject playerData = data.optJSONObject(decrypt_string.decrypt(new int[]{20395, 207, 206, 206, 219, 244, 199, 194, 197, 192}));
            if (playerData != null) {
                AdConfig adConfig = new AdConfig();
                if (adModel.getAdConfig() != null) {
                    adConfig.merge(adModel.getAdConfig());
                }
                AdConfig playerConfig = new AdConfig(playerData);
                adConfig.merge(playerConfig);
                result.setAdConfig(adConfig);
            }
        }

        return result;
    }

    @Override
    public void loadAd(Context context, JSONObject data, String key,
                       int downloadFormat, boolean canHandleWithTagType, boolean forceDownload) {
        // Nothing is parsed or created without a context and a message; a message lacking the ad
        // sub-object is also ignored.
        if (context == null || data == null) {
            return;
        }

        JSONObject adJson = data.optJSONObject(decrypt_string.decrypt(new int[]{29486, 74, 79, 90, 79}));
        if (null != adJson) {
            AdModel model = parseAdModel(adModel, adJson, key);
            // Tag type is computed from the parsed model only when the caller allows it, otherwise
            // 0 is passed.
            startDownload(context, model, adJson, downloadFormat, canHandleWithTagType ? AdTagLayouts.getTagType(model) : 0, forceDownload);
        }

    }

    private void startDownload(Context context, AdModel model, JSONObject data, int downloadFormat, int canHandleWithTagType, boolean forceDownload) {
        // A model without media info has no map key, so it cannot be tracked here and is dropped.
        if (context == null || model == null || model.getMediaInfo() == null || data == null || bridge == null) {
            return;
        }

        // A task already stored under this name only gets its tag type updated; its force flag and
        // listener are kept from when it was created.
        DownloadTask2 task = tasks.get(model.getMediaInfo().getName());
        if (null != task) {
            task.setTagType(canHandleWithTagType);
            return;
        }

        // The download format is turned into a type label; formats that give an empty label create
        // no task.
        String type = AppLaunchUtils.getTypeLabel(downloadFormat);
        if (TextUtils.isEmpty(type)) {
            return;
        }

        task = createTask(context, model, data, type);
        task.setTagType(canHandleWithTagType);
        if (task instanceof ResumableTask) {
            ((ResumableTask) task).setForceDownload(forceDownload);
        }
        // Stored under the media-info name so openAd, cancelAd and pauseTask can find it.
        tasks.put(model.getMediaInfo().getName(), task);
    }


    @Override
    public void openAd(Context context, JSONObject data, String triggerTag, String key) {
        if (context == null || data == null) {
            return;
        }

        // Same parse as loadAd, but the model is started instead of stored.
        JSONObject adJson = data.optJSONObject(decrypt_string.decrypt(new int[]{32396, 232, 237, 248, 237}));
        if (null != adJson) {
            AdModel model = parseAdModel(adModel, adJson, key);
            handleAdAction(context, model, triggerTag);
        }
    }

    private void handleAdAction(Context context, AdModel adModel, String triggerTag) {
        if (context == null || adModel == null) {
            return;
        }

        // Without media info the task is built on the spot from the trigger tag, started once and
        // never stored, so it cannot be paused or cancelled through this class.
        if (adModel.getMediaInfo() == null) {
            DownloadTask2 task = RewardControllerFactory.create(context, adModel, triggerTag);
            if (task instanceof BaseVideoController) {
                ((BaseVideoController) task).setForceDownload(forceDownload);
            }
            task.startDownload(adModel, AdModel.getDownloadInfo(adModel));
        } else {
            // With media info, only a task stored earlier by loadAd under the same name is
            // started; otherwise nothing is started, though the host is still notified below.
            String taskId = adModel.getTaskId();
            String listenerKey = adModel.getMediaInfo().getName();
            DownloadTask2 task = tasks.get(listenerKey);
            if (null != task) {
                // Paused and preload settings are pushed right before the start so the task starts
                // with the current values.
                task.setPaused(paused);
                if (task instanceof BaseVideoController) {
                    ((BaseVideoController) task).getDownloadHelper().setPreload(preload);
                } else if (task instanceof ExtendedTask) {
                    ((ExtendedTask) task).getDownloadHelper().setPreload(preload);
                }
                task.startDownload(adModel, AdModel.getDownloadInfo(adModel));
                // 记录各状态下的下载进度
                progressListener = new ControllerListener() {
                    @Override
                    public void onIdle() {
                        onStart();
                    }

                    @Override
                    public void onStart() {
                        TaskStats.recordProgress(taskId, 1, 0);
                    }

                    @Override
                    public void onDownloadActive(long total, long current, String fileName, String appName) {
                        // Percent is current·100/total in long arithmetic; zero or negative totals
                        // are skipped so no division by zero occurs. Example: total 200, current
                        // 50 → 25.
                        if (total > 0) {
                            int currentProgress = (int)(current * 100L / total);
                            TaskStats.recordProgress(taskId, 3, currentProgress);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long total, long current, String fileName, String appName) {
                        if (total > 0) {
                            int currentProgress = (int)(current * 100L / total);
                            TaskStats.recordProgress(taskId, 2, currentProgress);
                        }
                    }

                    @Override
                    public void onDownloadFailed(long total, long current, String fileName, String appName) {
                        if (total > 0) {
                            int currentProgress = (int)(current * 100L / total);
                            TaskStats.recordProgress(taskId, 4, currentProgress);
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TaskStats.recordProgress(taskId, 5, 100);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TaskStats.recordProgress(taskId, 6, 100);
                    }
                };
            }
        }
        // The host is notified on both branches, including when no stored task was found.
        if (context instanceof TaskHost) {
            ((TaskHost) context).notifyAction(1);
        }
    }

    @Override
    public void cancelAd(JSONObject data) {
        if (data == null) {
            return;
        }

        // The key is null, so the parsed model gets no scene key; only its media-info name matters
        // for the lookup.
        JSONObject adJson = data.optJSONObject(decrypt_string.decrypt(new int[]{45572, 96, 101, 112, 101}));
        if (null != adJson) {
            AdModel model = parseAdModel(adModel, adJson, null);
            sendCancelEvent(model, adJson);
        }
    }

    private void sendCancelEvent(AdModel model, JSONObject result) {
        if (bridge == null || null == model || model.getMediaInfo() == null) {
            return;
        }

        String key = model.getMediaInfo().getName();
        // Cancelling an ad that was never loaded sends no event.
        if (!tasks.containsKey(key)) {
            return;
        }

        // Removed before destroy, so a later loadAd for the same name creates a new task.
        DownloadTask2 task = tasks.remove(key);
        try {
            if (task != null) {
                task.destroy();
            }
            // The cancel event carries the page's ad JSON back to the page, along with two fixed
            // string fields.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(decrypt_string.decrypt(new int[]{29946, 151, 159, 137, 137, 155, 157, 159}), decrypt_string.decrypt(new int[]{60227, 48, 54, 32, 32, 38, 48, 48}));
            jsonObj.put(decrypt_string.decrypt(new int[]{50334, 237, 234, 255, 234, 235, 237}), decrypt_string.decrypt(new int[]{37908, 97, 122, 103, 97, 118, 103, 119, 102,
                    125, 118, 113, 112}));
            jsonObj.put(decrypt_string.decrypt(new int[]{53671, 198, 215, 215, 198, 195}), result);
            bridge.sendEvent(decrypt_string.decrypt(new int[]{31147, 202, 219, 219, 244, 202, 207, 244, 206, 221, 206, 197, 223}),
                    jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseTask(JSONObject data) {
        if (data == null || bridge == null) {
            return;
        }

        // Only pauses a task that loadAd stored; unknown ads are ignored.
        JSONObject adJson = data.optJSONObject(decrypt_string.decrypt(new int[]{6632, 140, 137, 156, 137}));
        if (null != adJson) {
            AdModel model = parseAdModel(adModel, adJson, null);
            if (model == null || model.getMediaInfo() == null) {
                return;
            }
            DownloadTask2 task = tasks.get(model.getMediaInfo().getName());
            if (task != null) {
                task.pauseDownload();
            }
        }
    }

    /**
     * 预下载开关，默认true
     */
    @Override
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    @Override
    public void setTaskPaused(String taskId, boolean paused) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // The id is used directly as a key into the name-keyed map; when nothing matches, nothing
        // happens.
        DownloadTask2 task = tasks.get(taskId);
        if (task != null) {
            task.setTaskPaused(paused);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * appName is the type label from startDownload, passed to the factory as its third argument;
     * only BaseVideoController tasks get the constructor's force flag here.
     */
    private DownloadTask2 createTask(Context context, AdModel model, JSONObject data, String appName) {
        DownloadTask2 task = RewardControllerFactory.create(context, model, appName);
        if (task instanceof BaseVideoController) {
            ((BaseVideoController) task).setForceDownload(forceDownload);
        }
        // 下载状态变化时通知前端
        task.setDownloadListener(new ControllerListener() {
            @Override
            public void onIdle() {
                // Idle is reported the same way as start, both to the page and to the progress
                // listener.
                onStart();
            }

            @Override
            public void onStart() {
                reportEvent(decrypt_string.decrypt(new int[]{53158, 213, 210, 199, 210, 211, 213}),
                        decrypt_string.decrypt(new int[]{2661, 12, 1, 9, 0}));

                // The page is notified first; the progress listener is optional and may still be
                // null if openAd has not run.
                if (progressListener == null) {
                    return;
                }
                progressListener.onStart();
            }

            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                // Reports total and current byte counts as strings next to a fixed status field;
                // the progress listener then turns them into a percent.
                reportEvent(decrypt_string.decrypt(new int[]{47520, 211, 212, 193, 212, 213, 211}),
                        decrypt_string.decrypt(new int[]{1241, 189, 182, 174, 183, 181, 182, 184, 189, 134, 184, 186, 173,
                                176, 175, 188}),
                        decrypt_string.decrypt(new int[]{25363, 103, 124, 103, 114, 127, 76, 113, 106, 103, 118, 96}),
                        String.valueOf(total),
                        decrypt_string.decrypt(new int[]{23247, 172, 186, 189, 189, 170, 161, 187, 144, 173, 182, 187, 170, 188}),
                        String.valueOf(current)
                );

                if (progressListener == null) {
                    return;
                }
                progressListener.onDownloadActive(total, current, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                reportEvent(decrypt_string.decrypt(new int[]{19900, 207, 200, 221, 200, 201, 207}),
                        decrypt_string.decrypt(new int[]{61841, 245, 254, 230, 255, 253, 254, 240, 245, 206, 225, 240, 228, 226,
                                244, 245}),
                        decrypt_string.decrypt(new int[]{29574, 242, 233, 242, 231, 234, 217, 228, 255, 242, 227, 245}),
                        String.valueOf(total),
                        decrypt_string.decrypt(new int[]{28116, 183, 161, 166, 166, 177, 186, 160, 139, 182, 173, 160, 177, 167}),
                        String.valueOf(current)
                );

                if (progressListener == null) {
                    return;
                }
                progressListener.onDownloadPaused(total, current, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                reportEvent(decrypt_string.decrypt(new int[]{59799, 228, 227, 246, 227, 226, 228}),
                        decrypt_string.decrypt(new int[]{54647, 19, 24, 0, 25, 27, 24, 22, 19, 40, 17, 22, 30, 27, 18, 19}),
                        decrypt_string.decrypt(new int[]{32437, 193, 218, 193, 212, 217, 234, 215, 204, 193, 208, 198}),
                        String.valueOf(total),
                        decrypt_string.decrypt(new int[]{40992, 67, 85, 82, 82, 69, 78, 84, 127, 66, 89, 84, 69, 83}),
                        String.valueOf(current)
                );

                if (progressListener == null) {
                    return;
                }
                progressListener.onDownloadFailed(total, current, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Finished has only a total, so that total is sent for both byte fields, which
                // makes the page see a full download.
                reportEvent(decrypt_string.decrypt(new int[]{27801, 234, 237, 248, 237, 236, 234}),
                        decrypt_string.decrypt(new int[]{45199, 235, 224, 248, 225, 227, 224, 238, 235, 208, 233, 230, 225, 230, 252,
                                231, 234, 235}),
                        decrypt_string.decrypt(new int[]{53345, 21, 14, 21, 0, 13, 62, 3, 24, 21, 4, 18}),
                        String.valueOf(totalBytes),
                        decrypt_string.decrypt(new int[]{52406, 213, 195, 196, 196, 211, 216, 194, 233, 212, 207, 194, 211, 197}),
                        String.valueOf(totalBytes)
                );

                if (progressListener == null) {
                    return;
                }
                progressListener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {

                reportEvent(decrypt_string.decrypt(new int[]{44327, 84, 83, 70, 83, 82, 84}),
                        decrypt_string.decrypt(new int[]{28861, 212, 211, 206, 201, 220, 209, 209, 216, 217}));

                if (progressListener == null) {
                    return;
                }
                progressListener.onInstalled(fileName, appName);
            }

            // 参数按键值对成对传入
            private void reportEvent(String... extras) {
                if (extras == null || extras.length % 2 != 0) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{29114, 215, 223, 201, 201, 219, 221, 223}), decrypt_string.decrypt(new int[]{57565, 174, 168, 190, 190, 184, 174, 174}));
                    json.put(decrypt_string.decrypt(new int[]{11437, 204, 221, 221, 204, 201}), data);
                    for (int i = 0; i < extras.length; i += 2) {
                        json.put(extras[i], extras[i + 1]);
                    }
                    bridge.sendEvent(decrypt_string.decrypt(new int[]{9366, 247, 230, 230, 201, 247, 242, 201, 243, 224, 243, 248, 226}), json);
                } catch (JSONException e) {
                    Logger2.log(decrypt_string.decrypt(new int[]{8109, 231, 222, 236, 221, 221, 236, 201, 233, 194, 218, 195, 193, 194,
                                    204, 201, 224, 204, 195, 204, 202, 200, 223}),
                            decrypt_string.decrypt(new int[]{24714, 192, 217, 197, 196, 207, 242, 233, 239, 250, 254, 227, 229, 228}));
                }
            }
        });
        // An empty task listener is registered, so none of the listener's default methods are
        // overridden.
        task.setTaskListener(new DownloadTask2.DownloadTaskListener() {
        });
        return task;
    }
}
