package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * The dialogs of an ad (shown, dismissed, with the dialog's type), shared through
 * ComponentRegistry under the ad's callback key.
 */
public interface DialogStateCallback extends Component {
    Channel<Integer> onShow();

    Channel<Integer> onDismiss();
}
