package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * The lifecycle of the screen showing an ad (resumed, paused, destroyed), shared through
 * ComponentRegistry under the ad's callback key.
 */
public interface LifecycleCallback extends Component {

    enum State {
        RESUMED, PAUSED, DESTROYED
    }

    Channel<State> lifecycleEvent();
}
