package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.http.HttpResponse;

public interface LogSender {
    HttpResponse send(LogDto dto, boolean deleteOnSuccess);
}
