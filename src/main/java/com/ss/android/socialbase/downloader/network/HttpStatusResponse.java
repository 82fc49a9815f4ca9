package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

public interface HttpStatusResponse {
    int getStatusCode() throws IOException;
}
