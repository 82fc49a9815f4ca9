package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdRewardListener;
import com.branolia.sdk.AppLovinSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rewards: validating a reward posts to the SDK's API, whose address is a hidden text, so the
 * request takes the error path; the listener hears that validation failed with that code and the
 * ad keeps the failed result.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdValidatorTest {

    @Test
    public void unreachableValidationReportsFailureToListener() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        AdInfo ad = new AdInfo(new JSONObject().put("ad_id", 42).put("zone_id", "rewarded_zone"), new JSONObject(), sdk);
        final AtomicInteger failedCode = new AtomicInteger();
        final AtomicReference<AppLovinAd> failedAd = new AtomicReference<>();

        new RewardAdValidator(ad, new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd a, Map<String, String> response) {
            }

            @Override
            public void userOverQuota(AppLovinAd a, Map<String, String> response) {
            }

            @Override
            public void userRewardRejected(AppLovinAd a, Map<String, String> response) {
            }

            @Override
            public void validationRequestFailed(AppLovinAd a, int responseCode) {
                failedAd.compareAndSet(null, a);
                failedCode.compareAndSet(0, responseCode);
            }
        }, sdk).run();

        long deadline = System.currentTimeMillis() + 10000;
        while (failedCode.get() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(-900, failedCode.get());
        assertSame(ad, failedAd.get());
        assertTrue(ad.hasValidationResult());
    }
}
