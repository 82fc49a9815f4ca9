package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * The video events of an ad, shared through ComponentRegistry under the ad's callback key:
 * playback started, the play position (ms), paused, failed, stopped and completed.
 */
public interface VideoCallback extends Component {
    Channel<Void> onStart();

    Channel<Long> onProgress();

    Channel<Void> onPause();

    Channel<VideoEvent> onError();

    Channel<Void> onStop();

    Channel<Void> onComplete();
}
