package com.bytedance.sdk.component.panglearmor.apk.verifier.model;

import java.nio.ByteBuffer;

/**
 * Where a ZIP file's central directory and end-of-central-directory record are.
 */
public class ZipSectionInfo {

    private final long centralDirectoryOffset;
    private final long centralDirectorySize;
    private final int centralDirectoryRecordCount;
    private final long endOfCentralDirectoryOffset;
    private final ByteBuffer endOfCentralDirectory;

    public ZipSectionInfo(long centralDirectoryOffset, long centralDirectorySize, int centralDirectoryRecordCount,
                          long endOfCentralDirectoryOffset, ByteBuffer endOfCentralDirectory) {
        this.centralDirectoryOffset = centralDirectoryOffset;
        this.centralDirectorySize = centralDirectorySize;
        this.centralDirectoryRecordCount = centralDirectoryRecordCount;
        this.endOfCentralDirectoryOffset = endOfCentralDirectoryOffset;
        this.endOfCentralDirectory = endOfCentralDirectory;
    }

    public long getCentralDirectoryOffset() {
        return centralDirectoryOffset;
    }

    public long getCentralDirectorySize() {
        return centralDirectorySize;
    }

    public int getCentralDirectoryRecordCount() {
        return centralDirectoryRecordCount;
    }

    public long getEndOfCentralDirectoryOffset() {
        return endOfCentralDirectoryOffset;
    }

    public ByteBuffer getEndOfCentralDirectory() {
        return endOfCentralDirectory;
    }
}
