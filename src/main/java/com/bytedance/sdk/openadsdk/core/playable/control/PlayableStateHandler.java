/*
 * Opens the ad's deep-link URL through the view's context, then records two entries in the extras
 * map: a marker set to true and the result of the open attempt. With no view it returns true and
 * leaves the extras untouched; otherwise it returns false.
 */
package com.bytedance.sdk.openadsdk.core.playable.control;

import com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.common.decrypt_string;

import java.util.Map;

public class PlayableStateHandler extends BaseAdHandler {

    @Override
    public boolean doShow(Map<String, Object> extras) {
        if (view == null) {
            return true;
        }
        boolean result =
                AppLaunchUtils.openSchemeUrl(view.getContext(), DeepLinkConfig.getUrl(adModel));
        // Both entries are written whether or not the URL opened.
        extras.put(
                decrypt_string.decrypt(new int[]{57612,101,127,83,98,105,105,104,83,126,105,124,99,126,120,83,111,96,101,111,103,83,111,109,96,96}),
                true);
        extras.put(decrypt_string.decrypt(new int[]{36128,67,79,78,86,69,82,84,127,82,69,83}),
                result);
        return false;
    }
}
