package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * The events of a landing page under a video, shared through ComponentRegistry under the ad's
 * callback key.
 */
public interface LandingPageCallback extends Component {
    Channel<Void> expanded();

    Channel<Void> restored();

    Channel<Void> expandRequested();

    Channel<Void> countdownSkipped();

    /** Seconds left before the page expands. */
    Channel<Integer> countdown();
}
