/*
 * Process-wide singleton that hooks one Looper's message-logging Printer. The constructor reads
 * the current printer by reflection, wraps it in a TracePrinter and installs the wrapper with
 * setMessageLogging. release restores the wrapped printer, clears the listeners and drops the
 * singleton. When called off the looper thread, adding, removing and clearing listeners are posted
 * to that thread. The CopyOnWriteArraySet lets callers of getListeners iterate while the set
 * changes.
 */
package com.qq.e.comm.plugin.monitor;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.Reflection;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 替换 Looper 的消息日志 Printer，并管理监听器。
 */
class LooperMonitor {
  private static final String TAG = "g";
  private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
  private final Handler handler;
  private final Looper looper;

  private TracePrinter printerHook;
  private static volatile LooperMonitor instance;

  private LooperMonitor(Looper looper) {
    this.looper = looper;
    this.handler = new Handler(looper);

    installPrinter();
  }

  /**
   * Double-checked locking on the volatile field. The looper argument matters only when the
   * instance is created, and later calls return the existing monitor even for a different looper.
   */
  public static LooperMonitor getInstance(Looper looper) {
    if (instance == null) {
      synchronized (LooperMonitor.class) {
        if (instance == null) {
          instance = new LooperMonitor(looper);
        }
      }
    }
    return instance;
  }

  private void installPrinter() {
    final Field field = Reflection.getField(looper.getClass(),
        decrypt_string.decrypt(new int[] { 27271,234, 203, 232, 224, 224, 238, 233, 224 }), false);

    Printer p = null;
    if (field != null) {
      try {
        field.setAccessible(true);
        p = (Printer) field.get(looper);
        // 已安装过同类 Printer 时不再重复安装
        if (p == printerHook && printerHook != null) {
          return;
        }
        if (p != null && printerHook != null && p.getClass().getName().equals(printerHook.getClass().getName())) {
          return;
        }
      } catch (IllegalAccessException | ClassCastException e) {
        // After a failure the wrapper delegates to nothing, and release can restore only that null
        // delegate.
        p = null;
        Logger2.errorWithThrowable(TAG,
            decrypt_string.decrypt(new int[] { 1132,30, 9, 31, 9, 24, 60, 30, 5, 2, 24, 9, 30, 86, 76, 10, 13, 5, 0, 9, 8 }), e);
      }
    }

    if (printerHook != null) {
      Logger2.debugMessage(TAG,
          decrypt_string.decrypt(new int[] { 43735,165, 178, 164, 178, 163, 135, 165, 190, 185, 163, 178, 165 }));
    }
    // Wrapping the existing printer keeps its output, and release puts it back through
    // getDelegate.
    printerHook = new TracePrinter(this, p);

    looper.setMessageLogging(printerHook);
  }

  public void release() {
    if (printerHook != null) {
      looper.setMessageLogging(printerHook.getDelegate());
    }

    // Off the looper thread the clear is posted, so listeners may still be present briefly after
    // release returns.
    if (Thread.currentThread() != looper.getThread()) {
      // 切换到 Looper 线程执行
      handler.post(new Runnable() {
        @Override
        public void run() {
          listeners.clear();
        }
      });
    } else {
      listeners.clear();
    }

    // The next getInstance builds a new monitor and installs a new printer.
    instance = null;
  }

  public void addListener(final Listener listener) {
    if (Thread.currentThread() != looper.getThread()) {
      // 切换到 Looper 线程执行
      handler.post(new Runnable() {
        @Override
        public void run() {
          listeners.add(listener);
        }
      });
    } else {
      listeners.add(listener);
    }
  }

  public Set<Listener> getListeners() {
    return listeners;
  }

  public void removeListener(final Listener listener) {
    if (Thread.currentThread() != looper.getThread()) {
      // 切换到 Looper 线程执行
      handler.post(new Runnable() {
        @Override
        public void run() {
          listeners.remove(listener);
        }
      });
    } else {
      listeners.remove(listener);
    }
  }

  public interface Listener {
    void onDispatchStart();

    void onDispatchEnd();
  }
}
