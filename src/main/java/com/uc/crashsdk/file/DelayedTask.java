/*
 * Wraps an integer task code and an optional argument array as a Runnable, so work can be queued
 * on a Handler and later routed to the module that owns that code. run() handles the asynchronous
 * codes and returns nothing. execute() handles a separate set of codes and returns the owning
 * module's boolean result. Unknown codes in either path are logged through Logger2.nativeError
 * with this object's toString(), which carries the code. TaskDispatcher.postDelayed builds
 * instances with code 10, so that run() hands control back to TaskDispatcher.executeTask.
 */
package com.uc.crashsdk.file;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashGuard;
import com.uc.crashsdk.CrashRecordStore;
import com.uc.crashsdk.LogState;

/**
 * 延迟任务执行器 - 封装不同类型的延迟任务并统一分发
 * 主要功能：
 *   1. 封装任务代码和参数
 *   2. 统一任务执行入口
 *   3. 分发到对应的功能模块处理任务
 */
public class DelayedTask implements Runnable {
    // 断言开关
    private static final boolean assertionsOff = true;

    // ========== 任务数据 ==========
    private final int taskCode;         // 任务代码
    /**
     * Null when built with the one-argument constructor, and passed unchanged to the handler.
     * TaskDispatcher.executeTask reads args[0] for code 10, so that code needs the two-argument
     * form.
     */
    private final Object[] args;        // 任务参数

    /**
     * 构造函数 - 用于无参数任务
     *
     * @param taskCode 任务代码
     */
    public DelayedTask(int taskCode) {
        this.taskCode = taskCode;
        this.args = null;
    }

    /**
     * 构造函数 - 用于有参数任务
     *
     * @param taskCode 任务代码
     * @param args 任务参数
     */
    public DelayedTask(int taskCode, Object[] args) {
        this.taskCode = taskCode;
        this.args = args;
    }

    /**
     * 执行任务 - Runnable接口实现
     * 根据任务代码分发到对应的处理模块
     */
    public void run() {
        // Every listed case returns right after dispatching, so only the default branch reaches
        // the logging. Codes 401-403 and 405-416 both go to CrashConfig.handleTask even though
        // they are listed in two groups. Code 404 is in neither group and falls into the default
        // branch.
        switch (taskCode) {
            // Collector任务（301-303）
            case 301:
            case 302:
            case 303:
                Collector.handleTask(taskCode, args);
                return;

            // SDK状态管理任务（500）
            case 500:
                SdkStateManager.handleTask(taskCode);
                return;

            // CrashConfig任务（405-416）
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
            case 415:
            case 416:
                CrashConfig.handleTask(taskCode, args);
                return;

            // CrashGuard任务（100-104）
            case 101:
            case 100:
            case 103:
            case 104:
            case 102:
                CrashGuard.handleMessage(taskCode);
                return;

            // LogState任务（201-202）
            case 201:
            case 202:
                LogState.handleLogTask(taskCode);
                return;

            // TaskDispatcher任务（10）
            case 10:
                TaskDispatcher.executeTask(taskCode, args);
                return;

            // FileUtil2定时任务（800）
            case 800:
                FileUtil2.onScheduled(taskCode);
                return;

            // CrashRecordStore任务（700）
            case 700:
                CrashRecordStore.handleMessage(taskCode);
                return;

            // CrashConfig任务（401-403）
            case 403:
            case 402:
            case 401:
                CrashConfig.handleTask(taskCode, args);
                return;

            default:
                // 未知任务代码，输出错误日志
                String errorMsg = new StringBuilder(
                    decrypt_string.decrypt(new int[]{
                        51301,
                        48, 11, 14, 11, 10, 18, 11, 69, 4, 22, 28,
                        11, 6, 69, 23, 16, 11, 11, 4, 7, 9, 0, 95, 69
                    })
                ).append(toString()).toString();

                Logger2.nativeError(
                    decrypt_string.decrypt(new int[]{
                        47898, 121, 104, 123, 105, 114, 105, 126, 113
                    }),
                    errorMsg
                );

                // assertionsOff is always true, so this assertion never fails even when assertions
                // are enabled; an unknown code is only logged.
                assert assertionsOff;
        }
    }

    /**
     * 执行任务 - 同步执行
     * 与run()不同，此方法直接执行并返回结果
     *
     * @return 对应模块的处理结果，未知任务返回false
     */
    public final boolean execute() {
        // These codes (451-452, 351-354, 751-756) share no value with those in run(), so a task
        // built for one entry point is reported as unknown by the other. For example, new
        // DelayedTask(752, args).execute() returns CrashRecordStore.dispatch(752, args), while
        // run() on the same object logs an error.
        switch (taskCode) {
            case 451:
            case 452:
                return CrashConfig.executeTask(taskCode, args);

            case 351:
            case 352:
            case 353:
            case 354:
                return Collector.executeTask(taskCode, args);

            case 751:
            case 752:
            case 753:
            case 754:
            case 755:
            case 756:
                return CrashRecordStore.dispatch(taskCode, args);

            default:
                String errorMsg = new StringBuilder(
                    decrypt_string.decrypt(new int[]{
                        36928,
                        21, 46, 43, 46, 47, 55, 46, 96, 51, 57, 46,
                        35, 96, 50, 53, 46, 46, 33, 34, 44, 37, 122,
                        96
                    })
                ).append(toString()).toString();

                Logger2.nativeError(
                    decrypt_string.decrypt(new int[]{
                        43943, 196, 213, 198, 212, 207, 212, 195, 204
                    }),
                    errorMsg
                );

                assert assertionsOff;
                // An unknown code yields false, which the caller cannot tell apart from a handler
                // that returned false.
                return false;
        }
    }

    /**
     * 获取任务描述字符串
     *
     * @return 任务描述
     */
    @Override
    public String toString() {
        // Appends the task code to Object.toString() (class name plus identity hash), which lets
        // the error logs above identify both the instance and its code.
        return super.toString() + decrypt_string.decrypt(new int[]{
            53251, 67, 98, 96, 119, 106, 108, 109, 92
        }) + taskCode;
    }
}
