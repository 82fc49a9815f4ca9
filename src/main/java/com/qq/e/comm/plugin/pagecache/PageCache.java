/*
 * Singleton that requests page-type ads, saves each position's returned list to a file, and
 * rebuilds ad objects from those files. loadSplashAd checks that preload is enabled and then calls
 * loadAd, which checks a stored network mask, builds the request and sends it. On success,
 * processResponseWithPage validates the nested response, saves the list under the lock, and then
 * starts cover image loads and page downloads. loadPages reads the files back through requestPages
 * and parsePages, then keeps ads that filterAvailable accepts. lastSeenTimes is filled by
 * recordTimestamp, copied onto parsed ads, and cleared each time a list is saved; most steps also
 * report numeric events through ReportManager.
 */
package com.qq.e.comm.plugin.pagecache;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdTemplateInfo;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.ads.comm.plugin.splash.SplashConfig;
import com.qq.ads.comm.plugin.splash.SplashUtil;
import com.qq.e.comm.plugin.stats.AdListener;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdRequestBuilder;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdSize;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PluginUtils;
import com.qq.e.comm.plugin.util.throttle.AdFrequencyPolicy;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageCache extends JsonCacheBase {
	/**
	 * Guards the host file read in parsePages and the delete, recreate and rewrite block in
	 * processResponseWithPage, so a read cannot overlap that rewrite.
	 */
	private final Object lock = new Object();

	/**
	 * Ad id to System.currentTimeMillis at the last recordTimestamp call. It is a concurrent map
	 * because it is read, written and cleared outside the lock.
	 */
	private Map<String, Long> lastSeenTimes = new ConcurrentHashMap();

	private static final PageCache instance = new PageCache();

	/**
	 * Not measured here: set by setLastLoadTime and only passed as the duration of events 2011007
	 * and 2011008.
	 */
	private long lastLoadTime;

	/**
	 * Copied into every request built by loadAd; it is null until setSessionId is called.
	 */
	private String sessionId;

	public static PageCache getInstance() {
		return instance;
	}

	// Keeps cached ads that have templates matching the current date
	public static List<NativeAdInfo> filterAvailable(List<NativeAdInfo> ads) {
		// i counts ads skipped because their cover file is missing, and k counts cached ads with
		// no matching template or marked excluded. Example: three ads, one uncached and two with
		// no match, return an empty list and report 1013011 with 1 and 2.
		ArrayList<NativeAdInfo> arrayList = new ArrayList();
		int i = 0;
		int k;
		if (ads != null && ads.size() > 0) {
			String timeZoneId = decrypt_string.decrypt(new int[] { 15970, 37, 47, 54, 73, 90 });
			String str1 = decrypt_string.decrypt(new int[] { 63617, 248, 248, 248, 248, 172, 204, 204, 172, 229, 229 });
			// Uses a fixed time zone, and Locale.US for the formatting, so the label compared
			// below does not depend on the device settings.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
			str1 = (new SimpleDateFormat(str1, Locale.US)).format(calendar.getTime());
			i = 0;
			k = 0;
			for (NativeAdInfo nativeAdInfo : ads) {
				if (!isCached(nativeAdInfo)) {
					i++;
					continue;
				}
				ArrayList<AdTemplateInfo> matchingTemplates = new ArrayList();
				List<AdTemplateInfo> list = nativeAdInfo.getSubItems();
				boolean matched = false;
				// The template label must equal the formatted current time exactly. An ad with no
				// sub-items counts into k.
				if (list != null && list.size() > 0) {
					for (AdTemplateInfo adTemplateInfo : list) {
						if (str1.equals(adTemplateInfo.getLabel())) {
							matchingTemplates.add(adTemplateInfo);
							matched = true;
						}
					}
				}
				if (matched && !nativeAdInfo.isExcluded()) {
					// Mutates the caller's object: its sub-items are replaced by only the matching
					// templates.
					nativeAdInfo.setSubItems(matchingTemplates);
					arrayList.add(nativeAdInfo);
					continue;
				}
				k++;
			}
		} else {
			k = 0;
		}
		// Also fires for null or empty input, with both counts 0.
		if (arrayList.size() == 0)
			ReportManager.report(1013011, null, Integer.valueOf(i), Integer.valueOf(k), null);
		return arrayList;
	}

	private static void reportResult(int eventId, ReportParams reportParams, long duration) {
		// The duration goes in as the long parameter, and the int parameter is always 0.
		IntParamBuilder intParamBuilder = new IntParamBuilder(eventId);
		intParamBuilder.setLongParam(duration);
		intParamBuilder.setIntParam(0);
		intParamBuilder.setReportParams(reportParams);
		ReportManager.report(intParamBuilder);
	}

	private void downloadPage(AdInfo2 adInfo, ReportParams reportParams, int paramInt) {
		// The stored mask defaults to -1, which has all bits set, so an unset mask passes whenever
		// the network value is positive. Example: mask 2 with network value 4 gives 0, so event
		// 1012010 is reported and nothing is downloaded.
		String networkMaskKey = decrypt_string.decrypt(new int[] { 19850, 250, 248, 239, 230, 229, 235, 238, 216, 239, 249, 196,
				239, 254, 253, 229, 248, 225 });
		int networkMask = PluginManager.getInstance().getStore().getInt(networkMaskKey, -1);
		int networkType = PluginManager.getInstance().getPluginInfo().getNetworkType().getValue();
		int i = networkMask & networkType;
		if (i <= 0) {
			GDTLogger.w(decrypt_string.decrypt(new int[] { 27801, 78794, 81620, 124711, 79262, 72221, 70600, 70213,
					69858, 80658, 74388, 71615, 80017, 128029, 81465, 123876, 78566, 80083, 123357, 66057, 72221, 68600,
					74351, 103317, 124782, 77956, 124748, 206, 208, 223, 208, 73526, 78874, 89243, 79131, 74324, 68496,
					129399, 128001, 124782, 126157, 69730, 79675, 68500 }));
			ReportManager.report(1012010, reportParams, Integer.valueOf(paramInt));
			return;
		}
		String pageUrl = adInfo.getPageUrl();
		File dir = FileUtils2.getConfigDir();
		String fileName = FileUtils2.resolveName(pageUrl);
		File verifiedFile = FileUtils2.getVerifiedFile(pageUrl);
		// An already verified file on disk ends the call silently, with no event.
		if (verifiedFile != null && verifiedFile.exists()) {
			return;
		}
		BaseRequest.DownloadRequestBuilder downloadRequestBuilder =
				(new BaseRequest.DownloadRequestBuilder()).setUrl(pageUrl).setDir(dir).setFileName(fileName)
						.setReportParams(reportParams)
						.setUrlParams(AdFrequencyPolicy.buildUrlParams(AdFrequencyPolicy.getTypeName(
								decrypt_string.decrypt(new int[] { 41756, 106, 127, 110, 108 })),
								adInfo.getAdType()));
		// For eligible ad types, a zero sample rate reports 1400014 and skips the download. A
		// fractional rate sets a ratio clamped using the file size, and any other rate leaves the
		// builder unchanged.
		if (AdFrequencyPolicy.isEligibleForType3Or5Or6(adInfo)) {
			double sampleRate = adInfo.getSampleRate();
			if (AdFrequencyPolicy.isZero(sampleRate)) {
				ReportManager.report(1400014, reportParams);
				return;
			}
			if (AdFrequencyPolicy.isFraction(sampleRate)) {
				downloadRequestBuilder.setRatio(AdFrequencyPolicy.clampByRatio(sampleRate, adInfo.getFileSize()));
			}
		}
		// Only reports the outcome, 1012016 or 1012017 with paramInt; the downloaded file is not
		// used here.
		DownloadListener3 downloadListener3 = new DownloadListener3() {
			@Override
			public void onFailed(AdError2 error) {
				ReportManager.report(1012016, reportParams, Integer.valueOf(paramInt));
			}

			@Override
			public void onCompleted(File file, long duration) {
				ReportManager.report(1012017, reportParams, Integer.valueOf(paramInt));
			}
		};
		// Written as a full name because it is a different class with the same simple name, which
		// performs the actual download.
		com.qq.e.comm.plugin.p0.cache.PageCache.getInstance().load(downloadRequestBuilder.build(), downloadListener3);
	}

	private void processResponse(JSONObject response, AdType adType, AdParams2 adParams,
			String appId, String posId, String traceId, AdListener adListener,
			String paramString4, int paramInt) {
		// Top-level entry with no parent ad; nested calls come from processResponseWithPage
		// itself.
		processResponseWithPage(response, adType, adParams, appId, posId, traceId, adListener, paramString4, (NativeAdInfo) null, paramInt);
	}

	private void processResponseWithPage(JSONObject response, AdType adType, AdParams2 adParams, String appId, String posId, String traceId, AdListener adListener, String paramString4, NativeAdInfo paramNativeAdInfo, int paramInt) {
		// Each validation step below reports 1012005 and returns on failure. Only a missing or
		// empty list also reaches event 2011007 and the log at the end.
		ReportParams reportParams = (new ReportParams()).setPosId(posId).setAdType(adType);
		// optInt yields 0 for a missing code, so a missing code counts as success.
		int i = response.optInt(decrypt_string.decrypt(new int[] { 38466, 48, 39, 54 }));
		if (i != 0) {
			ReportManager.report(1012005, reportParams, Integer.valueOf(paramInt));
			return;
		}
		JSONObject jSONObject1 = response.optJSONObject(decrypt_string.decrypt(new int[] { 43900, 24, 29, 8, 29 }));
		if (jSONObject1 == null) {
			ReportManager.report(1012005, reportParams, Integer.valueOf(paramInt));
			return;
		}
		// Entries are keyed by position id, so a nested call for another position reads its own
		// entry from this same response.
		jSONObject1 = jSONObject1.optJSONObject(posId);
		if (jSONObject1 == null) {
			ReportManager.report(1012005, reportParams, Integer.valueOf(paramInt));
			return;
		}
		i = jSONObject1.optInt(decrypt_string.decrypt(new int[] { 62332, 14, 25, 8 }));
		if (i != 0) {
			ReportManager.report(1012005, reportParams, Integer.valueOf(paramInt));
			String str = decrypt_string.decrypt(new int[] { 57213, 13, 15, 24, 17, 18, 28, 25, 93, 25, 28, 9, 28, 93, 24, 15, 15, 18, 15, 93, 30, 18, 25, 24, 93, 64, 93 });
			Logger2.debugArgs(str + i, new Object[0]);
			return;
		}
		JSONArray jSONArray = jSONObject1.optJSONArray(decrypt_string.decrypt(new int[] { 501, 153, 156, 134, 129 }));
		if (jSONArray != null) {
			int j = jSONArray.length();
			if (j > 0) {
				// Every item is merged as AdType.PAGE, whatever adType was passed in.
				for (i = 0; i < j; i++) {
					DynamicAdLoader dynamicAdLoader = DynamicAdLoader.getInstance();
					JSONObject jSONObject = jSONArray.optJSONObject(i);
					dynamicAdLoader.mergeCachedInfo(AdType.PAGE, jSONObject);
				}
				ReportParams2 reportParams2 = new ReportParams2();
				String str1 = decrypt_string.decrypt(new int[] { 32767, 156, 145, 139 });
				Integer integer = Integer.valueOf(j);
				reportParams2.put(str1, integer);
				ReportManager.report(1012006, reportParams, Integer.valueOf(paramInt), Integer.valueOf(0), reportParams2);
				// The saved document wraps the array under the list key and carries the store
				// value for posId through putCacheValue. parsePages later reads this object layout
				// back and calls restoreCacheValue.
				jSONObject1 = new JSONObject();
				str1 = decrypt_string.decrypt(new int[] { 13671, 11, 14, 20, 19 });
				try {
					jSONObject1.putOpt(str1, jSONArray);
					putCacheValue(posId, jSONObject1);
				} catch (JSONException jSONException) {
					Logger2.error(jSONException.getMessage(), jSONException);
				}
				// Under the lock, the position's directory is deleted and recreated, and the host
				// file is then overwritten. A mkdirs failure is only logged, so the write still
				// runs.
				synchronized (this.lock) {
					File file = FileUtils2.getPathInPluginDir(posId);
					if (file.exists()) {
						FileUtils2.deleteRecursively(file);
						ReportManager.report(1012007, reportParams, Integer.valueOf(paramInt));
					}
					if (!file.mkdirs()) {
						String message = decrypt_string.decrypt(new int[] { 47543, 199, 197, 210, 219, 216, 214, 211, 151, 212, 197, 210, 214, 195, 210, 151, 212, 214, 212, 223, 210, 151, 211, 222, 197, 151, 210, 197, 197, 216, 197 });
						Logger2.debugArgs(message, new Object[0]);
					}
					SplashUtil.resetPageState(posId);
					// Clears the seen times for every position, not only posId.
					this.lastSeenTimes.clear();
					String message = decrypt_string.decrypt(new int[] { 12412, 12, 14, 25, 16, 19, 29, 24, 92, 90597, 90393, 93699, 91190, 87308, 86802 });
					Logger2.debugArgs(message, new Object[0]);
					FileUtils2.writeTextOverwrite(FileUtils2.getHostDir(posId), jSONObject1.toString());
					ReportManager.report(1012008, reportParams, Integer.valueOf(paramInt));
				}
				for (i = 0; i < jSONArray.length(); i++) {
					JSONObject item = jSONArray.optJSONObject(i);
					// A nested call with this entry as parent runs the whole path for the other
					// position, which rewrites its files and clears lastSeenTimes again. It is
					// skipped when either URL is empty, or when the image URL equals the current
					// position or the parent's position.
					NativeAdInfo nativeAdInfo = new NativeAdInfo(appId, posId, traceId, paramString4, item, adParams);
					// Entries that point to another position are cached under that position as well
					if (!TextUtils.isEmpty(nativeAdInfo.getImageUrl()) && !TextUtils.isEmpty(nativeAdInfo.getIconUrl()) && !posId.equals(nativeAdInfo.getImageUrl()) && (paramNativeAdInfo == null || !nativeAdInfo.getImageUrl().equals(paramNativeAdInfo.getPosId())))
						processResponseWithPage(response, adType, adParams, appId, nativeAdInfo.getImageUrl(), traceId, adListener, paramString4, nativeAdInfo, paramInt);
					str1 = decrypt_string.decrypt(new int[] { 16339, 163, 161, 182, 191, 188, 178, 183, 243, 166, 188, 186, 183, 233 }) + nativeAdInfo.getVideoUrl() + decrypt_string.decrypt(new int[] { 51104, 128, 100779, 84189, 102750, 112103, 154 }) + FileUtils2.resolveHash(nativeAdInfo.getCoverUrl());
					Logger2.debugArgs(str1, new Object[0]);
					// 1012013 is reported before every load. The callback then reports 1012015 on
					// error, or 1012012 or 1012014 depending on imageResult.isSuccess().
					ReportManager.report(1012013, reportParams);
					ImageLoader3.getInstance().load(nativeAdInfo.getCoverUrl(), new ImageCallback() {
								@Override
								public void onError(String url, int status, Exception e) {
									onImageFailed(url, status, e);
								}

								public void onImageFailed(String url, int status, Exception e) {
									ReportManager.report(1012015, reportParams, Integer.valueOf(paramInt));
								}

								@Override
								public void onComplete(String url, ImageView imageView, ImageResult imageResult) {
									onImageLoaded(url, imageView, imageResult);
								}

								public void onImageLoaded(String url, ImageView imageView, ImageResult imageResult) {
									ReportManager.report(imageResult.isSuccess() ? 1012012 : 1012014, reportParams, Integer.valueOf(paramInt));
								}
							});
					// Event 1012011 only means a page URL exists; downloadPage may still skip the
					// download because of the network, an existing file or the sample rate.
					if (!TextUtils.isEmpty(nativeAdInfo.getPageUrl())) {
						Logger2.debugArgs(decrypt_string.decrypt(new int[] { 39411, 131, 129, 150, 159, 156, 146, 151, 211, 120824, 71310, 69685, 65890, 201 }) + FileUtils2.resolveName(nativeAdInfo.getPageUrl()), new Object[0]);
						ReportManager.report(1012011, reportParams, Integer.valueOf(paramInt));
						downloadPage(nativeAdInfo, reportParams, paramInt);
					}
					// Only in nested calls: the first item whose position equals the parent's
					// image URL and whose video URL equals the parent's icon URL becomes the
					// parent's parent. The loop then stops, so later items get no image load or
					// download.
					if (paramNativeAdInfo != null && paramNativeAdInfo.getParent() == null && nativeAdInfo.getPosId().equals(paramNativeAdInfo.getImageUrl()) && nativeAdInfo.getVideoUrl().equals(paramNativeAdInfo.getIconUrl())) {
						paramNativeAdInfo.setParent(nativeAdInfo);
						break;
					}
				}
				return;
			}
		}
		// Reached only when the list array is missing or empty.
		ReportManager.report(1012005, reportParams, Integer.valueOf(paramInt));
		this.reportResult(2011007, reportParams, this.lastLoadTime);
		String str = decrypt_string.decrypt(new int[] { 611, 19, 17, 6, 15, 12, 2, 7, 67, 7, 2, 23, 2, 67, 6, 17, 17, 12, 17, 67, 2, 7, 67, 15, 10, 16, 23, 67, 15, 6, 13, 4, 23, 11, 67, 94, 67, 83 });
		Logger2.debugArgs(str, new Object[0]);
	}

	private static boolean isCached(NativeAdInfo paramNativeAdInfo) {
		// Only checks that a file named by the hash of the cover URL exists in the plugin cache
		// directory; its size and content are not checked.
		File file = new File(FileUtils2.getPluginCacheDir(), FileUtils2.resolveHash(paramNativeAdInfo.getCoverUrl()));
		return file.exists();
	}

	public List<NativeAdInfo> loadPages(String appId, String posId, String traceId, String paramString4, AdType adType, AdParams2 adParams) {
		// Event 2011008 fires only when stored ads exist but none survive filtering.
		// filterAvailable reports 1013011 on its own whenever its result is empty.
		List<NativeAdInfo> cachedAds = requestPages(appId, posId, traceId, paramString4, adType, adParams);
		List<NativeAdInfo> availableAds = filterAvailable(cachedAds);
		if (cachedAds.size() > 0 && availableAds.size() <= 0) {
			ReportParams reportParams = (new ReportParams()).setPosId(posId);
			reportResult(2011008, reportParams, this.lastLoadTime);
		}
		return availableAds;
	}

	public List<NativeAdInfo> parsePages(String appId, String posId, String traceId, String paramString4, AdType adType, AdParams2 adParams, NativeAdInfo paramNativeAdInfo) {
		ArrayList<NativeAdInfo> arrayList = new ArrayList();
		// An empty position id returns a new empty list without touching the file.
		if (TextUtils.isEmpty(posId))
			return arrayList;
		String storedText;
		synchronized (this.lock) {
			storedText = FileUtils2.readText(FileUtils2.getHostDir(posId));
		}
		if (TextUtils.isEmpty(storedText))
			return arrayList;
		JSONArray jSONArray = null;
		// Text starting with the prefix is parsed as a bare array. Any other text is read as the
		// object layout written by processResponseWithPage. A parse error is logged and leaves the
		// array null, so the result is an empty list.
		String arrayPrefix = decrypt_string.decrypt(new int[] { 44817, 74 });
		try {
			if (storedText.startsWith(arrayPrefix)) {
				jSONArray = new JSONArray(storedText);
			} else {
				JSONObject jSONObject = new JSONObject(storedText);
				String listKey = decrypt_string.decrypt(new int[] { 59358, 178, 183, 173, 170 });
				jSONArray = jSONObject.optJSONArray(listKey);
				// Runs for the object layout even when the list key is missing.
				restoreCacheValue(posId, jSONObject);
			}
		} catch (JSONException jSONException) {
			Logger2.error(jSONException.getMessage(), jSONException);
		}
		if (jSONArray != null && jSONArray.length() > 0) {
			Context context = PluginManager.getInstance().getAppContext();
			for (int i = 0; i < jSONArray.length(); i++) {
				JSONObject jSONObject = jSONArray.optJSONObject(i);
				// Entries whose install state is not 0 are skipped and only logged, with one field
				// of the entry.
				int installState = PluginUtils.getInstallState(context, jSONObject);
				if (installState != 0) {
					StringBuilder stringBuilder = new StringBuilder();
					String str5 = decrypt_string.decrypt(new int[] { 42428, 204, 206, 217, 208, 211, 221, 216, 156, 218, 213, 208, 200, 217, 206, 134 });
					stringBuilder.append(str5);
					str5 = decrypt_string.decrypt(new int[] { 47227, 14, 20, 18, 31 });
					String str6 = jSONObject.optString(str5);
					stringBuilder.append(str6);
					str5 = stringBuilder.toString();
					Logger2.debugArgs(str5, new Object[0]);
					continue;
				}
				NativeAdInfo nativeAdInfo = new NativeAdInfo(appId, posId, traceId, paramString4, jSONObject, adParams);
				// Ads with an empty id keep whatever last-seen time the constructor gave them.
				if (!TextUtils.isEmpty(nativeAdInfo.getAdId())) {
					Long lastSeenTime = this.lastSeenTimes.get(nativeAdInfo.getAdId());
					if (lastSeenTime != null) {
						long l = lastSeenTime.longValue();
						nativeAdInfo.setLastSeenTime(l);
					}
				}
				arrayList.add(nativeAdInfo);
				// The equality checks stop an entry from pointing back to its own position or to the
				// position that led here; each nested call reads the host file of the named position.
				if (!TextUtils.isEmpty(nativeAdInfo.getImageUrl()) && !TextUtils.isEmpty(nativeAdInfo.getIconUrl()) && !posId.equals(nativeAdInfo.getImageUrl()) && (paramNativeAdInfo == null || !nativeAdInfo.getImageUrl().equals(paramNativeAdInfo.getPosId())))
					parsePages(appId, nativeAdInfo.getImageUrl(), traceId, paramString4, adType, adParams, nativeAdInfo);
				// The list returned by the nested call above is discarded. Its effects are
				// restoring the other position's store value and possibly setting this entry's
				// parent. At the top level paramNativeAdInfo is null, so this early return, which
				// drops the remaining entries, happens only in nested calls.
				if (paramNativeAdInfo != null && paramNativeAdInfo.getParent() == null && nativeAdInfo.getPosId().equals(paramNativeAdInfo.getImageUrl()) && nativeAdInfo.getVideoUrl().equals(paramNativeAdInfo.getIconUrl())) {
					paramNativeAdInfo.setParent(nativeAdInfo);
					return arrayList;
				}
			}
		}
		return arrayList;
	}

	public void setLastLoadTime(long paramLong) {
		this.lastLoadTime = paramLong;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Private so that getInstance's single instance is the only one.
	 */
	private PageCache() {
	}

	public List<NativeAdInfo> requestPages(String appId, String posId, String traceId, String paramString4, AdType adType, AdParams2 adParams) {
		// Top-level parse with no parent entry.
		return parsePages(appId, posId, traceId, paramString4, adType, adParams, null);
	}

	public void loadAd(AdType adType, AdParams2 adParams, String appId, String posId, String traceId, AdListener adListener, String paramString4, LoadAdParams loadAdParams, int paramInt) {
		ReportParams reportParams = (new ReportParams()).setPosId(posId);
		// 1012001 is reported before the network check, so every call is counted.
		ReportManager.report(1012001, reportParams, Integer.valueOf(paramInt));
		String str = decrypt_string.decrypt(new int[] { 36921, 73, 75, 92, 85, 86, 88, 93, 119, 92, 77, 78, 86, 75, 82 });
		int j = PluginManager.getInstance().getStore().getInt(str, -1);
		NetworkType2 networkType2 = PluginManager.getInstance().getPluginInfo().getNetworkType();
		int k = networkType2.getValue();
		// Same mask test as in downloadPage but with another store key. Example: the default -1
		// AND network value 4 gives 4, which passes.
		int i = j & k;
		if (i <= 0) {
			j = networkType2.getValue();
			// Reported with reportDirect and the current network value instead of paramInt.
			ReportManager.reportDirect(100052, reportParams, Integer.valueOf(j));
			GDTLogger.w(decrypt_string.decrypt(new int[] { 11335, 94996, 97802, 108537, 95552, 88771, 86806, 86683, 86076, 97228, 90698, 87905, 96335, 111811, 98023, 107322, 94776, 96269, 88771, 84774, 90801, 119627, 108464, 94298, 108434, 16, 14, 1, 14, 90088, 95428, 72773, 95685, 90762, 84814, 113065, 111839, 108464, 109587, 86204, 96229, 84810 }));
			return;
		}
		String message = decrypt_string.decrypt(new int[] { 51894, 198, 196, 211, 218, 217, 215, 210, 150, 103862, 103293 });
		Logger2.debugArgs(message, new Object[0]);
		ReportManager.report(1012003, reportParams, Integer.valueOf(paramInt));
		AdRequest adRequest = new AdRequest(adType, posId);
		AdRequestParams adRequestParams = new AdRequestParams();
		adRequestParams.setAdCount(1);
		adRequestParams.setPosId(posId);
		adRequestParams.setTraceId(traceId);
		adRequestParams.setRequestType(1);
		// j is reused here for the maximum count, which defaults to 10 when the store has no
		// value.
		j = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] { 26013, 238, 237, 241, 252, 238, 245, 205, 239, 248, 241, 242, 252, 249, 220, 249, 222, 242, 232, 243, 233 }), 10);
		adRequestParams.setMaxCount(j);
		adRequestParams.setRequestSource(2);
		adRequestParams.setAdType(adType.getCode());
		adRequestParams.setAdParams(adParams);
		adRequestParams.setSessionId(this.sessionId);
		adRequestParams.setCachedInfos(DynamicAdLoader.getInstance().getCachedInfos(adType));
		AdSize adSize = AdRequestBuilder.selectSizeType(adType, PluginManager.getInstance().getPluginInfo().getScreenWidth());
		adRequestParams.setHeight(adSize.getHeight());
		adRequestParams.setWidth(adSize.getWidth());
		// When loadAdParams is present, its uin replaces this one.
		adRequestParams.setUin(SplashUtil.getUin(posId));
		if (loadAdParams != null) {
			adRequestParams.setUin(loadAdParams.getUin());
			adRequestParams.setLoginOpenId(loadAdParams.getLoginOpenid());
			adRequestParams.setLoginAppId(loadAdParams.getLoginAppId());
			adRequestParams.setDevExtra(loadAdParams.getDevExtra());
		}
		adRequestParams.setUnlimited(SplashConfig.isUnlimited());
		// Success hands the whole response to processResponse. Failure only logs and reports
		// 1012004; there is no retry.
		ApiRequester.ApiListener apiListener = new ApiRequester.ApiListener() {
					@Override
					public void onSuccess(JSONObject response) {
						processResponse(response, adType, adParams, appId, posId, traceId, adListener, paramString4, paramInt);
					}

					@Override
					public void onFailure(com.qq.e.comm.plugin.error.AdError2 error) {
						String logPrefix = decrypt_string.decrypt(new int[] { 17556, 121872, 71220, 117737, 73125, 117169, 113557 });
						GDTLogger.e(logPrefix + error);
						ReportManager.report(1012004, reportParams, Integer.valueOf(paramInt));
					}
				};
		ApiRequester.requestAd(adRequestParams, adRequest, apiListener);
	}

	public void loadSplashAd(AdType adType, AdParams2 adParams, String appId, String posId, String traceId, AdListener adListener, String paramString4, LoadAdParams loadAdParams, int paramInt) {
		ReportParams reportParams = (new ReportParams()).setPosId(posId);
		// A disabled preload reports 1012002 without paramInt and sends no request.
		if (!SplashUtil.isPreloadEnabled(posId)) {
			String str = decrypt_string.decrypt(new int[] { 30463, 143, 141, 154, 147, 144, 158, 155, 223, 126587, 74847, 129410, 129788, 66519, 129336, 79985, 126574, 67774 });
			GDTLogger.e(str);
			ReportManager.report(1012002, reportParams);
			return;
		}
		loadAd(adType, adParams, appId, posId, traceId, adListener, paramString4, loadAdParams, paramInt);
	}

	public void recordTimestamp(String adId) {
		// Empty ids are ignored. A repeated id overwrites its earlier time, and the times survive
		// until the next saved response clears the map.
		if (TextUtils.isEmpty(adId))
			return;
		Long now = Long.valueOf(System.currentTimeMillis());
		this.lastSeenTimes.put(adId, now);
	}
}
