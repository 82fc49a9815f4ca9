/*
 * Keeps text in named files inside an app-private directory obtained through Context.getDir.
 * resolveFile locates or creates a file by name. saveEncoded and savePlain hand that file to
 * writeFile, the first passing the text through CryptoUtils.encryptText. loadText reads a file
 * back with readFile and passes it through CryptoUtils.decryptText. Failures are logged and turned
 * into a null result or a skipped write, so exceptions do not reach callers.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CryptoUtils;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class FileCache {

    // Returns the named file in the private storage directory, creating directory and file if needed
    private static File resolveFile(Context context, String name) {
        // The message is built up front because both the false-return branch and the IOException
        // branch log it.
        String createFailed = decrypt_string.decrypt(new int[]{30339 ,192 ,241 ,230 ,226 ,247 ,230 ,163 ,238 ,230 ,231 ,234 ,226 ,247 ,234 ,236 ,237 ,163 ,224 ,236 ,237 ,229 ,234 ,228 ,163 ,229 ,234 ,239 ,230 ,163 ,229 ,226 ,234 ,239 ,230 ,231 ,162});
        // Mode 0 is Context.MODE_PRIVATE, so the directory is accessible only to this app.
        File folder = context.getDir(decrypt_string.decrypt(new int[]{21172 ,209 ,235 ,197 ,197 ,235 ,215 ,219 ,217 ,235 ,217 ,209 ,208 ,221 ,213 ,192 ,221 ,219 ,218}), 0);
        if (!folder.exists() && !folder.mkdirs()) {
            Logger2.debug(decrypt_string.decrypt(new int[]{23690 ,201 ,248 ,239 ,235 ,254 ,239 ,170 ,231 ,239 ,238 ,227 ,235 ,254 ,227 ,229 ,228 ,170 ,233 ,229 ,228 ,236 ,227 ,237 ,170 ,238 ,227 ,248 ,170 ,236 ,235 ,227 ,230 ,239 ,238 ,171}));
            return null;
        }
        File file = new File(folder, name);
        try {
            // An existing file is returned unchanged; a later write replaces its content rather
            // than appending.
            if (file.exists() || file.createNewFile()) {
                return file;
            } else {
                Logger2.debug(createFailed);
                return null;
            }
        } catch (IOException e) {
            Logger2.error(createFailed, e);
        }
        return null;
    }

    /**
     * Returns null when the file cannot be resolved, is missing or fails to read; an empty file
     * yields an empty string that still goes to decryptText.
     */
    public static String loadText(Context context) {
        try {
            File f = resolveFile(context, decrypt_string.decrypt(new int[]{52395 ,200 ,196 ,197 ,205 ,194 ,204}));
            if (f == null) {
                return null;
            } else {
                String content = readFile(f);
                if (null != content) {
                    return CryptoUtils.decryptText(content);
                }
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readFile(File file) throws IOException {
        String TAG = decrypt_string.decrypt(new int[]{14957 ,40 ,21 ,14 ,8 ,29 ,25 ,4 ,2 ,3 ,77 ,26 ,5 ,4 ,1 ,8 ,77 ,14 ,1 ,2 ,30 ,8 ,77 ,15 ,24 ,11 ,11 ,8 ,31 ,31 ,8 ,12 ,9 ,8 ,31});
        String text = null;
        // A missing file gives null, which callers can tell apart from the empty string an empty
        // file produces.
        if (null == file || !file.exists()) {
            return text;
        }
        FileInputStream is = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(is, decrypt_string.decrypt(new int[]{55999 ,234 ,235 ,249 ,146 ,135})));
            StringBuilder sb = new StringBuilder();
            // readLine strips line terminators, so stored text "a\nb" comes back as "ab";
            // multi-line content is joined without separators.
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            return sb.toString();
        } finally {
            // Closing the BufferedReader also closes the wrapped InputStreamReader and
            // FileInputStream.
            if (null != br) {
                try {
                    br.close();
                } catch (Exception e) {
                    Logger2.error(TAG, e);
                }
            }
        }
    }

    //写文件，封装
    private static void writeFile(
            Context context, File file, String t, boolean isEncode) {
        String TAG = decrypt_string.decrypt(new int[]{52956 ,191 ,176 ,179 ,175 ,185 ,252 ,191 ,179 ,178 ,186 ,181 ,187 ,252 ,171 ,174 ,181 ,168 ,185 ,174 ,252 ,186 ,189 ,181 ,176 ,185 ,184});
        // A null file means resolveFile failed, so nothing is written and no error is raised here.
        if (null == file) return;
        OutputStreamWriter write = null;
        try {
            // FileOutputStream is opened without the append flag, so each call truncates the file
            // and writes the whole text anew.
            write = new OutputStreamWriter(
                    new FileOutputStream(file), decrypt_string.decrypt(new int[]{20032 ,21 ,20 ,6 ,109 ,120}));
            write.write(isEncode ? CryptoUtils.encryptText(t) : t);
        } catch (Exception e) {
            // Write errors are only logged; the caller gets no signal that the content was not
            // saved.
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{333 ,58 ,63 ,36 ,57 ,40 ,109 ,32 ,40 ,41 ,36 ,44 ,57 ,36 ,34 ,35 ,109 ,46 ,34 ,35 ,43 ,36 ,42 ,109 ,57 ,34 ,109 ,43 ,36 ,33 ,40 ,109 ,43 ,44 ,36 ,33}));
        } finally {
            try {
                if (write != null) write.close();
            } catch (Exception e) {
                Logger2.debugArgs(TAG);
            }
        }
    }

    /**
     * Stores the text encrypted with CryptoUtils.encryptText, so reading it back needs the
     * matching decryptText step.
     */
    static void saveEncoded(Context context, String config) {
        File file = resolveFile(context, decrypt_string.decrypt(new int[]{12516 ,135 ,139 ,138 ,130 ,141 ,131}));
        writeFile(context, file, config, true);
    }

    /**
     * Stores the text as given, with no encryption step.
     */
    static void savePlain(Context context, String json) {
        File file = resolveFile(context, decrypt_string.decrypt(new int[]{46653 ,73 ,88 ,78 ,73}));
        writeFile(context, file, json, false);
    }
}
