/*
 * Moves custom values between the Android WebView cookie store and the SDK. updateCookies and
 * setSdkCookies first check the URL with UrlWhitelist.isWhitelisted. updateCookies reads the
 * page's cookies, picks out two named values and writes back a signed map from buildCookieMap.
 * setSdkCookies then adds build, package, channel and device fields on top. parseUserInfo and
 * parseOrder read a URL's stored cookies through parseCookie and copy selected keys into PayParams
 * or ModuleInfo. All access goes through the process-wide CookieManager singleton, so clearCookies
 * removes whatever the other methods stored.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cache.AppIdInfo;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PayParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieHelper {

	/**
	 * 根据WebView中返回的数据更新Cookie
	 */
	public static boolean updateCookies(Context context, String url) {
		// A null context returns false before any cookie access, because buildCookieMap needs it
		// for device ids and signing.
		if (context == null) {
			return false;
		}
		// A URL that fails the whitelist is never read or written.
		if (!UrlWhitelist.isWhitelisted(url)) {
			return false;
		}

		//读取WebView中Cookie
		String webcookies = CookieManager.getInstance().getCookie(url);
		// With no cookies for the URL there is nothing to update. The false result makes
		// setSdkCookies build its map without page values.
		if (TextUtils.isEmpty(webcookies)) {
			return false;
		}

		// Each piece should be one name/value pair. Empty pieces are skipped, and a pair whose
		// split yields other than exactly two parts is ignored.
		String[] cookiePairs = webcookies.split(decrypt_string.decrypt(new int[]{55411, 72}));
		// Both values start from the same default, so a page missing either key still yields a
		// full map. If a key appears twice, the later pair wins.
		String primaryValue = decrypt_string.decrypt(new int[]{19586});
		String secondaryValue = primaryValue;
		//遍历取出cookie中的两个关键值
		for (String cookiePair : cookiePairs) {
			if (!TextUtils.isEmpty(cookiePair)) {
				String[] kv = cookiePair.split(decrypt_string.decrypt(new int[]{4978, 79}));
				if (kv.length == 2) {
					// Only the key is trimmed, to drop whitespace left around it by the split; the
					// value is used as given.
					if (TextUtils.equals(kv[0].trim(), decrypt_string.decrypt(new int[]{5501, 11, 20, 11, 18, 34, 28, 30, 30, 18, 8, 19, 9, 34, 30, 18, 18, 22, 20, 24, 34, 20, 12, 18, 18, 34, 11, 20, 11, 18, 9, 18, 22, 24, 19}))) {
						primaryValue = kv[1];
					} else if (TextUtils.equals(kv[0].trim(), decrypt_string.decrypt(new int[]{50112, 182, 169, 182, 175, 159, 161, 163, 163, 175, 181, 174, 180, 159, 163, 175, 175, 171, 169, 165, 159, 169, 177, 175, 175, 159, 175, 176, 165, 174, 169, 164}))) {
						secondaryValue = kv[1];
					}
				}
			}
		}

		//构建自定义Cookie
		HashMap<String, String> cookieMap = buildCookieMap(context, primaryValue, secondaryValue);

		//更新SDK的Cookie
		String targetUrl = decrypt_string.decrypt(new int[]{19725, 35, 123, 100, 123, 98, 35, 110, 98, 96, 35, 110, 99});
		// If the page URL contains the fixed address, the cookies are written to that fixed
		// address; otherwise they go to the page URL itself.
		if (!url.contains(targetUrl)) {
			targetUrl = url;
		}
		// writeCookies swallows its own failures, so true means the map was built, not that it was
		// stored.
		writeCookies(targetUrl, cookieMap);
		return true;
	}

	/**
	 * 同步覆盖更新Cookie
	 */
	public static void setSdkCookies(Context context, String url) {
		// Same null-context and whitelist gate as updateCookies, applied before anything is built.
		if (context == null) {
			return;
		}
		if (!UrlWhitelist.isWhitelisted(url)) {
			return;
		}
		//构建自定义Cookie
		HashMap<String, String> sdkCookie = new HashMap<>();
		// On success updateCookies has already written its signed map, and the local map stays
		// empty and only collects the extra fields below. Otherwise the signed map is built here
		// with null page values.
		if (!updateCookies(context, url)) {
			sdkCookie = buildCookieMap(context, null, null);
		}

		// Numeric API level as a decimal string, e.g. 30 becomes "30".
		String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		sdkCookie.put(decrypt_string.decrypt(new int[]{27901, 139, 139, 158, 162, 156, 139}), sdkVersion);

		String androidVersion = Build.VERSION.RELEASE;
		sdkCookie.put(decrypt_string.decrypt(new int[]{9071, 25, 25, 12, 48, 14, 1}), androidVersion);

		String pkgName = context.getPackageName();
		// The key is kept in a variable because the query-parameter override below writes to the
		// same entry.
		String pkgNameKey = decrypt_string.decrypt(new int[]{40036, 18, 18, 7, 59, 20, 10});
		sdkCookie.put(pkgNameKey, pkgName);

		// 链接的查询参数中带有该字段时，用其值覆盖包名
		if (!TextUtils.isEmpty(url)) {
			String queryKey = decrypt_string.decrypt(new int[]{43480, 168, 185, 187, 179, 185, 191, 189, 150, 185, 181, 189});
			// The cheap contains test avoids parsing most URLs. The package name is replaced only
			// when the parsed query map really has the key, not when the text merely appears
			// elsewhere in the URL.
			if (url.contains(queryKey)) {
				Map<String, String> queryMap = UrlHelpers.getUriQueryMap(url);
				if (queryMap != null && queryMap.containsKey(queryKey)) {
					sdkCookie.put(pkgNameKey, queryMap.get(queryKey));
				}
			}
		}

		// A constant "0" entry.
		String zeroValue = String.valueOf(0);
		sdkCookie.put(decrypt_string.decrypt(new int[]{63252, 98, 98, 119, 75, 123, 102, 125, 115, 125, 122}), zeroValue);

		String versionName = Helpers.formatPackageVersion(context);
		sdkCookie.put(decrypt_string.decrypt(new int[]{16272, 230, 230, 243, 207, 227, 244, 251, 230, 245, 226, 227, 249, 255, 254}), versionName);

		String channel = ChannelManager.getInstance().getChannel();
		sdkCookie.put(decrypt_string.decrypt(new int[]{26583, 161, 161, 180, 136, 180, 191, 182, 185, 185, 178, 187, 136, 190, 185, 177, 184}), channel);

		// Two-way flag chosen by Helpers.isVivoMobile().
		String vivoFlag = Helpers.isVivoMobile() ? decrypt_string.decrypt(new int[]{59066, 139}) : decrypt_string.decrypt(new int[]{28220, 12});
		sdkCookie.put(decrypt_string.decrypt(new int[]{39852, 218, 218, 207, 243, 197, 223, 243, 218, 197, 218, 195}), vivoFlag);

		// Uses the same string as the flag's true branch, so this entry never varies.
		sdkCookie.put(decrypt_string.decrypt(new int[]{54109, 43, 43, 62, 2, 46, 57, 54, 2, 46, 40, 45, 45, 50, 47, 41}), decrypt_string.decrypt(new int[]{59066, 139}));

		//更新SDK的Cookie
		writeCookies(url, sdkCookie);

		// The same map is written a second time to a fixed address, so both cookie scopes hold
		// identical fields.
		writeCookies(decrypt_string.decrypt(new int[]{24830, 208, 136, 151, 136, 145, 208, 157, 145, 147, 208, 157, 144}), sdkCookie);
	}

	/**
	 * 解析userInfo
	 */
	public static PayParams parseUserInfo(String url) {

		// parseCookie returns an empty map when there are no cookies, so missing keys give null
		// fields rather than an exception.
		Map<String, String> cookieMap = parseCookie(url);

		String orderAmount = cookieMap.get(decrypt_string.decrypt(new int[]{53452, 186, 165, 186, 163, 147, 173, 175, 175, 163, 185, 162, 184, 147, 175, 163, 163, 167, 165, 169, 147, 165, 189, 163, 163, 147, 163, 188, 169, 162, 165, 168}));
		String vivoSignature = cookieMap.get(decrypt_string.decrypt(new int[]{53671, 209, 209, 193, 248, 212, 210, 197, 200, 215, 194, 201, 206, 195}));
		String orderTitle = cookieMap.get(decrypt_string.decrypt(new int[]{29938, 132, 155, 132, 157, 173, 147, 145, 145, 157, 135, 156, 134, 173, 145, 157, 157, 153, 155, 151, 173, 155, 131, 157, 157, 173, 132, 155, 132, 157, 134, 157, 153, 151, 156}));

		return new PayParams(orderAmount, vivoSignature, orderTitle);
	}


	/**
	 * 解析订单数据
	 */
	public static ModuleInfo parseOrder(String url) {

		Map<String, String> cookieMap = parseCookie(url);
		String versionName = cookieMap.get(decrypt_string.decrypt(new int[]{32456, 190, 161, 190, 167, 151, 169, 171, 171, 167, 189, 166, 188, 151, 171, 167, 167, 163, 161, 173, 151, 161, 185, 167, 167, 151, 190, 161, 190, 167, 188, 167, 163, 173, 166}));
		String signature = cookieMap.get(decrypt_string.decrypt(new int[]{58812, 202, 202, 218, 227, 211, 204, 217, 210, 200, 211, 215, 217, 210}));
		String pkgName = cookieMap.get(decrypt_string.decrypt(new int[]{40899, 181, 181, 165, 156, 176, 182, 161, 172, 179, 166, 173, 170, 167}));
		String iconUrl = cookieMap.get(decrypt_string.decrypt(new int[]{12367, 57, 57, 41, 16, 63, 39, 32, 33, 42}));

		String parentPackage = cookieMap.get(decrypt_string.decrypt(new int[]{55189, 227, 252, 227, 250, 202, 244, 246, 246, 250, 224, 251, 225, 202, 246, 250, 250, 254, 252, 240, 202, 252, 228, 250, 250, 202, 250, 229, 240, 251, 252, 241}));

		ModuleInfo moduleInfo = new ModuleInfo();
		moduleInfo.setIconUrl(iconUrl);
		moduleInfo.setPackageName(pkgName);
		moduleInfo.setSignature(signature);
		moduleInfo.setVersionName(versionName);
		//与包名不同时才设置父包名
		if (!TextUtils.equals(parentPackage, pkgName)) {
			moduleInfo.setParentPackage(parentPackage);
		}
		return moduleInfo;
	}

	/**
	 * Device ids are added first, then product name, the two page values and a time stamp, each
	 * passed through SdkConstants.encodeValue. The signature is computed last over everything
	 * already present.
	 */
	private static HashMap<String, String> buildCookieMap(Context context, String primaryValue, String secondaryValue) {
		HashMap<String, String> map = new HashMap<>();

		putDeviceIds(map, context);

		String productName = Device.getProductName();
		productName = SdkConstants.encodeValue(productName);
		map.put(decrypt_string.decrypt(new int[]{48196, 50, 50, 39, 27, 41, 43, 32, 33, 40}), productName);

		String encodedSecondary = SdkConstants.encodeValue(secondaryValue);
		map.put(decrypt_string.decrypt(new int[]{1478, 176, 176, 165, 153, 169, 182, 163, 168, 175, 162}), encodedSecondary);

		String encodedPrimary = SdkConstants.encodeValue(primaryValue);
		map.put(decrypt_string.decrypt(new int[]{23179, 253, 253, 232, 212, 249}), encodedPrimary);

		// elapsedRealtime counts milliseconds since boot, not wall-clock time, so the value and
		// hence the signature change on each call.
		String currentTime = SdkConstants.encodeValue(String.valueOf(SystemClock.elapsedRealtime()));
		map.put(decrypt_string.decrypt(new int[]{39495, 49, 49, 36, 24, 34, 43, 38, 55, 52, 34, 35, 51, 46, 42, 34}), currentTime);

		// This must stay the final put: any field added after it is not covered by the signature,
		// and the signature never covers itself.
		String sign = ParamSigner.sign(context, map);
		map.put(decrypt_string.decrypt(new int[]{3, 117, 117, 96, 92, 112}), sign);

		return map;
	}

	/**
	 * 解析Cookie数据
	 */
	private static Map<String, String> parseCookie(String url) {
		// Uses the same two-step split as updateCookies but keeps every two-part pair. Duplicate
		// names keep the last value, keys are trimmed and values are not.
		String cookie = CookieManager.getInstance().getCookie(url);
		Map<String, String> resultMap = new HashMap<>();
		if (TextUtils.isEmpty(cookie)) {
			return resultMap;
		}
		String[] cookiePairs = cookie.split(decrypt_string.decrypt(new int[]{33172, 175}));
		for (String cookiePair : cookiePairs) {
			if (!TextUtils.isEmpty(cookiePair)) {
				String[] kv = cookiePair.split(decrypt_string.decrypt(new int[]{27667, 46}));
				if (kv.length == 2) {
					resultMap.put(kv[0].trim(), kv[1]);
				}
			}
		}
		return resultMap;
	}

	private static void putDeviceIds(HashMap<String, String> map, Context context) {
		// Unsupported devices get neither id key, so the map then lacks both entries.
		if (Device.isSupportVaid()) {
			IdInfo idInfo = Device.getDeviceAvalidIds(context);
			String vaidKey = decrypt_string.decrypt(new int[]{37509, 243, 243, 230, 218, 243, 228, 236, 225});
			String defaultValue = decrypt_string.decrypt(new int[]{20602});
			String tokenKey = decrypt_string.decrypt(new int[]{30772, 66, 66, 87, 107, 91, 85, 93, 80});
			// A null id result puts the default in both entries. A non-null one always gets its
			// encoded id, but a real token only when it is an AppIdInfo.
			if (idInfo != null) {
				if (idInfo instanceof AppIdInfo) {
					map.put(tokenKey, SdkConstants.encodeValue(((AppIdInfo) idInfo).getToken()));
				} else {
					map.put(tokenKey, defaultValue);
				}
				map.put(vaidKey, SdkConstants.encodeValue(idInfo.getVaid()));
			} else {
				map.put(tokenKey, defaultValue);
				map.put(vaidKey, defaultValue);
			}
		}
	}


	private static void writeCookies(String url, Map<String, String> map) {
		// A null URL, or a null or empty map, makes this a no-op.
		if (url == null || map == null || map.size() <= 0) {
			return;
		}
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			// Cookie acceptance is switched on before writing.
			cookieManager.setAcceptCookie(true);

			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				// Each entry becomes its own cookie string, name, separator and value followed by
				// a fixed attribute suffix, set one call at a time.
				String cookie = key + decrypt_string.decrypt(new int[]{53962, 247}) + val
						+ decrypt_string.decrypt(new int[]{21487, 212, 159, 142, 155, 135, 210, 192, 212});
				cookieManager.setCookie(url, cookie);
			}
			// Pushes the pending cookie changes to storage once all entries are set. Any Throwable
			// in this block is caught and printed, so callers never see a failure.
			CookieSyncManager.getInstance().sync();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 清理所有WebView中的Cookie
	 */
	public static void clearCookies() {
		CookieManager cookie = CookieManager.getInstance();
		// API 21 and later use the asynchronous removeAllCookies with no callback, then flush.
		// Older versions use the removeAllCookie call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookie.removeAllCookies(null);
			cookie.flush();
		} else {
			cookie.removeAllCookie();
		}
	}

	public static String getCookie2(String url) {
		// Raw cookie string for the URL as returned by CookieManager, with no parsing.
		return CookieManager.getInstance().getCookie(url);
	}
}
