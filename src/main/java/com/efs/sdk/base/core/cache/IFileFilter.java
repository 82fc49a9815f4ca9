package com.efs.sdk.base.core.cache;

import java.io.FileFilter;

/** Picks the cached files of one send round; hasTask/finish bracket a round of code logs. */
public interface IFileFilter extends FileFilter {
    boolean hasTask();

    void finish();
}
