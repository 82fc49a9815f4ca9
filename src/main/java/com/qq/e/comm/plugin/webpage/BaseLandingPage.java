/*
 * Tracks an ad landing page shown in a web view and reports each step of its life as numbered
 * stages. A subclass builds the view with createWebView, attaches the ad with bindAdItem, then
 * calls loadPage. Web-view callbacks then move pageState forward and evaluate a cached script on
 * each page. onDestroy reports a close stage and reads event data back from the page before
 * releasing the view. Time spent paused, tracked by onPause and onResume, is added to just one
 * close stage.
 */
package com.qq.e.comm.plugin.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache5.BaseWebView;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.comm.plugin.report.event.ReportHelper2;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.ads.comm.plugin.util.AdReportUtil;
import com.qq.ads.comm.plugin.util.AdTypeQuery;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLandingPage extends BaseWebView implements View.OnTouchListener {
	protected PluginContext2 webView;
	protected AdInfo2 adItem;
	protected ReportParams reportContext;
	protected int reportType = 1;
	protected boolean reportEnabled = true;
	protected final long startTime;
	protected String targetUrl;
	/**
	 * Starts at 1 and becomes 2 when a page starts, 3 on exit, 4 when targetUrl shows up in an
	 * error or response, and 5 once the close is reported; onPageFinished turns 4 back into 1.
	 */
	private int pageState = 1;
	private long pauseStartTime;
	private long pausedDuration;
	/**
	 * Set in bindAdItem from StringUtil.isSameUrl(targetUrl, landing URL) and sent with every
	 * report.
	 */
	private boolean sameOrigin;
	private String originUrl;
	/**
	 * jsReady gates all script work and is set only in loadPage; scriptInjected means the cached
	 * script ran on the current page, and scriptRequested means the follow-up query was sent;
	 * resetFlags clears the last two for each page.
	 */
	private boolean jsReady;
	private boolean scriptInjected;
	private boolean scriptRequested;
	private boolean userTouched;
	private long loadStartTime;
	private int timeoutMillis;

	/**
	 * startTime falls back to the construction time when the intent lacks the extra.
	 */
	protected BaseLandingPage(Activity hostActivity) {
		Intent launchIntent = hostActivity.getIntent();
		long defaultTime = System.currentTimeMillis();
		startTime = launchIntent.getLongExtra(decrypt_string.decrypt(new int[]{
				52804,
				40,
				37,
				42,
				32,
				45,
				42,
				35,
				20,
				37,
				35,
				33,
				23,
				48,
				37,
				54,
				48,
				16,
				45,
				41,
				33
		}), defaultTime);
		targetUrl = hostActivity.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{
				9553,
				36,
				35,
				61
		}));
	}

	/**
	 * cost is either 0 or a request timestamp taken by the caller; attempt tells the script calls
	 * apart: 1 for evaluateScript, 2 for collectConfig, 3 for injectScript.
	 */
	private void reportEvent(int stage, long cost, int attempt) {
		if (!reportEnabled) {
			return;
		}

		ReportHelper2.reportCount(stage, sameOrigin, reportType, reportContext, cost, attempt);
	}

	// Looks up a configured list and checks whether the ad's value is one of its entries
	private boolean isAdListed(AdInfo2 item) {
		String secretKey = item.getPlacementId();
		ResponseWrapper wrapper = item.getResponse();
		String listValue = ConfigCache.getString3(decrypt_string.decrypt(new int[]{
				6198,
				82,
				66,
				90,
				64,
				87,
				91,
				70,
				87
		}), secretKey, decrypt_string.decrypt(new int[]{
				26821,
				244,
				233,
				241,
				233,
				244,
				245
		}), wrapper);

		if (TextUtils.isEmpty(listValue)) {
			return false;
		}

		// Each token is compared with the product type as a decimal string, so product type 5
		// matches only a token that is exactly "5"; empty tokens are skipped.
		String[] tokens = listValue.split(decrypt_string.decrypt(new int[]{
				38269,
				81
		}));

		for (String token : tokens) {
			if (!TextUtils.isEmpty(token) && token.equals(String.valueOf(item.getProductType()))) {
				return true;
			}
		}

		return false;
	}

	private void resetFlags() {
		scriptInjected = false;
		scriptRequested = false;
	}

	private void releaseWebView() {
		if (webView != null) {
			webView.release();
			webView = null;
		}
	}

	/**
	 * Needs exact string equality with targetUrl, and reports 4003009 each time a matching URL is
	 * seen.
	 */
	private void onRedirect(String url) {
		if (targetUrl.equals(url)) {
			pageState = 4;
			reportStage(4003009);
		}
	}

	// Runs only after the cached script was evaluated on the current page
	private void injectScript() {
		if (!jsReady || scriptRequested || !scriptInjected || webView == null) {
			return;
		}

		// Set before the asynchronous call so that later onProgress callbacks on the same page do
		// not send the query again.
		scriptRequested = true;
		final long requestAt = System.currentTimeMillis();
		ReportHelper2.reportCount(4003047, sameOrigin, reportType, reportContext, 0, 3);
		webView.evaluateJavascript(decrypt_string.decrypt(new int[]{
				17855,
				203,
				198,
				207,
				218,
				208,
				217,
				159,
				224,
				224,
				235,
				248,
				224,
				248,
				250,
				235,
				224,
				239,
				254,
				248,
				250,
				224,
				239,
				250,
				237,
				249,
				240,
				237,
				242,
				254,
				241,
				252,
				250,
				224,
				224,
				159,
				130,
				130,
				130,
				159,
				157,
				217,
				202,
				209,
				220,
				203,
				214,
				208,
				209,
				157
		}), new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String payload) {
				if (TextUtils.isEmpty(payload)) {
					reportEvent(4003049, requestAt, 3);
				} else {
					reportEvent(4003048, requestAt, 3);

					// Any non-empty answer other than the expected one clears scriptInjected and
					// runs the cached script again on this page; scriptRequested stays true, so
					// the query itself is not repeated.
					if (!decrypt_string.decrypt(new int[]{
							42933,
							193,
							199,
							192,
							208
					}).equals(payload)) {
						scriptInjected = false;
						evaluateScript();
					}
				}
			}
		});
	}

	/**
	 * Called only from reportClose. Without script support the view is released at once; otherwise
	 * it is released inside the callback, so the page stays alive until it answers.
	 */
	private void collectConfig() {
		if (!jsReady || webView == null) {
			releaseWebView();
			return;
		}

		reportEvent(4003047, 0, 2);
		final long requestAt = System.currentTimeMillis();
		webView.evaluateJavascript(decrypt_string.decrypt(new int[]{
				44641,
				62,
				62,
				53,
				38,
				62,
				38,
				36,
				53,
				62,
				49,
				32,
				38,
				36,
				62,
				49,
				36,
				51,
				39,
				46,
				51,
				44,
				32,
				47,
				34,
				36,
				62,
				62,
				73,
				72
		}), new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String payload) {
				releaseWebView();

				if (!TextUtils.isEmpty(payload)) {
					try {
						JSONObject root = new JSONObject(payload);
						reportEvent(4003048, requestAt, 2);
						JSONArray events = root.optJSONArray(decrypt_string.decrypt(new int[]{
								24061,
								152,
								139,
								152,
								147,
								137,
								162,
								143,
								152,
								141,
								146,
								143,
								137
						}));

						// Entries without a nonzero stage are skipped, since optInt gives 0 when
						// the key is missing. An entry that is not an object makes getJSONObject
						// throw, which stops the loop and reports the failure stage.
						if (events != null) {
							int size = events.length();

							if (size > 0) {
								for (int index = 0; index < size; index++) {
									JSONObject node = events.getJSONObject(index);

									if (node == null) {
										continue;
									}

									int stage = node.optInt(decrypt_string.decrypt(new int[]{
											3171,
											6,
											21,
											6,
											13,
											23,
											42,
											7
									}));

									if (stage == 0) {
										continue;
									}

									JSONObject extra = node.optJSONObject(decrypt_string.decrypt(new int[]{
											59840,
											162,
											169,
											186
									}));

									if (extra != null) {
										extra.remove(decrypt_string.decrypt(new int[]{
												55273,
												157,
												155,
												136,
												138,
												140,
												128,
												141
										}));
									}

									ReportHelper2.reportExtras(stage, sameOrigin, reportType, reportContext, extra);
								}
							}
						}
					} catch (JSONException ex) {
						Logger2.error(ex.getMessage(), ex);
						reportEvent(4003049, requestAt, 2);
					}
				}
			}
		});
	}

	/**
	 * Runs at most once per page until resetFlags. The placeholder in the cached script is
	 * replaced by startTime written as decimal milliseconds.
	 */
	private void evaluateScript() {
		if (!jsReady || scriptInjected || webView == null) {
			return;
		}

		scriptInjected = true;
		String cachedScript = ReportHelper2.getCachedScript();
		String launchStamp = String.valueOf(startTime);
		String resolved = cachedScript.replace(decrypt_string.decrypt(new int[]{
				40318,
				33,
				33,
				61,
				50,
				55,
				61,
				53,
				33,
				42,
				55,
				51,
				59,
				33,
				33
		}), launchStamp);
		final long requestAt = System.currentTimeMillis();
		reportEvent(4003047, 0, 1);
		webView.evaluateJavascript(resolved, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String payload) {
				int stage = decrypt_string.decrypt(new int[]{
						32010,
						126,
						120,
						127,
						111
				}).equals(payload) ? 4003048 : 4003049;
				reportEvent(stage, requestAt, 1);
			}
		});
	}

	/**
	 * From state 3 the stage depends on whether the user touched the page (4003026 or 4003024);
	 * states 1 and 2 report 4003023; states 4 and 5 report nothing. collectConfig runs in every
	 * case.
	 */
	private void reportClose() {
		if (pageState != 4 && pageState != 5) {
			int stage = 4003023;

			if (pageState == 3) {
				stage = userTouched ? 4003026 : 4003024;
			}

			reportStage(stage);
			pageState = 5;
		}

		collectConfig();
	}

	/**
	 * Returns null, after reporting 4003006, if building or setup throws, so callers must check
	 * the result.
	 */
	protected final PluginContext2 createWebView(Activity hostActivity, AdInfo2 item) {
		PluginContext2 result = null;

		try {
			reportStage(4003005);
			result = new WebViewBuilder(hostActivity).build();
			reportStage(4003007);
			result.setListener(this);
			result.getView().setOnTouchListener(this);

			if (isAdListed(item)) {
				result.setCompatMode(true);
			}
		} catch (Throwable ex) {
			reportStage(4003006);
		}

		return result;
	}

	@Override
	public void onProgress(int progress) {
		super.onProgress(progress);
		// Each progress step tries the follow-up query, which only fires after evaluateScript has
		// run on this page.
		injectScript();
	}

	@Override
	public void onReceivedError(int errorCode, String description, String failingUrl) {
		super.onReceivedError(errorCode, description, failingUrl);
		onRedirect(failingUrl);
	}

	@Override
	public void onResponseReceived(WebView view, WebResourceRequest request, WebResourceResponse response) {
		super.onResponseReceived(view, request, response);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.getUrl() != null) {
			onRedirect(request.getUrl().toString());
		}
	}

	@Override
	public void onPageFinished(String url) {
		super.onPageFinished(url);

		if (pageState == 4) {
			pageState = 1;
		}

		// While the target still matches the ad's landing URL, it moves to the finished URL, so
		// later onRedirect checks compare against that page.
		if (StringUtil.isSameUrl(targetUrl, originUrl)) {
			targetUrl = url;
		}

		resetFlags();
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		super.onPageStarted(url, favicon);

		// Evaluation is skipped only when the target matches the landing URL and this page is the
		// landing URL itself.
		if (!sameOrigin || !StringUtil.isSameUrl(url, originUrl)) {
			if (pageState == 1) {
				pageState = 2;
			}

			evaluateScript();
		}
	}

	protected final void reportStage(int stage) {
		if (!reportEnabled) {
			return;
		}

		// Only stage 4003026 adds paused time: startTime 1000 with 300 ms paused reports 1300.
		long moment = startTime;

		if (stage == 4003026) {
			moment += pausedDuration;
		}

		ReportHelper2.reportElapsed(stage, sameOrigin, reportType, reportContext, moment);
	}

	protected final void bindAdItem(AdInfo2 item) {
		if (item == null) {
			return;
		}

		adItem = item;
		reportContext = ReportParams.from(item);
		originUrl = item.getLandingUrl();
		sameOrigin = StringUtil.isSameUrl(targetUrl, originUrl);
		// Used as the limit in isExpired.
		timeoutMillis = AdTypeQuery.queryAdType(item);
	}

	/**
	 * States 3 and 4 always count as expired. Otherwise elapsed time since loadPage is compared
	 * with timeoutMillis: loaded at 10000 with a 5000 limit, a call at 16000 returns true, and the
	 * show flag is reported only on the not-expired path.
	 */
	protected boolean isExpired() {
		if (pageState != 3 && pageState != 4) {
			boolean expired = System.currentTimeMillis() - loadStartTime > timeoutMillis;

			if (!expired) {
				AdReportUtil.reportShowFlag(reportContext, adItem);
			}

			return expired;
		}

		return true;
	}

	@Override
	public void onLoadError(String url) {
		super.onLoadError(url);
		onExit();
	}

	protected final void loadPage(String url) {
		// With no view or an empty URL nothing happens, and loadStartTime is not set.
		if (webView != null && !TextUtils.isEmpty(url)) {
			loadStartTime = System.currentTimeMillis();

			if (reportEnabled && !TextUtils.isEmpty(ReportHelper2.getCachedScript())) {
				jsReady = true;
			}

			reportStage(4003008);
			webView.loadUrl(url);
		}
	}

	/**
	 * Flags are cleared first so that the page reached by going back runs the cached script again.
	 */
	protected boolean goBack() {
		resetFlags();

		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return false;
	}

	/**
	 * Reports 4003010 at most once, because state 3 is never left through these paths.
	 */
	protected final void onExit() {
		if (pageState != 4 && pageState != 3) {
			pageState = 3;
			reportStage(4003010);
		}
	}

	protected final void markTouched() {
		userTouched = true;
	}

	protected void onDestroy() {
		reportClose();
	}

	protected void onPause() {
		pauseStartTime = System.currentTimeMillis();
	}

	protected void onResume() {
		// A zero pauseStartTime means no pause is pending, so a resume without a pause adds
		// nothing; time from several pauses is summed.
		if (pauseStartTime > 0) {
			pausedDuration += System.currentTimeMillis() - pauseStartTime;
			pauseStartTime = 0;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		markTouched();
		return false;
	}
}
