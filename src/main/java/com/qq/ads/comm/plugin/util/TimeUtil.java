package com.qq.ads.comm.plugin.util;

import java.util.Calendar;

/**
 * Day arithmetic for stored events.
 */
public class TimeUtil {

    /**
     * Start of the day the given number of days from today (negative for past days), in ms.
     */
    public static long dayOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }
}
