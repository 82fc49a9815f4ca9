/*
 * Writes log lines for the review client. The constructor builds a prefix from the process uid,
 * the pid and a caller tag. Each level method first checks Log.isLoggable for its own tag, formats
 * only when that level is enabled, and returns the android.util.Log result, or 0 when the level is
 * off. zzf joins the prefix and the message, applying String.format only when arguments are given.
 */
package com.google.android.play.core.review.internal;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class zzi {

    /**
     * The prefix is fixed once per instance and ends with the tag passed to the constructor.
     */
    private final String zza;

    public zzi(String tag) {
        // The uid and pid are read at construction, so every line from this instance carries the
        // creating process's ids.
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        String tag2 = decrypt_string.decrypt(new int[]{38177, 116, 104, 101, 27, 1, 122});
        StringBuilder sb = new StringBuilder(tag2);
        StringBuilder append = sb.append(uid);
        String pid2 = decrypt_string.decrypt(new int[]{49833, 244, 137, 137, 249, 224, 237, 147, 137, 242});
        StringBuilder append2 = append.append(pid2).append(pid);
        String format = decrypt_string.decrypt(new int[]{5655, 74, 55});
        this.zza = append2.append(format).toString().concat(tag);
    }

    /**
     * Formatting runs only when args is non-empty, so a message that contains a literal % and no
     * arguments never reaches String.format.
     */
    private static String zzf(String prefix, String message, Object... args) {
        if (args.length > 0) {
            try {
                // Locale.US keeps number output the same on every device, for example a decimal
                // point rather than a comma.
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                String tag = decrypt_string.decrypt(new int[]{65503, 138, 177, 190, 189, 179, 186, 255, 171, 176, 255, 185, 176, 173, 178, 190, 171, 255});
                String concat = tag.concat(message);
                String tag2 = decrypt_string.decrypt(new int[]{50876, 236, 208, 221, 197, 255, 211, 206, 217});
                Log.e(tag2, concat, e);
                String string = decrypt_string.decrypt(new int[]{17310, 178, 190});
                String join = TextUtils.join(string, args);
                String tag3 = decrypt_string.decrypt(new int[]{64291, 3, 120});
                StringBuilder sb = new StringBuilder(message);
                StringBuilder sb2 = sb.append(tag3);
                StringBuilder append = sb2.append(join);
                message = append.append(decrypt_string.decrypt(new int[]{46946, 63})).toString();
            }
        }
        // The result is the prefix, a fixed separator, then the message.
        StringBuilder sb3 = new StringBuilder(prefix);
        String tag4 = decrypt_string.decrypt(new int[]{55409, 81, 75, 81});
        StringBuilder sb4 = sb3.append(tag4);
        StringBuilder append2 = sb4.append(message);
        return append2.toString();
    }

    /**
     * Debug level. It returns 0 without formatting when the tag is not loggable at DEBUG, which
     * avoids the cost of formatting disabled lines.
     */
    public final int zza(String message, Object... messageArgs) {
        String tag = decrypt_string.decrypt(new int[]{23400, 56, 4, 9, 17, 43, 7, 26, 13});
        if (Log.isLoggable(tag, Log.DEBUG)) {
            String tag2 = this.zza;
            String tag3 = decrypt_string.decrypt(new int[]{36287, 254, 211, 205, 218, 222, 219, 198, 159, 220, 208, 209, 209, 218, 220, 203, 218, 219, 159, 203, 208, 159, 203, 215, 218, 159, 204, 218, 205, 201, 214, 220, 218, 145});
            String formatMessage = zzf(tag2, tag3, messageArgs);
            return Log.d(tag, formatMessage);
        }
        return 0;
    }

    /**
     * Error level, with the same gate-then-format pattern as the debug method.
     */
    public final int zzb(String message, Object... messageArgs) {
        String tag = decrypt_string.decrypt(new int[]{11591, 23, 43, 38, 62, 4, 40, 53, 34});
        if (Log.isLoggable(tag, Log.ERROR)) {
            String tag2 = this.zza;
            String tag3 = decrypt_string.decrypt(new int[]{17887, 143, 179, 190, 166, 255, 140, 171, 176, 173, 186, 255, 190, 175, 175, 255, 182, 172, 255, 186, 182, 171, 183, 186, 173, 255, 177, 176, 171, 255, 182, 177, 172, 171, 190, 179, 179, 186, 187, 255, 176, 173, 255, 177, 176, 171, 255, 171, 183, 186, 255, 176, 185, 185, 182, 188, 182, 190, 179, 255, 169, 186, 173, 172, 182, 176, 177});
            String formatMessage = zzf(tag2, tag3, messageArgs);
            return Log.e(tag, formatMessage);
        }
        return 0;
    }

    /**
     * Error level with a throwable. Log.e receives the throwable, so its stack trace is logged
     * after the formatted message.
     */
    public final int zzc(Throwable tr, String message, Object... messageArgs) {
        String tag = decrypt_string.decrypt(new int[]{64576, 16, 44, 33, 57, 3, 47, 50, 37});
        if (Log.isLoggable(tag, Log.ERROR)) {
            return Log.e(tag, zzf(this.zza, message, messageArgs), tr);
        }
        return 0;
    }

    /**
     * Info level. This is the method most callers in this package use.
     */
    public final int zzd(String message, Object... messageArgs) {
        String tag = decrypt_string.decrypt(new int[]{43663, 223, 227, 238, 246, 204, 224, 253, 234});
        if (Log.isLoggable(tag, Log.INFO)) {
            String formatMessage = zzf(this.zza, message, messageArgs);
            return Log.i(tag, formatMessage);
        }
        return 0;
    }

    /**
     * Warning level. It returns 0 when WARN is disabled for its tag.
     */
    public final int zze(String message, Object... messageArgs) {
        String tag = decrypt_string.decrypt(new int[]{61023, 15, 51, 62, 38, 28, 48, 45, 58});
        if (Log.isLoggable(tag, Log.WARN)) {
            String tag2 = this.zza;
            String tag3 = decrypt_string.decrypt(new int[]{49686, 70, 126, 121, 120, 115, 101, 125, 111, 54, 102, 119, 117, 125, 119, 113, 115, 54, 127, 101, 54, 120, 121, 98, 54, 101, 127, 113, 120, 115, 114, 54, 59, 59, 54, 102, 121, 101, 101, 127, 116, 122, 111, 54, 101, 115, 122, 112, 59, 116, 99, 127, 122, 98, 54, 102, 119, 117, 125, 119, 113, 115, 56, 54, 85, 121, 99, 122, 114, 54, 120, 121, 98, 54, 96, 115, 100, 127, 112, 111, 56});
            String formatMessage = zzf(tag2, tag3, messageArgs);
            return Log.w(tag, formatMessage);
        }
        return 0;
    }

}
