package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * An ad's landing page opening and closing, shared through ComponentRegistry under the ad's
 * callback key.
 */
public interface LPCallback extends Component {
    Channel<Void> onOpen();

    Channel<Void> onClose();
}
