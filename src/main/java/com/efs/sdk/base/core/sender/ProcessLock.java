/*
 * Makes log sending exclusive across processes with a lock on a file in the cache directory. The
 * singleton starts acquiring the lock when it is created, and LogSendHandler calls isLockHeld
 * before each message. Acquisition runs on a new thread because FileChannel.lock blocks while
 * another process holds the lock. The state moves from 0 to 1 when that thread starts and to 2
 * once the lock is valid, or back to 0 on an exception so that a later isLockHeld call retries.
 */
package com.efs.sdk.base.core.sender;

import android.content.Context;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.CacheDirUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.ProcessUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 通过文件锁保证进程间发送日志的互斥性
 */
public final class ProcessLock {
    /**
     * 状态：0 未获取，1 正在获取，2 已获取文件锁
     */
    volatile int state = 0;

    private ProcessLock() {
        // The first getInstance call starts acquisition at once, using the context held by the
        // global env struct.
        acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
    }

    public static final class ProcessLockHolder {
        private static final ProcessLock INSTANCE = new ProcessLock();

        public static ProcessLock getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 文件锁
     */
    static FileLock fileLock;

    /**
     * Never blocks: it returns true only in state 2, while in state 0 it starts a new attempt and
     * still returns false, so a caller sees true only on some later call.
     */
    public final boolean isLockHeld() {
        switch (state) {
            case 2:
                return true;
            case 0:
                acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
                return false;
            case 1:
            default:
                return false;

        }
    }

    /**
     * 在新线程中获取文件锁，lock() 会阻塞直到获取成功
     */
    private synchronized void acquireLock(final Context context) {
        // Together with synchronized, this check lets at most one acquisition thread start per
        // attempt; states 1 and 2 return at once.
        if (state != 0) {
            return;
        }
        Log.w(decrypt_string.decrypt(new int[]{47027, 214, 213, 192, 157, 192, 214, 221, 215, 236, 223, 220, 212}),
                decrypt_string.decrypt(new int[]{58379, 127, 121, 114, 77, 98, 103, 110, 71, 100, 104, 96, 43, 120,
                        127, 106, 121, 127, 42, 43}));
        // Set before the thread starts, so isLockHeld calls made meanwhile see state 1 and do not
        // start another thread.
        state = 1;
        new Thread(new Runnable() {

            @Override
            public final void run() {
                String tag = decrypt_string.decrypt(new int[]{4564, 177, 178, 167, 250, 167, 177, 186, 176, 139, 184,
                        187, 179});
                try {
                    File dir = CacheDirUtil.getCacheDir(context);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String fileLockName = dir.getPath() + File.separator + decrypt_string.decrypt(new int[]{7991, 68, 82, 89, 83, 91, 88, 84, 92});
                    // 锁文件
                    File lockFile = new File(fileLockName);
                    if (!lockFile.exists()) {
                        lockFile.createNewFile();
                    }
                    // Loops until lock returns a valid lock; each pass opens a new stream, and if
                    // lock throws, that stream is closed and the exception goes to the outer
                    // catch.
                    while (true) {
                        FileOutputStream fileOutputStream = new FileOutputStream(lockFile);
                        try {
                            FileChannel channel = fileOutputStream.getChannel();
                            fileLock = channel.lock();
                        } catch (Exception e) {
                            fileOutputStream.close();
                            throw e;
                        }
                        if (fileLock.isValid()) {
                            break;
                        }
                    }
                    Log.w(tag, decrypt_string.decrypt(new int[]{58855, 147, 149, 158, 161, 142, 139, 130, 171, 136,
                            132, 140, 199, 148, 130, 137, 131, 139, 136, 132, 140, 199, 148, 146, 132, 130, 148, 148,
                            198, 199, 151, 149, 136, 132, 130, 148, 148, 137, 134, 138, 130, 221, 199})
                            + ProcessUtil.getCurrentProcessName());
                    // Written after fileLock is assigned; because state is volatile, a thread that
                    // reads 2 also sees the lock.
                    state = 2;
                } catch (Exception e) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{36518, 210, 212, 223, 224, 207, 202, 195, 234, 201,
                            197, 205, 134, 192, 199, 207, 202, 135, 134}) + e.getMessage());
                    // Resetting to 0 lets the next isLockHeld call start a fresh attempt.
                    state = 0;
                }
            }
        }).start();
    }

}
