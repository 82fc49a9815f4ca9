package com.bytedance.sdk.component.adexpress.util;

import android.graphics.drawable.GradientDrawable;

import com.bytedance.sdk.component.thread.TaskExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the express code's background work: tasks on the shared executors (the priority is kept
 * for tasks that carry one) and delayed tasks on the shared scheduler.
 */
public class AdExpressUtils {

    public static void execute(Runnable task, int priority) {
        if (task != null) {
            TaskExecutor.execute(task);
        }
    }

    public static void submit(Runnable task, int priority) {
        execute(task, priority);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return TaskExecutor.getScheduler().schedule(task, delay, unit);
    }

    /**
     * A shape drawable: shape (a GradientDrawable shape), fill colour, corner radii (one value for
     * all corners, or one value per corner from top-left clockwise), gradient colours that replace
     * the fill when given, and a stroke of the given width and colour.
     */
    public static GradientDrawable createShapeDrawable(int shape, int color, int[] radii, int[] gradientColors,
                                                       int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (gradientColors != null) {
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(color);
        }
        if (radii != null && radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii != null && radii.length >= 4) {
            drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
