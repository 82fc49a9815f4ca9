package com.qq.e.comm.plugin.core.cache;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.cache3.ReportManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Static cache of controller instances, keyed by a per-class prefix plus the caller's string.
 */
public class PluginRegistry {
	private static final String logTag = PluginRegistry.class.getName();
	private static final ConcurrentHashMap<String, AdDownloadController2> instances = new ConcurrentHashMap<String, AdDownloadController2>();

	public static <T extends AdDownloadController2> T get(String name, Class<T> cls) {
		return getOrCreate(name, cls, true);
	}

	/**
	 * With create false this only looks up. Creation uses the public no-arg constructor. If two threads
	 * race, putIfAbsent keeps the first instance and the re-read returns it, so both callers share
	 * one. A failure is logged and null is returned.
	 */
	private static <T extends AdDownloadController2> T getOrCreate(String name, Class<T> cls, boolean create) {
		String key = buildKey(cls, name);
		T t = (T) instances.get(key);
		if (t == null && create) {
			try {
				Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{25896, 97, 106, 90, 65, 76, 79, 77, 8, 81617, 125257, 79667, 80850, 4, 8, 67, 77, 81, 8, 21, 8}) + key);
				t = (T) Class.forName(cls.getName()).newInstance();
				instances.putIfAbsent(key, t);
				t = (T) instances.get(key);
			} catch (Throwable e) {
				Logger2.errorWithThrowable(logTag, decrypt_string.decrypt(new int[]{41560, 63, 61, 44, 26, 42, 49, 60, 63, 61, 120, 61, 42, 42, 55, 42}), e);
			}
		}
		return t;
	}

	/**
	 * Classes not listed here share one fallback prefix, so two such classes with the same name map
	 * to the same key.
	 */
	private static <T extends AdDownloadController2>  String buildKey(Class<T> cls, String name) {
		String prefix;
		if (RemoteStore.class.equals(cls)) {
			prefix = decrypt_string.decrypt(new int[]{49905, 144, 152 });
		} else if (SessionCache.class.equals(cls)) {
			prefix = decrypt_string.decrypt(new int[]{5025, 199, 210 });
		} else if (Logger3.class.equals(cls)) {
			prefix = decrypt_string.decrypt(new int[]{13117, 85, 68 });
		} else {
			prefix = decrypt_string.decrypt(new int[]{24264 });
		}
		return prefix + name;
	}

	public static <T extends AdDownloadController2> void remove(String name, Class<T> cls) {
		instances.remove(buildKey(cls, name));
	}

	public static <T extends AdDownloadController2> void reportUsage(Class<T> cls) {
		// The class code is 1, 2 or 3, or 0 for any other class. The second value is 1 when the
		// setting is enabled.
		ReportManager.report(1130037, null, RemoteStore.class.equals(cls) ? 1 : (SessionCache.class.equals(cls) ? 2 : (Logger3.class.equals(cls) ? 3 : 0)), ActivityUtil.isSettingEnabled() ? 1 : 0, null);
	}
}
