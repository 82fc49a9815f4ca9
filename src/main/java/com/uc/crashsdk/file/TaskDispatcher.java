/*
 * Lazily creates Handlers for three background HandlerThreads and for the main looper, selected by
 * integer type 0 to 3, and posts work to them. postDelayed wraps each Runnable in a DelayedTask
 * with code 10 and records the runnable as a key mapped to {wrapper, type} in pendingTasks. When
 * the wrapper runs, DelayedTask.run calls executeTask, which removes that entry and then runs the
 * original runnable. cancel uses the entry to remove the wrapper from its Handler, and isPending
 * reports whether an entry still exists. Every access to pendingTasks is synchronized on the map
 * itself.
 */
package com.uc.crashsdk.file;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;

/**
 * 任务调度器 - 管理多线程任务的调度和执行
 * 主要功能：
 *   1. 管理三个后台线程及主线程
 *   2. 支持延迟任务执行
 *   3. 支持任务取消
 */
public class TaskDispatcher {
    // 断言开关
    private static final boolean assertionsOff = true;

    // ========== 默认线程（后台优先级） ==========
    private static Handler defaultHandler;
    /**
     * Checked without a lock in getHandler. initDefaultThread assigns defaultHandler before this
     * volatile write, so a caller that sees a non-null thread also sees the handler.
     */
    private static volatile HandlerThread defaultThread;

    // ========== 主线程（系统主消息队列） ==========
    private static Handler mainHandler;

    // ========== IO线程 ==========
    private static Handler ioHandler;
    private static volatile HandlerThread ioThread;

    // ========== 日志线程 ==========
    private static Handler logHandler;
    private static volatile HandlerThread logThread;

    // ========== 待执行任务映射（用于任务取消） ==========
    private static final HashMap<Object, Object[]> pendingTasks = new HashMap<>();

    /**
     * 获取指定类型的Handler
     *
     * @param type Handler类型 (0=默认线程, 1=IO线程, 2=主线程, 3=日志线程)
     * @return 对应的Handler对象
     */
    public static Handler getHandler(int type) {
        // Types 0, 1 and 3 start their thread on first use, and type 2 wraps the main looper. Any
        // other type throws a RuntimeException whose message ends with that type.
        switch (type) {
            case 0:  // 默认线程
                if (defaultThread == null) {
                    initDefaultThread();
                }
                return defaultHandler;

            case 1:  // IO线程
                if (ioThread == null) {
                    initIoThread();
                }
                return ioHandler;

            case 2:  // 主线程
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                return mainHandler;

            case 3:  // 日志线程
                if (logHandler == null) {
                    initLogThread();
                }
                return logHandler;

            default:
                throw new RuntimeException(
                    decrypt_string.decrypt(new int[]{
                        26826,
                        191,
                        164,
                        161,
                        164,
                        165,
                        189,
                        164,
                        234,
                        190,
                        162,
                        184,
                        175,
                        171,
                        174,
                        234,
                        190,
                        179,
                        186,
                        175,
                        240,
                        234
                    }) + type
                );
        }
    }

    /**
     * 延迟执行任务
     *
     * @param type Handler类型
     * @param runnable 要执行的任务
     * @param delayMs 延迟毫秒数
     * @return 是否成功提交任务
     */
    public static boolean postDelayed(int type, Runnable runnable, long delayMs) {
        // An unknown type makes getHandler throw instead of this method returning false.
        if (runnable == null) {
            return false;
        }

        Handler handler = getHandler(type);
        if (handler == null) {
            return false;
        }

        // 创建延迟任务包装器
        DelayedTask delayedTask = new DelayedTask(10, new Object[]{runnable});

        // 记录待执行任务（用于后续取消）
        synchronized (pendingTasks) {
            // The entry is recorded before posting, because with delay 0 the other thread may run
            // the wrapper immediately and executeTask must find the entry to remove it.
            pendingTasks.put(runnable, new Object[]{delayedTask, type});
        }

        // Handler.postDelayed returns false when the message cannot be queued, for example when
        // the looper is exiting. The map entry added above stays in place in that case.
        return handler.postDelayed(delayedTask, delayMs);
    }

    /**
     * 执行任务（从DelayedTask调用）
     *
     * @param taskId 任务ID（必须为10）
     * @param args 参数数组
     */
    public static void executeTask(int taskId, Object[] args) {
        switch (taskId) {
            case 10:  // 任务执行码
                assert assertionsOff || args != null;
                // args[0] is the caller's runnable stored by postDelayed. The entry is removed
                // before running, so isPending returns false while the runnable executes, and the
                // runnable can post itself again.
                Runnable runnable = (Runnable) args[0];

                // 从待执行任务映射中移除
                synchronized (pendingTasks) {
                    Object taskInfo = pendingTasks.get(runnable);
                    if (taskInfo != null) {
                        pendingTasks.remove(runnable);
                    }
                }

                // 执行任务
                runnable.run();
                return;

            default:
                assert assertionsOff;
        }
    }

    /**
     * 在指定线程上执行任务（无延迟）
     *
     * @param type Handler类型
     * @param runnable 要执行的任务
     * @return 是否成功提交任务
     */
    public static boolean post(int type, Runnable runnable) {
        return postDelayed(type, runnable, 0L);
    }

    /**
     * 取消待执行的任务
     *
     * @param runnable 要取消的任务
     */
    public static void cancel(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // 查找待执行任务信息
        Object[] taskInfo;
        synchronized (pendingTasks) {
            taskInfo = pendingTasks.get(runnable);
        }

        if (taskInfo == null) {
            return;
        }

        // 从Handler移除任务
        Handler handler = null;
        // Maps the stored type to the handler field that postDelayed used for it.
        switch ((int) taskInfo[1]) {
            case 0:
                handler = defaultHandler;
                break;
            case 1:
                handler = ioHandler;
                break;
            case 2:
                handler = mainHandler;
                break;
        }

        if (handler != null) {
            // Removes the DelayedTask wrapper, because that object, not the caller's runnable, is
            // what sits in the Handler's queue.
            handler.removeCallbacks((Runnable) taskInfo[0]);
        }

        // 从待执行任务映射中移除
        synchronized (pendingTasks) {
            // Looked up again under the lock, because the task may have started running, and
            // removed its own entry, since the first lookup.
            Object taskObj = pendingTasks.get(runnable);
            if (taskObj != null) {
                pendingTasks.remove(runnable);
            }
        }
    }

    /**
     * 检查任务是否还在待执行列表中
     *
     * @param runnable 要检查的任务
     * @return true表示任务还未执行，false表示已执行或未提交
     */
    public static boolean isPending(Runnable runnable) {
        if (runnable == null) {
            return false;
        }

        Object taskObj;
        synchronized (pendingTasks) {
            taskObj = pendingTasks.get(runnable);
        }
        // True from postDelayed until executeTask starts the task or cancel runs.
        return taskObj != null;
    }

    /**
     * 初始化默认线程
     * 线程优先级为10（后台线程优先级）
     */
    private static void initDefaultThread() {
        synchronized (TaskDispatcher.class) {
            if (defaultThread == null) {
                // Priority 10 matches Android's background thread priority, as the method comment
                // states.
                HandlerThread thread = new HandlerThread(
                    decrypt_string.decrypt(new int[]{
                        58938,
                        121, 72, 91, 73, 82, 105, 126, 113, 120, 81, 93,
                        94, 114, 91, 84, 94, 86, 95, 72
                    }),
                    10
                );
                // The thread is started first, because HandlerThread.getLooper() blocks until the
                // started thread has prepared its Looper.
                thread.start();
                Looper looper = thread.getLooper();
                defaultHandler = new Handler(looper);
                // The thread field is published last, so the unlocked check in getHandler never
                // sees a thread without its handler.
                defaultThread = thread;
            }
        }
    }

    /**
     * 初始化IO线程
     */
    private static void initIoThread() {
        synchronized (TaskDispatcher.class) {
            if (ioThread == null) {
                HandlerThread thread = new HandlerThread(
                    decrypt_string.decrypt(new int[]{
                        55600,
                        115, 66, 81, 67, 88, 99, 116, 123, 126, 95, 66,
                        93, 81, 92, 120, 81, 94, 84, 92, 85, 66
                    }),
                    0
                );
                thread.start();
                Looper looper = thread.getLooper();
                ioHandler = new Handler(looper);
                ioThread = thread;
            }
        }
    }

    /**
     * 初始化日志线程
     */
    private static void initLogThread() {
        synchronized (TaskDispatcher.class) {
            if (logThread == null) {
                // Unlike the other two init methods, this one assigns the thread field before the
                // handler; getHandler decides whether to initialize by checking logHandler
                // instead.
                logThread = new HandlerThread(
                    decrypt_string.decrypt(new int[]{
                        24349,
                        94, 111, 124, 110, 117, 78, 89, 86, 92, 115, 111,
                        85, 124, 115, 121, 113, 120, 111
                    }),
                    0
                );
                logThread.start();
                Looper looper = logThread.getLooper();
                logHandler = new Handler(looper);
            }
        }
    }
}
