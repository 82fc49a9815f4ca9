package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.ci.image.ImageRequestImpl;

/**
 * One step of an image load; it queues the next step on the request.
 */
public interface ImageAction {
    String getName();

    void handle(ImageRequestImpl request);
}
