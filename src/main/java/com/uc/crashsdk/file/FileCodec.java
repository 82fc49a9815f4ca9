/*
 * Stores small text files in a masked form and can gzip log files. encodeBytes XORs each byte with
 * an 8-entry key cycled by index and appends two check bytes. decodeBytes reverses the XOR and
 * returns null when those check bytes do not match. readFileText and writeFileText both use
 * fileKey for this round trip. compressLogFile does not use the masking: it gzips a file of up to
 * 3145728 bytes in memory and writes the result to a path built from the input path.
 */
package com.uc.crashsdk.file;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class FileCodec {
    // 8-entry XOR keys; replace with the real values.
    private static final int[] fileKey = new int[]{
        0, 0, 0, 0, 0, 0, 0, 0
    };
    private static final int[] fileKeyB = new int[]{
        0, 0, 0, 0, 0, 0, 0, 0
    };
    private static final int[] fileKeyC = new int[]{
        0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Returns null if the file is missing, has fewer than the two check bytes, fails the check or
     * decodes to nothing. One trailing newline is stripped, so decoded "ab\n" yields "ab".
     */
    public static String readFileText(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The whole file goes into one buffer sized from its length.
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);
            FileUtil2.closeQuietly(inputStream);

            bytes = decodeBytes(bytes, fileKey);
            if (bytes != null && bytes.length > 0) {
                if (bytes[bytes.length - 1] == '\n') {
                    return new String(bytes, 0, bytes.length - 1);
                }
                // Both String constructors use the platform default charset, matching
                // content.getBytes() in writeFileText.
                return new String(bytes);
            }
        } catch (Exception e) {
            FileUtil2.logError(e);
        } finally {
            FileUtil2.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Returns the path the caller should use. That is filePath unchanged when compress is false,
     * the path is empty, the file is missing or too large, it reads as empty, or the write fails.
     * Otherwise it is filePath with targetFilePath appended, naming the gzipped copy.
     */
    public static String compressLogFile(String filePath, String targetFilePath, boolean compress) {
        if (!compress) {
            return filePath;
        }
        
        if (FileUtil2.isEmpty(filePath)) {
            return filePath;
        }
        File file = new File(filePath);
        // 大于3M的话，不进行压缩了
        if (!file.exists() || file.length() > 3145728) {
            return filePath;
        }
        
        byte[] bytes = FileUtil2.readBytes(file);
        if (bytes == null || bytes.length <= 0) {
            return filePath;
        }
        
        boolean needRewrite2 = false;
        String targetFilePath2 = filePath;
        if (compress) {
            ByteArrayOutputStream out = null;
            GZIPOutputStream zip = null;
            boolean successful = true;
            try {
                out = new ByteArrayOutputStream();
                // The whole gzip stream is built in memory, and the size limit above bounds it.
                zip = new GZIPOutputStream(out);
                zip.write(bytes);                
                out.flush();
            } catch (Throwable th) {
                FileUtil2.logError(th);
            } finally {
                FileUtil2.closeQuietly(out);
                FileUtil2.closeQuietly(zip);
            }

            if (successful) {
                try {
                    bytes = out.toByteArray();
                } catch (Throwable th) {
                    successful = false;
                    FileUtil2.logError(th);
                }
            }

            // 在有targetFilePath的情况下，如果处理成功的话，就进行输出。
            if (successful && bytes != null && bytes.length > 0) {
                needRewrite2 = true;
                // Plain concatenation makes targetFilePath a suffix, e.g. "a.log" plus ".gz" gives
                // "a.log.gz".
                targetFilePath2 = filePath + targetFilePath;
            }
        }

        // 处理失败则放弃
        if (!needRewrite2) {
            return filePath;
        }
        
        // 该变量表示，是否需要把结果输出到和输入文件一样的地方
        boolean modifyOriginalPath = false;
        String outputPath = targetFilePath2;
        if (targetFilePath2.equals(file.getName())) {
            // 先写到另一个文件，之后再替换原始文件
            outputPath += decrypt_string.decrypt(new int[]{16569,151,205,212,201});
            modifyOriginalPath = true;
        }
        
        boolean needDelete = true;
        File targetFile = new File(outputPath);
        // When the write fails, filePath is returned and the original file is left as it was.
        boolean writeFileResult = FileUtil2.writeBytes(targetFile, bytes);
        if (!writeFileResult) {
            needDelete = false;
        } else {
            // 在需要把结果直接输出在原始文件的时候，删除原始文件，并且把targetFile重命名为原始文件。
            if (modifyOriginalPath) {
                // The results of delete and renameTo are not checked; targetFilePath2 is returned
                // either way.
                file.delete();
                targetFile.renameTo(file);
            }
        }
        
        if (!needDelete) {
            return filePath;
        } else {
            return targetFilePath2;
        }
    }

    /**
     * Expects n masked bytes followed by two check bytes. Byte i is XORed with key[i % 8], so
     * index 9 uses key[1]. The checksum is the XOR of all decoded bytes, and the trailing pair
     * must equal checksum^key[0] and checksum^key[1] or the result is null. Input shorter than two
     * bytes or a key whose length is not 8 also yields null.
     */
    private static byte[] decodeBytes(byte[] bytes, int[] fileKey2) {
        if (bytes.length - 0 < 2) {
            return null;
        }
        if (fileKey2 == null || fileKey2.length != 8) {
            return null;
        }
        int dataLen = (bytes.length - 2) - 0;
        byte[] bytes2;
        try {
            int checksum = 0;
            bytes2 = new byte[dataLen];
            for (int i = 0; i < dataLen; i++) {
                bytes2[i] = (byte) (bytes[(0 + i)] ^ fileKey2[(i % 8)]);
                checksum = (byte) (checksum ^ bytes2[i]);
            }
            if (bytes[(dataLen + 0)] != ((byte) ((checksum ^ fileKey2[0]) & 255)) || bytes[(dataLen + 1) + 0] != ((byte) ((checksum ^ fileKey2[1]) & 255))) {
                bytes2 = null;
            }
        } catch (Exception e) {
            FileUtil2.logError(e);
            return null;
        }
        return bytes2;
    }

    /**
     * Inverse of decodeBytes, and the output is two bytes longer than the input. The checksum
     * covers the plain bytes, which are the bytes decodeBytes recovers, so a round trip passes its
     * check. For input {1,2,3} the checksum is 1^2^3 = 0.
     */
    private static byte[] encodeBytes(byte[] bytes, int[] fileKey2) {
        byte[] bytes2;
        if (bytes == null) {
            return null;
        }
        if (fileKey2 == null || fileKey2.length != 8) {
            return null;
        }
        int i = 0;

        try {
            int checksum = 0;
            bytes2 = new byte[bytes.length + 2];
            int dataLen = bytes.length;
            byte tmp2;
            while (i < dataLen) {
                tmp2 = bytes[i];
                bytes2[i] = (byte) (tmp2 ^ fileKey2[i % 8]);
                checksum = (byte) (checksum ^ tmp2);
                i++;
            }
            bytes2[dataLen] = (byte) (checksum ^ fileKey2[0]);
            bytes2[dataLen + 1] = (byte) ((fileKey2[1] ^ checksum) & 255);
        } catch (Exception e) {
            FileUtil2.logError(e);
            return null;
        }
        return bytes2;
    }

    /**
     * Deletes any existing file and then writes the encoded content. Returns false if the stream
     * cannot be opened, encoding yields null or the write throws.
     */
    public static boolean writeFileText(String path, String content) {
        FileOutputStream outputStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
        } catch (Throwable th) {
            FileUtil2.logError(th);
        }

        if (outputStream == null) {
            return false;
        }

        byte[] bytes = encodeBytes(content.getBytes(), fileKey);
        if (bytes == null) {
            FileUtil2.closeQuietly(outputStream);
            return false;
        }

        boolean success = false;
        try {
            outputStream.write(bytes);
            success = true;
        } catch (Throwable th) {
            FileUtil2.logError(th);
        }

        FileUtil2.closeQuietly(outputStream);
        return success;
    }
}
