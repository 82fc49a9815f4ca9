/*
 * Shared base for live-ad event listeners. It checks a click's id and interaction type, and gets a
 * numeric ad id from the model or from a query parameter of the ad's full URL. It also merges
 * configured extra JSON into an extras string, forwards events to AdEventReporter, and checks
 * whether the ad's URL resolves as an intent. Subclasses supply shouldSkipConfirm, which
 * reportEvent passes on each call. The callbacks at the end are empty defaults.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ItemConfigMap;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.UrlUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.live.util.LiveSourceChecker;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.proxy.BridgeWrapper;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLiveHandler implements LiveEventListener {

    /**
     * Declared for subclasses; nothing in this class reads or writes clickUrl or extras.
     */
    protected String clickUrl;
    protected JSONObject extras;
    protected Bridge bridge = null;

    @Override
    public void setBridge(Bridge bridge) {
        // A null argument keeps any bridge wrapped earlier instead of clearing it, so bridge stays
        // null only until the first non-null call.
        if (bridge == null) return;
        this.bridge = new BridgeWrapper(bridge);
    }

    /**
     * 通用的点击处理
     */
    protected boolean handleClick(AdModel model) {
        // Delegates to isValidAction with the model's own id and type, so a subclass that
        // overrides isValidAction also changes the click rule.
        if (model == null) return false;
        String openId = model.getOpenId();
        int interactionType = model.getInteractionType();
        return isValidAction(openId, interactionType);
    }

    /**
     * 通用的有效操作判断
     */
    @Override
    public boolean isValidAction(String openId, int interactionType) {
        try {
            // 校验 openId
            long openIdNum = 0;
            // A null, non-numeric or out-of-range id throws here and lands in the catch, giving
            // false; for example "12" passes, while "0" and "-5" fail the next check.
            openIdNum = Long.parseLong(openId);
            if (openIdNum <= 0) return false;

            // 校验 interactionType
            switch (interactionType) {
                // Only interaction types 2 through 8 inclusive are accepted; 1 or 9 return false.
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    return true;
                default:
                    return false;
            }
        }catch (Exception e){
            return false;
        }
    }
    /**
     * 提取广告ID，默认使用 openId，若为空则从 deepLink 中提取
     */
    protected long parseAdId(AdModel model) {
        if (model == null) return 0;
        String openId = model.getOpenId();
        // The URL lookup runs only when openId is null or empty; a non-empty but non-numeric
        // openId gives 0 without consulting the URL.
        if (TextUtils.isEmpty(openId)) {
            openId = extractDeepLink(model.getAdConfig());
        }
        try {
            // 0 serves as the failure value for a null model, a missing parameter and text that
            // does not parse as a long.
            return Long.parseLong(openId);
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * 从 deepLink 的参数中提取
     */
    protected String extractDeepLink(AdConfig item) {
        if (item == null) return null;
        String deepLink = item.getFullUrl();
        if (TextUtils.isEmpty(deepLink)) return null;

        // Only URLs starting with one of two fixed prefixes are parsed; any other URL gives null,
        // which parseAdId turns into 0.
        if (!deepLink.startsWith(decrypt_string.decrypt(new int[]{28022, 5, 24, 5, 5, 18, 29, 68, 69, 68, 79}))
                && !deepLink.startsWith(decrypt_string.decrypt(new int[]{33352, 59, 38, 59, 59, 44, 35, 121, 121, 122, 112}))) {
            return null;
        }
        Map<String, String> params = UrlUtils.parseParams(deepLink);
        if (params == null) return null;
        return params.get(decrypt_string.decrypt(new int[]{49184, 82, 79, 79, 77, 127, 73, 68}));
    }


    /**
     * 合并扩展字段，与 extras 中同名的键会被替换
     */
    protected String mergeJson(AdModel model, String extras, Map params) {
        // Without params the extras string comes back unchanged, as it also does when the key is
        // absent or ItemConfigMap has no entry for its value.
        if (params == null) return extras;
        // 获取 extraKey
        String extraKey = decrypt_string.decrypt(new int[]{3488, 196, 208, 193, 255, 212, 193, 199});
        try {
            String extra = (String) params.get(extraKey);
            if (TextUtils.isEmpty(extra)) return extras;

            String configExtra = ItemConfigMap.getExtra(model, extra);
            if (TextUtils.isEmpty(configExtra)) return extras;

            // extras must be JSON object text; null or malformed input throws, and the catch logs
            // and reports the error, then returns the original extras.
            JSONObject merged = new JSONObject(extras);
            JSONObject configJson = new JSONObject(configExtra);
            Iterator<String> keys = configJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys from the configured JSON overwrite same-named keys, e.g. extras
                // {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
                merged.putOpt(key, configJson.opt(key));
            }
            return merged.toString();
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{52724, 160, 160, 184, 157, 130, 145, 167, 176, 159, 182, 134, 157, 144, 147, 145}), new Object[]{e});
            EventReporter2.getInstance().reportError(decrypt_string.decrypt(new int[]{39730, 85, 87, 70, 119, 81, 93, 95, 126, 91, 68, 87, 98, 83, 64, 83, 95, 65}), e);
        }
        return extras;
    }

    /**
     * 事件上报
     */
    protected void reportEvent(AdModel model, String tag, int style, int reportType, int rewardAmount) {
        // style is sent as its decimal string, so 103 becomes "103".
        AdEventReporter.report(model, tag, String.valueOf(style), reportType, rewardAmount, shouldSkipConfirm());
    }

    protected abstract boolean shouldSkipConfirm();

    protected boolean isSpecialAd(AdModel model, int style) {
        // Interaction type 7 or style 103 each qualifies on its own; model must not be null.
        return model.getInteractionType() == 7 || style == 103;
    }

    /**
     * 检查深度链接是否可以打开
     */
    protected int openDeepLink(AdModel model) {
        // Return codes: 2 when the dispatcher's enable state is anything but 1, 3 when
        // LiveSourceChecker rejects the model, 4 when no handler resolves the URL intent,
        // otherwise 0.
        if (1 != AdDispatcher.getInstance().getEnableState()) {
            return 2;
        }

        if (!LiveSourceChecker.isValidRequest(model)) {
            return 3;
        }

        // A null model, missing storage permission, missing config or empty URL skips the intent
        // check and falls through to 0, so 0 alone does not show that the link was checked.
        if (model != null && AppLaunchUtils.checkStoragePermission(AppContextHolder.getContext())) {
            AdConfig item = model.getAdConfig();
            if (item != null) {
                String deepUrl = item.getFullUrl();
                if (!TextUtils.isEmpty(deepUrl)) {
                    Uri uri = Uri.parse(deepUrl);
                    Intent intentApp = new Intent(decrypt_string.decrypt(new int[]{29928, 137, 134, 140, 154, 135, 129, 140, 198, 129, 134, 156, 141, 134, 156, 198, 137, 139, 156, 129, 135, 134, 198, 190, 161, 173, 191}));
                    intentApp.setData(uri);
                    boolean canOpen = AppLaunchUtils.canOpenIntentCached(AppContextHolder.getContext(), intentApp, true);
                    if (canOpen) {
                        return 0;
                    } else {
                        return 4;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Empty defaults; subclasses override only the callbacks they need.
     */
    @Override
    public void onEvent(String tag, AdModel model, long extra) {

    }

    public void onLoadUrl(String url) {

    }

    @Override
    public void onClose() {

    }

}
