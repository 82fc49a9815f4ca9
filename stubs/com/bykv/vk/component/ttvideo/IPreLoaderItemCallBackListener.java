// Stand-in for the outside video engine's com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener:
// told the state of a preload task.
package com.bykv.vk.component.ttvideo;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
