package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/** Sends one cached log on a worker thread and reports 0 (sent) or -1 to the send loop. */
class LogSendTask implements Runnable {
    private final LogDto dto;
    private final LogSender sender;
    final String pingId;

    LogSendTask(LogDto dto, LogSender sender, String pingId) {
        this.dto = dto;
        this.sender = sender;
        this.pingId = pingId;
    }

    @Override
    public void run() {
        int result = -1;
        try {
            HttpResponse response = sender.send(dto, true);
            if (response != null && response.succ) {
                result = 0;
            }
        } catch (Throwable e) {
            Log.e("efs.send", "send log failed", e);
        }
        finish(result);
    }

    void finish(int result) {
        LogSendHandler.getInstance().postLogFinished(pingId, result);
    }
}
