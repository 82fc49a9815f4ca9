package com.bytedance.sdk.openadsdk.helper;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;

/** Whether an ad's video plays in loops: its loop config asks for at least one loop. */
public class LoopPlayHelper {
    public static boolean isLoopEnabled(AdModel adModel) {
        return adModel != null && VideoModelHolder.getLoopConfig(adModel).getLoopCount() > 0;
    }
}
