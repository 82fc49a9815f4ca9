/*
 * Runs work on a fixed set of named background looper threads plus the main thread, each picked by
 * an integer type. getInstance lazily builds one shared manager whose constructor starts the
 * threads and fills two maps: thread id to type, and type to Handler. The post methods look up a
 * type's Handler and queue a Runnable on it. release stops the background loopers, empties both
 * maps and drops the instance, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ThreadManager {
    private static String tagPrefix = "sm";
    private static int TYPE_ONE = 1;
    private static int TYPE_TWO = 2;
    private static int TYPE_MAIN = 3;
    private static int TYPE_FOUR = 4;
    private static int TYPE_SIX = 6;
    private static int TYPE_SEVEN = 7;
    /**
     * Five background types; type 3 is left out because the constructor binds it to the main
     * looper instead of a new thread.
     */
    private static int[] THREAD_TYPES = new int[]{TYPE_ONE, TYPE_TWO, TYPE_FOUR, TYPE_SIX, TYPE_SEVEN};
    private static ThreadManager instance;
    private Map<Long, Integer> threadTypeById;
    private SparseArray<Handler> handlersByType;

    private ThreadManager() {
        this.threadTypeById = new HashMap<>();
        this.handlersByType = new SparseArray<>();
        int[] types = THREAD_TYPES;
        int count = types.length;

        int i;
        for (i = 0; i < count; ++i) {
            int type = types[i];
            // Each thread's name is a decrypted prefix followed by its type number, so type 6 gets
            // the prefix plus "6".
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{61342, 237, 243,
                    179, 234, 246, 236, 251, 255, 250, 179}) + type);
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            // Keyed by the looper thread's id so getCurrentType can map the calling thread back to
            // its type.
            this.threadTypeById.put(thread.getLooper().getThread().getId(), type);
            this.handlersByType.put(type, handler);
        }

        // The main thread is registered too, but never quit on release
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.threadTypeById.put(mainHandler.getLooper().getThread().getId(), TYPE_MAIN);
        this.handlersByType.put(TYPE_MAIN, mainHandler);
    }

    private int getTypeByThreadId(long threadId) {
        // Unboxing the Integer throws NullPointerException when the id belongs to no registered
        // thread.
        return this.threadTypeById.get(threadId);
    }

    public static void release() {
        synchronized(ThreadManager.class) {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Iterator<Map.Entry<Long, Integer>> iterator = instance.threadTypeById.entrySet().iterator();

            while(true) {
                while(iterator.hasNext()) {
                    Map.Entry<Long, Integer> entry = iterator.next();
                    // Compares thread ids so the main looper is skipped, since quitting it would
                    // throw.
                    if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                        Handler handler = instance.getHandler(entry.getValue());
                        // A null token drops every pending message and callback before the looper
                        // stops.
                        handler.removeCallbacksAndMessages(null);
                        // quitSafely exists from API 18; older releases fall back to quit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            handler.getLooper().quitSafely();
                        } else {
                            handler.getLooper().quit();
                        }
                    }
                }

                instance.threadTypeById.clear();
                instance.handlersByType.clear();
                break;
            }

            // Clearing the singleton makes a later getInstance build new threads rather than
            // return handlers on stopped loopers.
            instance = null;
        }
        }
    }

    public static ThreadManager getInstance() {
        ThreadManager current;
        synchronized(ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager();
            }
            current = instance;
        }

        return current;
    }

    public final int getCurrentType() {
        synchronized(ThreadManager.class) {
            // Throws NullPointerException by the same unboxing when called from an unregistered
            // thread.
            return this.threadTypeById.get(Thread.currentThread().getId());
        }
    }

    public final Handler getHandler(int type) {
        synchronized(ThreadManager.class) {
            // Returns null for a type with no handler, such as 5, or after release cleared the
            // map.
            return this.handlersByType.get(type);
        }
    }

    public final void post(Runnable runnable, int type) {
        this.postWithOptions(runnable, type, false, 0L, false);
    }

    public final void postDelayed(Runnable runnable, int type, long delayMs, boolean removeBefore) {
        this.postWithOptions(runnable, type, false, delayMs, removeBefore);
    }

    public final void postWithOptions(Runnable runnable, int type, boolean jumpToFront, long delayMs, boolean removeBefore) {
        Handler handler = this.getHandler(type);
        // An unknown type makes the post a silent no-op.
        if (handler != null) {
            if (removeBefore) {
                // Drops queued copies of the same Runnable so only this new posting stays pending.
                handler.removeCallbacks(runnable);
            }

            if (jumpToFront) {
                // Front-of-queue posting ignores delayMs.
                handler.postAtFrontOfQueue(runnable);
            } else {
                handler.postDelayed(runnable, delayMs);
            }

        }
    }
}
