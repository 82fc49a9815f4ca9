package com.google.android.gms;

import android.app.Activity;
import android.os.Looper;

import com.brabedex.android.JavaUnity;
import com.common.decrypt_string;
import com.galbetec.adplugin.SceneAdPlayer;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scene the game calls reaches the ad layer through AdManager, which shows the scene's vivo
 * ad (its load fails on the hidden server address); the results go back to the game through
 * JavaUnity and the toast.
 */
@RunWith(RobolectricTestRunner.class)
public class DockingSceneTest {

    @Before
    public void setUp() {
        UnityPlayer.clearSentMessages();
        ShadowLog.clear();
    }

    @Test
    public void sceneCallsReachTheAdLayerAndShowTheirToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Docking.fromActivityOnCreate(activity);

        Docking.ShowRewardVideo();
        Docking.LuckyWheel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{51549, 107154, 100215, 113460, 105884, 106719, 113370, 106010, 100199, 108, 107, 115, 106, 120}),
                ShadowToast.getTextOfLatestToast());

        // the reward scene's ad is the vivo reward video, whose load fails on the hidden server
        final List<Integer> failures = Collections.synchronizedList(new ArrayList<Integer>());
        YDUniAdSDK.getInstance().showAdByScene(activity,
                decrypt_string.decrypt(new int[]{20256, 99, 108, 97, 105, 109, 127, 114, 101, 119, 97, 114, 100}),
                new IAdListener() {
                    public void onLoaded() { }
                    public void onLoaded(LoadAdData data) { }
                    public void onShow() { }
                    public void onClicked() { }
                    public void onClosed() { }
                    public void onFailed(int code, String msg) { failures.add(code); }
                    public void onAdStyleReward() { }
                    public void onSkip() { }
                    public void onReward(String name, int amount) { }
                    public void onNativeReward(String name, int amount) { }
                    public void onNativeAdLoaded(NativeAdData data) { }
                });
        for (int i = 0; i < 200 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, failures.size());
        assertTrue(failures.get(0) != YDUniAdSDK.NO_AD);
        // no scene matched the reward-failure scene, so nothing went back to the game
        assertTrue(UnityPlayer.getSentMessages().isEmpty());
    }

    @Test
    public void rewardResultsGoBackThroughJavaUnity() {
        JavaUnity.RewardCallBackFail();
        assertTrue(UnityPlayer.getSentMessages().isEmpty());

        JavaUnity.RewardCallBackSeccess();
        List<UnityPlayer.Message> sent = UnityPlayer.getSentMessages();
        assertEquals(1, sent.size());
        assertEquals(decrypt_string.decrypt(new int[]{41305, 20, 32, 20, 56, 33, 10, 29, 18, 20, 56, 55, 56, 62, 60, 43}), sent.get(0).gameObject);
        assertEquals(decrypt_string.decrypt(new int[]{20088, 49, 22, 17, 12, 42, 29, 15, 25, 10, 28, 29, 28, 46, 17, 28, 29, 23, 57, 28}), sent.get(0).methodName);
        assertEquals(decrypt_string.decrypt(new int[]{24354}), sent.get(0).message);
    }

    @Test
    public void floatingViewShowsTheConfiguredIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDUniAdSDK.getInstance().showFloatingView(activity);
        // the vivo float icon's load fails on the hidden server address; the failure is reported
        String failed = null;
        for (int i = 0; i < 200 && failed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniAdReport")) {
                if (item.msg.startsWith("ad_scene floating_icon=onFailed")) {
                    failed = item.msg;
                }
            }
        }
        assertTrue(failed != null && !failed.contains(String.valueOf(SceneAdPlayer.ERROR_UNKNOWN_FORMAT)));
    }
}
