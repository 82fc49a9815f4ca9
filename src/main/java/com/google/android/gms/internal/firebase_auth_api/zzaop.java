package com.google.android.gms.internal.firebase_auth_api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** RFC 3339 timestamps ("2024-05-01T10:00:00.123Z") as the server writes them. */
public final class zzaop {
    private zzaop() {
    }

    /** Reads a timestamp; fractional seconds and a Z or +hh:mm offset are accepted. */
    public static Date zza(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null timestamp", 0);
        }
        int t = text.indexOf('T');
        if (t < 0) {
            throw new ParseException("Failed to parse timestamp: " + text, 0);
        }
        String zone;
        int zoneAt = Math.max(text.indexOf('Z', t), Math.max(text.indexOf('+', t), text.indexOf('-', t)));
        if (zoneAt < 0) {
            throw new ParseException("Failed to parse timestamp: " + text, text.length());
        }
        zone = text.charAt(zoneAt) == 'Z' ? "+0000" : text.substring(zoneAt).replace(":", "");
        String main = text.substring(0, zoneAt);
        long nanosMillis = 0L;
        int dot = main.indexOf('.');
        if (dot >= 0) {
            String fraction = (main.substring(dot + 1) + "000").substring(0, 3);
            try {
                nanosMillis = Long.parseLong(fraction);
            } catch (NumberFormatException e) {
                throw new ParseException("Failed to parse timestamp: " + text, dot);
            }
            main = main.substring(0, dot);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        Date date = format.parse(main + zone);
        return new Date(date.getTime() + nanosMillis);
    }

    /** Milliseconds since the epoch. */
    public static long zza(Date date) {
        return date.getTime();
    }
}
