package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.vivo.ad.config.DebuggerDataLoader;
import com.vivo.ad.config2.ConfigInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    @Test
    public void initStoresStatusAndSettingsFallBackToDefaults() {
        final int[] outcome = {0};
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(), new VAdConfig.Builder().build(),
                new VInitCallback() {
                    @Override
                    public void suceess() {
                        outcome[0] = 1;
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        outcome[0] = error.getErrorCode();
                    }
                });
        assertEquals(VivoAdHelper.ERROR_INIT_PARAMS, outcome[0]);
        assertEquals(2, SettingsManager.getInstance().getInitStatus());

        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    @Override
                    public void suceess() {
                        outcome[0] = 1;
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        outcome[0] = error.getErrorCode();
                    }
                });
        assertEquals(1, outcome[0]);
        assertEquals(1, SettingsManager.getInstance().getInitStatus());
        assertEquals("media-1", VivoAdHelper.from().getAppId());
        assertEquals(7, SettingsManager.getInstance().getInt("never_stored", 7));
    }

    @Test
    public void debuggerDataCarriesScreenSize() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DebuggerDataLoader loader = DebuggerDataManager.getInstance().getLoader(context);
        assertEquals(metrics.widthPixels, loader.getWidth());
        assertEquals(metrics.heightPixels, loader.getHeight());
    }

    @Test
    public void configCacheStartsFetchAndStoresItsRequestId() {
        Context context = RuntimeEnvironment.getApplication();
        String requestId = ConfigInfo.getInfo(context);
        assertFalse(TextUtils.isEmpty(requestId));
        assertTrue(requestId.matches("-?\\d+"));
        // The id is stored before the provider is asked (the prefs name is a hidden text; the
        // stand-in decoder gives this one).
        Map<String, ?> stored = context.getSharedPreferences(
                "41723_136_158_152_142_137_158_164_154_139_139_136_143_148_137_158_164_152_154_152_147_158", 0).getAll();
        assertTrue(stored.containsValue(requestId));
    }
}
