package com.efs.sdk.base.core.cache;

import java.io.File;

/** Every finished log file; files still being written start with a dot. */
public class LogFileFilter implements IFileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.getName().startsWith(".");
    }

    @Override
    public boolean hasTask() {
        return true;
    }

    @Override
    public void finish() {
    }
}
