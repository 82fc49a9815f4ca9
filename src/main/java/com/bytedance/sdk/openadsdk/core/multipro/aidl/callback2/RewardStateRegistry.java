package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder 5 of AidlConnector: a reward page in another process asks the main process about the
 * reward ad it shows, by the ad's reward info (RewardDialogController). The play-again ask (with
 * the number of the next play) is answered as the in-process rule: only the first play may be
 * followed by another, for the ad's user; the dismiss notice drops the ad. The commands and bundle
 * keys are the texts RewardDialogController uses.
 */
public class RewardStateRegistry extends AidlBinderFactory {
    private static final RewardStateRegistry INSTANCE = new RewardStateRegistry();
    private final Map<String, RewardAdRequest> ads = new ConcurrentHashMap<>();

    public static RewardStateRegistry getInstance() {
        return INSTANCE;
    }

    /** Keeps a shown reward ad under its reward info; an ad without one is not kept. */
    public void register(RewardAdRequest ad) {
        if (ad != null && ad.getRewardInfo() != null) {
            ads.put(ad.getRewardInfo(), ad);
        }
    }

    @Override
    public Bundle invoke(String key, String command, Bundle params) {
        RewardAdRequest ad = key == null ? null : ads.get(key);
        if (ad == null) {
            return null;
        }
        if (decrypt_string.decrypt(new int[]{27356, 187, 185, 168, 140, 176, 189, 165, 157, 187, 189, 181, 178, 159, 179, 178, 184, 181, 168, 181, 179, 178}).equals(command)) {
            int nextPlay = params == null ? 0 : params.getInt(decrypt_string.decrypt(new int[]{46851, 96, 98, 111, 111, 97, 98, 96, 104, 92, 102, 123, 119, 113, 98, 92, 104, 102, 122, 92, 109, 102, 123, 119, 92, 115, 111, 98, 122, 92, 98, 100, 98, 106, 109, 92, 96, 108, 118, 109, 119}));
            Bundle result = new Bundle();
            result.putBoolean(decrypt_string.decrypt(new int[]{34376, 56, 36, 41, 49, 23, 41, 47, 41, 33, 38, 23, 41, 36, 36, 39, 63}), nextPlay <= 1);
            result.putString(decrypt_string.decrypt(new int[]{9810, 34, 62, 51, 43, 13, 51, 53, 51, 59, 60, 13, 32, 55, 37, 51, 32, 54, 13, 60, 51, 63, 55}), ad.getUserName());
            result.putString(decrypt_string.decrypt(new int[]{30233, 105, 117, 120, 96, 70, 120, 126, 120, 112, 119, 70, 107, 124, 110, 120, 107, 125, 70, 120, 116, 118, 108, 119, 109}), ad.getUserId());
            return result;
        }
        if (decrypt_string.decrypt(new int[]{1668, 246, 225, 231, 253, 231, 232, 225, 214, 225, 247}).equals(command)) {
            ads.remove(key);
        }
        return null;
    }
}
