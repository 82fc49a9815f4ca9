/*
 * Unpacks a zip stream into a directory and removes directory trees, either directly or on a
 * background thread. extractZip creates the target directory, then walks each entry, stopping with
 * false on any entry whose canonical path lies outside the target or whose name contains a
 * filtered substring, and copies file entries in chunks. Any exception also ends the walk with
 * false, and files already written stay on disk. makeDirectories and createFileWithParents build
 * missing ancestors, and deleteAsync serializes its deletions on the ZipUtils class lock.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * 解压
     *
     * @param outputDirectory 指定解压地址
     * @param targetStream    需要解压的文件流
     */
    public static boolean extractZip(String outputDirectory, InputStream targetStream) {
        // Declared outside the try so the finally block can close a stream left open when copying
        // an entry fails midway.
        OutputStream out = null;
        ZipInputStream zipInputStream = null;
        try {
            // 创建解压目标目录
            File file = new File(outputDirectory);
            // 如果目标目录不存在，则创建
            if (!file.exists()) {
                makeDirectories(file);
            }
            // Entry names are concatenated onto this string rather than resolved with new
            // File(dir, name).
            String outputPath = file.getAbsolutePath() + decrypt_string.decrypt(new int[]{61277, 114});
            // The canonical form resolves symlinks and ".." segments, giving the base for the
            // containment check inside the loop.
            String canonicalBase = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /data/out2 from passing the prefix
            // test for base /data/out.
            String basePrefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
            // 创建输入流读取zip文件
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Before Android N (API 24) ZipInputStream has no charset constructor, so entry
                // names are decoded as UTF-8.
                zipInputStream = new ZipInputStream(targetStream);
            } else {
                // On N and later, names use the charset named by this string; an unsupported name
                // throws and is caught below as a failure.
                String encodeName = decrypt_string.decrypt(new int[]{48530, 245, 240, 249});
                Charset charset = Charset.forName(encodeName);
                zipInputStream = new ZipInputStream(targetStream, charset);
            }

            ZipEntry zipEntry;
            // 定义每次输出到指定文件的字节数组
            byte b[] = new byte[20 * 1024];
            int temp;
            // 遍历所有实体
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String filename = outputPath + zipEntry.getName();
                file = new File(filename);
                // 条目解析后的路径必须位于目标目录内
                String canonicalEntry = file.getCanonicalPath();
                // For base /data/out, an entry resolving to /data/out/a/b.txt passes, while one
                // resolving to /data/x fails both tests and is rejected.
                if (!canonicalEntry.equals(canonicalBase) && !canonicalEntry.startsWith(basePrefix)) {
                    // The finally block still closes the streams, but entries extracted before
                    // this one remain on disk.
                    return false;
                }
                // 条目名命中过滤字符串时返回失败
                if (zipEntry.getName().contains(decrypt_string.decrypt(new int[]{4921, 23, 23}))) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    // 如果是文件夹，就创建一个文件夹
                    makeDirectories(file);
                } else {
                    // 如果是文件，就先创建一个文件
                    try {
                        if (file.exists()) {
                            // Failures of delete are ignored; FileOutputStream below truncates any
                            // file that is still there.
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    // 创建
                    createFileWithParents(file);
                    out = new FileOutputStream(file);
                    // 没读完就写入
                    while (true) {
                        // Reads up to 4096 bytes of the current entry; read returns -1 at the end
                        // of this entry, not of the whole archive.
                        temp = zipInputStream.read(b, 0, 4096);
                        // A zero-byte result is retried once before being treated as an error
                        // below.
                        if (temp == 0) {
                            temp = zipInputStream.read(b, 0, 4096);
                        }
                        if (temp < 0) {
                            break;
                        }
                        // 连续两次读到0字节视为异常
                        if (temp == 0) {
                            closeQuietly(out);
                            throw new IOException(decrypt_string.decrypt(new int[]{10723, 128, 130, 141, 196, 151, 195, 145, 134, 130, 135, 195, 148, 139, 134, 141, 195, 150, 141, 153, 138, 147, 195, 138, 141, 147, 150, 151, 144, 151, 145, 134, 130, 142}));
                        }
                        out.write(b, 0, temp);
                    }
                    closeQuietly(out);
                    // Clearing the reference keeps the finally block from flushing and closing
                    // this stream a second time.
                    out = null;
                }
            }
        } catch (Exception e) {
            // Any failure, including the stalled-read IOException or a FileOutputStream error when
            // a parent directory could not be made, is logged and reported as false.
            VADLog.e(decrypt_string.decrypt(new int[]{28797, 11, 20, 11, 18, 60, 25, 34, 59, 20, 17, 24, 40, 9, 20, 17, 14}), e.getMessage());
            return false;
        } finally {
            // 关闭流
            if (out != null) {
                // Reached only when an exception interrupted a copy, because a completed copy sets
                // out to null.
                try {
                    out.flush();
                } catch (Exception e) {
                }
                closeQuietly(out);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
        return true;
    }


    // 异步删除
    public static void deleteAsync(final String path) {
        // Deletion runs on a ThreadUtil worker, so this returns before it finishes, and errors are
        // logged rather than reaching the caller.
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock keeps two async deletions from running at once; direct
                        // calls to deleteRecursively do not take it.
                        synchronized (ZipUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{359, 52, 6, 1, 2, 53, 18, 9, 9, 6, 5, 11, 2}), e.getMessage());
                }
            }
        });
    }

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteRecursively(File dir) {
        // A null or missing path is a no-op, so repeating a deletion does no harm.
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            // For an unreadable directory listFiles may return null; its children are skipped and
            // the later delete fails on the non-empty directory.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        // Children go first because File.delete removes only empty directories; its result is not
        // checked.
        dir.delete();
    }

    private static boolean makeDirectories(File dir) {
        boolean result = false;
        try {
            // Missing ancestors are pushed from dir upward and then popped, so mkdir runs from the
            // outermost down: with /a present, /a/b/c pushes c then b and creates b before c.
            Stack<File> hierarchy = new Stack<>();
            while (dir != null && !dir.exists()) {
                hierarchy.push(dir);
                dir = dir.getParentFile();
            }
            result = true;
            while (hierarchy.size() > 0) {
                File cur = hierarchy.pop();
                // After the first failed mkdir, short-circuit evaluation skips mkdir for every
                // deeper directory and the method returns false; an already existing dir yields
                // true.
                if (!result || !cur.mkdir()) {
                    result = false;
                }
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Unlike IoUtils.closeQuietly, this ignores every Throwable, runtime errors included.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            makeDirectories(parent);
        }
        try {
            // Returns false if the file already exists; an I/O failure propagates to the caller.
            return file.createNewFile();
        } catch (IOException ex) {
            throw ex;
        }
    }

}
