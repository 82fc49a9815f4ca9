/*
 * Caches Component instances keyed by service name plus the expected class's canonical name.
 * getInstance returns the cached instance or loads an implementation class named after the
 * expected class with a fixed suffix, then creates it with its no-argument constructor. Creation
 * is locked on expectedClass, so each key gets at most one instance. On failure the error is
 * logged, null is returned and nothing is cached, so the next call tries again. removeInstance
 * drops an entry so the next call creates a fresh instance.
 */
package com.qq.e.comm.plugin.registry;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按名称缓存组件实例，首次获取时通过反射创建实现类。
 */
public class ComponentRegistry {

  private static final ConcurrentHashMap<String, Component> instances = new ConcurrentHashMap<>();
  private static final String TAG = "com.qq.e.comm.plugin.h.a";

  public static <T extends Component> T getInstance(String serviceName, Class<T> expectedClass) {
    String key = buildKey(serviceName, expectedClass);
    T component = (T) instances.get(key);

    if (component != null) {
      return component;
    }

    // Checks again under the lock, because another thread may have created the instance since the
    // unlocked read.
    synchronized (expectedClass) {
      component = (T) instances.get(key);
      if (component != null) {
        return component;
      }
      try {
        Class<?> clazz =
            Class.forName(expectedClass.getName() + decrypt_string.decrypt(new int[] { 38086,143, 171, 182, 170 }));
        // Needs an accessible no-argument constructor. Any Throwable, including a missing class,
        // is caught below.
        component = (T) clazz.newInstance();
        instances.put(key, component);

      } catch (Throwable e) {
        Logger2.errorWithThrowable(TAG,
            decrypt_string.decrypt(new int[] { 55377,18, 48, 61, 61, 51, 48, 50, 58, 18, 52, 63, 37, 52, 35, 113, 54, 52, 37, 18, 48, 61, 61, 51, 48, 50, 58, 113, 52, 35, 35, 62, 35 }), e);
      }
    }
    return component;
  }

  public static <T extends Component> void removeInstance(String serviceName, Class<T> expectedClass) {
    instances.remove(buildKey(serviceName, expectedClass));
  }

  private static <T extends Component> String buildKey(String serviceName, Class<T> expectedClass) {
    // Different service names with the same class yield separate keys and separate instances.
    return serviceName + decrypt_string.decrypt(new int[] { 41201,174 }) + expectedClass.getCanonicalName();
  }
}
