// Stand-in for the outside video engine's com.bykv.vk.component.ttvideo.DataLoaderHelper: only the
// cache-state record the preloader reads.
package com.bykv.vk.component.ttvideo;

public class DataLoaderHelper {

    public static class DataLoaderCacheInfo {
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }
}
