/*
 * Works out a version string for one package, chosen by Android SDK level, and falls back step by
 * step. getAppVersion gets the package name from getPackageNameForSdk, which on SDK 21 and above
 * calls static methods by name through StaticInvoker. It then reads PackageInfo from the
 * PackageManager and may return versionName directly. Otherwise it reads a zip entry of the
 * installed APK through readZipEntry and passes it to TableParser; when that yields no buffer, it
 * decodes a file from a directory beside the APK through loadSiblingFileBytes and scans it with
 * extractStringFromBytes. Text literals come from decrypt_string.decrypt at runtime, and failures
 * are logged through AdDownloadController and become fallback values instead of exceptions.
 */
package com.tencent.gatherer.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.tencent.gatherer.util.archive.ArchiveReader;
import com.tencent.gatherer.util.parse.TableParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkInfoFetcher {
    /**
     * Picks how to get the package name from RemoteStore.getSdkInt(). SDK 20 or below returns a
     * fixed name, SDK 21 to 23 uses getProcessName, and anything higher uses
     * getCurrentPackageName. For example, SDK 22 goes to getProcessName and SDK 30 to
     * getCurrentPackageName. Both helpers catch every Throwable and return a fixed name instead,
     * so no exception leaves this method from them.
     */
    private static String getPackageNameForSdk() {
        int sdkVersion = RemoteStore.getSdkInt();

        if (sdkVersion <= 20) {
            String msg = decrypt_string.decrypt(new int[]{62437, 150, 129, 142, 197, 197, 216, 197});
            AdDownloadController.log(msg + sdkVersion);
            return decrypt_string.decrypt(new int[]{27640, 155, 151, 149, 214, 159, 151, 151, 159, 148, 157, 214, 153, 150, 156, 138, 151, 145, 156, 214, 143, 157, 154, 142, 145, 157, 143});
        } else {
            switch (sdkVersion) {
                case 21:
                case 22:
                case 23:
                    return getProcessName();
                default:
                    return getCurrentPackageName();
            }
        }
    }

    /**
     * Calls a static method, given by class and method name, with no arguments through
     * StaticInvoker and casts the result to String. Any Throwable from the lookup, the call or the
     * cast is logged, and control falls through to the fixed name returned at the end.
     */
    private static String getProcessName() {
        String tag = decrypt_string.decrypt(new int[]{39784, 15, 13, 28, 63, 13, 10, 62, 1, 13, 31, 56, 9, 11, 3, 9, 15, 13, 38, 9, 5, 13, 92, 36, 7, 4, 4, 1, 24, 7, 24, 72});

        try {
            AdDownloadController.log(tag);
            String className = decrypt_string.decrypt(new int[]{58299, 218, 213, 223, 201, 212, 210, 223, 149, 204, 222, 217, 208, 210, 207, 149, 236, 222, 217, 237, 210, 222, 204, 253, 218, 216, 207, 212, 201, 194});
            String methodName = decrypt_string.decrypt(new int[]{34520, 191, 189, 172, 143, 189, 186, 142, 177, 189, 175, 136, 185, 187, 179, 185, 191, 189, 150, 185, 181, 189});
            return (String) StaticInvoker.invokeStatic(className, methodName, null);
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{36359, 96, 98, 115, 80, 98, 101, 81, 110, 98, 112, 87, 102, 100, 108, 102, 96, 98, 73, 102, 106, 98, 51, 75, 104, 107, 107, 110, 119, 104, 119, 39, 97, 102, 110, 107, 98, 99, 38});
            AdDownloadController.log(errorMsg, e);
        }

        return decrypt_string.decrypt(new int[]{38012, 31, 19, 17, 82, 27, 19, 19, 27, 16, 25, 82, 29, 18, 24, 14, 19, 21, 24, 82, 11, 25, 30, 10, 21, 25, 11});
    }

    /**
     * Uses the same reflective call, but the invoked method must return a Context, and the package
     * name is read from its ApplicationInfo. A null Context makes the next-but-one line throw, and
     * the catch then sends control to the fixed fallback name.
     */
    private static String getCurrentPackageName() {
        String tag = decrypt_string.decrypt(new int[]{46600, 111, 109, 124, 95, 109, 106, 94, 97, 109, 127, 88, 105, 107, 99, 105, 111, 109, 70, 105, 101, 109, 60, 69, 103, 122, 109, 40});

        try {
            AdDownloadController.log(tag);
            String className = decrypt_string.decrypt(new int[]{55458, 195, 204, 198, 208, 205, 203, 198, 140, 213, 199, 192, 201, 203, 214, 140, 245, 199, 192, 244, 203, 199, 213, 228, 195, 193, 214, 205, 208, 219});
            String methodName = decrypt_string.decrypt(new int[]{39172, 99, 97, 112, 83, 97, 102, 82, 109, 97, 115, 71, 107, 106, 112, 97, 124, 112, 69, 106, 96, 87, 97, 112, 84, 118, 107, 114, 109, 96, 97, 118});
            Context context = (Context) StaticInvoker.invokeStatic(className, methodName, null);
            return context.getApplicationInfo().packageName;
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{50935, 144, 146, 131, 160, 146, 149, 161, 158, 146, 128, 167, 150, 148, 156, 150, 144, 146, 185, 150, 154, 146, 195, 185, 215, 145, 150, 158, 155, 146, 147, 214});
            AdDownloadController.log(errorMsg, e);
        }

        return decrypt_string.decrypt(new int[]{11419, 248, 244, 246, 181, 252, 244, 244, 252, 247, 254, 181, 250, 245, 255, 233, 244, 242, 255, 181, 236, 254, 249, 237, 242, 254, 236});
    }

    /**
     * Copies one named entry of the zip at apkPath into a heap ByteBuffer. The result stays null
     * when the entry reports more than 10 MiB, or when any step throws, including the file not
     * opening or the entry being absent, since the buffer is only allocated after those steps.
     */
    public static ByteBuffer readZipEntry(String apkPath) {
        String logMsg = decrypt_string.decrypt(new int[]{17313, 192, 209, 202, 209, 192, 213, 201, 155, 129});
        AdDownloadController.log(logMsg + apkPath);

        ByteBuffer result = null;
        try {
            ZipFile zipFile = new ZipFile(apkPath);
            String entryName = decrypt_string.decrypt(new int[]{41671, 164, 171, 166, 180, 180, 162, 180, 233, 163, 162, 191});
            ZipEntry entry = zipFile.getEntry(entryName);

            if (entry == null) {
                String errorMsg = decrypt_string.decrypt(new int[]{14601, 115, 96, 121, 41, 103, 102, 125, 41, 111, 102, 124, 103, 109, 41, 106, 101, 104, 122, 122, 108, 122, 39, 109, 108, 113, 41});
                AdDownloadController.log(errorMsg);
            }

            AdDownloadController.log(decrypt_string.decrypt(new int[]{59163, 97, 114, 107, 59, 126, 117, 111, 105, 98, 33, 59}) + entry.toString());
            InputStream is = zipFile.getInputStream(entry);
            int length = is.available();

            // 10 * 1024 * 1024 is 10,485,760 bytes. Above that, the stream and the zip are both
            // closed before returning null, so no handle stays open on this path.
            if (length > 10 * 1024 * 1024) {
                is.close();
                zipFile.close();
                return null;
            }

            // Capacity is exactly what available() reported. Every read chunk is put() into the
            // buffer, so more bytes than that would raise BufferOverflowException, which the catch
            // logs. The buffer is returned with its position after the written data.
            result = ByteBuffer.allocate(length);
            byte[] buffer = new byte[8192];
            int bytesRead = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                result.put(buffer, 0, bytesRead);
            }

            is.close();
            zipFile.close();
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{11297, 83, 68, 64, 69, 101, 68, 89, 103, 72, 77, 68, 1, 70, 78, 85, 1, 117, 73, 83, 78, 86, 64, 67, 77, 68, 27});
            AdDownloadController.log(errorMsg, e);
        }

        return result;
    }

    /**
     * Returns a version string, or defaultVersion whenever a gate is off or a step fails. A null
     * featureToggle turns both gates on.
     */
    public static String getAppVersion(Context context, FeatureToggle featureToggle) {
        String specialPackage = decrypt_string.decrypt(new int[]{15359, 156, 144, 146, 209, 158, 145, 155, 141, 144, 150, 155, 209, 136, 154, 157, 137, 150, 154, 136});
        String defaultVersion = decrypt_string.decrypt(new int[]{27297, 212, 207, 202, 207, 206, 214});

        try {
            // Becomes false only when a toggle exists and its shouldReadVersion() is false. In
            // that case the method logs both flags and returns defaultVersion before touching the
            // PackageManager.
            boolean needReadSourceVersion = true;
            if (featureToggle != null && !featureToggle.shouldReadVersion()) {
                needReadSourceVersion = false;
            }

            // Gates only the APK-reading branch further down. The direct versionName returns for
            // the two known package names ignore it.
            boolean readOnlyKnown = featureToggle == null || featureToggle.shouldReadApk();

            String logMsg = decrypt_string.decrypt(new int[]{60996, 35, 33, 48, 7, 44, 54, 43, 41, 33, 13, 42, 34, 43, 18, 33, 54, 55, 45, 43, 42, 100, 50, 45, 55, 45, 48, 23, 61, 55, 48, 33, 41, 100, 121, 100});
            String connector = decrypt_string.decrypt(new int[]{25767, 135, 209, 206, 212, 206, 211, 227, 194, 223, 232, 213, 232, 227, 194, 223, 135, 154, 135});
            AdDownloadController.log(logMsg + needReadSourceVersion + connector + readOnlyKnown);

            if (!needReadSourceVersion) return defaultVersion;

            // startTime serves only the elapsed-millisecond values written to the log.
            long startTime = System.currentTimeMillis();
            String packageName = getPackageNameForSdk();

            String prefix = decrypt_string.decrypt(new int[]{42647, 240, 242, 227, 199, 246, 244, 252, 246, 240, 242, 222, 249, 241, 248, 187, 183, 231, 246, 244, 252, 246, 240, 242, 183, 249, 246, 250, 242, 173, 183});
            AdDownloadController.log(prefix + packageName);

            try {
                // An unknown package raises NameNotFoundException, which the first inner catch
                // logs before the method ends at defaultVersion.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.GET_META_DATA);
                String versionName = packageInfo.versionName;
                AdDownloadController.log(decrypt_string.decrypt(new int[]{59947, 76, 78, 95, 123, 74, 72, 64, 74, 76, 78, 98, 69, 77, 68, 7, 11, 93, 78, 89, 17, 11}) + versionName);

                String pubAdKey = decrypt_string.decrypt(new int[]{1174, 245, 249, 251, 184, 241, 249, 249, 241, 250, 243, 184, 247, 248, 242, 228, 249, 255, 242, 184, 225, 243, 244, 224, 255, 243, 225});
                String decryptKey = decrypt_string.decrypt(new int[]{57037, 170, 168, 185, 157, 172, 174, 166, 172, 170, 168, 132, 163, 171, 162, 225, 237, 174, 165, 191, 162, 160, 168, 237, 187, 168, 191, 247, 237});
                String decryptSuffix = decrypt_string.decrypt(new int[]{8297, 30, 12, 11, 73, 10, 6, 26, 29, 83});

                String resultFormat = decrypt_string.decrypt(new int[]{12532, 217, 149, 134, 153, 194, 192});
                String sub2Pattern = decrypt_string.decrypt(new int[]{55052, 34});
                String sub3Pattern = decrypt_string.decrypt(new int[]{62236, 50, 44, 50, 44, 50, 44});

                // For this package name, versionName is returned unchanged, even when it is null
                // or empty.
                if (packageName.equals(pubAdKey)) {
                    AdDownloadController.log(decryptKey + versionName + decryptSuffix + (System.currentTimeMillis() - startTime));
                    return versionName;
                }

                // For specialPackage with a non-empty version, the first two characters are kept
                // and sub3Pattern is appended, but only if the version contains resultFormat or
                // lacks sub2Pattern. A one-character version makes substring(0, 2) throw, which
                // the inner Throwable catch turns into defaultVersion.
                if (packageName.equals(specialPackage) && !TextUtils.isEmpty(versionName)) {
                    // Keep the first two characters and append a fixed suffix
                    if (versionName.contains(resultFormat) || versionName.indexOf(sub2Pattern) < 0) {
                        String major = versionName.substring(0, 2);
                        String result = major + sub3Pattern;
                        String logFmt = decrypt_string.decrypt(new int[]{19302, 1, 3, 18, 54, 7, 5, 13, 7, 1, 3, 47, 8, 0, 9, 74, 70, 5, 14, 20, 9, 11, 70, 16, 3, 20, 92, 70});
                        AdDownloadController.log(logFmt + result);
                        return result;
                    }
                }

                // A specialPackage version that reaches this point is still returned when
                // TableParser.isVersionString accepts it. Otherwise this package goes on to the
                // APK branch like any other.
                if (packageName.equals(specialPackage) && TableParser.isVersionString(packageInfo.versionName)) {
                    AdDownloadController.log(decrypt_string.decrypt(new int[]{34468, 149, 146, 240, 236, 132, 199, 204, 214, 203, 201, 132, 210, 193, 214, 158, 132}) + packageInfo.versionName);
                    return packageInfo.versionName;
                }

                // Every remaining case needs readOnlyKnown, a non-null applicationInfo and a
                // non-empty sourceDir before the APK is read.
                if (!readOnlyKnown) return defaultVersion;

                if (packageInfo.applicationInfo == null) {
                    AdDownloadController.log(decrypt_string.decrypt(new int[]{21885, 28, 13, 13, 17, 20, 30, 28, 9, 20, 18, 19, 52, 19, 27, 18, 93, 20, 14, 93, 19, 8, 17, 17, 93}));
                    return defaultVersion;
                }

                String debugMsg = decrypt_string.decrypt(new int[]{13485, 222, 194, 216, 223, 206, 200, 233, 196, 223, 200, 151, 141});
                AdDownloadController.log(debugMsg + packageInfo.applicationInfo.sourceDir);

                String sourceDir = packageInfo.applicationInfo.sourceDir;
                if (TextUtils.isEmpty(sourceDir)) return defaultVersion;

                // A non-null buffer always ends the method with TableParser.findVersion's result,
                // whatever it is. Only a null buffer, from an oversized entry or a failed read,
                // leads to the sibling-file route.
                ByteBuffer tableBuffer = readZipEntry(sourceDir);

                if (tableBuffer != null) {
                    AdDownloadController.log(decrypt_string.decrypt(new int[]{21906, 224, 247, 243, 246, 214, 247, 234, 212, 251, 254, 247, 178, 241, 253, 225, 230, 168}) + (System.currentTimeMillis() - startTime));
                    TableParser parser = new TableParser(tableBuffer);
                    String parsedVersion = parser.findVersion();
                    AdDownloadController.log(decrypt_string.decrypt(new int[]{13902, 57, 43, 44, 110, 56, 43, 60, 116}) + parsedVersion + decrypt_string.decrypt(new int[]{58225, 53, 20, 9, 33, 16, 3, 2, 20, 3, 81, 18, 30, 2, 5, 75}) + (System.currentTimeMillis() - startTime));
                    return parsedVersion;
                }

                // loadSiblingFileBytes may return null, and extractStringFromBytes then returns
                // its initial value. Exceptions thrown while decoding propagate to the inner
                // Throwable catch.
                byte[] apkBytes = loadSiblingFileBytes(sourceDir);
                String finalVersion = extractStringFromBytes(apkBytes);
                AdDownloadController.log(decrypt_string.decrypt(new int[]{2208, 207, 196, 197, 216, 128, 215, 197, 194, 128, 214, 197, 210, 154}) + finalVersion + decrypt_string.decrypt(new int[]{239, 207, 152, 138, 141, 207, 140, 128, 156, 155, 213}) + (System.currentTimeMillis() - startTime));
                return finalVersion;

            } catch (PackageManager.NameNotFoundException e) {
                String errorMsg = decrypt_string.decrypt(new int[]{49921, 102, 100, 117, 33, 118, 100, 99, 119, 104, 100, 118, 33, 96, 113, 113, 109, 104, 98, 96, 117, 104, 110, 111, 33, 104, 111, 103, 110, 33, 103, 96, 104, 109, 100, 101, 32, 33});
                AdDownloadController.log(errorMsg, e);
            } catch (Throwable e) {
                String errorMsg = decrypt_string.decrypt(new int[]{64094, 49, 42, 54, 59, 44, 126, 56, 63, 55, 50, 100});
                AdDownloadController.log(errorMsg, e);
            }
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{34209, 246, 196, 195, 247, 200, 196, 214, 231, 192, 194, 213, 206, 211, 216, 129, 199, 192, 200, 205, 196, 197, 128});
            AdDownloadController.log(errorMsg, e);
        }

        return defaultVersion;
    }

    // Scans zero-terminated chunks of 8 to 20 bytes for a version-like string
    private static String extractStringFromBytes(byte[] data) {
        // This initial value is returned for null input and whenever no chunk passes the checks.
        String result = decrypt_string.decrypt(new int[]{7373});

        if (data == null) return result;

        // Counts candidates that had an accepted length but failed TableParser.isVersionBytes.
        // Chunks rejected for their length are not counted.
        int consecutiveNonNull = 0;
        int lastNullIdx = 0;

        for (int i = 0; i < data.length; i++) {
            // Once more than 50,000 candidates have been rejected, the scan stops with a warning
            // and returns the initial value.
            if (consecutiveNonNull > 50000) {
                String limitMsg = decrypt_string.decrypt(new int[]{16649, 111, 96, 103, 109, 95, 108, 123, 122, 96, 102, 103, 79, 123, 102, 100, 77, 104, 125, 104, 41, 122, 125, 123, 74, 102, 124, 103, 125, 41, 55, 41, 59, 57, 57, 57, 57});
                AdDownloadController.warn(limitMsg);
                break;
            }

            if (data[i] == 0) {
                // len is the number of bytes between the previous zero (exclusive) and this one.
                // With zeros at index 3 and 15, the first sets lastNullIdx to 4 because 3 is under
                // 8, and the second gives len 11 for bytes 4 to 14.
                int len = i - lastNullIdx;

                if (len < 8 || len > 20) {
                    lastNullIdx = i + 1;
                    continue;
                }

                try {
                    byte[] chunk = new byte[len];
                    System.arraycopy(data, lastNullIdx, chunk, 0, len);
                    // lastNullIdx moves past this zero before any check, so the next candidate
                    // starts after it even if this chunk throws or is rejected.
                    lastNullIdx = i + 1;

                    // A leading length byte is stripped
                    if ((chunk[0] & 0xFF) == len - 1) {
                        byte[] clean2 = new byte[len - 1];
                        System.arraycopy(chunk, 1, clean2, 0, len - 1);
                        chunk = clean2;
                    }

                    if (!TableParser.isVersionBytes(chunk)) {
                        consecutiveNonNull++;
                        continue;
                    }

                    String charset = decrypt_string.decrypt(new int[]{42859, 62, 63, 45, 70, 83});
                    // The charset name is built at runtime. An unsupported name throws, and the
                    // catch logs it and lets the scan continue with the next zero.
                    result = new String(chunk, charset);
                    String fmt = decrypt_string.decrypt(new int[]{3788, 224, 236, 191, 184, 190, 175, 163, 185, 162, 184, 246});
                    AdDownloadController.log(result + fmt + consecutiveNonNull);
                    return result;
                } catch (Throwable e) {
                    String errorMsg = decrypt_string.decrypt(new int[]{43048, 78, 65, 70, 76, 126, 77, 90, 91, 65, 71, 70, 110, 90, 71, 69, 108, 73, 92, 73, 8, 79, 71, 92, 8, 109, 80, 75, 77, 88, 92, 65, 71, 70, 18});
                    AdDownloadController.log(errorMsg, e);
                }
            }
        }

        return result;
    }

    /**
     * Reads a whole file when available() reports at most 10 MiB. It returns the buffer's backing
     * array, whose length equals the capacity allocated from available(), and null when the file
     * is too large or any step throws. totalRead is used only in the log line.
     */
    private static byte[] readFileBytes(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            int fileSize = fis.available();
            if (fileSize > 10 * 1024 * 1024) {
                fis.close();
                return null;
            }

            ByteBuffer buffer = ByteBuffer.allocate(fis.available());
            byte[] chunk = new byte[4096];
            int totalRead = 0;
            int bytesRead = 0;

            while ((bytesRead = fis.read(chunk)) != -1) {
                buffer.put(chunk, 0, bytesRead);
                totalRead += bytesRead;
            }

            fis.close();

            String logFmt = decrypt_string.decrypt(new int[]{28402, 128, 151, 147, 150, 210});
            String msgFmt = decrypt_string.decrypt(new int[]{58360, 216, 138, 157, 140, 194});
            AdDownloadController.log(logFmt + filePath + msgFmt + totalRead);
            return buffer.array();

        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{29891, 177, 166, 162, 167, 135, 166, 187, 133, 170, 175, 166, 227, 164, 172, 183, 227, 134, 187, 160, 166, 179, 183, 170, 172, 173, 249});
            AdDownloadController.log(errorMsg, e);
        }

        return null;
    }

    /**
     * The directory path is the parent of referencePath joined by plain string concatenation with
     * suffixDir, with no separator added here. The first regular file whose name ends with the
     * runtime-built suffix and reads as non-null is decoded and returned. Files that read as null
     * are logged and skipped, and null is returned when none qualifies.
     */
    public static byte[] loadSiblingFileBytes(String referencePath) {
        String parentDir = new File(referencePath).getParent();
        String suffixDir = decrypt_string.decrypt(new int[]{20212, 219, 155, 149, 128, 219, 149, 134, 153});
        File dir = new File(parentDir + suffixDir);
        File[] files = dir.listFiles();

        // listFiles gives no guaranteed order, so which matching file counts as first depends on
        // the file system.
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(decrypt_string.decrypt(new int[]{36840, 198, 135, 140, 141, 144}))) {
                String absPath = f.getAbsolutePath();
                byte[] data = readFileBytes(absPath);

                if (data != null) {
                    String acKey = decrypt_string.decrypt(new int[]{61201, 119, 120, 127, 117, 49, 126, 117, 116, 105, 49, 119, 120, 125, 116, 43});
                    AdDownloadController.log(acKey + absPath + decrypt_string.decrypt(new int[]{56908, 96, 108, 35, 40, 41, 52, 8, 45, 56, 45, 97, 32, 41, 34, 118}) + data.length);
                    // ArchiveReader.open, decode and toByteArray run outside any try here, so
                    // their exceptions reach the caller. In getAppVersion they end at
                    // defaultVersion.
                    byte[] decoded = ArchiveReader.open(data).decode().toByteArray();
                    AdDownloadController.log(decrypt_string.decrypt(new int[]{43866, 40, 53, 62, 59, 46, 59, 119, 54, 63, 52, 122}) + decoded.length);
                    return decoded;
                } else {
                    String failMsg = decrypt_string.decrypt(new int[]{32956, 206, 217, 221, 216, 156});
                    String suffix = decrypt_string.decrypt(new int[]{55691, 171, 237, 234, 226, 231, 238, 239, 170});
                    AdDownloadController.log(failMsg + absPath + suffix);
                }
            }
        }

        return null;
    }
}
