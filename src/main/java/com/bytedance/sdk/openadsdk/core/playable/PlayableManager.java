package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers a playable page's request for its follow-up ads from ads loaded ahead of time, and keeps
 * when each ad's page was prepared (register) until it is released. Nothing in this app loads the
 * follow-up ads ahead, so tryLoad says false (the page controller then loads them itself).
 */
public class PlayableManager {
    private static final PlayableManager INSTANCE = new PlayableManager();

    private final Map<String, Long> preparedAt = new ConcurrentHashMap<>();

    public static PlayableManager getInstance() {
        return INSTANCE;
    }

    public boolean tryLoad(AdModel adModel, PlayableLoadCallback callback) {
        return false;
    }

    /** Marks the ad's playable page as prepared now. */
    public void register(AdModel adModel) {
        if (adModel != null && adModel.getAdId() != null) {
            preparedAt.put(adModel.getAdId(), System.currentTimeMillis());
        }
    }

    /** Forgets the ad once its page is released. */
    public void release(AdModel adModel) {
        if (adModel != null && adModel.getAdId() != null) {
            preparedAt.remove(adModel.getAdId());
        }
    }

    /** When the ad's page was prepared (ms); 0: never, or released since. */
    public long getPlayTime(AdModel adModel) {
        if (adModel == null || adModel.getAdId() == null) {
            return 0;
        }
        Long time = preparedAt.get(adModel.getAdId());
        return time == null ? 0 : time;
    }
}
