package com.bykv.vk.openvk.component.video.source.http;

import java.io.IOException;

/**
 * Runs one media request.
 */
public interface HttpExecutor {
    BaseResponse execute(RequestParams request) throws IOException;
}
