/*
 * Splash screen that shows one fixed ad scene and then moves on to MainActivity. showSplash
 * overrides a hook of the SDK's BaseActivity. Navigation happens from the listener, either when
 * the ad closes or when it fails, and every other ad event is ignored.
 */
package com.google.android.gms;

import android.os.Bundle;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.ui.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showSplash() {
        // Passes this activity as the context. If neither onClosed nor onFailed is delivered, the
        // splash stays on screen.
        YDUniAdSDK.getInstance().showAdByScene(this,decrypt_string.decrypt(new int[]{35362,113,118,99,112,118}), new IAdListener() {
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
                    // goToMainAcivity is inherited from BaseActivity. The failure path makes the
                    // same call, so a missing ad does not block entry to the game.
                    goToMainAcivity(SplashActivity.this, MainActivity.class);
                }

                @Override
                public void onFailed(int code, String msg) {
                    goToMainAcivity(SplashActivity.this, MainActivity.class);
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
}
