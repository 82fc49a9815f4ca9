package com.ss.android.download.api.config;

public interface IDownloadButtonClickListener {

    void handleComplianceDialog(boolean arg0);

    void handleMarketFailedComplianceDialog();
}
