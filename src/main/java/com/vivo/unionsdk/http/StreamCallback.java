package com.vivo.unionsdk.http;

import java.io.InputStream;

/**
 * A load whose answer is read as a raw stream (a download) instead of being parsed.
 */
public abstract class StreamCallback implements DataLoadCallback {
    public abstract void onDataLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(ResponseData data) {
    }
}
