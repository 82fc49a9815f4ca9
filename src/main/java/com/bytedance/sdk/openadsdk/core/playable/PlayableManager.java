package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;

/**
 * Answers a playable page's request for its follow-up ads from ads loaded ahead of time. Nothing
 * in this app loads them ahead, so tryLoad says false (the page controller then loads them
 * itself) and no ad has a load time.
 */
public class PlayableManager {
    private static final PlayableManager INSTANCE = new PlayableManager();

    public static PlayableManager getInstance() {
        return INSTANCE;
    }

    public boolean tryLoad(AdModel adModel, PlayableLoadCallback callback) {
        return false;
    }

    /** When the ad's follow-up ads were loaded ahead; 0: never. */
    public long getPlayTime(AdModel adModel) {
        return 0;
    }
}
