/*
 * Sends the SDK's JSON POST requests to URLs given by the caller and returns or delivers the
 * server replies. Each of the three blocking posters lifts certain entries out of the caller's
 * parameter map and sends them as request headers. Device details from PhoneInfoUtil and values
 * from YDSDK go along as headers too, and what remains of the map is wrapped under one key as the
 * JSON body. loginV2OKHttpPost goes through the shared OkHttp client and throws on failure, while
 * the other two use HttpURLConnection and return every outcome, errors included, as a string.
 * checkSign builds a signed body and hands it to OkHttpUtil for an asynchronous post whose outcome
 * reaches the given callback.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.phone.PhoneInfoUtil;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state here beyond what
 * YDSDK.getInstance() and OkHttpService.service() return.
 */
public class YDHttpUtils {

	/**
	 * Blocks the calling thread until the reply arrives, so on Android it must not run on the main
	 * thread. It changes the caller's params, because the lifted entries are removed before the
	 * rest becomes the body. Only a 2xx status returns the body; any other status or transport
	 * failure ends in an IOException.
	 */
	public static String loginV2OKHttpPost(String url, Map<String, String> params) throws IOException {
		// Both log texts are decoded up front so the finally block can use them on every path that
		// reaches it.
		String closeLog = decrypt_string.decrypt(new int[]{39344,211,220,223,195,213,158});
		String finishLog = decrypt_string.decrypt(new int[]{2018,132,139,140,131,142,142,155,204});
		//将参数转换成json形式 请求报文体
		Map<String, Object> mapData = new HashMap<>();

		String forwardedKey = decrypt_string.decrypt(new int[]{20700,175,181,187,178});
		// Each value is read before the removals below; a key absent from params gives null here.
		String forwardedValue = params.get(forwardedKey);
		String passthroughKey = decrypt_string.decrypt(new int[]{22795,127,99,98,121,111,72,99,106,101,101,110,103,66,111});
		String passthroughValue = params.get(passthroughKey);
		String secondPassthroughKey = decrypt_string.decrypt(new int[]{7951,123,102,98,106,124,123,110,98,127});
		String secondPassthroughValue = params.get(secondPassthroughKey);
		// Removing these three entries keeps them out of the JSON body, so they travel only as
		// headers.
		params.remove(forwardedKey);
		params.remove(passthroughKey);
		params.remove(secondPassthroughKey);

		String defaultedValue;

		String defaultedKey = decrypt_string.decrypt(new int[]{38916,112,97,106,97,105,97,106,112,77,96});
		// A value present in params wins and is dropped from the body; otherwise the header falls
		// back to the app ID joined with a fixed suffix.
		if (params.containsKey(defaultedKey)) {
			defaultedValue = params.get(defaultedKey);
			params.remove(defaultedKey);
		} else {
			defaultedValue = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{65222});
		}
		// The body is a one-entry object whose value is the remaining params, so a map {a=1}
		// becomes {"<key>":{"a":"1"}}.
		mapData.put(decrypt_string.decrypt(new int[]{56495,221,202,222}), params);
		JSONObject jsonObject = new JSONObject(mapData);
		//日志
		String json = jsonObject.toString();
		YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{15998,11,12,18,94,68,94}) + url);
		YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{48105,133,134,142,128,135,191,219,166,162,161,157,157,153,185,134,154,157,201,211,201,141,136,157,136,201,212,227}) + json);
		// Timeouts and other client settings are whatever OkHttpService configured for this shared
		// client.
		OkHttpClient httpClient = OkHttpService.service().singleClient();
		OkHttpJsonRequestBody okHttpJsonRequestBody = OkHttpService.service().newJsonRequestBody().setJsonStr(json);
		// addHeader appends rather than replaces, so a name given twice would be sent twice. The
		// MAC alone is passed through YDUtils.getEncodeValue before sending.
		Request.Builder builder = new Request.Builder()
				.url(url)
				.post(okHttpJsonRequestBody)
				.addHeader(decrypt_string.decrypt(new int[]{53269,84,96,97,125,122,103,124,111,116,97,124,122,123}), forwardedValue)
				.addHeader(decrypt_string.decrypt(new int[]{26336,137,141,133,137}), PhoneInfoUtil.getOaid())
				.addHeader(decrypt_string.decrypt(new int[]{16601,180,182,189,188,181}), PhoneInfoUtil.getPhoneModel())
				.addHeader(decrypt_string.decrypt(new int[]{12448,213,196,201,196}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()))
				.addHeader(decrypt_string.decrypt(new int[]{19008,45,33,35}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())))
				.addHeader(decrypt_string.decrypt(new int[]{37551,217,202,221,220,198,192,193,225,206,194,202}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication())).addHeader(decrypt_string.decrypt(new int[]{43396,244,232,229,240,226,235,246,233}), decrypt_string.decrypt(new int[]{6652,157,146,152,142,147,149,152}))
				.addHeader(decrypt_string.decrypt(new int[]{8724,121,66,113,102,103,125,123,122}), decrypt_string.decrypt(new int[]{49606,247,246,246}))
				.addHeader(passthroughKey, passthroughValue)
				.addHeader(defaultedKey, defaultedValue)
				.addHeader(secondPassthroughKey, secondPassthroughValue)
				.addHeader(decrypt_string.decrypt(new int[]{54967,197,210,195,197,206,232,212,219,216,196,210}), decrypt_string.decrypt(new int[]{26508,239,224,227,255,233}))
				.addHeader(decrypt_string.decrypt(new int[]{61331,240,251,246,240,248,223,246,253,244,231,251,214,225,225,252,225}), decrypt_string.decrypt(new int[]{50125,162,189,168,163}))
				.addHeader(decrypt_string.decrypt(new int[]{7195,121,110,104,114,94,99,111}), YDSDK.getInstance().getExtensionParams())
				.addHeader(decrypt_string.decrypt(new int[]{34791,134,151,142,174,131}), PhoneInfoUtil.getYDApiId());
		// The request is built outside the try, so a failure while building skips both the catch
		// logging and the finally block.
		Request request = builder.build();
		YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{17432,106,125,105,109,125,107,108,118767,75866,73004,34}) + request.headers());
		Response response = null;
		try {
			// execute() runs the call synchronously on the current thread.
			response = httpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				// An OkHttp body can be read only once; it is read here, before finally closes the
				// response.
				String body = response.body().string();
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{61425,157,158,150,152,159,190,186,185,133,133,129,161,158,130,133,209,220,220,207,209,131,148,130,129,158,159,130,148,163,148,130,132,157,133,209,203,209,251})+ body);
				return body;
			} else {
				int code = response.code();
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{50929,131,148,130,129,158,159,130,148,209,152,130,209,151,144,152,157,223,148,131,131,158,131,178,158,149,148,209,203,209})+ code);
				// A 401 gets its own fixed message; any other non-2xx code is reported with the
				// number appended, so a 500 yields the fixed text followed by 500.
				if(code==401){
					throw new IOException(decrypt_string.decrypt(new int[]{62363,114081,113949,109963,106604,108562,107251,68759,96364,105307,103550,102240,101700,104045,91759,113734,102554,114069,106636,113975,104045,91759,114075,94831}));
				}else{
					throw new IOException(decrypt_string.decrypt(new int[]{63011,81,70,80,83,76,77,80,70,3,74,80,3,69,66,74,79,13,70,81,81,76,81,96,76,71,70,25})+code);
				}
			}
		} catch (Exception e) {
			// Logs and rethrows the same exception, so callers see its original type.
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{30044,25,36,63,57,44,40,53,51,50,114})+ e.getMessage());
			throw e;
		}finally {
			// Runs after success, error status and exception alike; closing the response releases
			// its connection back to the client.
			YDLogger.getInstance().e(finishLog);
			if(response!=null){
				YDLogger.getInstance().e(closeLog);
				response.close();
			}
		}
	}



	/**
	 * Unlike the login call this never throws. The body, a fixed text for 401, a text with the
	 * status code, or a text with the exception message all come back as the return value, so
	 * callers must tell them apart by content. It also removes the lifted entries from the
	 * caller's params.
	 */
	public static String authRealNameV2OKHttpPost(String url, TreeMap<String, String> params) {
		//将参数转换成json形式 请求报文体
		Map<String, Object> mapData = new HashMap<String, Object>();
		String forwardedKey = decrypt_string.decrypt(new int[]{13100,95,69,75,66});
		// Only two entries are lifted here, under keys that differ from the login call's.
		String forwardedValue = params.get(forwardedKey);
		String passthroughKey = decrypt_string.decrypt(new int[]{21300,64,93,89,81,71,64,85,89,68});
		String passthroughValue = params.get(passthroughKey);

		params.remove(forwardedKey);
		params.remove(passthroughKey);
		String defaultedValue;
		String defaultedKey = decrypt_string.decrypt(new int[]{37087,171,186,177,186,178,186,177,171,150,187});
		// Same rule as in the login call: a value in params wins and is removed, otherwise the app
		// ID plus a suffix is used.
		if (params.containsKey(defaultedKey)) {
			defaultedValue = params.get(defaultedKey);
			params.remove(defaultedKey);
		} else {
			defaultedValue = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{3192});
		}
		StringBuffer sb = null;
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		// The wrapping key is decoded before the try, so a failure there is not turned into an
		// error string.
		String wrapperKey = decrypt_string.decrypt(new int[]{19331,241,230,242});
		try {
			mapData.put(wrapperKey, params);
			JSONObject jsonObject = new JSONObject(mapData);
			//日志
			String json = jsonObject.toString();
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4825,172,171,181,249,227,249})+ url);
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14990,239,251,250,230,220,235,239,226,192,239,227,235,216,188,193,197,198,250,250,254,222,225,253,250,174,180,174,234,239,250,239,174,179,132})+ json);
			// A malformed url throws here, and the catch turns that into an error string.
			URL realUrl = new URL(url);
			/*
			 * 创建HttpURLConnection对象
			 */
			if (realUrl.getProtocol().toUpperCase().equals(decrypt_string.decrypt(new int[]{24407,31,3,3,7,4}))) {
				// The protocol is upper-cased before comparing, so an https URL in any letter case
				// takes this branch.
				HttpsURLConnection https = (HttpsURLConnection) realUrl
				.openConnection();
				connection = https;
			} else {
				connection = (HttpURLConnection) realUrl.openConnection();
			}

			// 设置是否向connection输出，因为是post请求，参数要放在
			// http正文内，因此需要设为true
			connection.setDoInput(true);
			// getOutputStream further down fails unless doOutput is true.
			connection.setDoOutput(true);
			// 设置请求连接方式POST必须大写
			connection.setRequestMethod("POST");
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{40084,215,251,250,224,241,250,224,185,192,237,228,241}), decrypt_string.decrypt(new int[]{18202,123,106,106,118,115,121,123,110,115,117,116,53,112,105,117,116}));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{51435,168,131,138,153,152,142,159}), decrypt_string.decrypt(new int[]{45679,26,27,9,66,87}));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{10386,209,253,252,252,247,241,230,251,253,252}), decrypt_string.decrypt(new int[]{10834,49,62,61,33,55}));
			connection.setUseCaches(false);
			// Connect and read timeouts are each 20 * 1000 = 20000 ms; a stalled server ends in a
			// SocketTimeoutException and so in the error-string path.
			connection.setConnectTimeout(20 * 1000);
			//请求最大时间 20s
			connection.setReadTimeout(20 * 1000);
			/*
			 * 添加头部参数header
			 */
			String forwardHeader = decrypt_string.decrypt(new int[]{14827,170,158,159,131,132,153,130,145,138,159,130,132,133});
			// All request properties must be set before getOutputStream connects, since
			// setRequestProperty throws once connected. The forwarded value goes out under
			// forwardHeader, not under forwardedKey.
			connection.setRequestProperty(forwardHeader, forwardedValue);
			connection.setRequestProperty(defaultedKey, defaultedValue);
			connection.setRequestProperty(passthroughKey, passthroughValue);
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{713,164,159,172,187,186,160,166,167}), decrypt_string.decrypt(new int[]{29647,254,255,255}));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{20116,246,225,231,253,209,236,224}), YDSDK.getInstance().getExtensionParams());
			// getRequestProperties is only allowed before the connection opens, so this log must
			// stay ahead of the write.
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{29968,88,117,113,116,117,98,48,42,48})+ connection.getRequestProperties().toString());

			/*
			 * 输出参数
			 */
			byte[] writeBytes = json.getBytes();
			// Writing the body opens the connection; getBytes uses the platform default charset,
			// which is UTF-8 on Android.
			connection.getOutputStream().write(writeBytes);
			// The first getResponseCode call completes the request and reads the status; the later
			// calls below return the same cached code.
			YDLogger.getInstance().i(url + decrypt_string.decrypt(new int[]{43711,159,220,208,209,209,218,220,203,214,208,209,130,129})+ connection.getResponseCode());
			String result;
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(in);
				sb = new StringBuffer();
				String line = "";
				// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
				result = sb.toString();
			} else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// 401 maps to a fixed text instead of the body.
				result = decrypt_string.decrypt(new int[]{27307,74897,74797,79035,80220,78114,80835,103847,123228,66155,68942,71248,70772,69469,130911,75126,68010,74917,80316,74759,69469,130911,74923,125791});
			} else {
				// Any other status returns a fixed prefix plus the code, so 404 gives the prefix
				// followed by 404.
				result = decrypt_string.decrypt(new int[]{21756,153,142,142,147,142,174,153,143,140,147,146,143,153,191,147,152,153,198})+connection.getResponseCode();
			}
			YDLogger.getInstance().i( decrypt_string.decrypt(new int[]{1267,170,183,155,135,135,131,163,156,128,135,211,131,156,128,135,102148,92337,129,150,128,134,159,135,130025}) + result);
			return result;
		} catch (Exception e) {
			// Timeouts and I/O failures during the write or read all end here. The result is a
			// fixed prefix plus getMessage(), and a null message makes the text end in "null".
			e.printStackTrace();
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{15531,228,220,197,232,195,202,197,197,206,199,227,223,223,219,251,196,216,223,139,112476,86249,115633,206,217,217,196,217,139,194,197,205,196,145})+ e.getMessage());
			return decrypt_string.decrypt(new int[]{25069,136,149,142,136,157,153,132,130,131,106231})+e.getMessage();
		} finally {
			// The connection is dropped before the reader is closed; a close failure is only
			// printed, so it cannot replace the value already being returned.
			if (connection != null) {
				connection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				}catch (IOException e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Follows the same request flow and string results as authRealNameV2OKHttpPost. Here the
	 * caller supplies the user agent, more device headers are sent, and three entries are lifted
	 * from params with a shared fallback.
	 */
	public static String OwnChannelHttpPost(String url, TreeMap<String, String> params, String userAgent) {
		//将参数转换成json形式 请求报文体
		Map<String, Object> mapData = new HashMap<String, Object>();

		String deviceid,mac,yd_channel;
		String deviceidKey = decrypt_string.decrypt(new int[]{56212,224,252,253,230,240,215,252,245,250,250,241,248,221,240});
		// This one decoded value is the fallback for all three lifted entries below and also the
		// suffix added to getAppID() further down.
		String defaultValue = decrypt_string.decrypt(new int[]{2032});
		// Each lifted entry is removed when present, so it leaves the body and travels only as a
		// header.
		if (params.containsKey(deviceidKey)) {
			deviceid = params.get(deviceidKey);
			params.remove(deviceidKey);
		} else {
			deviceid = defaultValue;
		}
		String macKey = decrypt_string.decrypt(new int[]{42822,50,47,43,35,53,50,39,43,54});
		if (params.containsKey(macKey)) {
			mac = params.get(macKey);
			params.remove(macKey);
		} else {
			mac = defaultValue;
		}
		String ydChannelKey = decrypt_string.decrypt(new int[]{54664,235,231,229,248,231,230,237,230,252,193,236});
		if (params.containsKey(ydChannelKey)) {
			yd_channel = params.get(ydChannelKey);
			params.remove(ydChannelKey);
		} else {
			yd_channel = defaultValue;
		}

		StringBuffer sb = null;
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		String wrapperKey = decrypt_string.decrypt(new int[]{59553,211,196,208});
		try {
			mapData.put(wrapperKey, params);
			JSONObject jsonObject = new JSONObject(mapData);
			//日志
			String json = jsonObject.toString();
			// Unlike the other two posters, this logs only the body, not the url.
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{60309,218,226,251,214,253,244,251,251,240,249,221,225,225,229,197,250,230,225,181,229,250,230,225,90210,100311,175,181,241,244,225,244,181,168,181})+ json);
			URL realUrl = new URL(url);
			/*
			 * 创建HttpURLConnection对象
			 */
			if (realUrl.getProtocol().toUpperCase().equals(decrypt_string.decrypt(new int[]{28244,28,0,0,4,7}))) {
				HttpsURLConnection https = (HttpsURLConnection) realUrl
				.openConnection();
				connection = https;
			} else {
				connection = (HttpURLConnection) realUrl.openConnection();
			}

			// 设置是否向connection输出，因为是post请求，参数要放在
			// http正文内，因此需要设为true
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// 设置请求连接方式POST必须大写
			connection.setRequestMethod("POST");
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{899,192,236,237,247,230,237,247,174,215,250,243,230}), decrypt_string.decrypt(new int[]{58514,243,226,226,254,251,241,243,230,251,253,252,189,248,225,253,252}));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{50017,34,9,0,19,18,4,21}), decrypt_string.decrypt(new int[]{23025,132,133,151,220,201}));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{21537,98,78,79,79,68,66,85,72,78,79}), decrypt_string.decrypt(new int[]{22065,82,93,94,66,84}));
			connection.setUseCaches(false);
			connection.setConnectTimeout(20 * 1000);
			//请求最大时间 20s
			connection.setReadTimeout(20 * 1000);
			/*
			 * 添加头部参数header
			 */
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{16245,52,0,1,29,26,7,28,15,20,1,28,26,27}), userAgent);
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{57386,67,71,79,67}), PhoneInfoUtil.getOaid());
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{49298,255,253,246,247,254}), PhoneInfoUtil.getPhoneModel());
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{56942,27,10,7,10}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{46360,117,121,123}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{7138,148,135,144,145,139,141,140,172,131,143,135}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{28856,213,238,221,202,203,209,215,214}), decrypt_string.decrypt(new int[]{46784,241,240,240}));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{21344,16,12,1,20,6,15,18,13}), decrypt_string.decrypt(new int[]{44961,192,207,197,211,206,200,197}));
			// deviceid and mac are always sent, carrying the fallback value when params lacked
			// them.
			connection.setRequestProperty(deviceidKey, deviceid);
			// This header is never taken from params; it is always the app ID plus the fallback
			// value.
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{35786,190,175,164,175,167,175,164,190,131,174}), YDSDK.getInstance().getAppID() + defaultValue);
			connection.setRequestProperty(macKey, mac);
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{60895,189,170,172,182,154,167,171}), YDSDK.getInstance().getExtensionParams());
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{41777,80,65,88,120,85}), PhoneInfoUtil.getYDApiId());
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{33511,132,139,147,177,130,149,148,142,136,137}), PhoneInfoUtil.getVersionCode(YDSDK.getInstance().getContext()));
			connection.setRequestProperty(decrypt_string.decrypt(new int[]{25615,127,100,104,76,103,110,97,97,106,99,70,107}), YDSDK.getInstance().getChannel());
			// TextUtils.isEmpty treats null and "" alike, so the channel header is left out in
			// both cases.
			if (!TextUtils.isEmpty(yd_channel)) {
				connection.setRequestProperty(ydChannelKey, yd_channel);
			}
			// As in the real-name call, this header log and all setRequestProperty calls must come
			// before getOutputStream connects.
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{22822,110,67,71,66,67,84,6,28,6}) + connection.getRequestProperties().toString());

			/*
			 * 输出参数
			 */
			byte[] writeBytes = json.getBytes();
			connection.getOutputStream().write(writeBytes);
			YDLogger.getInstance().i(url + decrypt_string.decrypt(new int[]{17459,19,80,92,93,93,86,80,71,90,92,93,14,13}) + connection.getResponseCode());
			String result;
			// Status handling matches the real-name call: the body for 200, a fixed text for 401,
			// and a prefix plus the code otherwise.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(in);
				sb = new StringBuffer();
				String line = "";
				// Line terminators are dropped while reading, so a multi-line body is joined into
				// one line.
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
				result = sb.toString();
			} else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				result = decrypt_string.decrypt(new int[]{2917,83295,83427,87413,88210,86252,88589,128105,98450,91045,93312,96158,95674,93843,106129,83128,92260,83307,88178,83401,93843,106129,83301,101009});
			} else {
				result = decrypt_string.decrypt(new int[]{7087,202,221,221,192,221,253,202,220,223,192,193,220,202,236,192,203,202,149}) + connection.getResponseCode();
			}
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{3441,40,53,25,5,5,1,33,30,2,5,81,1,30,2,5,99974,90419,3,20,2,4,29,5,127595}) + result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4464,63,7,30,51,24,17,30,30,21,28,56,4,4,0,32,31,3,4,80,105095,97586,126570,21,2,2,31,2,80,25,30,22,31,74}) + e.getMessage());
			return decrypt_string.decrypt(new int[]{13924,1,28,7,1,20,16,13,11,10,117118}) + e.getMessage();
		} finally {
			// Cleanup runs on every path; a failure to close the reader is printed and swallowed.
			if (connection != null) {
				connection.disconnect();
			}
			if (in != null) {
				// 如果输入流不是空的，我们就要关闭它，
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}



	/**
	 * Returns at once; the reply or failure arrives through miniNetResponse from
	 * OkHttpUtil.asyncPost, not through a return value.
	 */
	public static void checkSign(String url, int version, int cid, String sdkId, MiniNetResponse miniNetResponse){
		// One timestamp feeds both the signed string and the body, so the two always match.
		long timestamp = System.currentTimeMillis();
		// The MD5 input joins version, cid, timestamp and sdkId in that order with fixed text
		// between them. sdkId goes only into the signature, never into the body, so any change to
		// the order or separators changes the digest.
		String sign = EncryptUtil.md5(decrypt_string.decrypt(new int[]{601,58,54,52,41,54,55,60,55,45,16,61,100}) + version + decrypt_string.decrypt(new int[]{54044,58,104,121,114,121,113,121,114,104,85,120,33}) + cid +
				decrypt_string.decrypt(new int[]{18131,245,167,186,190,182,160,167,178,190,163,238}) + timestamp  + decrypt_string.decrypt(new int[]{48174,8}) + sdkId);
		JSONObject params = new JSONObject();
		String versionKey = decrypt_string.decrypt(new int[]{3479,244,248,250,231,248,249,242,249,227,222,243});
		String cidKey = decrypt_string.decrypt(new int[]{37315,183,166,173,166,174,166,173,183,138,167});
		String timestampKey = decrypt_string.decrypt(new int[]{28710,82,79,75,67,85,82,71,75,86});
		// A JSONException is only printed, and the post still goes out with whatever entries were
		// added.
		try {
			params.put(versionKey,version);
			params.put(cidKey,cid);
			params.put(timestampKey,timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The fields are nested under one key, the same wrapping shape the other posters use for
		// their bodies.
		JSONObject params_wrapper = new JSONObject();
		String data = decrypt_string.decrypt(new int[]{36963,17,6,18});
		try {
			params_wrapper.put(data,params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> header = new HashMap<>();
		// The signature travels only in this header, not in the body.
		header.put(decrypt_string.decrypt(new int[]{20058,27,47,46,50,53,40,51,32,59,46,51,53,52}), sign);
		// The body goes out as a JSON string along with the single signature header.
		OkHttpUtil.asyncPost(url, params_wrapper.toString(), header, miniNetResponse);
	}
}
