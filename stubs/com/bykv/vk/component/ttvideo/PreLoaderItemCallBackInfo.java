// Stand-in for the outside video engine's com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo:
// the state code of a preload task (2 done, 3 failed, 5 cancelled).
package com.bykv.vk.component.ttvideo;

public class PreLoaderItemCallBackInfo {
    private final int key;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
