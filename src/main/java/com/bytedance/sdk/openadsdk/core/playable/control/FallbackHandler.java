/*
 * Opens an ad through ShowController.tryShow and picks its arguments by whether the shared context
 * is prepared. Before calling tryShow, it adds the precheck flag and lets updateCacheRecord
 * rewrite the ad's URL data. This way those map entries and edits are in place when tryShow runs.
 */
package com.bytedance.sdk.openadsdk.core.playable.control;

import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;
import com.common.decrypt_string;

import java.util.Map;

public class FallbackHandler extends BaseAdHandler {
    /**
     * When true, a prepared context gets the same extra map flag as when its data is a
     * RewardAdPolicy.
     */
    protected boolean forceShow = false;

    public void setForceShow(boolean force) {
        forceShow = force;
    }

    @Override
    public boolean doShow(Map<String, Object> map) {
        String eventTag = this.controller.getEventTag();
        final boolean valid = this.controller.isPrepared();
        boolean hasAdType = false;
        boolean allow;
        boolean diff;
        // For an unprepared context, the event tag is kept only for ads with an ad type; otherwise
        // the tag source's type label replaces it. The end flag mirrors hasAdType, and allow and
        // diff are both true.
        if (!valid) {
            hasAdType = AdTypes.hasAdType(this.adModel);
            String newTag = hasAdType ? this.controller.getEventTag() : AppLaunchUtils.getTypeLabel(this.controller.getTagSource());
            eventTag = newTag;
            this.controller.setEventTag(newTag);
            this.controller.setEnd(hasAdType);
            allow = true;
            diff = true;
        } else {
            if ((this.controller.getData() instanceof RewardAdPolicy) || this.forceShow) {
                map.put(decrypt_string.decrypt(new int[]{41521, 88, 66, 110, 95, 84, 84, 85, 110, 67, 84, 65, 94, 67, 69, 110, 82, 93, 88, 82, 90, 110, 83, 68, 69, 69, 94, 95}), true);
            }
            // A prepared context opens only when it is ready. diff stays false, so tryShow's
            // level-2 check never blocks it.
            allow = this.controller.isReady();
            map.put(decrypt_string.decrypt(new int[]{28812, 231, 233, 245, 211, 227, 252, 233, 226, 211, 250, 229, 232, 233, 227, 211, 232, 233, 248, 237, 229, 224, 211, 252, 237, 235, 233, 211, 232, 229, 254, 233, 239, 248}), true);
            diff = false;
        }
        putPrecheckFlag(map);
        this.clickHandler.updateCacheRecord(this.adModel, map);
        // Returns the inverse of tryShow, so false means tryShow went through to tracking.
        return !this.clickHandler.tryShow(map, hasAdType, eventTag, allow, diff, false);
    }
}
