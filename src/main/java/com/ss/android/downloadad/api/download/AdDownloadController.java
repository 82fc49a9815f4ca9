package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;

/** The ad SDK's download controller, built with Builder. */
public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableBackDialog;
    private boolean addToDownloadManage;
    private boolean autoDownloadOnCardShow;
    private boolean enableShowComplianceDialog = true;
    private boolean enableNewActivity;
    private boolean enableAH = true;
    private boolean enableAM = true;
    private boolean enableOppoAutoDownload;
    private DownloadMarketInterceptor downloadMarketInterceptor;
    private boolean enableMultipleDownload;
    private boolean shouldUseNewWebView;

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    @Override
    public boolean isAddToDownloadManage() {
        return addToDownloadManage;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return enableShowComplianceDialog;
    }

    @Override
    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    @Override
    public void setEnableNewActivity(boolean enable) {
        this.enableNewActivity = enable;
    }

    @Override
    public boolean enableAH() {
        return enableAH;
    }

    @Override
    public boolean enableAM() {
        return enableAM;
    }

    public boolean enableOppoAutoDownload() {
        return enableOppoAutoDownload;
    }

    public void setEnableOppoAutoDownload(boolean enable) {
        this.enableOppoAutoDownload = enable;
    }

    public DownloadMarketInterceptor getDownloadMarketInterceptor() {
        return downloadMarketInterceptor;
    }

    public void setDownloadMarketInterceptor(DownloadMarketInterceptor interceptor) {
        this.downloadMarketInterceptor = interceptor;
    }

    public boolean isEnableMultipleDownload() {
        return enableMultipleDownload;
    }

    public boolean shouldUseNewWebView() {
        return shouldUseNewWebView;
    }

    public static class Builder {
        private final AdDownloadController controller = new AdDownloadController();

        public Builder setLinkMode(int linkMode) {
            controller.linkMode = linkMode;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            controller.downloadMode = downloadMode;
            return this;
        }

        public Builder setIsEnableBackDialog(boolean enable) {
            controller.enableBackDialog = enable;
            return this;
        }

        public Builder setIsAddToDownloadManage(boolean add) {
            controller.addToDownloadManage = add;
            return this;
        }

        public Builder setIsAutoDownloadOnCardShow(boolean auto) {
            controller.autoDownloadOnCardShow = auto;
            return this;
        }

        public Builder setEnableShowComplianceDialog(boolean enable) {
            controller.enableShowComplianceDialog = enable;
            return this;
        }

        public Builder setEnableNewActivity(boolean enable) {
            controller.enableNewActivity = enable;
            return this;
        }

        public Builder setEnableAH(boolean enable) {
            controller.enableAH = enable;
            return this;
        }

        public Builder setEnableAM(boolean enable) {
            controller.enableAM = enable;
            return this;
        }

        public Builder setEnableOppoAutoDownload(boolean enable) {
            controller.enableOppoAutoDownload = enable;
            return this;
        }

        public Builder setDownloadMarketInterceptor(DownloadMarketInterceptor interceptor) {
            controller.downloadMarketInterceptor = interceptor;
            return this;
        }

        public Builder setIsEnableMultipleDownload(boolean enable) {
            controller.enableMultipleDownload = enable;
            return this;
        }

        public Builder setShouldUseNewWebView(boolean use) {
            controller.shouldUseNewWebView = use;
            return this;
        }

        public AdDownloadController build() {
            return controller;
        }
    }
}
