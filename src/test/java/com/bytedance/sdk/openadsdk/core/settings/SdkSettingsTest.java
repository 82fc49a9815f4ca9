package com.bytedance.sdk.openadsdk.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adlog.sdk.core.DiskAdLog;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.log.CacheInitializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The SDK's settings reply (SdkSettings' fetch after TTAdSdk.init) applied to the switches and the ad log. */
@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {

    /**
     * A settings reply (plain JSON or the Base64 form) is applied: RemoteSettings' switches,
     * SdkSettings' stored log mode, the download switches AdConfig3 reads and the reward page's.
     */
    @Test
    public void settingsReplyIsAppliedToTheSwitches() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        JSONObject reply = new JSONObject()
                .put("upload_enabled", 1)
                .put("download_config", new JSONObject().put("download_type", 1).put("dialog_switch", 1))
                .put("reward_config", new JSONObject().put("countdown_hidden", 1))
                // SdkSettings.parseConfig's log mode (cache time key): 3 logs every level but 5.
                .put("4571_169_190_170_132_185_174_178_183_191_132_180_171_175", 3);
        SdkSettings.getInstance().applySettings(CodecUtils.encode(reply.toString()));

        assertTrue(RemoteSettings.getInstance().isUploadEnabled());
        assertEquals(1, AdConfig3.getDownloadType(null));
        assertEquals(1, AdConfig3.getDialogSwitch(null));
        assertEquals(0, AdConfig3.getInterceptType(null));
        assertTrue(com.bytedance.sdk.openadsdk.core.component.reward.control.SdkSettings.isCountdownHidden());
        assertTrue(SdkSettings.getInstance().isEnabledFor(1));
        assertFalse(SdkSettings.getInstance().isEnabledFor(5));

        // A later reply replaces the earlier one (log mode 1: every level).
        SdkSettings.getInstance().applySettings("{\"upload_enabled\":0,\"4571_169_190_170_132_185_174_178_183_191_132_180_171_175\":1}");
        assertFalse(RemoteSettings.getInstance().isUploadEnabled());
        assertEquals(0, AdConfig3.getDownloadType(null));
        assertTrue(SdkSettings.getInstance().isEnabledFor(5));
    }

    /**
     * A settings reply turning the ad log on sets up the disk ad log; the SDK's log lines go
     * to its file. The log takes CacheInitializer's config: its directory (files
     * path plus suffix) and the settings' level (5: a debug line is dropped).
     */
    @Test
    public void adLogConfigOfSettingsWritesTheDiskLog() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        // CacheConfig's "enabled" and level keys as the stand-in gives them; log mode 1 as by default.
        SdkSettings.getInstance().applySettings("{\"log_config\":{\"33305_112_106_70_118_105_124_119\":true,"
                + "\"35604_120_123_115_75_120_113_98_113_120\":5},"
                + "\"4571_169_190_170_132_185_174_178_183_191_132_180_171_175\":1}");
        CacheInitializer.logInfo("oajobs", "debug line");
        CacheInitializer.logError("oajobs", "disk line");
        File file = ((DiskAdLog) CoreManager.getInstance().getAdLog()).getFile();
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "61383_232_166_166", file.getParent());
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("oajobs: disk line") && !text.contains("debug line"));
    }

    /** Logger2's lines reach the disk ad log at their own level: at level 5 a warning is kept, a debug line dropped. */
    @Test
    public void logger2LinesKeepTheirLevelInTheDiskLog() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        SdkSettings.getInstance().applySettings("{\"log_config\":{\"33305_112_106_70_118_105_124_119\":true,"
                + "\"35604_120_123_115_75_120_113_98_113_120\":5},"
                + "\"4571_169_190_170_132_185_174_178_183_191_132_180_171_175\":1}");
        com.bytedance.sdk.component.utils.Logger2.setEnabled(true);
        try {
            com.bytedance.sdk.component.utils.Logger2.warn("oajobs", "l2 warning");
            com.bytedance.sdk.component.utils.Logger2.debug("oajobs", "l2 detail");
        } finally {
            com.bytedance.sdk.component.utils.Logger2.setEnabled(false);
        }
        File file = ((DiskAdLog) CoreManager.getInstance().getAdLog()).getFile();
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("l2 warning") && !text.contains("l2 detail"));
    }
}
