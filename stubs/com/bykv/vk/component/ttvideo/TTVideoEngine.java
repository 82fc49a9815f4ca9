// Stand-in for the outside video engine com.bykv.vk.component.ttvideo.TTVideoEngine (ByteDance's
// TTVideoEngine player/preloader): it reports what a preload file already holds on disk and downloads
// nothing; every preload task it is given is answered as failed (status 3).
package com.bykv.vk.component.ttvideo;

import java.io.File;

public class TTVideoEngine {

    /**
     * The cache state of the file a preload writes (directory filePath, name key); null when it is
     * not on disk.
     */
    public static DataLoaderHelper.DataLoaderCacheInfo getCacheInfoByFilePath(String key, String filePath) {
        if (key == null || filePath == null) {
            return null;
        }
        File file = new File(filePath, key);
        if (!file.isFile()) {
            return null;
        }
        DataLoaderHelper.DataLoaderCacheInfo info = new DataLoaderHelper.DataLoaderCacheInfo();
        info.mCacheSizeFromZero = file.length();
        info.mMediaSize = file.length();
        return info;
    }

    public static void addTask(PreloaderURLItem item) {
        if (item != null && item.getCallBackListener() != null) {
            item.getCallBackListener().preloadItemInfo(new PreLoaderItemCallBackInfo(3));
        }
    }
}
