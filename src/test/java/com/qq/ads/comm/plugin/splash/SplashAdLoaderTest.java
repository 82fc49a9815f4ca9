package com.qq.ads.comm.plugin.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.splash.callback.ResultListener;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Splash loading with nothing cached: requestAds builds the splash request and hands it to the ad
 * request, whose body is hidden (the server host too), so no answer comes back; the loader keeps
 * waiting and has no ready ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdLoaderTest {

    @Before
    public void startPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(app, data);
        PluginManager.getInstance().onLoadFinished(data);
    }

    @Test
    public void requestWithoutCacheWaitsForTheHiddenServer() throws Exception {
        SplashRequest request = new SplashRequest();
        request.posId = "splash-pos";
        request.appId = "1110000001";
        request.adType = AdType.SPLASH.getId();
        request.extraInfo = AdParams2.DEFAULT;
        final AtomicBoolean told = new AtomicBoolean();
        SplashAdLoader loader = new SplashAdLoader();
        loader.init(request, new ResultListener<NativeAdInfo>() {
            @Override
            public void onResult(NativeAdInfo result) {
                told.set(true);
            }

            @Override
            public void onError(AdError2 error) {
                told.set(true);
            }
        });

        loader.requestAds();
        Thread.sleep(500);

        assertFalse(told.get());
        assertFalse(loader.isCacheInvalid());
        assertNull(loader.getReadyAd());
    }
}
