// Stand-in for the outside video engine's com.bykv.vk.component.ttvideo.PreloaderURLItem: one preload
// task (file key, video id, bytes to preload, source urls, file directory) and its listener.
package com.bykv.vk.component.ttvideo;

public class PreloaderURLItem {
    private final String key;
    private final String videoId;
    private final long preloadSize;
    private final String[] urls;
    private final String filePath;
    private IPreLoaderItemCallBackListener listener;

    public PreloaderURLItem(String key, String videoId, long preloadSize, String[] urls, String filePath) {
        this.key = key;
        this.videoId = videoId;
        this.preloadSize = preloadSize;
        this.urls = urls;
        this.filePath = filePath;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }

    public IPreLoaderItemCallBackListener getCallBackListener() {
        return listener;
    }
}
