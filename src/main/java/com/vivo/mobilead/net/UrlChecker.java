/*
 * Reports whether a URL answers a plain GET with a status from 200 to 399. When a context exists
 * and the network is unavailable, it returns false without connecting. HTTPS connections first get
 * a TLS socket factory from HttpUtils. Any exception is logged and leaves the result false, and
 * the connection is always disconnected in finally.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.AdConfig2;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseRequest {
	public boolean isUrlReachable(String url) {

		String EIL = decrypt_string.decrypt(new int[]{16979,55,60,1,54,34,38,54,32,39,1,54,35,60,33,39,115,53,58,61,50,63,63,42,115,26,28,22,43,48,54,35,39,58,60,61,115,54,33,33,60,33,115});
		String TAG = decrypt_string.decrypt(new int[]{31378,192,247,226,253,224,230,247,224,199,224,254,209,253,252,252,247,241,230,251,253,252});
		// With no context the network check is skipped and the request is attempted anyway.
		if (VivoAdHelper.from().getContext() != null) {
			if (NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
				return false;
			}
		}

		HttpURLConnection urlConnection = null;
		boolean reachable = false;
		try {
			URL cacheUrl = new URL(url);
			urlConnection = openConnection(cacheUrl);
			// Connect and read timeouts are 10000 ms each, so a silent host fails after at most
			// about 10 s per phase.
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setDoOutput(false);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");

			// The request carries the same user agent that AdConfig2 supplies to the ad list
			// request.
			urlConnection.setRequestProperty(decrypt_string.decrypt(new int[]{54795,94,120,110,121,38,106,108,110,101,127}), AdConfig2.getInstance().getUserAgent());
			int responseCode = urlConnection.getResponseCode();
			VADLog.d(TAG, decrypt_string.decrypt(new int[]{59269,237,241,241,245,165,247,224,246,245,165,230,234,225,224,165,184,165})+ responseCode);
			// 2xx and 3xx responses count as reachable
			reachable = (responseCode >= 200 && responseCode <= 399);
		}  catch (EOFException e) {
			VADLog.e(TAG, decrypt_string.decrypt(new int[]{28215,114,120,113,114,79,84,82,71,67,94,88,89,23,95,86,71,71,82,89,68,27,23}), e);
		} catch (IOException e) {
			VADLog.e(TAG, decrypt_string.decrypt(new int[]{27680,105,111,101,88,67,69,80,84,73,79,78,0,72,65,80,80,69,78,83,12,0}), e);
		} catch (Exception e) {
			VADLog.e(TAG, decrypt_string.decrypt(new int[]{35276,137,180,175,169,188,184,165,163,162,236,164,173,188,188,169,162,191,224,236}), e);
		} finally {
			try {
				IoUtils.closeAll(new Closeable[]{null});
				IoUtils.closeAll(new Closeable[]{null});
				// Disconnecting in finally releases the connection on failure too. Errors during
				// cleanup are only logged and do not change the result.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (Exception e) {
				VADLog.e(TAG, EIL + e);
			}
		}
		return reachable;
	}
	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Only HTTPS connections are changed; plain HTTP connections are returned as opened.
		if (connection instanceof HttpsURLConnection) {
			HttpUtils.applyTlsSocketFactory((HttpsURLConnection) connection);
		}
		return connection;
	}
}
