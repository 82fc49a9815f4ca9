package com.ss.android.downloadlib;

public interface ResultCallback {
}
