package com.qq.e.comm.plugin.network.http;

import java.io.IOException;

/**
 * The least the request executor needs of a response: its status and a way to close it.
 */
public interface HttpResponse {

    int getStatusCode();

    void close() throws IllegalStateException, IOException;
}
