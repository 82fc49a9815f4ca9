/*
 * Routes named ad scenes to the ad SDK and turns the outcome of a rewarded scene into success or
 * failure callbacks for the game. showAdByScene posts to the main thread and registers a listener
 * whose reward callbacks set the shared isReward flag. onClosed then reads that flag to report
 * success, or to report failure for one specific scene. delayShowAdByScene hands a delay to the
 * SDK with a listener that ignores every event, and the class is a lazily built singleton reached
 * through getInstance.
 */
package com.google.android.gms;

import com.common.decrypt_string;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.JavaUnity;
import com.valtevio.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AdManager instance;
    private static final String TAG = "AdManager";
    /**
     * Set by onReward or onAdStyleReward and read in onClosed. It is one field, so a second show
     * started before the first one closes shares it.
     */
    private boolean isReward = false;

    public static AdManager getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }

        return instance;
    }


    /**
     * The show request is posted to the main thread. isReward is one flag shared by every scene,
     * and it is reset once a close reports the reward, and for the scene compared below.
     */
    public void showAdByScene(final String scene) {

        YDSDK.getInstance().runOnMainThread(
                new Runnable() {
                    public void run() {
                        YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {
                            @Override
                            public void onLoaded() {

                            }

                            @Override
                            public void onLoaded(LoadAdData loadAdData) {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onClicked() {

                            }

                            @Override
                            public void onClosed() {
                                // A reward event arrived before this close, so success is reported
                                // and the flag is cleared; for example, onReward followed by
                                // onClosed gives exactly one RewardCallBackSeccess call.
                                if (isReward) {
                                    JavaUnity.RewardCallBackSeccess();
                                    isReward = false;
                                } else {
                                    // With no reward, only the scene named here gets a toast and a
                                    // failure report; closing any other scene without a reward
                                    // reports nothing.
                                    if (scene.equals(decrypt_string.decrypt(new int[]{25304,155,148,153,145,149,135,138,157,143,153,138,156}))) {
                                        Docking.showToast(decrypt_string.decrypt(new int[]{31917,75259,77340,130842,77691,75164,127368,99233,128858,67232,75939,77088,128888}));
                                        JavaUnity.RewardCallBackFail();
                                    }
                                }
                                // Also cleared after that scene closes; a reported reward has
                                // already been cleared above, so it does not reach the next close.
                                if (scene.equals(decrypt_string.decrypt(new int[]{25304,155,148,153,145,149,135,138,157,143,153,138,156}))) {
                                    isReward = false;
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // A failure for the scene named here clears any pending reward,
                                // then tells both the player and the game that it failed. Failures
                                // of other scenes are ignored.
                                if (scene.equals(decrypt_string.decrypt(new int[]{1547,72,71,74,66,70,84,89,78,92,74,89,79}))) {
                                    isReward = false;
                                    Docking.showToast(decrypt_string.decrypt(new int[]{31957,75139,77412,130914,77571,75236,127472,99289,128802,67288,75995,77144,128768}));
                                    JavaUnity.RewardCallBackFail();

                                }
                            }

                            @Override
                            public void onAdStyleReward() {
                                isReward = true;
                            }

                            @Override
                            public void onSkip() {

                            }

                            @Override
                            public void onReward(String rewardName, int rewardAmount) {
                                // Only marks the reward; it is reported when the ad closes, not
                                // here.
                                isReward = true;

                            }

                            @Override
                            public void onNativeReward(String rewardName, int rewardAmount) {

                            }

                            @Override
                            public void onNativeAdLoaded(NativeAdData nativeAdData) {

                            }
                        });
                    }
                });


    }

    public void delayShowAdByScene(String scene, long delay) {
        // Runs on the caller's thread, unlike showAdByScene. The listener drops every event, so a
        // reward from a delayed show never reaches the game.
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, delay, new IAdListener() {
            @Override

            public void onLoaded() {

            }

            @Override
            public void onLoaded(LoadAdData loadAdData) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onAdStyleReward() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onReward(String rewardName, int rewardAmount) {

            }

            @Override
            public void onNativeReward(String rewardName, int rewardAmount) {

            }

            @Override
            public void onNativeAdLoaded(NativeAdData nativeAdData) {

            }
        });
    }


    /**
     * Collects the user id, the level (boxed as an Integer) and the name under fixed keys.
     */
    public void doLoginReport(String userId, int userLevel, String userName) {
        Map<String, Object> eventData = new HashMap();
        eventData.put(decrypt_string.decrypt(new int[]{17047,242,225,242,249,227,217,246,250,242}), userId);
        eventData.put(decrypt_string.decrypt(new int[]{54179,209,198,208,214,207,215,224,204,199,198}), userLevel);
        eventData.put(decrypt_string.decrypt(new int[]{44927,13,26,12,10,19,11,50,12,24}), userName);
    }


}
