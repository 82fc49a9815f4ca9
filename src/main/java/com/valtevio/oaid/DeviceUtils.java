package com.valtevio.oaid;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/**
 * Device checks and the small files the OAID cache is kept in (under the app's files folder).
 */
public class DeviceUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** Writes the text to files/dirName/fileName, replacing what was there. */
    public static void saveFiles(String data, String dirName, String fileName, Context context) {
        if (context == null || data == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            out.write(data.getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The text of files/dirName/fileName, or "" when there is none. */
    public static String getDataFromFiles(Context context, String dirName, String fileName) {
        if (context == null) {
            return "";
        }
        File file = new File(new File(context.getFilesDir(), dirName), fileName);
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, UTF8);
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Whether the text holds undecodable or control characters (a garbled id). */
    public static boolean isMessyCode(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\uFFFD' || (Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t')) {
                return true;
            }
        }
        return false;
    }

    /** OPPO devices give the OAID through their own provider rather than the MSA SDK. */
    public static boolean isOPPORom() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
