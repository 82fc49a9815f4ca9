/*
 * Utility methods that read files and streams fully into memory, copy a stream into a file with an
 * optional size cap in megabytes, and delete directory trees. readFileBytes opens the file and
 * passes the stream to readAllBytes, which copies it through copyWithBuffer into a byte array and
 * closes the stream. writeStreamToFile writes the whole stream first and checks the cap only
 * afterwards, in its finally block. The class also declares four image signature byte arrays.
 */
package com.bytedance.sdk.openadsdk.archive.io;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils2 {

    /**
     * A missing path gives null. Otherwise the stream goes to readAllBytes, which closes it by
     * closing its BufferedInputStream wrapper. If the FileInputStream cannot be opened, for
     * example because the path is a directory, the error is printed and null is returned.
     */
    public static byte[] readFileBytes(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            return readAllBytes(stream);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // sizeLimit is in megabytes; Integer.MIN_VALUE means no limit
    public static boolean writeStreamToFile(InputStream is, String dirPath, String fileName, long sizeLimit) {
        FileOutputStream fis = null;
        long sizeSum = 0;
        long size = 0;
        File file = null;
        try {
            if(is == null) {
                return false;
            }
            // The default of 1024^4 bytes (1,099,511,627,776) is never compared, because the check
            // in the finally block runs only when a limit was passed.
            size = 1024 * 1024L * 1024 * 1024;
            if(sizeLimit != Integer.MIN_VALUE) {
                // Megabytes are converted to bytes, so a sizeLimit of 5 gives 5 × 1024 × 1024 =
                // 5,242,880.
                size = sizeLimit * 1024 * 1024;
            }
            File dir = new File(dirPath);
            // Missing parent directories are created as well. If creation fails, the method
            // returns false before any output file is opened.
            if(!dir.exists()) {
                boolean b = dir.mkdirs();
                if(!b) {
                    return false;
                }
            }
            file = new File(dir, fileName);
            fis = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int n = 0;
            // The limit is not enforced while copying, so the whole stream is written to disk and
            // only counted in sizeSum.
            while ((n = is.read(buffer)) != -1) {
                fis.write(buffer, 0, n);
                sizeSum += n;
            }
            fis.flush();
            fis.close();
            is.close();
            return true;
        } catch (Exception e) {
            // After logging, control goes through the finally block and then to the final return
            // false.
            Logger2.logError(decrypt_string.decrypt(new int[]{
                    59979,
                    13,
                    34,
                    39,
                    46,
                    30,
                    63,
                    34,
                    39,
                    56
            }), decrypt_string.decrypt(new int[]{
                    58209,
                    18,
                    0,
                    23,
                    4,
                    65,
                    8,
                    15,
                    17,
                    20,
                    21,
                    18,
                    21,
                    19,
                    4,
                    0,
                    12,
                    65,
                    4,
                    19,
                    19,
                    14,
                    19,
                    91,
                    65
            }) + e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
                // A return inside finally replaces the pending return true. When a limit was given
                // and the byte count exceeds it, the file is deleted and false is returned: with a
                // 5 MB limit, 6,000,000 bytes written makes the call return false.
                if(sizeLimit != Integer.MIN_VALUE) {
                    if(sizeSum > size) {
                        if(file != null) {
                            file.delete();
                        }
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Works depth first: plain files are deleted, subdirectories are handled by a recursive call,
     * and then the now-empty directory itself is deleted. A path that does not exist, or that is a
     * regular file, is left untouched.
     */
    public static void deleteRecursively(String fileName) throws Exception {
        File dir = new File(fileName);
        if(dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for(File file : files) {
                if(file.isDirectory()) {
                    deleteRecursively(file.getAbsolutePath());

                } else {
                    file.delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * A null stream and a read failure both give an empty array, so an empty result cannot tell
     * them apart. Both streams are closed in finally, and errors from close are ignored.
     */
    public static byte[] readAllBytes(InputStream is) {
        if (is == null) {
            return new byte[0];
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            copyWithBuffer(bufferedInputStream, byteArrayOutputStream, 2048);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedInputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception e) {

            }
        }
        return new byte[0];
    }

    /**
     * Returns the total number of bytes copied. Because the loop runs while the read result is >=
     * 0, a zero-length read just continues, and only -1 ends it. Neither stream is closed here;
     * the caller owns them.
     */
    private static long copyWithBuffer
            (InputStream in, OutputStream out, int defaultBufferSize) throws IOException {
        byte[] buff = new byte[defaultBufferSize];
        int current = in.read(buff);
        long count = 0;
        while (current >= 0) {
            out.write(buff, 0, current);
            count += current;
            current = in.read(buff);
        }
        return count;
    }

    /**
     * The (byte) casts are needed because values above 0x7F are outside Java's signed byte range.
     */
    private static final byte[] JPEG_HEADER = new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF };
    private static final byte[] PNG_HEADER = new byte[] { (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A };
    private static final byte[] GIF87A_HEADER = new byte[] { (byte) 0x47, (byte) 0x49, (byte) 0x46, (byte) 0x38, (byte) 0x37, (byte) 0x61 };
    private static final byte[] GIF89A_HEADER = new byte[] { (byte) 0x47, (byte) 0x49, (byte) 0x46, (byte) 0x38, (byte) 0x39, (byte) 0x61 };
}
