/*
 * Replaces, by reflection, the executor a connection-pool class keeps in a static field with one
 * shared single-thread daemon pool. hook calls hookConnectionPool, which loads a class by a
 * decoded name and, when that load fails, a second class by another decoded name, then hands it to
 * setProxyConnectionPool. That method assigns the first Executor-typed field it finds, and
 * getProxyExecutor creates the pool lazily under the class lock so every replaced field gets the
 * same instance.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class OkHttpHook {
    private static final String TAG = "OkHttpHook";

    private static volatile ExecutorService connection_pool_proxy;

    public static void hook(){
        hookConnectionPool();
    }

    private static synchronized void hookAndroidFrameworkOkhttp() {
    }

    public static void hookConnectionPool(){
        // The whole lookup runs under the class lock so concurrent hook calls do not interleave.
        synchronized (OkHttpHook.class) {
            Class<?> clazz = null;
            try {
                clazz = Class.forName( decrypt_string.decrypt(new int[]{59154, 125, 121, 122, 102, 102, 98, 33, 60, 123,
                        124, 102, 119, 96, 124, 115, 126, 60, 113, 125, 124, 124, 119, 113, 102, 123, 125, 124, 60, 64,
                        119, 115, 126, 81, 125, 124, 124, 119, 113, 102, 123, 125, 124, 66, 125, 125, 126}));
                setProxyConnectionPool(clazz);
            }catch (Exception ex){}

            try {
                // clazz stays null only when the first Class.forName threw, since
                // setProxyConnectionPool catches its own errors; a failure loading the fallback is
                // ignored too.
                if (clazz == null) {// 备用类
                    clazz = Class.forName( decrypt_string.decrypt(new int[]{28137, 134, 130, 129, 157, 157, 153, 218,
                            199, 170, 134, 135, 135, 140, 138, 157, 128, 134, 135, 185, 134, 134, 133}));
                    setProxyConnectionPool(clazz);
                }
            }catch (Exception ex){}
        }
    }

    private static void setProxyConnectionPool(Class<?> clazz){
        if (clazz == null){
            return;
        }
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields){
                // Matches a field typed Executor or any subtype such as ExecutorService, among
                // fields declared on this class only.
                if (Executor.class.isAssignableFrom(field.getType())){
                    field.setAccessible(true);
                    // A null target works only for a static field; an instance field throws, which
                    // is printed.
                    field.set(null,getProxyExecutor());
                    Log.i(decrypt_string.decrypt(new int[]{35173, 42, 14, 45, 17, 17, 21, 45, 10, 10, 14}),
                            decrypt_string.decrypt(new int[]{30388, 196, 198, 219, 204, 205, 148, 219, 223, 220, 192,
                                    192, 196, 235, 215, 192, 235, 196, 219, 219, 216}));
                    break;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private static ExecutorService getProxyExecutor(){
        synchronized (OkHttpHook.class){
            if (connection_pool_proxy == null){
                // One core and one maximum thread with an unbounded queue: tasks run one at a time
                // in submission order and none is rejected; the threads are daemon, so they do not
                // keep the process alive.
                connection_pool_proxy = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(), Util.threadFactory(decrypt_string.decrypt(new int[]{4999, 202,
                        196, 216, 200, 236, 207, 243, 243, 247, 216, 196, 232, 233, 233, 226, 228, 243, 238, 232, 233,
                        215, 232, 232, 235}), true));
            }
            return connection_pool_proxy;
        }
    }

}
