package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File steps of installing the plugin that ships in assets: the plugin folder, the copy, the
 * companion signature file and the checks on them.
 */
final class PluginFileUtils {

    private PluginFileUtils() {
    }

    /**
     * Makes sure the plugin folder exists.
     */
    static File prepareDir() {
        return FileUtils2.getPluginDir();
    }

    /**
     * Makes sure the plugin folder exists; the context is not needed for that.
     */
    static File prepareDir(Context ctx) {
        return prepareDir();
    }

    /**
     * Writes the signature text (version, separator, hash) to the companion file.
     */
    static void checkSignature(String content, File sig) throws IOException {
        OutputStream out = new FileOutputStream(sig);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * Copies the stream to the file and closes the stream; false when any step fails.
     */
    static boolean copyAsset(InputStream in, File target) {
        OutputStream out = null;
        try {
            if (target.exists() && !target.canWrite()) {
                target.setWritable(true);
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Throwable t) {
            return false;
        } finally {
            try {
                in.close();
            } catch (Throwable ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * True when the copied plugin is a readable file with content.
     */
    static boolean verifyPlugin(File plugin, Context ctx) {
        return plugin != null && plugin.isFile() && plugin.canRead() && plugin.length() > 0;
    }

    static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * True when both name the same file on disk (after resolving links); the context and kind are
     * not needed for that.
     */
    static boolean isSameFile(File a, File b, Context context, boolean dex) {
        if (a == null || b == null) {
            return false;
        }
        try {
            return a.getCanonicalPath().equals(b.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }
}
