package com.vivo.mobilead.util;

/**
 * The show of a dialog, run only while its activity is alive.
 */
public interface ShowCallback {
    void show();
}
