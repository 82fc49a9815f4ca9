package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.LogDto;

/** Sends one code log; the result goes to the code-log round of the send loop. */
final class CodeLogSendTask extends LogSendTask {
    CodeLogSendTask(LogDto dto, LogSender sender, String pingId) {
        super(dto, sender, pingId);
    }

    @Override
    void finish(int result) {
        LogSendHandler.getInstance().postCodeLogFinished(pingId, result);
    }
}
