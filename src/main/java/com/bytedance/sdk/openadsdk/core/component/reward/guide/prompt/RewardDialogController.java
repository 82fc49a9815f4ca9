/*
 * Runs the follow-up ("play again") step of a reward ad: it decides whether another reward ad may
 * be offered, then either loads it at once or first shows a confirmation dialog, and hands the
 * loaded ad to the host activity. The host passed to the constructor supplies the activity,
 * material and reward info, and receives the loading-view, play-again and dialog callbacks.
 * requestReward works out the play-again state, either locally from playCount or by asking another
 * process over an AIDL binder, with restoreState applying the reply; tryShow then branches to
 * loadAd or showPlayAgainDialog. Three atomic flags track an in-flight load, a shown follow-up ad
 * and verification, and toJson/restoreFromJson turn the counters, flags and strings into a JSON
 * string and back.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.api.model.ad.LoadedAd;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.callback.adapter.load.reward.RewardLoadListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.DialogStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.LoadListenerWrapper;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardVideoLoader;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.InteractionConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Fields are written both on the main thread and on executor threads, because restoreState runs
 * inside a background task. Only the host callbacks that restoreState triggers are posted back to
 * the main thread.
 */
public class RewardDialogController implements RewardDialogCallback {

    private String scene;
    private String rewardTag;
    private int rewardCount;
    /**
     * Number of plays so far. A loaded follow-up ad is given playCount + 1, and when skipEnabled
     * is false, play again is offered only while this is 0.
     */
    private int playCount;
    /**
     * Chooses how requestReward works: true asks the other process for the play-again state, false
     * decides it locally from playCount.
     */
    private boolean skipEnabled;
    /**
     * Gate checked by tryShow. In the skip path it is cleared at once and stays false unless the
     * remote reply turns it back on.
     */
    private boolean enabled;
    /**
     * userName and userId come from the remote reply. They go to the dialog strategy, and they
     * reach the loaded ad only when both are non-empty.
     */
    private String userName;
    private String userId;
    private String extra;
    private final RewardDialogCallback.Host listener;
    private RewardDialog dialog;

    /**
     * Set at the start of loadAd and cleared only on a load error or a thrown failure. After a
     * successful show it stays true, so tryShow and the dialog buttons refuse any further load.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Turns true once a follow-up ad has actually been shown, and is read through isRewarded.
     */
    private final AtomicBoolean rewarded = new AtomicBoolean(false);
    private final AtomicBoolean verified = new AtomicBoolean(false);

    /**
     * The host may be null, which is why every public entry point that uses it checks it first.
     * All five strings start from the same constant.
     */
    public RewardDialogController(RewardDialogCallback.Host listener) {
        playCount = 0;
        enabled = true;
        userName = com.common.decrypt_string.decrypt(new int[]{28399});
        userId = com.common.decrypt_string.decrypt(new int[]{28399});
        extra = com.common.decrypt_string.decrypt(new int[]{28399});
        scene = com.common.decrypt_string.decrypt(new int[]{28399});
        rewardTag = com.common.decrypt_string.decrypt(new int[]{28399});
        this.listener = listener;
    }

    @Override
    public void setVerified(boolean val) {
        verified.set(val);
    }

    @Override
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    @Override
    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    @Override
    public void setRewardCount(int count) {
        rewardCount = count;
    }

    @Override
    public boolean isVerified() {
        return verified.get();
    }

    @Override
    public boolean tryShow(int enableType) {
        // Nothing can be shown without a host activity and material, so the call reports failure.
        if (listener == null || listener.getActivity() == null || listener.getMaterial() == null) {
            return false;
        }

        // Refuses to start a second load while one is running or after one has already succeeded.
        if (requesting.get()) {
            return false;
        }
        if (!enabled) {
            return false;
        }


        String method = com.common.decrypt_string.decrypt(new int[]{15812, 182, 161, 179, 165, 182, 160, 155, 165, 163, 165, 173, 170});
        String tag = com.common.decrypt_string.decrypt(new int[]{9894, 212, 195, 209, 199, 212, 194, 249, 195, 200, 194, 197, 199, 212, 194});
        // enableType 3 and 1 both show the host's loading view and load straight away, differing
        // only in the label reported with the event. Type 2 shows the confirmation dialog and
        // returns its result. Any other value does nothing yet still returns true; for example,
        // tryShow(5) returns true with no effect.
        if (enableType == 3) {
            listener.setLoadingView(View.VISIBLE, createProgressBar(listener.getActivity()));
            loadAd();
            AdEventReporter.report(listener.getMaterial(), tag, method, com.common.decrypt_string.decrypt(new int[]{25307, 173, 178, 191, 190, 180, 171, 183, 186, 162, 178, 181, 188}));
        } else if (enableType == 1) {
            listener.setLoadingView(View.VISIBLE, createProgressBar(listener.getActivity()));
            loadAd();
            AdEventReporter.report(listener.getMaterial(), tag, method, com.common.decrypt_string.decrypt(new int[]{62401, 164, 175, 165, 162, 160, 179, 165}));
        } else if (enableType == 2) {
            return showPlayAgainDialog();
        }

        return true;
    }

    @Override
    public boolean isRewarded() {
        return rewarded.get();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dismissal is reported to the other process even when no dialog exists.
        reportDismissAsync();
    }

    @Override
    public void requestReward() {

        if (listener == null || listener.getActivity() == null || listener.getMaterial() == null) {
            return;
        }

        // If the material's interaction config is not available, play-again state is left
        // untouched.
        if (!InteractionConfig.isAvailable(listener.getMaterial())) {
            return;
        }

        // The host is first told that play again is unavailable and tryShow is disabled, so
        // nothing can start before the remote answer arrives. The count sent is the next play
        // number; for example, playCount 2 sends 3.
        if (skipEnabled) {
            enabled = false;
            listener.updatePlayAgain(false, userName, userId);
            final int count = playCount + 1;
            // Ask the main process for the play-again state
            TaskExecutor.execute(new AsyncTask2(com.common.decrypt_string.decrypt(new int[]{29940, 145, 140, 145, 151, 129, 128, 145, 185, 129, 152, 128, 157, 164, 134, 155, 151, 145, 135, 135, 183, 149, 152, 152, 150, 149, 151, 159})) {
                @Override
                public void run() {
                    try {
                        // The binder lookup and invoke run on the executor thread. Any failure is
                        // swallowed, which leaves enabled false, so tryShow keeps refusing.
                        final DownloadManager2 downloadManager2 = AidlBinderFactory.fromBinder(AidlConnector.getInstance(AppContextHolder.getContext()).getBinder(AidlConnector.CODE_REWARD_STATE));
                        Bundle params = new Bundle();
                        try {
                            params.putInt(com.common.decrypt_string.decrypt(new int[]{46851, 96, 98, 111, 111, 97, 98, 96, 104, 92, 102, 123, 119, 113, 98, 92, 104, 102, 122, 92, 109, 102, 123, 119, 92, 115, 111, 98, 122, 92, 98, 100, 98, 106, 109, 92, 96, 108, 118, 109, 119}), count);
                            // The callback key derived from the host's reward info identifies this
                            // ad to the other process.
                            Bundle result = downloadManager2.invoke(InteractionConfig.getCallbackKey(listener.getRewardInfo()), com.common.decrypt_string.decrypt(new int[]{27356, 187, 185, 168, 140, 176, 189, 165, 157, 187, 189, 181, 178, 159, 179, 178, 184, 181, 168, 181, 179, 178}), params);
                            restoreState(result);
                        } catch (Throwable e) {
                        }
                    } catch (Throwable e) {
                    }
                }
            }, 5);
        } else {
            // Local rule: with playCount 0, play again is offered and enabled; with playCount 1 or
            // more, it is hidden and tryShow is blocked.
            boolean canPlayAgain = playCount == 0;
            listener.updatePlayAgain(canPlayAgain, null, null);
            enabled = canPlayAgain;
        }
    }

    @Override
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String getScene() {
        return this.scene;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    /**
     * Runs on the background thread with the remote reply. A null bundle throws into the caller's
     * catch, while a missing boolean entry reads as false. Only a positive answer is forwarded to
     * the host, because the negative state was already shown before the request.
     */
    private void restoreState(Bundle bundle) {
        boolean newEnabled = bundle.getBoolean(com.common.decrypt_string.decrypt(new int[]{34376, 56, 36, 41, 49, 23, 41, 47, 41, 33, 38, 23, 41, 36, 36, 39, 63}));
        userName = bundle.getString(com.common.decrypt_string.decrypt(new int[]{9810, 34, 62, 51, 43, 13, 51, 53, 51, 59, 60, 13, 32, 55, 37, 51, 32, 54, 13, 60, 51, 63, 55}));
        userId = bundle.getString(com.common.decrypt_string.decrypt(new int[]{30233, 105, 117, 120, 96, 70, 120, 126, 120, 112, 119, 70, 107, 124, 110, 120, 107, 125, 70, 120, 116, 118, 108, 119, 109}));
        rewardTag = bundle.getString(com.common.decrypt_string.decrypt(new int[]{58438, 35, 62, 50, 52, 39, 25, 47, 40, 32, 41}));
        enabled = newEnabled;

        if (enabled) {
            // The host's view update is posted to the main thread because this method runs on the
            // executor thread.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.updatePlayAgain(true, userName, userId);
                }
            });
        }
    }

    private void loadAd() {
        try {
            // Set before any work so that taps or tryShow calls arriving during the load are
            // ignored.
            requesting.set(true);

            // Picks the cache key for the ad slot: the description from the interaction config,
            // or, if that is empty, rewardCount as text (for example 0 gives "0").
            String uId = InteractionConfig.getDesc(listener.getMaterial());
            if (TextUtils.isEmpty(uId)) {
                uId = String.valueOf(rewardCount);
            }
            if (TextUtils.isEmpty(uId)) {
                uId = String.valueOf(AppLaunchUtils.getSubType(listener.getMaterial()));
            }

            AdSlot adSlot = RewardCacheManager.getInstance().getRewardInfo(uId);
            String url = InteractionConfig.getUrl(listener.getMaterial());
            // The loader receives the slot, the url and the current playCount. Both outcome
            // callbacks post their work to the main thread before touching views.
            RewardVideoLoader.getInstance().loadAd(adSlot, url, playCount, new LoadListenerWrapper(new RewardLoadListener(null) {
                @Override
                public void onError(final int code, final String msg) {
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the user sees a short toast, requesting is cleared so a
                            // retry is allowed, and both loading indicators are hidden.
                            showToast(com.common.decrypt_string.decrypt(new int[]{58360, 113835, 111029, 99864, 99912, 92734, 97129, 72948, 92175, 103233, 111107, 94773, 92205}));
                            requesting.set(false);
                            if (dialog != null) {
                                dialog.hideLoading();
                            }
                            listener.setLoadingView(View.GONE, null);
                        }
                    });
                }

                @Override
                public void onAdLoaded(LoadedAd ad) {
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a RewardAdRequest can be shown. It is marked as a play-again ad
                            // with the next play number (current playCount 1 gives 2) and inherits
                            // the reward count, reward info and skip flag, then it is shown in the
                            // host activity.
                            if (ad instanceof RewardAdRequest) {
                                RewardAdRequest reward = (RewardAdRequest) ad;
                                reward.setPlayAgain(true);
                                reward.setRewardCount(rewardCount);
                                reward.setPlayCount(playCount + 1);
                                reward.setRewardInfo(listener.getRewardInfo());
                                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
                                    reward.setUserId(userId);
                                    reward.setUserName(userName);
                                }
                                reward.setSkipEnabled(skipEnabled);
                                reward.show(listener.getActivity());
                                listener.onPlayAgainShown();
                                rewarded.set(true);
                            } else {
                                showToast(com.common.decrypt_string.decrypt(new int[]{4646, 85365, 82027, 96198, 96150, 105440, 101047, 126250, 104913, 90783, 82909, 99307, 104947}));
                                requesting.set(false);
                            }
                            // Loading indicators are hidden in both branches, after the ad has
                            // been shown or the failure handled.
                            if (dialog != null) {
                                dialog.hideLoading();
                            }
                            listener.setLoadingView(View.GONE, null);
                        }
                    });
                }

                // Cache notifications are ignored; the ad is acted on only when onAdLoaded fires.
                @Override
                public void onCached() {
                }

                @Override
                public void onAdCached(LoadedAd ad) {
                }
            }));
        } catch (Throwable e) {
            requesting.set(false);
            showToast(com.common.decrypt_string.decrypt(new int[]{9187, 97456, 94638, 83459, 83539, 109093, 113522, 122095, 108564, 111587, 94745, 96237, 111150, 108598}));
            if (dialog != null) {
                dialog.hideLoading();
            }
        }
    }

    /**
     * Returns false when the material is not downloadable. It returns true without opening a new
     * dialog while a load is running. Otherwise it builds a DialogStrategy carrying the user
     * fields and reward tag and returns the strategy's show result.
     */
    private boolean showPlayAgainDialog() {
        if (!(InteractionConfig.isDownloadable(listener.getMaterial()))) {
            return false;
        }
        if (requesting.get()) {
            return true;
        }
        RewardListener s = new RewardListener() {
            @Override
            public void onPositiveClick() {
                if (requesting.get()) {
                    return;
                }
                if (dialog != null) {
                    dialog.showLoading(createProgressBar(listener.getActivity()));
                }
                loadAd();
                AdEventReporter.report(listener.getMaterial(), com.common.decrypt_string.decrypt(new int[]{6770, 0, 23, 5, 19, 0, 22, 45, 23, 28, 22, 17, 19, 0, 22}), com.common.decrypt_string.decrypt(new int[]{26916, 86, 65, 83, 69, 86, 64, 123, 69, 67, 69, 77, 74}), com.common.decrypt_string.decrypt(new int[]{63075, 19, 12, 19, 22, 19}));
            }

            @Override
            public void onNegativeClick() {
                if (requesting.get()) {
                    return;
                }
                AdEventReporter.report(listener.getMaterial(), com.common.decrypt_string.decrypt(new int[]{10777, 107, 124, 110, 120, 107, 125, 70, 124, 119, 125, 122, 120, 107, 125}), com.common.decrypt_string.decrypt(new int[]{12552, 120, 103, 120, 125, 120, 87, 107, 105, 102, 107, 109, 100}), (String) null);
                listener.onPlayAgainCancelled();
            }
        };
        RewardStrategy strategy = new DialogStrategy(listener.getActivity(), listener.getMaterial());
        strategy.setUserName(userName);
        strategy.setUserId(userId);
        strategy.setRewardTag(rewardTag);
        // The host is notified before the dialog is shown, and so even when show returns false.
        listener.onDialogShow();
        return strategy.setListener(s).show();
    }

    /**
     * Skips silently when there is no activity. It posts to the main thread so it can be called
     * from loadAd's catch block on any thread.
     */
    private void showToast(final String msg) {
        if (listener == null || listener.getActivity() == null) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(listener.getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the spinner that tryShow hands to the host and that the dialog shows. The 240 by 240
     * size is in raw pixels and centred for a FrameLayout parent; the rounded background radius
     * (2dp) and padding (10dp) are converted from dp.
     */
    private TTProgressBar createProgressBar(Context context) {
        TTProgressBar progressBar = new TTProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(240, 240);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        GradientDrawable drawable = new GradientDrawable();
        int colorInt = Color.parseColor(com.common.decrypt_string.decrypt(new int[]{45815, 212, 192, 192, 199, 199, 199, 199, 199, 199}));
        drawable.setColor(colorInt);
        drawable.setCornerRadius(ViewUtils.dpToPxInt(context, 2.0F));
        progressBar.setBackground(drawable);
        int padding = ViewUtils.dpToPxInt(context, 10.0F);
        progressBar.setPadding(padding, padding, padding, padding);
        // The indeterminate drawable is looked up by resource name at run time.
        Drawable loadingDrawable = ResourceUtils2.getDrawable(context, com.common.decrypt_string.decrypt(new int[]{45881, 77, 77, 102, 79, 80, 93, 92, 86, 102, 85, 86, 88, 93, 80, 87, 94, 102, 73, 75, 86, 94, 75, 92, 74, 74, 102, 91, 88, 75}));
        progressBar.setIndeterminateDrawable(loadingDrawable);
        return progressBar;
    }

    @Override
    public String toJson() {
        JSONObject o = new JSONObject();

        // The first failing put skips the remaining ones
        try {
            String key = com.common.decrypt_string.decrypt(new int[]{22931, 250, 224, 195, 255, 242, 234, 210, 244, 242, 250, 253});
            o.put(key, verified.get());
            key = com.common.decrypt_string.decrypt(new int[]{30810, 55, 9, 53, 47, 40, 57, 63, 8, 51, 46, 19, 62});
            o.put(key, rewardCount);
            key = com.common.decrypt_string.decrypt(new int[]{35019, 166, 133, 164, 188, 155, 167, 170, 178, 138, 172, 170, 162, 165, 136, 164, 190, 165, 191});
            o.put(key, playCount);
            key = com.common.decrypt_string.decrypt(new int[]{28592, 217, 195, 243, 197, 195, 196, 223, 221, 224, 220, 209, 201, 241, 215, 209, 217, 222});
            o.put(key, skipEnabled);
            key = com.common.decrypt_string.decrypt(new int[]{46784, 169, 179, 131, 161, 174, 144, 172, 161, 185, 129, 167, 161, 169, 174});
            o.put(key, enabled);
            key = com.common.decrypt_string.decrypt(new int[]{17858, 175, 146, 174, 163, 187, 131, 165, 163, 171, 172, 144, 167, 181, 163, 176, 166, 140, 163, 175, 167});
            o.put(key, userName);
            key = com.common.decrypt_string.decrypt(new int[]{26571, 166, 155, 167, 170, 178, 138, 172, 170, 162, 165, 153, 174, 188, 170, 185, 175, 138, 166, 164, 190, 165, 191});
            o.put(key, userId);
            key = com.common.decrypt_string.decrypt(new int[]{645, 232, 201, 228, 246, 241, 215, 224, 242, 228, 247, 225, 203, 228, 232, 224});
            o.put(key, extra);
            key = com.common.decrypt_string.decrypt(new int[]{7365, 168, 137, 164, 182, 177, 151, 160, 178, 164, 183, 161, 132, 168, 170, 176, 171, 177});
            o.put(key, scene);
        } catch (Exception ignore) {
        }

        return o.toString();
    }

    @Override
    public void restoreFromJson(String json) {
        String userIdKey = com.common.decrypt_string.decrypt(new int[]{58566, 171, 150, 170, 167, 191, 135, 161, 167, 175, 168, 148, 163, 177, 167, 180, 162, 135, 171, 169, 179, 168, 178});
        // The first failing read skips the remaining ones
        try {
            JSONObject o = new JSONObject(json);
            String key = com.common.decrypt_string.decrypt(new int[]{63551, 86, 76, 111, 83, 94, 70, 126, 88, 94, 86, 81});
            this.verified.set(o.getBoolean(key));
            key = com.common.decrypt_string.decrypt(new int[]{57608, 101, 91, 103, 125, 122, 107, 109, 90, 97, 124, 65, 108});
            rewardCount = o.optInt(key);
            key = com.common.decrypt_string.decrypt(new int[]{60567, 250, 217, 248, 224, 199, 251, 246, 238, 214, 240, 246, 254, 249, 212, 248, 226, 249, 227});
            playCount = o.optInt(key);
            key = com.common.decrypt_string.decrypt(new int[]{2601, 64, 90, 106, 92, 90, 93, 70, 68, 121, 69, 72, 80, 104, 78, 72, 64, 71});
            skipEnabled = o.optBoolean(key);
            key = com.common.decrypt_string.decrypt(new int[]{18349, 196, 222, 238, 204, 195, 253, 193, 204, 212, 236, 202, 204, 196, 195});
            enabled = o.optBoolean(key);
            key = com.common.decrypt_string.decrypt(new int[]{6858, 167, 154, 166, 171, 179, 139, 173, 171, 163, 164, 152, 175, 189, 171, 184, 174, 132, 171, 167, 175});
            userName = o.optString(key);
            userId = o.optString(userIdKey);
            key = com.common.decrypt_string.decrypt(new int[]{45806, 131, 162, 143, 157, 154, 188, 139, 153, 143, 156, 138, 160, 143, 131, 139});
            extra = o.optString(key);
            userId = o.optString(userIdKey);
        } catch (Exception ignore) {
        }
    }

    /**
     * Tells the other process that the dialog was dismissed, through the same binder that
     * requestReward uses, with no arguments. The result is ignored and any failure is swallowed on
     * the executor thread.
     */
    private void reportDismissAsync() {
        TaskExecutor.execute(new AsyncTask2(com.common.decrypt_string.decrypt(new int[]{57863, 98, 127, 98, 100, 114, 115, 98, 74, 114, 107, 115, 110, 87, 117, 104, 100, 98, 116, 116, 68, 102, 107, 107, 101, 102, 100, 108})) {
            @Override
            public void run() {
                try {
                    final DownloadManager2 downloadManager2 = AidlBinderFactory.fromBinder(AidlConnector.getInstance(AppContextHolder.getContext()).getBinder(AidlConnector.CODE_REWARD_STATE));
                    String callbackKey = InteractionConfig.getCallbackKey(listener.getRewardInfo());
                    try {
                        downloadManager2.invoke(callbackKey, com.common.decrypt_string.decrypt(new int[]{1668, 246, 225, 231, 253, 231, 232, 225, 214, 225, 247}), null);
                    } catch (Throwable e) {
                    }
                } catch (Throwable e) {
                }
            }
        }, 5);
    }
}
