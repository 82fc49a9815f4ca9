package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a native library out of the installed APK (base and splits), trying the device's ABIs in
 * order of preference.
 */
final class LibraryExtractor implements ExtractorApi.Extractor {

    @Override
    public void extract(Context context, String[] abis, String fileName, File destination, NativeLibLoader loader) {
        ApplicationInfo info = context.getApplicationInfo();
        List<String> apks = new ArrayList<>();
        if (info.sourceDir != null) {
            apks.add(info.sourceDir);
        }
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                apks.add(split);
            }
        }
        for (String apk : apks) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                for (String abi : abis) {
                    ZipEntry entry = zipFile.getEntry("lib" + File.separatorChar + abi + File.separatorChar + fileName);
                    if (entry == null) {
                        continue;
                    }
                    copy(zipFile, entry, destination);
                    return;
                }
            } catch (IOException e) {
                // this APK cannot be read: try the next one
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        throw new ExtractionException(fileName);
    }

    private static void copy(ZipFile zipFile, ZipEntry entry, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(destination.getPath() + ".tmp");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = zipFile.getInputStream(entry);
            out = new FileOutputStream(temp);
            IoUtils.copy(in, out);
            out.getFD().sync();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        temp.setReadable(true, false);
        temp.setExecutable(true, false);
        if (!temp.renameTo(destination)) {
            temp.delete();
            throw new ExtractionException(destination.getPath());
        }
    }
}
