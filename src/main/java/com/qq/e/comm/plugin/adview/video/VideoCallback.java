package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * The video events of an ad, shared through ComponentRegistry under the ad's callback key:
 * playback started, and the play position (ms).
 */
public interface VideoCallback extends Component {
    Channel<Void> onStart();

    Channel<Long> onProgress();
}
