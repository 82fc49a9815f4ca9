package com.ss.android.downloadlib.addownload.compliance;

public interface ComplianceCallback {

    void onSuccess(String failReason);

    void onFail();

    /** The fetcher reports a failed request under this name. */
    default void onFailed() {
        onFail();
    }

}
