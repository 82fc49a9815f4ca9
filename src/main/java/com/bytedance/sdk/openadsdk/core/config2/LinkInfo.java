/*
 * Holds a package name, url, title and icon url that the constructor or update set together.
 * toString renders those four as JSON object text. type and code are kept separately and never
 * appear in that text.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class LinkInfo {

	private String packageName;
	private String title;
	private String url;
	private String iconUrl;

	public LinkInfo(String packageName, String url, String title, String iconUrl) {
		this.title = title;
		this.url = url;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
	}

	/**
	 * Replaces all four values at once, including overwriting them with null.
	 */
	public void update(String packageName, String url, String title, String iconUrl) {
		this.title = title;
		this.url = url;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		JSONObject object = new JSONObject();
		try {
			// A null value makes put leave that key out. Any exception is swallowed, so the
			// returned text can be partial but is never missing.
			object.put(decrypt_string.decrypt(new int[]{20759, 99, 124}), title)
					.put(decrypt_string.decrypt(new int[]{29362, 196, 214}), packageName)
					.put(decrypt_string.decrypt(new int[]{49454, 77, 92}), iconUrl)
					.put(decrypt_string.decrypt(new int[]{58123, 110, 121, 121}), url);
		} catch (Exception ignored) {
		}
		return object.toString();
	}

	/**
	 * type and code default to 0 and can only be changed through their setters.
	 */
	private int type;
	private int code;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
