package com.valtevio.ydtxcore.thread;

/**
 * Entry point to the shared thread service.
 */
public final class ThreadServiceUtil {
	private ThreadServiceUtil() {
	}

	public static ThreadService get() {
		return AppThreadService.getService();
	}
}
