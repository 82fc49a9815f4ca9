/*
 * Sends an extra-info report through AdEventReporter for the ad. The report is gated by the ad's
 * report type and by a pluggable Condition, and the extras it carries build up through mergeExtras
 * plus a fixed marker added at handle time.
 */
package com.bytedance.sdk.openadsdk.core.render.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ExtraInfoHandler extends BaseRenderHandler {

    private String sourceTag;

    private Double ratio;

    private Map<String, Object> extras;

    Condition renderHandler;

    public void setRenderHandler(Condition renderHandler) {
        this.renderHandler = renderHandler;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * The first map passed in is adopted by assignment, so later merges write into that caller's
     * map. With the no-argument constructor, extras stays null until this is called.
     */
    public void mergeExtras(Map<String, Object> map) {
        if (extras == null) {
            extras = map;
            return;
        }
        extras.putAll(map);
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public ExtraInfoHandler() {

    }

    public ExtraInfoHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
        this.extras = new HashMap<>();
    }

    @Override
    public boolean handle(Map<String, Object> extras) {
        // A report type of 0 turns reporting off for this ad; handle returns false on every path.
        if (adModel == null || adModel.getReportType() == 0) {
            return false;
        }

        if (renderHandler == null) {
            return false;
        }

        // A report is sent only when a condition is set and its canRun returns false; a true
        // result skips it.
        if (renderHandler.canRun()) {
            return false;
        }

        this.extras.put(
                decrypt_string.decrypt(new int[]{46941,46,53,50,42,2,46,56,51,57,2,41,36,45,56}),
                1);
        AdEventReporter.reportExtra(adModel, sourceTag, this.extras, ratio);
        return false;
    }

    public interface Condition {

        boolean canRun();
    }
}
