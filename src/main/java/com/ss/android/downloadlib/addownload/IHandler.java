package com.ss.android.downloadlib.addownload;

public interface IHandler {
}
