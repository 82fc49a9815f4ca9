/*
 * Works with times of day as minutes since midnight. parseTimeRanges splits text into from/to
 * pairs, converts each side with parseMinuteOfDay and collects Range2 values. isNowInAnyRange
 * checks the current minute in a fixed named time zone against them. currentMinuteOfDay and
 * startOfDayMillis use the device's default zone, so their results can differ from those of
 * isNowInAnyRange.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeWindowUtil {
    public static int currentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        // Example: 14:35 → 14 * 60 + 35 = 875.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * 计算某一天内的起始时间戳（毫秒）
     * @param offsetDays 偏移天数（0=今天，-1=昨天，1=明天）
     */
    public static long startOfDayMillis(int offsetDays) {
        // Locale.CHINA affects only calendar conventions; the time zone is the device default.
        // Example: offsetDays = -1 clears the clock fields to today's midnight, then steps back to
        // yesterday's midnight.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, offsetDays);
        return c.getTimeInMillis();
    }

    /**
     * 解析时段字符串（支持多个时段）为分钟区间列表
     */
    public static List<Range2> parseTimeRanges(String rangeText) {
        List<Range2> ranges = new ArrayList<>();
        if (TextUtils.isEmpty(rangeText)) return ranges;

        // split takes a regular expression. A part that does not split into exactly two ends is
        // skipped without logging.
        String[] parts = rangeText.split(decrypt_string.decrypt(new int[]{8240, 28}));
        if (parts == null || parts.length <= 0) {
            return ranges;
        }
        for (String part : parts) {
            String[] ends = part.split(decrypt_string.decrypt(new int[]{44404, 89}));
            if (ends.length != 2) {
                continue;
            }
            final String fromText = ends[0];
            final String toText = ends[1];
            try {
                // parseMinuteOfDay returns -1 rather than throwing, so bad text reaches Range2.of.
                // Anything that call throws is caught below, logged, and drops only that part.
                int fromMinutes = parseMinuteOfDay(fromText);
                int toMinutes = parseMinuteOfDay(toText);
                Range2 range = Range2.of(fromMinutes, toMinutes);

                Logger2.debugArgs(decrypt_string.decrypt(new int[]{8185, 152, 159, 159, 156, 154, 141, 217, 139, 152, 151, 158, 156, 217}) + range);
                ranges.add(range);
            } catch (Exception e) {
                Logger2.error(decrypt_string.decrypt(new int[]{54776, 136, 153, 138, 139, 157, 216, 138, 153, 150, 159, 157, 216, 157, 138, 138, 151, 138}), e);
            }
        }
        return ranges;
    }

    /**
     * 判断当前分钟是否命中任意一个时间段
     */
    public static boolean isNowInAnyRange(List<Range2> ranges) {
        // The zone is fixed instead of the device default. The loop stops at the first range that
        // contains the minute. An empty list gives false, and a null list throws.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{40764, 123, 113, 104, 23, 4})));
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMin = calendar.get(Calendar.MINUTE);
        int currentMinute = currentHour * 60 + currentMin;
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{51053, 14, 24, 31, 31, 8, 3, 25, 77, 25, 4, 0, 8, 87, 77, 5, 2, 24, 31, 77, 80, 77, 72, 9, 65, 77, 0, 4, 3, 24, 25, 8, 77, 80, 77, 72, 9, 65, 77, 25, 4, 0, 8, 47, 20, 32, 4, 3, 24, 25, 8, 77, 80, 77, 72, 9}),  currentHour, currentMin, currentMinute);
        boolean hit = false;
        for (Range2 range : ranges) {
            if (range.contains(currentMinute)) {
                hit = true;
                break;
            }
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{62318, 7, 29, 39, 0, 58, 7, 3, 11, 60, 15, 0, 9, 11, 78, 75, 12}), hit);
        return hit;
    }

    /**
     * 把时间字符串解析成“当日分钟数”
     */
    public static int parseMinuteOfDay(String hhmm) {
        // Returns -1 for null, empty, a segment count other than two, or non-numeric parts. Hours
        // and minutes are not range-checked, so hour 25 and minute 0 give 1500; hour 9 and minute
        // 30 give 570.
        if (TextUtils.isEmpty(hhmm)) return -1;
        String timeSep = decrypt_string.decrypt(new int[]{5522, 168});
        try {
            String[] segments = hhmm.split(timeSep);
            if (segments.length == 2) {
                int h = Integer.parseInt(segments[0]);
                int m = Integer.parseInt(segments[1]);
                return h * 60 + m;
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{36680, 32, 39, 61, 58, 122, 37, 33, 38, 61, 60, 45}), e);
        }
        return -1;
    }
}
