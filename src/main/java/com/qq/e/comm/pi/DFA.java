package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.ads.dfa.GDTApk;

/**
 * Downloaded-file access: loads the app downloaded by an ad and not installed, and installs it.
 */
public interface DFA {
    void loadGDTApk();

    void startInstall(Context context, GDTApk apk);
}
