package com.ss.android.downloadlib.event;

public class FallbackDownloadOption {
}
