package com.qq.e.comm.pi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * The plugin side of an SDK service: the host's service forwards each lifecycle call to it.
 */
public interface SVSD {
    IBinder onBind(Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onCreate();

    void onDestroy();

    void onLowMemory();

    void onRebind(Intent intent);

    int onStartCommand(Intent intent, int flags, int startId);

    void onTaskRemoved(Intent intent);

    void onTrimMemory(int level);

    boolean onUnbind(Intent intent);
}
