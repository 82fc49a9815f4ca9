/*
 * Wraps one cached resource, found through the PageCache singleton by key, as a random-access file
 * that can be read at any offset while it may still be growing. The constructor opens the file
 * only when PageCache does not yet report the key as completed. Content type and expected length
 * come from PageCache's file info and are loaded again later if they are still empty or not
 * positive. hasNewData compares the current file length with the last length it saw. Each read
 * tells a registered Listener whether the key is already completed.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.p0.cache.PageCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class CacheFile {
    /**
     * Filled by loadCacheInfo and stays null while PageCache has no info for the key.
     */
    private String contentType;
    private final String key;
    /**
     * Largest file length seen by hasNewData; it starts at 0, so the first call returns true as
     * soon as the file holds any bytes.
     */
    private long lastLength;
    /**
     * Stays null when the key was already completed at construction, which makes read throw and
     * close do nothing.
     */
    private RandomAccessFile randomAccessFile;
    private final File file;
    private Listener listener;
    /**
     * Stays 0 until loadCacheInfo finds info, and isComplete compares against whatever value it
     * holds.
     */
    private long expectedLength;

    CacheFile(String key) throws CacheException {
        this.key = key;
        this.file = PageCache.getInstance().getFile(key);
        // A completed key skips opening the file and loading info entirely.
        if (isCached()) {
            return;
        }

        Logger2.debugArgs(decrypt_string.decrypt(new int[] { 12513, 183, 136, 133, 132, 142,
                        162, 128, 130, 137, 132, 190, 136, 143, 136, 149, 193, 167, 136, 141,
                        132, 162, 128, 130, 137, 132, 193, 133, 136, 147, 219,
                        193 }) + FileUtils2.getConfigDir() + decrypt_string.decrypt(new int[] { 2717, 177, 189, 243, 252, 240,
                        248, 167, 189 })
                + FileUtils2.resolveName(key));

        Logger2.debugArgs(decrypt_string.decrypt(new int[] {
                        27083, 157, 162, 175, 174, 164, 136, 170, 168, 163, 174, 148, 162, 165, 162, 191,
                        235, 141, 162, 167, 174, 136, 170, 168, 163, 174,
                        235 }) + file);

        String mode = decrypt_string.decrypt(new int[] { 61122, 176 });

        try {
            // A FileNotFoundException is rethrown as a CacheException carrying the key and the
            // cause.
            this.randomAccessFile = new RandomAccessFile(file, mode);
        } catch (FileNotFoundException e) {
            throw new CacheException(decrypt_string.decrypt(new int[] { 16811, 238, 217, 217, 196, 217, 139,
                    196, 219, 206, 197, 194, 197, 204, 139, 200, 196, 197, 197, 206, 200, 223,
                    194, 196, 197, 135, 139, 196, 219, 206, 197, 139,
                    205, 194, 199, 206, 139, 205, 196, 217, 139 }) + key, e);
        }
        // Info is loaded only on the path where the file was opened, so a completed key loads it
        // lazily through the getters.
        loadCacheInfo();
    }

    /**
     * Copies the content type and expected length from the Pair that PageCache returns, and leaves
     * both fields unchanged when that Pair is null.
     */
    private void loadCacheInfo() {
        Pair info = PageCache.getInstance().getFileInfo(key);
        if (info != null) {
            contentType = (String) info.first;
            expectedLength = (Long) info.second;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[] {
                        8546, 52, 11, 6, 7, 13, 33, 3, 1, 10, 7, 61, 4, 7, 22, 1, 10, 33, 13, 12, 22,
                        7, 12, 22, 43, 12, 4, 13, 66, 15, 11, 15, 7,
                        88 }) + contentType + decrypt_string.decrypt(new int[] { 6792, 164, 168, 252, 231, 252, 233, 228, 196,
                        237, 230, 239, 252, 224, 178 }) + expectedLength);


    }


    /**
     * Seeks to offset, then reads up to length bytes into buffer starting at index 0, and returns
     * the byte count or -1 at the end of the file, as RandomAccessFile.read does. For example,
     * offset 8192 and length 8192 read bytes 8192 to 16383 if they exist.
     */
    public int read(byte[] buffer, long offset, int length) throws CacheException {
        if (randomAccessFile == null) {
            throw new CacheException(decrypt_string.decrypt(new int[] { 19017, 12, 59, 59, 38, 59, 105, 59, 44,
                    40, 45, 32, 39, 46, 105, 45, 40, 61, 40, 105,
                    47, 59, 38, 36, 105 }) + key + decrypt_string.decrypt(new int[] { 51209, 41, 111, 96, 101, 108, 41,
                    96, 122, 41, 103, 124, 101, 101 }));
        }

        // Once PageCache marks the key complete, every read fails, after the listener has been
        // told true.
        if (isCached()) {
            if (null != listener) {
                listener.onStateChanged(true);
            }
            throw new CacheException(decrypt_string.decrypt(new int[] { 54605, 11, 36, 33, 40, 109, 41, 34,
                    58, 35, 33, 34, 44, 41, 109, 40, 63, 63, 34, 63 }));
        }

        // The listener hears false before each read that actually goes to the file.
        if (null != listener) {
            listener.onStateChanged(false);
        }

        try {
            // Every call seeks first, so no file position is carried over between calls.
            randomAccessFile.seek(offset);
            return randomAccessFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new CacheException(decrypt_string.decrypt(new int[] { 19017, 12, 59, 59, 38, 59, 105, 59, 44,
                            40, 45, 32, 39, 46, 105, 45, 40, 61, 40, 105, 47, 59, 38, 36,
                            105 }) + key + decrypt_string.decrypt(new int[] { 50010, 122, 40, 63, 59, 62, 122, 63, 34, 57,
                            63, 42, 46, 51, 53, 52 }));
        }
    }

    /**
     * Reports the current size on disk, which can rise between calls while the file is being
     * filled.
     */
    public long length() throws IOException {
        return randomAccessFile.length();
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the file was never opened, and wraps a close failure with the key.
     */
    public void close() throws CacheException {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                throw new CacheException(decrypt_string.decrypt(new int[] { 6987, 14, 57, 57, 36, 57, 107,
                        40, 39, 36, 56, 34, 37, 44, 107, 45, 34, 39, 46, 107, 45,
                        36, 57, 107 }) + key, e);
            }
        }
    }

    /**
     * Loads the info again whenever the content type is null or empty, so a caller may get a value
     * that appeared after construction.
     */
    String getContentType() {

        if (TextUtils.isEmpty(contentType)) {
            loadCacheInfo();
        }
        return contentType;
    }


    /**
     * Returns false without checking the length when either the File or the open handle is
     * missing.
     */
    boolean hasNewData() throws IOException {
        if (file == null || randomAccessFile == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[] {
                            61391, 153, 166, 171, 170, 160, 140, 174, 172, 167, 170, 144, 166, 188, 140,
                            174, 172, 167, 170, 142, 185, 174, 166, 163, 174,
                            173, 163, 170, 239, 169, 166, 163, 170, 245 }) + file + decrypt_string.decrypt(new int[] { 10742, 218,
                            214, 132, 151, 152, 146, 153, 155, 183, 149, 149, 147, 133, 133, 176, 159, 154,
                            147, 204 }) + randomAccessFile);
            return false;
        }
        long currentLength = length();
        // With lastLength 0 and a file of 4096 bytes, this returns true and stores 4096; a second
        // call at 4096 bytes logs both lengths and returns false.
        if (this.lastLength < currentLength) {
            this.lastLength = currentLength;
            return true;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[] {
                        52151, 225, 222, 211, 210, 216, 244, 214, 212, 223, 210, 232, 222, 196, 244, 214,
                        212, 223, 210, 246, 193, 214, 222, 219, 214, 213, 219, 210, 151, 219, 214, 196,
                        195, 246, 193, 214, 222, 219, 214, 213, 219, 210, 251, 210, 217, 208, 195, 223,
                        141 }) + this.lastLength
                + decrypt_string.decrypt(new int[] { 35492, 136, 132, 199, 209, 214, 214, 193, 202, 208, 229, 210, 197,
                        205, 200, 197, 198, 200, 193, 232, 193, 202, 195, 208, 204, 158 }) + currentLength);
        return false;

    }


    /**
     * Uses the stored expectedLength without loading it again, so the answer depends on the last
     * loadCacheInfo call.
     */
    boolean isComplete() throws IOException {
        return length() == expectedLength;
    }

    /**
     * Asks PageCache on every call; the result is not stored here.
     */
    public boolean isCached() {
        return PageCache.getInstance().isCompleted(key);
    }

    /**
     * Loads the info again while the stored length is 0 or negative, so 0 is returned when
     * PageCache still has no info.
     */
    public long getExpectedLength() {

        if (expectedLength <= 0) {
            loadCacheInfo();
        }
        return expectedLength;
    }


    /**
     * Receives true when a read finds the key completed, and false just before a read goes to the
     * file.
     */
    interface Listener {
        void onStateChanged(boolean cached);
    }


}
