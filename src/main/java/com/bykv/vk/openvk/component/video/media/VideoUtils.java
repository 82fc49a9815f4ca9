/*
 * Supplies helpers for a video player UI: a clamped progress percentage, a minutes-and-seconds
 * time label, and system bar visibility for fullscreen playback. The SDK level is read once when
 * the class loads and decides which system UI flags are used.
 */
package com.bykv.vk.openvk.component.video.media;

import android.os.Build;
import android.view.View;

import com.common.decrypt_string;

public class VideoUtils {

    private static final int sdkInt;

    static {
        sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 进度百分比，范围 0 到 100
     */
    public static int getProgressPercent(long progress, long total) {
        // Uses floating-point division so that a progress below the total does not truncate to 0
        // before the multiply: 250 of 1000 gives 25. A total of 0 or less gives 0.
        int percent = total > 0 ? (int) (progress * 1.0 / total * 100) : 0;
        // Clamps the result to 0–100, so a progress above the total gives 100 and a negative
        // progress gives 0.
        return Math.min(Math.max(0, percent), 100);
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long time) {
        StringBuilder builder = new StringBuilder();

        // minute counts all whole minutes and does not wrap at the hour, and second is the seconds
        // within the current minute. For example, 754000 ms gives 12 and 34, and 65000 ms gives 1
        // and 5, written as 01 and 05.
        long minute = time / 1000 / 60;
        long second = time % (1000 * 60 * 60) % (1000 * 60) / 1000;
        // Minutes are padded to at least two digits. Values of 100 or more print in full, and zero
        // or negative values print as 00.
        if (minute >= 10) {
            builder.append(minute);
        } else if (minute > 0) {
            builder.append(0).append(minute);
        } else {
            builder.append(0).append(0);
        }

        builder.append(decrypt_string.decrypt(new int[]{34388, 110}));

        // Seconds use the same padding, so a negative time such as −5000 ms gives second −5, which
        // prints as 00.
        if (second >= 10) {
            builder.append(second);
        } else if (second > 0) {
            builder.append(0).append(second);
        } else {
            builder.append(0).append(0);
        }

        return builder.toString();
    }

    /**
     * 设置系统栏的显示状态
     */
    public static void setFullscreenUi(View decorView, boolean isFullscreen) {
        // A null view is ignored without error.
        if (decorView == null) return;

        if (!isFullscreen) {
            //显示系统栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            //隐藏或弱化系统栏
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
