package com.bykv.vk.openvk.component.video.cache;

/**
 * A media task run on a worker thread that can be marked started.
 */
interface AdDownloadController2 extends Runnable {

    void markStarted();
}
