/*
 * Gates all bridge logging and debug-time exceptions behind one static flag, which
 * RequestManager's constructor sets, so the most recently built manager decides it for every
 * caller. Each log method does nothing while the flag is off, and the tag is decoded on every
 * call.
 */
package com.bytedance.sdk.component.bridge;

import android.util.Log;

import com.common.decrypt_string;

/**
 * 仅适用于桥接内部日志处理的工具类。
 */
class Logger2 {

    /**
     * Shared by every caller in the process; false also makes rethrowIfEnabled discard its
     * exception.
     */
    private static boolean enabled = false; // 默认关闭日志输出

    /**
     * 设置日志是否启用
     *
     * @param enable true 开启日志，false 关闭日志
     */
    static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 输出普通信息日志
     *
     * @param msg 日志内容
     */
    static void info(String msg) {
        if (!enabled) return;
        Log.i(decrypt_string.decrypt(new int[]{54557, 87, 110, 95, 111, 116, 121, 122, 120, 47}), msg);
    }

    /**
     * 输出警告级别日志
     *
     * @param msg 日志内容
     */
    static void warn(String msg) {
        if (enabled) {
            Log.w(decrypt_string.decrypt(new int[]{47726, 36, 29, 44, 28, 7, 10, 9, 11, 92}), msg);
        }
    }

    /**
     * 输出警告日志及异常堆栈
     *
     * @param msg 日志消息
     * @param t   异常对象
     */
    static void warn(String msg, Throwable t) {
        if (enabled) {
            String tag = decrypt_string.decrypt(new int[]{12294, 76, 117, 68, 116, 111, 98, 97, 99, 52});
            // Log.w with a throwable already appends the stack trace, and the next line logs the
            // trace again as a separate message under a decoded prefix.
            Log.w(tag, msg, t);
            Log.w(tag, decrypt_string.decrypt(new int[]{37525, 198, 225, 244, 246, 254, 225, 231, 244, 246, 240, 175, 181}) + Log.getStackTraceString(t));
        }
    }

    static void error(String msg) {
        if (enabled) {
            Log.e(decrypt_string.decrypt(new int[]{14731, 193, 248, 201, 249, 226, 239, 236, 238, 185}), msg);
        }
    }

    /**
     * 输出错误日志及异常堆栈
     *
     * @param msg 日志内容
     * @param t   异常对象
     */
    static void error(String msg, Throwable t) {
        if (enabled) {
            // Uses the same encoded tag as the single-argument error method.
            String tag = decrypt_string.decrypt(new int[]{14731, 193, 248, 201, 249, 226, 239, 236, 238, 185});
            Log.e(tag, msg, t);
            Log.e(tag, decrypt_string.decrypt(new int[]{62704, 163, 132, 145, 147, 155, 132, 130, 145, 147, 149, 202, 208}) + Log.getStackTraceString(t));
        }
    }

    /**
     * 在日志开启状态下抛出异常
     *
     * @param e 运行时异常对象
     */
    static void rethrowIfEnabled(RuntimeException e) {
        // When disabled the exception is dropped and the caller carries on past its failed check,
        // so callers must cope with continuing in that case.
        if (enabled) {
            throw e;
        }
    }
}
