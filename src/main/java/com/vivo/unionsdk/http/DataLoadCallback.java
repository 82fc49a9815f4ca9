package com.vivo.unionsdk.http;

public interface DataLoadCallback {
    void onDataLoadSucceeded(ResponseData data);

    void onDataLoadFailed(LoadError error);
}
