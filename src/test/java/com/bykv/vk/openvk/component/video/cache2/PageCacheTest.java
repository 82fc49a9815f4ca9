package com.bykv.vk.openvk.component.video.cache2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video cache's record of a cached file is found again by key and cache type. */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {

    @Test
    public void insertedEntryIsFoundByKeyAndType() {
        PageCache cache = PageCache.getInstance(RuntimeEnvironment.getApplication());
        CacheEntry entry = new CacheEntry("video-key", "video/mp4", 1024, 0, "{}");

        cache.insert(entry);

        assertSame(entry, cache.query("video-key", 0));
        assertNull(cache.query("other-key", 0));
    }
}
