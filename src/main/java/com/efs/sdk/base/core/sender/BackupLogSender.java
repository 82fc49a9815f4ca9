/*
 * Sends one log record to the upload address from the remote configuration, as a byte request or a
 * file upload depending on the record's body type. It can also delete the record's file once the
 * server reports success.
 */
package com.efs.sdk.base.core.sender;

import com.common.decrypt_string;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.net.ApiClient;
import com.efs.sdk.base.core.net.RequestParams;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

public final class BackupLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto dto, boolean deleteOnSuccess) {
        com.efs.sdk.base.core.net.RequestParams params = RequestParams.create();
        params.extra = dto.getCp();
        params.mode = dto.getDe();
        params.signType = dto.getLogProtocol();
        params.sessionId = dto.getLogType();
        params.timestamp = dto.getBodySize();

        String url = com.efs.sdk.base.core.config.remote.RemoteConfigManager.getInstance().getLogUploadUrl(false);
        String message = decrypt_string.decrypt(new int[]{36680, 59, 45, 38, 44, 104, 44, 41, 60, 41, 104, 61, 58, 36, 104, 33, 59, 104}).concat(String.valueOf(url));
        Log.i(decrypt_string.decrypt(new int[]{46418, 55, 52, 33, 124, 30, 61, 53, 1, 55, 60, 54, 19, 49, 38, 59, 61, 60, 124, 17, 61, 54, 55, 62, 61, 53}), message);

        com.efs.sdk.base.http.HttpResponse response;
        if (dto.getLogBodyType() == 0) {
            // Body type 0 posts the record's in-memory data and 1 uploads its file; any other
            // value sends nothing and returns a newly built response.
            response = com.efs.sdk.base.core.net.ApiClient.getInstance().sendBytes(url, params, dto.getData(), dto.isLimitByFlow());
        } else if (1 == dto.getLogBodyType()) {
            response = com.efs.sdk.base.core.net.ApiClient.getInstance().uploadFile(url, params, dto.getFile(), dto.isLimitByFlow());
        } else {
            response = new HttpResponse();
        }

        // Deletion needs both a successful send and the caller's flag, and it targets the record's
        // file even when the record's bytes were sent instead.
        if (response.succ && deleteOnSuccess) {
            FileUtil.delete(dto.getFile());
        }

        return response;
    }
}
