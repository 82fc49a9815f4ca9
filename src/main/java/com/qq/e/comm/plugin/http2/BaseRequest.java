/*
 * Holds the state of one outgoing HTTP request: its URL, method, body bytes, headers, query
 * parameters and flags that the transport reads back. The map constructor turns the map into a
 * URL-encoded form body, but only for POST. buildUrl separately appends the params added through
 * addParam to the URL as query parameters. Headers and params are exposed through read-only views
 * made once over the live maps, so later additions show through them. gzipBody swaps the body for
 * a compressed copy and marks it compressed, and toString renders the method, the URL and, for
 * POST, the decoded body for logging.
 */
package com.qq.e.comm.plugin.http2;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.AdUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class BaseRequest implements HttpRequest {
	private int retryCount;

	/**
	 * The body array is copied, so later writes to the caller's array do not change the request. A
	 * null body stays null.
	 */
	public BaseRequest(String url, HttpMethod method, byte[] body) {
		this.url = url;
		this.method = method;
		if (body == null) {
			this.body = null;
		} else {
			this.body = body.clone();
		}
	}

	/**
	 * Only POST builds a body here. For any other method the params argument is not read at all
	 * and the body stays null, so the URL gets only the parameters later passed to addParam.
	 */
	public BaseRequest(String url, Map<String, String> params, HttpMethod method) {
		this.url = url;
		this.method = method;
		if (HttpMethod.POST == method) {
			StringBuilder sb = new StringBuilder();
			try {
				Iterator<Entry<String, String>> it = params.entrySet().iterator();
				String charset;
				while (true) {
					// The charset name is decoded again on every pass. It is assigned before the
					// hasNext check, so it is set even when the map is empty and the loop ends at
					// once.
					charset = decrypt_string.decrypt(new int[]{52102, 211, 210, 192, 171, 190});
					if (!it.hasNext()) {
						break;
					}
					Entry<String, String> entry = it.next();
					String name = URLEncoder.encode(entry.getKey(), charset);
					String value = URLEncoder.encode(entry.getValue(), charset);
					// The separator goes only between pairs: two entries give name, pair mark,
					// value, separator, name, pair mark, value.
					if (sb.length() > 0) {
						sb.append(decrypt_string.decrypt(new int[]{21307, 29}));
					}
					sb.append(name);
					sb.append(decrypt_string.decrypt(new int[]{34575, 50}));
					sb.append(value);
				}
				// An empty map leaves the body null and adds no content-type header.
				if (sb.length() > 0) {
					body = sb.toString().getBytes(charset);
					// addHeader works inside the constructor because field initializers, including
					// the headers map, run before the constructor body.
					addHeader(decrypt_string.decrypt(new int[]{1608, 11, 39, 38, 60, 45, 38, 60, 101, 28, 49, 56, 45}), decrypt_string.decrypt(new int[]{64988, 189, 172, 172, 176, 181, 191, 189, 168, 181, 179, 178, 243, 164, 241, 171, 171, 171, 241, 186, 179, 174, 177, 241, 169, 174, 176, 185, 178, 191, 179, 184, 185, 184}));
				}
			} catch (UnsupportedEncodingException ex) {
				// The checked encoding exception is rethrown unchecked, so the constructor does
				// not declare it.
				throw new IllegalArgumentException(ex);
			}
		}
	}

	private boolean followRedirects = true;

	private boolean cacheable = true;

	private HttpMethod method;

	private String url;

	private Map<String, String> headers = new HashMap<String, String>();

	private Map<String, String> params = new HashMap<String, String>();

	/**
	 * This view is made once over the live headers map. It shows every later put but rejects
	 * writes made through it.
	 */
	private Map<String, String> headersView = Collections.unmodifiableMap(headers);

	private byte[] body;

	/**
	 * This is the same kind of read-only view over params. getParamsView and getParams both return
	 * it.
	 */
	private Map<String, String> paramsView = Collections.unmodifiableMap(params);

	/**
	 * Stays null until setExtras is called. getCacheMap returns this same map.
	 */
	private Map<String, String> extras;

	private int timeout;

	private boolean started = false;

	private AdUtils2.Policy policy;

	private int statusCode;

	private boolean multipart = false;

	private boolean reportable = true;

	@Override
	public void setStatusCode(int code) {
		this.statusCode = code;
	}

	@Override
	public void setPolicy(AdUtils2.Policy policy) {
		this.policy = policy;
	}

	@Override
	public void addParam(String key, String value) {
		params.put(key, value);
	}

	@Override
	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	@Override
	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public void addHeader(String name, String value) {
		// A null or empty name or value is silently dropped. A repeated name overwrites the
		// earlier value.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
			headers.put(name, value);
		}
	}

	@Override
	public int getTimeout() {
		return timeout;
	}

	@Override
	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public void setFollowRedirects(boolean follow) {
		followRedirects = follow;
	}

	@Override
	public AdUtils2.Policy getPolicy() {
		return policy;
	}

	@Override
	public void setStarted(boolean started) {
		this.started = started;
	}

	@Override
	public void setReportable(boolean reportable) {
		this.reportable = reportable;
	}

	@Override
	public boolean isFollowRedirects() {
		return followRedirects;
	}

	@Override
	public Map<String, String> getHeadersView() {
		return headersView;
	}

	@Override
	public boolean isReportable() {
		return reportable;
	}

	@Override
	public HttpMethod getMethod() {
		return method;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public String buildUrl() {
		// With no params, the stored URL is returned as is, without being parsed.
		if (getParamsView().isEmpty()) {
			return getUrl();
		}
		// Each pair is appended after any query already in the URL. The order follows HashMap
		// iteration, not the order of addParam calls.
		Uri.Builder uriBuilder = Uri.parse(getUrl()).buildUpon();
		for (Entry<String, String> entry : getParamsView().entrySet()) {
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}

		return uriBuilder.build().toString();
	}

	@Override
	public boolean isCacheable() {
		return cacheable;
	}

	@Override
	public byte[] getBody() throws Exception {
		// Returns the internal array itself, not a copy, and it may be null.
		return body;
	}


	@Override
	public Map<String, String> getParamsView() {
		return paramsView;
	}

	@Override
	public boolean isMultipart() {
		return multipart;
	}

	@Override
	public Map<String, String> getExtras() {
		return extras;
	}

	@Override
	public void gzipBody() {
		// If compression returns null, the body, the compressed flag and the headers are all left
		// unchanged.
		byte[] gzipBytes = StringEncoder.compress(body);
		if (gzipBytes != null) {
			body = gzipBytes;
			compressed = true;
			addHeader(decrypt_string.decrypt(new int[]{30194, 177, 157, 156, 134, 151, 156, 134, 223, 183, 156, 145, 157, 150, 155, 156, 149}), decrypt_string.decrypt(new int[]{50400, 135, 154, 137, 144}));
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Any method other than GET gets the second label.
		builder.append(getMethod() == HttpMethod.GET ? decrypt_string.decrypt(new int[]{61823, 24, 26, 11, 95}) : decrypt_string.decrypt(new int[]{56084, 100, 123, 103, 96, 52}));
		builder.append(decrypt_string.decrypt(new int[]{43719, 178, 181, 171, 235, 231}));
		builder.append(buildUrl());
		if (getMethod() == HttpMethod.POST) {
			try {
				// The body is turned into a string with EncodingConstants.charset and then
				// URL-decoded. A null body makes new String throw, which the catch below logs,
				// leaving just the method and URL.
				builder.append(
						(new StringBuilder()).append(decrypt_string.decrypt(new int[]{39544, 88, 84, 88}))
								.append(URLDecoder.decode(new String(body, EncodingConstants.charset))).toString()
				);
			} catch (Exception ex) {
				Logger2.error(ex.getMessage(), ex);
			}
		}
		return builder.toString();
	}

	private boolean trackingEnabled;
	private com.qq.ads.comm.plugin.util.AdTrackingParams.TrackingConfig trackingParams;
	private boolean direct;
	private boolean connectionPair;
	private boolean compressed;
	private boolean streamResponse;

	@Override
	public void setTrackingEnabled(boolean enabled) {
		trackingEnabled = enabled;
	}

	@Override
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	@Override
	public void setTrackingParams(com.qq.ads.comm.plugin.util.AdTrackingParams.TrackingConfig params) {
		trackingParams = params;
	}

	public com.qq.ads.comm.plugin.util.AdTrackingParams.TrackingConfig getTrackingParams() {
		return trackingParams;
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		// Merges into the existing map instead of replacing it, so the views stay valid. A null
		// map, or the request's own map, is ignored. Unlike addHeader, empty names and values are
		// copied.
		if (headers != null && headers != this.headers) {
			this.headers.putAll(headers);
		}
	}

	/** The request's own, writable header map. */
	protected Map<String, String> getHeaderMap() {
		return headers;
	}

	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	@Override
	public boolean isDirect() {
		return direct;
	}

	@Override
	public Map<String, String> getCacheMap() {
		return extras;
	}

	@Override
	public String getBaseUrl() {
		// Returns the constructor URL without the query parameters that buildUrl would add, as
		// getOriginalUrl does too.
		return url;
	}

	@Override
	public String getOriginalUrl() {
		return url;
	}

	public void setConnectionPair(boolean connectionPair) {
		this.connectionPair = connectionPair;
	}

	@Override
	public boolean needsConnectionPair() {
		return connectionPair;
	}

	@Override
	public Map<String, String> getParams() {
		return paramsView;
	}

	@Override
	public boolean isCompressed() {
		return compressed;
	}

	public void setStreamResponse(boolean streamResponse) {
		this.streamResponse = streamResponse;
	}

	@Override
	public boolean isStreamResponse() {
		return streamResponse;
	}
}
