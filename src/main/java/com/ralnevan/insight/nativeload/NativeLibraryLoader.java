/*
 * Extracts a native library into a destination file by trying the base APK first, then each split
 * APK, then the directories held inside the nearest BaseDexClassLoader. copyNativeLibrary runs the
 * search and calls copyLibraryFromApk once per APK. Both methods return null on success and a text
 * message on failure, so a caller only needs to check for null. The directory list is reached
 * through two reflective field reads whose names are decrypted at runtime. Each successful copy is
 * reported to IoUtils.onFileCopied with the destination's absolute path.
 */
package com.ralnevan.insight.nativeload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.device.FileUtils2;
import com.common.decrypt_string;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryLoader {

    static {
        new ArrayList<>();
    }

    /**
     * Returns null as soon as one source yields the library; otherwise the text comes from the
     * last step tried. For example, if the base APK and two splits all lack the entry and no
     * BaseDexClassLoader is found, the caller gets the second split's message.
     */
    public static String copyNativeLibrary(Context context, String libName, File destLib) {
        ApplicationInfo ai = context.getApplicationInfo();
        String ret = copyLibraryFromApk(ai.sourceDir, libName, destLib);
        if (ret == null){
            return null;
        }

        // Split APKs are tried only after the base APK failed, and each attempt overwrites ret, so
        // a later failure replaces the earlier message.
        if (ai.splitSourceDirs != null){
            for(String splitApkPath: ai.splitSourceDirs){
                ret = copyLibraryFromApk(splitApkPath, libName, destLib);
                if (ret == null) {
                    return null;
                }
            }
        }

        ClassLoader classLoader = NativeLibraryLoader.class.getClassLoader();

        // If the class's loader is null, calling getParent throws and the catch returns that
        // exception's text.
        try {
            // 向上查找第一个 BaseDexClassLoader
            while (true)
            {
                if ((classLoader instanceof BaseDexClassLoader)){
                    break;
                }
                if (classLoader.getParent() == null){
                    break;
                }
                classLoader = classLoader.getParent();
            }
            // The walk also stops at the root loader, and reaching it without a BaseDexClassLoader
            // keeps the last APK error as the result.
            if (!(classLoader instanceof BaseDexClassLoader)) {
                return ret;
            }
        }
        catch (Throwable thr)
        {
            return null == thr.getMessage() ? thr.toString() : thr.getMessage();
        }

        Object fieldValue = null;
        Class<?> fieldValueClass;
        try
        {
            // The field name is decrypted at runtime, and setAccessible lets the read pass Java
            // access checks whatever the field's modifiers.
            Field field = BaseDexClassLoader.class.getDeclaredField(decrypt_string.decrypt(new int[] { 9219, 115, 98, 119, 107, 79, 106, 112, 119 }));
            field.setAccessible(true);
            fieldValue = field.get(classLoader);
            fieldValueClass = fieldValue.getClass();
        }
        catch (Throwable thr)
        {
            return null == thr.getMessage() ? thr.toString() : thr.getMessage();
        }

        try
        {
            // A second decrypted field name is looked up on the runtime class of that value and
            // must hold a String[] of directory paths; any other type makes the cast throw into
            // the catch.
            Field field2 = fieldValueClass.getDeclaredField(decrypt_string.decrypt(new int[] { 20858, 20, 27, 14, 19, 12, 31, 54, 19, 24, 8, 27, 8, 3, 62, 19, 8, 31, 25, 14, 21, 8, 19, 31, 9 }));
            field2.setAccessible(true);
            String[] dirs = (String[])field2.get(fieldValue);
            int j = dirs.length;
            for (int i = 0; i < j; i++)
            {
                // Each directory is probed for the platform file name of libName, for example foo
                // maps to libfoo.so on Android, and the first existing file is copied.
                File libFile = new File(dirs[i], System.mapLibraryName(libName));
                if (libFile.exists())
                {
                    FileUtils2.copyFile(libFile, destLib);
                    IoUtils.onFileCopied(destLib.getAbsolutePath());
                    return null;
                }
            }
        }
        catch (Throwable thr)
        {
            return null == thr.getMessage() ? thr.toString() : thr.getMessage();
        }

        // None of the directories held the file, so a decrypted message reports the failure.
        return decrypt_string.decrypt(new int[] { 6681, 119, 118, 109, 70, 127, 118, 108, 119, 125 });
    }

    /**
     * Copies one APK entry to destLib and returns null on success or an error text. The entry name
     * is a decrypted prefix, then the device ABI, then a decrypted delimiter, then the mapped
     * library name.
     */
    private static String copyLibraryFromApk(String apkPath, String libName, File destLib) {
        //从apk中抽取库文件
        String entryDelimiter = decrypt_string.decrypt(new int[] { 9219, 44 });
        String entryPrefix = decrypt_string.decrypt(new int[] { 17359, 163, 166, 173, 224 });
        FileOutputStream fos = null;
        InputStream is = null;
        ZipFile zip = null;
        try {
            zip = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            ZipEntry entry = zip.getEntry(entryPrefix + Build.CPU_ABI + entryDelimiter + System.mapLibraryName(libName));
            if (entry == null) {
                // The fallback drops everything from the first hyphen of the ABI, so armeabi-v7a
                // becomes armeabi. With no hyphen, as in x86, indexOf gives -1 and the whole ABI
                // is kept, so the retry repeats the first lookup.
                int split = Build.CPU_ABI.indexOf('-');
                final String libPath = entryPrefix +
                        Build.CPU_ABI.substring(0, split > 0 ? split : Build.CPU_ABI.length()) +
                        entryDelimiter + System.mapLibraryName(libName);
                entry = zip.getEntry(libPath);
                if (entry == null) {
                    String message = decrypt_string.decrypt(new int[] { 37160, 100, 65, 74, 90, 73, 90, 81, 8, 77, 70, 92, 90, 81, 8, 70, 71, 92, 8, 78, 71, 93, 70, 76, 18 });
                    // The returned message ends with the fallback path, not the first path tried.
                    return message + libPath;
                }
            }

            // createNewFile does nothing if the file exists, and FileOutputStream then truncates
            // it, so an older copy is overwritten.
            destLib.createNewFile();
            is = zip.getInputStream(entry);
            fos = new FileOutputStream(destLib);
            int len;
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the entry, which ends the loop; the 4096-byte buffer
            // limits the memory used for each read.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            IoUtils.onFileCopied(destLib.getAbsolutePath());
            return null;
        } catch (Throwable throwable) {
            return null == throwable.getMessage() ? throwable.toString() : throwable.getMessage();
        }
        finally {
            // Runs on every path, including early returns and errors, so the zip file and both
            // streams are released; closeQuietly receives null for any stream that was never
            // opened.
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(zip);
        }
    }
}
