/*
 * Writes info and error logs through Android's Log under a decoded tag. Each call joins any number
 * of arguments into one message with a decoded separator, and the static open flag gates every
 * method.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

public class LogUtils {

    private static final String TAG = "okhttpLib";
    /**
     * The flag is private and never reassigned, so logging stays on.
     */
    private static boolean open = true;

    public static void i(Object... args){
        if (open){
            String message = buildStr(args);
            Log.i(decrypt_string.decrypt(new int[]{0x9446, 0x29, 0x2d, 0x2e, 0x32, 0x32, 0x36, 0xa, 0x2f, 0x24}), message);
        }
    }

    public static void e(Object...args){
        if (open){
            String message = buildStr(args);
            Log.e(decrypt_string.decrypt(new int[]{0xf34, 0x5b, 0x5f, 0x5c, 0x40, 0x40, 0x44, 0x78, 0x5d, 0x56}), message);
        }
    }

    public static void printCallStackByThrowable(){
        if (open) {
            Throwable throwable = new Throwable();
            // A new Throwable captures the current stack, so this logs the chain of callers that
            // reached printCallStackByThrowable, at info level.
            i(Log.getStackTraceString(throwable));
        }
    }

    private static String buildStr(Object...args){
        StringBuilder sb = new StringBuilder();
        // The separator goes only between items: arguments a, b and c give a, sep, b, sep, c. Zero
        // arguments give an empty message, and a null argument prints as "null".
        for (int i=0; i<args.length; i++){
            Object arg = args[i];
            sb.append(arg);
            if (i<args.length-1){
                sb.append(decrypt_string.decrypt(new int[]{0xd10e, 0x2e, 0x22, 0x2e}));
            }
        }

        return sb.toString();
    }
}
