package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.net.ApiClient;
import com.efs.sdk.base.core.net.RequestParams;
import com.efs.sdk.base.core.sender.LogSender;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.http.HttpResponse;

/**
 * Sends the reporter's own stat logs ("wa"): to the stat address, never held back by the flow
 * limit.
 */
public final class SpecialLogSender implements LogSender {
    @Override
    public HttpResponse send(LogDto dto, boolean deleteOnSuccess) {
        RequestParams params = RequestParams.create();
        params.signType = dto.getLogProtocol();
        params.sessionId = dto.getLogType();
        params.timestamp = dto.getBodySize();
        String url = RemoteConfigManager.getInstance().getLogUploadUrl(true);
        HttpResponse response = ApiClient.getInstance().sendBytes(url, params, dto.getData(), false);
        if (response != null && response.succ && deleteOnSuccess) {
            FileUtil.delete(dto.getFile());
        }
        return response;
    }
}
