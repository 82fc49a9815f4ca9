/*
 * Builds a fixed list of scheduled tasks and starts them when runTasks is called. At present the
 * list holds one AnrReportTask, first run with no delay and an interval of 15000.
 */
package com.bytedance.crash.anr.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.util.ErrorLogger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds and starts the scheduled tasks.
 */
public final class TaskScheduler {
    /**
     * The capacity of 3 only presizes the list. It does not limit how many tasks it can hold.
     */
    private List<ScheduledTask> tasks = new ArrayList<ScheduledTask>(3);

    private TaskScheduler(Handler handler, Context context) {
        //初始化各种任务
        tasks.add(new AnrReportTask(handler, 0, 15000));
    }

    /**
     * Each call builds new task instances. Two schedulers that both run their tasks start two
     * separate report tasks.
     */
    public static TaskScheduler create(Handler handler, Context context) {
        return new TaskScheduler(handler, context);
    }

    public void runTasks() {
        ErrorLogger.log(decrypt_string.decrypt(new int[]{38937, 66, 74, 122, 113, 124, 125, 108, 117, 124, 77, 120, 106, 114, 84, 120, 119, 120, 126, 124, 107, 68, 57, 124, 97, 124, 122, 108, 109, 124, 53, 57, 109, 120, 106, 114, 57, 106, 112, 99, 124, 36}) + tasks.size());
        for (ScheduledTask task : tasks) {
            // Each start is wrapped on its own, so a Throwable from one task is swallowed and the
            // tasks after it still start.
            try {
                task.start();
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
