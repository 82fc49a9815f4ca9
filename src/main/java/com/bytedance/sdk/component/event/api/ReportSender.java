package com.bytedance.sdk.component.event.api;

import com.bytedance.sdk.component.net.api.ResultListener;

/**
 * A listener a host adds to be given every uploaded item (see ResultListener).
 */
public interface ReportSender extends ResultListener {
}
