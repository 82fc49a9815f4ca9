/*
 * Picks which in-SDK web page activity should show an ad and starts it with string extras. handle
 * needs a non-null adModel, then passes the class from resolveTargetClass to launchActivity.
 * resolveTargetClass checks its conditions in a fixed order and falls back to the plain web page.
 * Only a page ad that has directOpen set, has no available cross-process target and is an
 * interactive type reaches resolveVideoClass, which may switch to the scroll variant and records
 * progress. The params map is shared: fillParams, fetchState and resolveVideoClass write into it,
 * and launchActivity copies it into the intent.
 */
package com.bytedance.sdk.openadsdk.core.lb.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressAd;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.web.page.model.WebContent;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class PageJumper implements AdActionHandler {

    private Context context;

    private AdModel adModel;

    private Object target;

    private String sourceName;

    private int slotType;

    /**
     * One-shot flag: resolveTargetClass clears it on every call, whichever branch returns.
     */
    private boolean directOpen = false;

    // 是否是可玩广告
    private boolean playable = false;

    /**
     * Integer.MIN_VALUE means resolveVideoClass has not computed a progress yet.
     */
    private int progress = Integer.MIN_VALUE;

    private boolean allowScroll;

    /**
     * Gates fillParams; without it only params supplied by setParams and the video path reach the
     * intent.
     */
    private boolean includeParams = false;

    private Map<String, Object> params;

    private String url;

    public PageJumper(AdModel adModel, Context context, String sourceName, int slotType) {
        this.adModel = adModel;
        this.context = context;
        this.sourceName = sourceName;
        this.slotType = slotType;
    }

    public void setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    public void setIncludeParams(boolean includeParams) {
        this.includeParams = includeParams;
    }

    public int getProgress() {
        return progress;
    }

    public Class<?> resolveTargetClass() {
        // The flag is copied before it is cleared, so even an early return, such as for a playable
        // ad, still uses it up.
        boolean directOpen = this.directOpen;
        // 标志位用完一次之后恢复成默认值
        this.directOpen = false;
        // 可玩广告
        if (playable) {
            return TTPlayableWebPageActivity.class;
        }
        // 模板广告页
        if (TemplateLoader.isTemplateAd(adModel)) {
            return TTNativePageActivity.class;
        }
        // A WebContent target always gets the plain web page, even for a page ad.
        if (target instanceof WebContent) {
            return TTWebPageActivity.class;
        }

        // 页面广告
        if (!AdModel.isPageAd(adModel)) {
            return TTWebPageActivity.class;
        }

        // 不允许直接打开
        if (!directOpen) {
            return TTWebPageActivity.class;
        }

        // An available cross-process source falls back to the plain page; only a missing or
        // unavailable one goes on to the video check.
        if (isMultiProcessReady(target)) {
            return TTWebPageActivity.class;
        }

        if (!AppLaunchUtils.isInteractiveType(adModel)) {
            return TTWebPageActivity.class;
        }
        return resolveVideoClass(TTVideoWebPageActivity.class);
    }

    /**
     * Returns false for null, for a target that is not a StateSource, or if isAvailable throws.
     */
    private static boolean isMultiProcessReady(Object target) {
        if (target == null) {
            return false;
        }
        if (!(target instanceof CrossProcessState.StateSource)) {
            return false;
        }

        try {
            CrossProcessState.StateSource stateSource = (CrossProcessState.StateSource) target;
            return stateSource.isAvailable();
        } catch (Throwable ignored) {
        }
        return false;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public boolean launchActivity(Class<?> activityClass) {
        // 如果当前广告是deeplink广告需要直接触发deeplink进行跳转
        if (adModel.getAdType() == 2) {
            return launchScheme(adModel.getWebUrl());
        }
        Intent intent = new Intent(context, activityClass);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // This is set before the params loop, so a params entry with the same key would replace it
        // with a string.
        intent.putExtra(decrypt_string.decrypt(new int[]{58522, 243, 233, 197, 245, 239, 238, 255, 232, 197, 249, 246, 243, 249, 241}), true);

        // fillParams may create params; the null check below covers the case where includeParams
        // is off and setParams was never called.
        fillParams();

        if (params == null) {
            params = new HashMap<>();
        }
        // Null values are skipped and the rest are stored through toString, so slotType 5 becomes
        // "5" and true becomes "true".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            intent.putExtra(entry.getKey(), value.toString());
        }

        // Both callbacks are empty, so a failed launch does not change the true result.
        ActivityLauncher.launch(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable err) {

            }
        });

        return true;
    }

    /**
     * Returns false for a URL that NetworkUtils rejects or that cannot be parsed; otherwise
     * returns true after handing the intent off, with no callback.
     */
    private boolean launchScheme(String schemeUrl) {
        if (!NetworkUtils.isValidUrl(schemeUrl)) {
            return false;
        }
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{5051, 218, 213, 223, 201, 212, 210, 223, 149, 210, 213, 207, 222, 213, 207, 149, 218, 216, 207, 210, 212, 213, 149, 237, 242, 254, 236}));
        try {
            intent.setData(Uri.parse(schemeUrl));
        } catch (Exception e) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.launch(context, intent, null);
        return true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Runs only when includeParams is set and adModel exists, and overwrites any entries already
     * in params under these keys.
     */
    private void fillParams() {
        if (!includeParams) {
            return;
        }
        if (adModel == null) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        if (TextUtils.isEmpty(url)) {
            // The fallback is written back into the url field, so later calls reuse the model's
            // web URL unless setUrl changes it.
            url = adModel.getWebUrl();
        }
        params.put(decrypt_string.decrypt(new int[]{18012, 41, 46, 48}), url);
        params.put(decrypt_string.decrypt(new int[]{17299, 244, 246, 240, 248, 252, 204, 250, 247}), adModel.getTitle());
        params.put(decrypt_string.decrypt(new int[]{5576, 191, 173, 170, 151, 188, 161, 188, 164, 173}), adModel.getAdId());
        params.put(decrypt_string.decrypt(new int[]{2848, 83, 68, 75, 127, 86, 69, 82, 83, 73, 79, 78}), SdkConfig.sdkType);
        params.put(decrypt_string.decrypt(new int[]{39075, 194, 199, 202, 199}), adModel.getExtraInfo());
        params.put(decrypt_string.decrypt(new int[]{19373, 193, 194, 202, 242, 200, 213, 217, 223, 204}), adModel.getCreativeId());
        // A missing media info gives a null video URL, which launchActivity then leaves out.
        String videoUrl = adModel.getMediaInfo() == null ? null : adModel.getMediaInfo().getUrl();
        params.put(decrypt_string.decrypt(new int[]{36777, 192, 202, 198, 199, 246, 220, 219, 197}), videoUrl);
        params.put(decrypt_string.decrypt(new int[]{41023, 90, 73, 90, 81, 75, 96, 75, 94, 88}), sourceName);
        params.put(decrypt_string.decrypt(new int[]{29436, 143, 147, 137, 142, 159, 153}), slotType);
        params.put(decrypt_string.decrypt(new int[]{25126, 79, 85, 121, 73, 83, 82, 67, 84, 121, 69, 74, 79, 69, 77}), true);
        AppLaunchUtils.putRequestInfo(params, adModel);
    }

    /**
     * Serializes the cross-process state into params as JSON and returns it. A NativeExpressAd
     * target replaces both the stored JSON and the returned state with its own, and it replaces
     * the returned state even when its own is null. Non-page ads and a null target return null.
     */
    private CrossProcessState fetchState() {
        if (!AdModel.isPageAd(adModel)) {
            return null;
        }
        if (target == null) {
            return null;
        }

        CrossProcessState state = null;
        if (target instanceof CrossProcessState.StateSource) {
            CrossProcessState.StateSource source = (CrossProcessState.StateSource) target;
            state = source.getState();
        }
        String key = decrypt_string.decrypt(new int[]{54844, 81, 73, 80, 72, 85, 99, 76, 78, 83, 95, 89, 79, 79, 99, 88, 93, 72, 93});
        if (state != null) {
            params.put(key, state.toJson().toString());
        }
        if (target instanceof NativeExpressAd) {
            NativeExpressAd nativeExpressAd = (NativeExpressAd) target;
            CrossProcessState nativeState = nativeExpressAd.getCrossProcessState();
            if (nativeState != null) {
                params.put(key, nativeState.toJson().toString());
            }
            state = nativeState;
        }
        return state;
    }

    /**
     * Expects params to be non-null, since fetchState and the line below write into it directly.
     */
    private Class resolveVideoClass(Class next) {
        CrossProcessState state = fetchState();
        if (state != null) {
            params.put(decrypt_string.decrypt(new int[]{57335, 129, 158, 147, 146, 152, 168, 158, 132, 168, 150, 130, 131, 152, 168, 135, 155, 150, 142}), state.ready);
        }
        // Any class other than TTVideoWebPageActivity is returned unchanged.
        if (!TTVideoWebPageActivity.class.equals(next)) {
            return next;
        }

        // With no state and scrolling not allowed, no progress is computed and the progress field
        // keeps its old value.
        if (state == null && !allowScroll) {
            return next;
        }

        try {
            int progress;
            if (state != null) {
                // For example, expireTime 30 and createTime 60 give 0.5 × 100 = 50; a createTime
                // of 0 gives a float infinity or NaN, which the cast turns into Integer.MAX_VALUE
                // or 0.
                progress = (int) (((float) state.expireTime / state.createTime) * 100F);
            } else {
                // With no real state but scrolling allowed, full progress is assumed and a
                // synthetic ready state is serialized for the page.
                progress = 100;
                CrossProcessState newState = new CrossProcessState();
                newState.expireTime = 100;
                newState.initialized = true;
                newState.ready = AppLaunchUtils.checkPermissionsForType(adModel);
                params.put(decrypt_string.decrypt(new int[]{52526, 67, 91, 66, 90, 71, 113, 94, 92, 65, 77, 75, 93, 93, 113, 74, 79, 90, 79}), newState.toJson().toString());
            }
            this.progress = progress;

            // A threshold of 0 picks the scroll page regardless of progress or permissions.
            if (adModel.getScrollThreshold() == 0) {
                return TTVideoScrollWebPageActivity.class;
            }
            // 滑动播放处理
            if (adModel.getScrollThreshold() > 0 && progress > adModel.getScrollThreshold() && AppLaunchUtils.checkPermissionsForType(adModel)) {
                return TTVideoScrollWebPageActivity.class;
            }
        } catch (Throwable e) {
        }
        // If anything above throws, the default class is returned, though the progress field may
        // already have been updated.
        return next;
    }

    @Override
    public boolean handle(Map<String, Object> context) {
        // The context map argument is not used; only the fields set on this instance affect the
        // launch.
        if (adModel == null) {
            return false;
        }
        return launchActivity(resolveTargetClass());
    }

    /** The landing target: a web content, or a video's cross-process state source (see resolveTargetClass). */
    public void setExtraInfo(Object target) {
        this.target = target;
    }
}
