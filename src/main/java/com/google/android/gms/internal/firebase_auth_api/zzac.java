package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.logging.Level;
import java.util.logging.Logger;

/** String helpers; {@code zza(String, Object...)} fills placeholders with the given arguments. */
public final class zzac {
    /**
     * This method never throws: null maps to a fixed text, and an exception from toString is
     * caught and replaced by a fallback text.
     */
    private static String zza(Object object) {
        if (object == null) {
            return decrypt_string.decrypt(new int[]{21912, 246, 237, 244, 244});
        } else {
            try {
                return object.toString();
            } catch (Exception exception) {
                // The fallback names the object by its class name and its identity hash in hex, so
                // a hash of 255 gives "ff".
                String className = object.getClass().getName();
                String identityHashCode = Integer.toHexString(System.identityHashCode(object));
                // The capacity is the class name length, plus one separator character, plus the
                // hash length.
                StringBuilder sb = new StringBuilder(className.length() + 1 + identityHashCode.length());
                sb.append(className);
                sb.append(decrypt_string.decrypt(new int[]{29665, 161}));
                sb.append(identityHashCode);
                String value = sb.toString();
                // The failure is logged at WARNING together with the exception, and the fallback
                // text returned also carries the exception class name.
                Logger logger = Logger.getLogger(decrypt_string.decrypt(new int[]{38629, 134, 138, 136, 203, 130, 138, 138, 130, 137, 128, 203, 134, 138, 136, 136, 138, 139, 203, 135, 132, 150, 128, 203, 182, 145, 151, 140, 139, 130, 150}));
                Level level = Level.WARNING;
                StringBuilder sb1 = new StringBuilder(decrypt_string.decrypt(new int[]{55626, 15, 50, 41, 47, 58, 62, 35, 37, 36, 106, 46, 63, 56, 35, 36, 45, 106, 38, 47, 36, 35, 47, 36, 62, 12, 37, 56, 39, 43, 62, 106, 44, 37, 56, 106}));
                sb1.append(value);
                logger.logp(level, decrypt_string.decrypt(new int[]{26155, 72, 68, 70, 5, 76, 68, 68, 76, 71, 78, 5, 72, 68, 70, 70, 68, 69, 5, 73, 74, 88, 78, 5, 120, 95, 89, 66, 69, 76, 88}), decrypt_string.decrypt(new int[]{16404, 120, 113, 122, 125, 113, 122, 96, 64, 123, 71, 96, 102, 125, 122, 115}), sb1.toString(), exception);
                String name = exception.getClass().getName();
                // The capacity is only a size hint; the builder grows if the fixed pieces are
                // longer.
                StringBuilder sb2 = new StringBuilder(name.length() + 5 + value.length());
                sb2.append(decrypt_string.decrypt(new int[]{64874, 86}));
                sb2.append(value);
                sb2.append(decrypt_string.decrypt(new int[]{15388, 60, 104, 116, 110, 121, 107, 60}));
                sb2.append(name);
                sb2.append(decrypt_string.decrypt(new int[]{1358, 112}));
                return sb2.toString();
            }
        }
    }

    public static String zza(String value) {
        return zzp.zzb(value);
    }

    /**
     * Each placeholder is filled, in order, with the next argument. A null template becomes the
     * text "null" through String.valueOf.
     */
    public static String zza(String template, Object... args) {
        String text = String.valueOf(template);
        // A null argument array is replaced by a one-element array, so the substitution below
        // still runs once.
        if (args == null) {
            args = new Object[]{decrypt_string.decrypt(new int[]{30329, 81, 54, 27, 19, 28, 26, 13, 34, 36, 80, 23, 12, 21, 21})};
        } else {
            // Each argument is turned into text in place, so the caller's array is changed.
            for (int index = 0; index < args.length; ++index) {
                args[index] = zzac.zza(args[index]);
            }
        }
        // The capacity assumes about 16 characters per argument, so a 20-character template with 3
        // arguments reserves 68.
        StringBuilder sb1 = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            // The search resumes after the last placeholder, so text that was already substituted
            // is never scanned again.
            int placeholder = text.indexOf(decrypt_string.decrypt(new int[]{21612, 73, 31}), start);
            if (placeholder == -1) {
                break;
            }
            sb1.append(text, start, placeholder);
            sb1.append(args[argIndex]);
            // This skips the placeholder, which is two characters long.
            start = placeholder + 2;
            ++argIndex;
        }
        // Placeholders left unfilled because the arguments ran out are copied unchanged with the
        // rest of the template.
        sb1.append(text, start, text.length());
        // Arguments left over without a placeholder are appended in brackets.
        if (argIndex < args.length) {
            sb1.append(decrypt_string.decrypt(new int[]{6791, 167, 220}));
            sb1.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; ++rest) {
                sb1.append(decrypt_string.decrypt(new int[]{63187, 255, 243}));
                sb1.append(args[rest]);
            }
            sb1.append(']');
        }
        return sb1.toString();
    }

    public static String zzb(String value) {
        return zzp.zzc(value);
    }

    public static boolean zzc(String value) {
        return zzp.zzd(value);
    }
}
