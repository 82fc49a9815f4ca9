package com.vivo.adloadsdk;

import static org.junit.Assert.assertNull;

import com.vivo.adloadsdk.manager.entity.AdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class LightAppTest {

    /** With the safety check on, a plugin file that no longer matches its stored MD5 is not ready. */
    @Test
    public void alteredPluginFileIsNotReadyUnderTheSafetyCheck() throws Exception {
        File apk = File.createTempFile("plugin", ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("altered".getBytes("UTF-8"));
        out.close();
        AdDownloadInfo info = new AdDownloadInfo();
        info.position = 1;
        info.installed = true;
        info.filePath = apk.getAbsolutePath();
        info.checksum = "919c8b643b7133116b02fc0d9bb7df3f"; // MD5 of the stored text "original"
        Map<Integer, AdDownloadInfo> plugins = new ConcurrentHashMap<>();
        plugins.put(1, info);
        Field field = LightApp.class.getDeclaredField("plugins");
        field.setAccessible(true);
        Object before = field.get(LightApp.getInstance());
        field.set(LightApp.getInstance(), plugins);
        LightApp.getInstance().setOpenSafetyCheck(true);
        try {
            assertNull(LightApp.getInstance().getReadyPlugin());
        } finally {
            LightApp.getInstance().setOpenSafetyCheck(false);
            field.set(LightApp.getInstance(), before);
            apk.delete();
        }
    }
}
