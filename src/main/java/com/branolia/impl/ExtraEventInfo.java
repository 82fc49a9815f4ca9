package com.branolia.impl;

import android.os.Build;

/**
 * Extra facts some device events carry: the build's security patch level, and its hardware and
 * bootloader names.
 */
public class ExtraEventInfo {

    public static int getStatusValue() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPrimaryString() {
        return Build.HARDWARE;
    }

    public static String getSecondaryString() {
        return Build.BOOTLOADER;
    }
}
