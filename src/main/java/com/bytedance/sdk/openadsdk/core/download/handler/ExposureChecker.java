/*
 * Tries to complete an ad action through AdDispatcher in up to three steps, stopping at the first
 * that succeeds. The first is an exposure dispatch, used only when the request level is 2 or more.
 * The second is a plain dispatch carrying the ad ids, and the third is the next handler, if one is
 * set. The level is read from adModel.getRequestLevel at construction and again after each
 * dispatchExposure. Each dispatch returns an int that packs a result code in its low byte and a
 * count in the byte above it.
 */
package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ExposureChecker implements AdActionHandler {

    private String adId;
    private String extraId;
    private View view;

    private AdModel adModel;
    private Context context;

    private Map<String, Object> extras;
    private int level;

    private AdActionHandler next;

    public ExposureChecker(AdModel adModel, Context context, String adId, String extraId) {
        this.adModel = adModel;
        this.context = context;
        this.adId = adId;
        this.extraId = extraId;

        refreshLevel();
    }

    @Override
    public boolean handle(Map<String, Object> ctx) {
        // dispatchExposure runs with the level as it stands, and refreshLevel then overwrites it,
        // so a value from setLevel lasts for exactly one handle call.
        boolean done = dispatchExposure();
        refreshLevel();
        if (done) {
            return true;
        }
        // This fallback dispatch carries only the ad id and, if non-empty, the extra id; the level
        // is never included here.
        Map<String, Object> customParams = new HashMap<>(2);
        customParams.put(decrypt_string.decrypt(new int[]{51152, 181, 166, 181, 190, 164, 143, 164, 177, 183}), adId);
        if (!TextUtils.isEmpty(extraId)) {
            customParams.put(decrypt_string.decrypt(new int[]{52695, 179, 167, 182, 136, 163, 182, 176}), extraId);
        }
        int r = AdDispatcher.getInstance().dispatch(context, adModel, customParams);
        // 低8位为结果码，0表示成功
        if ((r & 0xFF) == 0) {
            return true;
        }
        AdActionHandler handler = next;
        // The ctx map is handed on unchanged, so the next handler sees the same input.
        if (handler != null && handler.handle(ctx)) {
            return true;
        }

        return false;
    }

    private boolean dispatchExposure() {
        // Levels below 2 skip the exposure step, and so does -1, which refreshLevel stores when
        // adModel is null.
        if (level < 2) {
            return false;
        }

        Map<String, Object> params = new HashMap<>(2);
        // Only levels 101 to 103 are sent as a parameter; other levels of 2 or more still dispatch
        // without it.
        if (isValidLevel(level)) {
            params.put(decrypt_string.decrypt(new int[]{59381, 153, 156, 131, 144, 170, 134, 148, 148, 134, 170, 133, 148, 135, 148, 152, 170, 156, 155, 129, 144, 135, 148, 150, 129, 156, 154, 155, 170, 129, 140, 133, 144}), level);
        }
        params.put(decrypt_string.decrypt(new int[]{20381, 248, 235, 248, 243, 233, 194, 233, 252, 250}), adId);
        // This is a null check only, so an empty extraId is sent here, although handle drops an
        // empty one.
        if (extraId != null) {
            params.put(decrypt_string.decrypt(new int[]{21309, 89, 77, 92, 98, 73, 92, 90}), extraId);
        }
        // The map is created lazily so that trackExposure and the later count write share one map;
        // a map given through setExtras is changed in place.
        if (extras == null) {
            extras = new HashMap<>();
        }
        AdDispatcher.getInstance().trackExposure(view, adModel.getSlotParams(), params, extras);
        int r = AdDispatcher.getInstance().dispatch(context, adModel, params);
        // For example, r = 0x0300 gives errCode 0 and usedCount 3, so this returns true and stores
        // 3; r = 0x0105 gives errCode 5 and usedCount 1, so it returns false.
        int errCode = r & 0xFF;
        int usedCount = (r & 0xFF00) >> 8;
        if (usedCount > 0) {
            extras.put(decrypt_string.decrypt(new int[]{1979, 216, 215, 210, 216, 208, 228, 200, 218, 218, 200, 228, 218, 216, 207, 210, 212, 213}), usedCount);
        }

        return errCode == 0;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    private void refreshLevel() {
        if (adModel != null) {
            level = adModel.getRequestLevel();
        } else {
            level = -1;
        }
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Accepts exactly 101, 102 and 103.
     */
    private boolean isValidLevel(int level) {
        switch (level) {
            case 101:
            case 102:
            case 103:
                return true;
            default:
                return false;
        }
    }

}
