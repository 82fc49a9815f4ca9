package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.cache3.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheTest {

    @Test
    public void fileCacheKeepsWhatWasPut() {
        Context context = RuntimeEnvironment.getApplication();
        FileCache.getInstance().init(context);
        String url = "https://ads.example/creative.png";
        byte[] data = "creative bytes".getBytes();
        assertFalse(FileCache.getInstance().containsInMainCache(url));
        assertTrue(FileCache.getInstance().putInMainCache(url, new ByteArrayInputStream(data)));
        assertTrue(FileCache.getInstance().containsInMainCache(url));
        assertArrayEquals(data, FileCache.getInstance().getMainBytes(url));
    }

    @Test
    public void emptyCachedEntryReadsAsNoBytes() throws Exception {
        FileCache.getInstance().init(RuntimeEnvironment.getApplication());
        final String url = "https://ads.example/empty.png";
        assertTrue(FileCache.getInstance().putInMainCache(url, new ByteArrayInputStream(new byte[0])));
        final byte[][] read = new byte[1][];
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read[0] = FileCache.getInstance().getMainBytes(url);
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertArrayEquals(new byte[0], read[0]);
    }

    @Test
    public void pageCacheWithoutItsTableReturnsNoRecords() throws Exception {
        PageCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        PageCacheManager.getInstance().insert(new AdRecord("https://report.example/r", "key", 0L, 1, 1, 0L));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // The table's SQL is a hidden text, so the table is never created: insert only logs and
        // queryAll answers an empty list.
        assertEquals(0, PageCacheManager.getInstance().queryAll().size());
    }

    @Test
    public void downloadedFileOutsideTheSizeWindowIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "app.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[100 * 1024]);
        out.close();
        assertTrue(CacheManager2.getInstance().isRawFileValid(context, file.getPath(), 105));
        assertTrue(file.exists());
        assertFalse(CacheManager2.getInstance().isRawFileValid(context, file.getPath(), 200));
        assertFalse(file.exists());
    }
}
