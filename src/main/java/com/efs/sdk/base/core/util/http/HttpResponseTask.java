/*
 * Wraps an HttpRequestTask as a BaseTask yielding HttpResponse and runs it with a fixed method
 * string.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.concurrent.BaseTask;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpResponseTask extends BaseTask<HttpResponse> {

    public HttpRequestTask request;

    HttpResponseTask(HttpRequestTask request) {
        super(request);
        this.request = request;
    }

    public final HttpResponse execute() {
        // This overwrites whatever method the caller set on the request object, so any later use
        // of that object sees the new value.
        this.request.method = decrypt_string.decrypt(new int[]{24706,242,237,241,246});
        return runTask();
    }
}
