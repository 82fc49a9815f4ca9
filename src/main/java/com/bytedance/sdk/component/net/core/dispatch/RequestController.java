package com.bytedance.sdk.component.net.core.dispatch;

/**
 * The upload thread's view of its controller (see the dispatch RequestController).
 */
public class RequestController extends com.bytedance.sdk.component.net.request.dispatch.RequestController {
}
