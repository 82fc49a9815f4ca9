/*
 * Gates and launches a follow-up reward page, and shows a countdown label that updates once per
 * second. The ad, activity, scene and remaining time all come from the RewardSource passed in.
 * isAvailable checks the local enabled flag, the ad block check and the frequency rule, in that
 * order. launchRewardPage takes the next eligible ad from the current ad's list and shows it with
 * the given RewardConfig. attachTo must run before updateCountdown, because it creates the label
 * and sets the tick budget that updateCountdown spends.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.countdown;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FrequencyConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;

public class CountdownController implements CountdownPage {
    private final RewardSource provider;
    private TextView countdownView;
    /**
     * Ticks left before the label is removed; attachTo resets it to
     * FrequencyConfig.getIntervalSec() and each updateCountdown call spends one.
     */
    private int remainingCount;
    private RewardConfig config;
    /**
     * Starts true, so availability depends only on the block and frequency checks until
     * setEnabled(false) is called.
     */
    private boolean enabled = true;

    public CountdownController(RewardSource source) {
        provider = source;
    }

    @Override
    public boolean launchRewardPage(final RewardConfig callback) {
        if (!FrequencyConfig.isEnabled()) {
            return false;
        }
        AdModel adModel = provider.getAdModel();
        AdModel choosedAdModel = null;
        try {
            // The current ad carries the candidate ads as a JSON array string; a parse failure is
            // caught below and leads to returning false.
            JSONArray adArray = new JSONArray(adModel.getAdListJson());
            AdModel tempAdModel;
            for (int i = 0; i < adArray.length(); ++i) {
                tempAdModel = AdModelFactory.parse(adArray.getJSONObject(i));
                // The first ad whose frequency count is non-zero wins; ads with a zero count are
                // skipped.
                if (0 != FrequencyConfig.getCount(tempAdModel)) {
                    // The winner is removed before the remainder is stored on it, so its own list
                    // holds only the other candidates: from ads [A, B, C] with B chosen, B's list
                    // becomes [A, C].
                    adArray.remove(i);
                    tempAdModel.setAdListJson(adArray.toString());
                    choosedAdModel = tempAdModel;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (choosedAdModel != null) {
            // The cached slot is found by a key read from the chosen ad, with an encoded default
            // used when the ad has none.
            AdSlot slot = RewardCacheManager.getInstance().getRewardInfo(
                    AppLaunchUtils.getStringOrDefault(choosedAdModel, decrypt_string.decrypt(new int[]{11788})));
            RewardAdRequest dialog = new RewardAdRequest(AppContextHolder.getContext(), choosedAdModel, slot);
            dialog.setRewardConfig(callback);
            dialog.show(provider.getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void setConfig(RewardConfig config) {
        this.config = config;
    }

    @Override
    public int getDuration() {
        // Reads the config set by setConfig, so that call must come first; hasConfig reports
        // whether it has.
        return config.getAmount();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAvailable() {
        if (!enabled) {
            return false;
        }
        if (AdConfigProvider.isBlocked(provider.getAdModel())) {
            return false;
        }
        return FrequencyConfig.isAllowed(
                AdModel.getAdType(provider.getAdModel()),
                provider.getScene());
    }

    @Override
    public void attachTo(FrameLayout container) {
        if (container == null) {
            return;
        }
        // The label is created once and reused across attachTo calls until removeCountdownView
        // clears it.
        if (countdownView == null) {
            countdownView = ViewUtils.createTagView(provider.getActivity());
        }
        // A view that already has a parent cannot be added again, so it is detached from any
        // previous container first.
        if (countdownView.getParent() != null) {
            ((ViewGroup) countdownView.getParent()).removeView(countdownView);
        }
        remainingCount = FrequencyConfig.getIntervalSec();
        container.addView(countdownView);
        updateCountdown();
    }

    /**
     * Check if this countdown page has configuration
     *
     * @return true if configuration is available
     */
    @Override
    public boolean hasConfig() {
        return config != null;
    }

    public void updateCountdown() {
        // The countdown stops as soon as the source has no remaining time, whatever the tick
        // budget says.
        if (provider.getRemainingTime() <= 0) {
            removeCountdownView();
            return;
        }
        countdownView.setText(decrypt_string.decrypt(new int[]{42990, 121097, 121091, 119013}) + provider.getRemainingTime() + decrypt_string.decrypt(new int[]{20981, 75815, 66074, 117107, 66083, 67747, 66372}));
        // The text is updated before the budget check, so an interval of 3 gives four updates
        // about a second apart, and the label is removed on the fourth.
        if (remainingCount <= 0) {
            removeCountdownView();
            return;
        }
        remainingCount--;
        if (countdownView != null) {
            countdownView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            }, 1000);
        }
    }

    public void removeCountdownView() {
        if (countdownView != null && countdownView.getParent() != null) {
            ((ViewGroup) countdownView.getParent()).removeView(countdownView);
            // The field is cleared only when the view was attached, so the next attachTo builds a
            // fresh label.
            countdownView = null;
        }
    }
}
