/*
 * Holds one process-wide set of shared SDK objects built from a JSON config. start hands a context
 * and the JSON to initialize, which builds the network, device, position and settings objects and
 * keeps the JSON itself. The getters, several of them aliases for the same field, return null
 * until start has run. onLoadFinished then refreshes screen data, reports the load result and runs
 * the stored JSON through the config steps and the version check.
 */
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.device.DeviceInfo;
import com.qq.e.comm.plugin.device.NetworkInfo2;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.core.state.PositionInfo;
import com.qq.ads.comm.plugin.util.DeviceUtil;

import org.json.JSONObject;

public class PluginManager {

	/**
	 * Loaded on the first getInstance call, so the single instance is built lazily, and JVM class
	 * initialization makes that thread-safe.
	 */
	private static final class PluginManagerHolder {
		private static PluginManager instance = new PluginManager();
	}

	/**
	 * All six fields are written only in initialize, under the lock in start, and read without
	 * locking; volatile makes those writes visible to other threads.
	 */
	private volatile Context appContext;
	private volatile NetworkInfo2 pluginLoader;
	private volatile DeviceInfo pluginInfo;
	private volatile SettingsStore store;
	private volatile PositionInfo config;
	private volatile JSONObject pluginConfig;

	private PluginManager() {
	}

	/**
	 * The application context is kept rather than the one passed in, so the manager does not pin
	 * an activity; opt lookups give default values for missing keys instead of throwing.
	 */
	private void initialize(Context context, JSONObject jsonObject) {
		this.appContext = context.getApplicationContext();
		String apiUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{23278, 143, 158, 158, 167, 138}));
		this.pluginLoader = new NetworkInfo2(apiUrl, context, jsonObject.optString(decrypt_string.decrypt(new int[]{34939, 11, 21})));
		this.pluginInfo = new DeviceInfo(appContext);
		this.config = new PositionInfo(jsonObject.optInt(decrypt_string.decrypt(new int[]{37789, 237, 235})), jsonObject.optString(decrypt_string.decrypt(new int[]{63846, 21, 15, 1})));
		this.store = new SettingsStore(appContext);
		this.pluginConfig = jsonObject;
	}

	/**
	 * Always returns true; a second call rebuilds every object and replaces the earlier ones.
	 */
	public boolean start(Context context, JSONObject jsonObject) {
		synchronized (this) {
			initialize(context, jsonObject);
		}
		return true;
	}

	public static PluginManager getInstance() {
		return PluginManagerHolder.instance;
	}

	public Context getAppContext() {
		return appContext;
	}

	public NetworkInfo2 getPluginLoader() {
		return pluginLoader;
	}

	public DeviceInfo getPluginInfo() {
		return pluginInfo;
	}

	public PositionInfo getConfig() {
		return config;
	}

	public SettingsStore getStore() {
		return store;
	}

	/** The app context under the name the request code uses (getAppContext). */
	public Context getContext() {
		return appContext;
	}

	/** The device info under the name the request code uses (getPluginInfo). */
	public DeviceInfo getDeviceInfo() {
		return pluginInfo;
	}

	/** The network info under the name the request code uses (getPluginLoader). */
	public NetworkInfo2 getNetworkInfo() {
		return pluginLoader;
	}

	/** The settings store under the name the splash code uses (getStore). */
	public SettingsStore getConfigStore() {
		return store;
	}

	/**
	 * The settings store under the name the request and download code use.
	 */
	public SettingsStore getSettings() {
		return store;
	}

	/**
	 * This build runs the plugin it ships with.
	 */
	public SdkInfo getSdkInfo() {
		return new SdkInfo(SdkInfo.InstallState.BUILT_IN);
	}

	private void applyConfig(JSONObject jsonObject) {

	}

	/**
	 * Reports event 1440000 with an int read from the result, or -1 when that key is absent; a
	 * null result sends nothing.
	 */
	private void reportLoadResult(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		ReportManager.report(1440000, null, jsonObject.optInt(decrypt_string.decrypt(new int[]{54011, 136, 152, 137}), -1));
	}

	/**
	 * The first matching branch picks the status: a version above 10000 gives 1, one below the
	 * built-in version gives 2, a built-in version of 0 or less gives 3, and otherwise nothing is
	 * sent; e.g. version 5 with built-in 0 fails the first two tests and reports 3.
	 */
	private void reportVersionCheck(JSONObject jsonObject) {
		int status;
		if (config.getPluginVersion() > 10000) {
			status = 1;
		} else if (config.getPluginVersion() < SDKStatus.getBuildInPluginVersion()) {
			status = 2;
		} else if (SDKStatus.getBuildInPluginVersion() <= 0) {
			status = 3;
		} else {
			return;
		}
		String pluginVersion = jsonObject.optString(decrypt_string.decrypt(new int[]{10939, 205, 218, 200}));
		ReportParams2 reportParams = new ReportParams2();
		reportParams.put(decrypt_string.decrypt(new int[]{21310, 83, 77, 89}), pluginVersion);
		reportParams.put(decrypt_string.decrypt(new int[]{37524, 240, 245, 224, 245}), DeviceUtil.getSdkVersion());
		ReportManager.reportWithParams(9120028, null, status, reportParams);
	}

	private void applyPolicy(JSONObject jsonObject) {

	}

	private void applyStoredConfig() {
		applyConfig(pluginConfig);
		reportVersionCheck(pluginConfig);
		applyPolicy(pluginConfig);
	}

	/**
	 * Needs start to have run first, since pluginInfo and config are dereferenced here.
	 */
	public void onLoadFinished(JSONObject jsonObject) {
		pluginInfo.refreshScreenInfo();
		reportLoadResult(jsonObject);
		applyStoredConfig();
	}
}
