package com.bytedance.sdk.openadsdk.core.endcard.web.action;

public class DownloadAction {
}
