package com.vivo.adloadsdk.file;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.manager.entity.AdDownloadInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {

    /**
     * Children are removed first because File.delete fails on a non-empty directory. A null
     * listing skips the children. Delete results are ignored, so failures are silent.
     */
    public static void deleteRecursively(File file){
        if(file != null && file.exists()){
            if(file.isDirectory()){
                File[] files = file.listFiles();
                if(files != null && files.length > 0){
                    for(int i = 0; i < files.length; ++i){
                        deleteRecursively(files[i]);
                    }
                }
                file.delete();
            }else if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * 功能描述：解压单个条目
     */
    public static void extractEntry(ZipFile zipFile, ZipEntry zipEntry, File targetLocation, String fileName) throws IOException {
        // The entry stream is closed even when writing fails. The ZipFile stays open and the
        // caller closes it.
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(zipEntry);
            writeStreamToFile(targetLocation, fileName, inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * 将输入流写入目标目录下的文件
     */
    public static void writeStreamToFile(File targetLocation, String fileName, InputStream inputStream) throws IOException {
        // An existing file with this name is overwritten. The caller's input stream is not closed
        // here.
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File extractedFile = new File(targetLocation, fileName);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(extractedFile));
            byte[] b = new byte[8192];
            int len;
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // read returns -1 only at end of stream. A zero-length read writes nothing and the
            // loop goes on.
            while ((len = bufferedInputStream.read(b, 0, 8192))>= 0) {
                bufferedOutputStream.write(b, 0, len);
            }
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * 解压插件
     */
    public static String unzipPlugin(File pluginFile, String dex_2_Path, String rootDir) throws IOException {
        //解压zip包插件
        String tag = decrypt_string.decrypt(new int[]{46597, 102, 105, 106, 118, 96, 37, 127, 108, 117, 37, 99, 108,
                105, 96, 37, 96, 119, 119, 106, 119});
        String warpTag = decrypt_string.decrypt(new int[]{56973, 203, 228, 225, 232, 216, 249, 228, 225, 254});
        // mkdir creates only the last level, so the parent must already exist. A failed mkdir
        // shows up later as an IOException when the file is opened.
        File rootDirectory = new File(rootDir);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        File pluginDir = new File(rootDir, dex_2_Path);
        if (!pluginDir.exists()) {
            pluginDir.mkdir();
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(pluginFile);
            ZipEntry zipEntry;
            String fileName;

            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                zipEntry = entries.nextElement();
                fileName = zipEntry.getName();
                // Only entries under the fixed prefix followed by dex_2_Path are extracted.
                if (fileName.startsWith(decrypt_string.decrypt(new int[]{35115, 71, 66, 73, 4}) + dex_2_Path)) {
                    fileName = zipEntry.getName();
                    int lastIndexOf = fileName.lastIndexOf(decrypt_string.decrypt(new int[]{39493, 106}));
                    // Folders are flattened: only the text after the last marker is kept, so
                    // entries with the same base name overwrite each other. A marker at index 0,
                    // or none at all, skips the entry.
                    if(lastIndexOf > 0){
                        extractEntry(zipFile, zipEntry, pluginDir, zipEntry.getName().substring(lastIndexOf + 1, zipEntry.getName().length()));
                    }
                }
            }
            // The directory path is returned even when no entry matched.
            return pluginDir.getPath();
        } finally {
            if (zipFile != null)
                try {
                    zipFile.close();
                } catch (IOException e) {
                    AdLogger.error(warpTag, tag, e);
                }
        }
    }

    /**
     * 文件是否存在
     */
    public static boolean hasPluginFile(AdDownloadInfo downloadInfo) {
        File file = new File(downloadInfo.adId);
        return file.exists();
    }

}
