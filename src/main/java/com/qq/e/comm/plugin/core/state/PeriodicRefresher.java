/*
 * Holds a lazily built singleton that calls refresh with the stored appId and token at most once
 * per 600000 ms. Its constructor writes a value into the shared settings store, so
 * PluginManager.start must have run before the first getInstance call.
 */
package com.qq.e.comm.plugin.core.state;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class PeriodicRefresher {

	private static class RefresherHolder {
		private static final PeriodicRefresher instance = new PeriodicRefresher();
	}

	private volatile long lastRefreshTime;
	private volatile String appId;
	private volatile String token;

	static {
		Pattern.compile(decrypt_string.decrypt(new int[]{61117, 147, 151, 205, 209, 200, 218, 212, 211, 225, 147, 217, 216, 197, 144, 149, 225, 217, 150, 148, 225, 147, 215, 220, 207, 147, 151 }));
	}

	protected PeriodicRefresher() {
		new AtomicBoolean(false);
		new AtomicInteger(0);
		new Random(System.currentTimeMillis()).nextInt(10000);
		new AtomicBoolean(true);
		PluginManager.getInstance().getAppContext();
		PluginManager.getInstance().getStore().putValue(decrypt_string.decrypt(new int[]{50521, 55, 52, 41, 44, 41, 63, 53 }), 1);
	}

	public static PeriodicRefresher getInstance() {
		return RefresherHolder.instance;
	}

	/**
	 * lastRefreshTime starts at 0, so the first call with both values set refreshes at once; the
	 * timestamp is updated before refresh runs.
	 */
	public void refreshIfStale() {
		// Both fields are read once into locals so the check and the call use the same pair.
		String current = this.appId;
		String stored = this.token;
		if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(stored)) {
			long elapsed = System.currentTimeMillis() - this.lastRefreshTime;
			if (elapsed >= 600000) {
				this.lastRefreshTime = System.currentTimeMillis();
				refresh(current, stored);
			}
		}
	}

	public void refresh(String appId, String token) {

	}
}
