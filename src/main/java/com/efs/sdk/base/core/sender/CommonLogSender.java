/*
 * Delivers a single log record to the remotely configured upload address, as raw bytes or as a
 * file depending on its body type. It then optionally removes the record's file after a successful
 * response, and the record supplies every request parameter.
 */
package com.efs.sdk.base.core.sender;

import com.common.decrypt_string;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.net.ApiClient;
import com.efs.sdk.base.core.net.RequestParams;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

public final class CommonLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto dto, boolean deleteOnSuccess) {
        com.efs.sdk.base.core.net.RequestParams params = RequestParams.create();
        // Each parameter field is copied straight from a record getter, paired the same way as in
        // the backup sender.
        params.extra = dto.getCp();
        params.mode = dto.getDe();
        params.signType = dto.getLogProtocol();
        params.sessionId = dto.getLogType();
        params.timestamp = dto.getBodySize();

        String url = com.efs.sdk.base.core.config.remote.RemoteConfigManager.getInstance().getLogUploadUrl(false);
        String message = decrypt_string.decrypt(new int[]{42657, 210, 196, 207, 197, 129, 197, 192, 213, 192, 129, 212, 211, 205, 129, 200, 210, 129}).concat(String.valueOf(url));
        Log.i(decrypt_string.decrypt(new int[]{45103, 74, 73, 92, 1, 99, 64, 72, 124, 74, 65, 75, 110, 76, 91, 70, 64, 65}), message);

        com.efs.sdk.base.http.HttpResponse response;
        if (dto.getLogBodyType() == 0) {
            // A body type of 0 sends bytes and 1 sends the file; for anything else no request is
            // made and a new default response is returned.
            response = com.efs.sdk.base.core.net.ApiClient.getInstance().sendBytes(url, params, dto.getData(), dto.isLimitByFlow());
        } else if (1 == dto.getLogBodyType()) {
            response = com.efs.sdk.base.core.net.ApiClient.getInstance().uploadFile(url, params, dto.getFile(), dto.isLimitByFlow());
        } else {
            response = new HttpResponse();
        }

        // A failed send or a false flag leaves the file in place.
        if (response.succ && deleteOnSuccess) {
            FileUtil.delete(dto.getFile());
        }

        return response;
    }
}
