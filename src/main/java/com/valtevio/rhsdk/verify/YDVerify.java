/*
 * Verifies login tokens against the SDK's auth server and turns its JSON reply into a UToken. The
 * four public entry points each delegate to one of four workers, which differ in whether a user
 * token is sent and whether the channel comes from YDSDK.getChannel or is resolved through
 * getCurrChannel. Each worker builds a parameter map and signs it with a lowercase MD5 over a
 * fixed-order string ending with the timestamp, a separator and the app key. It then posts the map
 * to YDSDK's auth URL and hands the body to parseAuthResult. Failures at each stage become a
 * UToken carrying an error message, except a null response with no exception, which yields null.
 */
package com.valtevio.rhsdk.verify;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.YDHttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All methods are static and read the channel, app key and auth URL from the YDSDK singleton at
 * call time, so YDSDK must be configured before any call.
 */
public class YDVerify {
	private static int failCount = 1;
	
	/**
	 * 登陆令牌校验。
	 * @param token 登陆SDK返回的token。
	 * @return UToken  渠道服实际返回的数据，为UToken 对象
	 */
	public static UToken auth(String token) {
		// Domestic token path: the channel comes from YDSDK.getChannel and the token is sent
		// URL-encoded.
		return auths(token);
	}
	/**
	 * 海外登陆令牌校验。
	 * @param token 登陆SDK返回的token。
	 * @param channel 渠道
	 * @return UToken  渠道服实际返回的数据，为UToken 对象
	 */
	public static UToken overseasAuth(String token,String channel) {
		// Unlike auth, the channel argument is resolved through getCurrChannel before it is sent.
		return overseasAuths(token,channel);
	}

	/**
	 * 游客登陆令牌校验。
	 * @return UToken  渠道服实际返回的数据，为UToken 对象
	 */
	public static UToken touristAuth() {
		// Logs a fixed debug line, then runs the token-less flow, which sends no user token and
		// signs only constants, the timestamp and the app key.
		YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{3379,89038,89270,90891,87697,97096,86630}));
		return auths();
	}

	/**
	 * 海外游客登陆令牌校验。
	 * @param channel 渠道
	 * @return UToken  渠道服实际返回的数据，为UToken 对象
	 */
	public static UToken overseasTouristAuth(String channel) {
		// The argument is a channel, not a token, so this reaches the one-argument overseasAuths
		// rather than the token variant.
		return overseasAuths(channel);
	}

	/**
	 * The first parameter holds a fixed value instead of a user token, so the signature covers
	 * only constants, the timestamp and the app key.
	 */
	private static UToken auths(){
		// Stays null unless the HTTP call throws; that value is what the null-response branch
		// returns.
		UToken token = null;
		try {
			String channel = YDSDK.getInstance().getChannel();

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(decrypt_string.decrypt(new int[]{28898, 150, 139, 129, 137, 135, 150}), decrypt_string.decrypt(new int[]{8685, 150, 144}));
			// Read once so the signed string and the posted timestamp parameter carry the same
			// digits; for example, 123456 appears as "123456" in both, letting the server
			// recompute the hash.
			long timeStamp = System.currentTimeMillis();
			StringBuilder signPrefix = new StringBuilder();
			// The concatenation order here, not the HashMap order, defines what is signed;
			// changing any piece or its order changes the hash the server expects.
			signPrefix.append(decrypt_string.decrypt(new int[]{15634, 102, 123, 113, 121, 119, 102, 47, 105, 111})).append(decrypt_string.decrypt(new int[]{11317, 19, 65, 92, 88, 80, 70, 65, 84, 88, 69, 8})).append(timeStamp).append(decrypt_string.decrypt(new int[]{3225, 191}))
					.append(YDSDK.getInstance().getAppKey());
			// Lowercased so the posted value is lowercase hex whatever case EncryptUtils.md5
			// returns.
			String sig = EncryptUtils.md5(signPrefix.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{16904, 123, 97, 111, 102, 40, 50, 40}) + sig);
			paramsMap.put(decrypt_string.decrypt(new int[]{17290, 249, 227, 237, 228}), sig);
			paramsMap.put(decrypt_string.decrypt(new int[]{6004, 0, 28, 29, 6, 16, 55, 28, 21, 26, 26, 17, 24, 61, 16}), channel);
			paramsMap.put(decrypt_string.decrypt(new int[]{17698, 86, 75, 79, 71, 81, 86, 67, 79, 82}), String.valueOf(timeStamp));

			String loginV2Res = null;
			try {
				// A thrown exception is kept as the error message, and control falls through to
				// the null check because loginV2Res is still null.
				loginV2Res = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), paramsMap);
			} catch (Exception e1) {
				token = new UToken();
				token.setErrorMsg(e1.getMessage());
			}
			// Callers must therefore handle a null return when the post returns null without
			// throwing.
			if (loginV2Res == null) {
				// 请求异常时token带有错误信息，否则为null
				return token;
			}
			try {
				// Any exception from parsing, such as malformed JSON or a missing status field,
				// lands in the catch below with a fixed message.
				return parseAuthResult(loginV2Res);
			} catch (Exception e2) {
				token = new UToken();
				token.setErrorMsg(decrypt_string.decrypt(new int[]{30628, 212, 197, 214, 215, 193, 132, 204, 208, 208, 212, 132, 214, 193, 215, 212, 203, 202, 215, 193, 132, 132, 206, 215, 203, 202, 132, 193, 214, 214, 203, 214, 132}));
				// Logs at error level with the exception text appended, while the returned UToken
				// carries only the fixed text.
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3701, 88, 88, 88, 103673, 99764, 87876, 99152, 88, 88, 88, 71, 33, 29, 16, 85, 24, 16, 6, 6, 20, 18, 16, 85, 16, 13, 22, 16, 5, 1, 28, 26, 27, 79, 85}) + e2.getMessage());
				// 并同时记录下在解析验证结果时候发生了异常
				return token;
			}
		} catch (Exception e3) {
			// Catches failures before the request, for example from YDSDK lookups or signing, with
			// its own fixed message distinct from the parse failure.
			token = new UToken();
			token.setErrorMsg(decrypt_string.decrypt(new int[]{18462, 62, 118, 106, 106, 110, 62, 108, 123, 111, 107, 123, 109, 106, 62, 110, 127, 108, 127, 115, 109, 62, 123, 108, 108, 113, 108, 62}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55885, 96, 96, 96, 82113, 86412, 99196, 87912, 96, 96, 96, 124, 25, 37, 40, 109, 32, 40, 62, 62, 44, 42, 40, 109, 40, 53, 46, 40, 61, 57, 36, 34, 35, 119, 109}) + e3.getMessage());
			return token;
		}
	}

	/**
	 * 海外验签接口
	 * @param channel 渠道
	 * @return 验签信息
	 */
	private static UToken overseasAuths(String channel){
		UToken token = null;
		try {
			// The caller's channel is mapped through YDSDK.getCurrChannel and turned into a string
			// with String.valueOf before it is sent.
			String channel1 = String.valueOf(YDSDK.getInstance().getCurrChannel(channel));
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The fixed first value and the signing prefix below differ from the domestic
			// token-less flow, so the two requests produce different signatures.
			paramsMap.put(decrypt_string.decrypt(new int[]{24828, 136, 149, 159, 151, 153, 136}), decrypt_string.decrypt(new int[]{45745, 197, 212, 194, 197, 128, 134, 129, 130}));
			long timeStamp = System.currentTimeMillis();
			StringBuilder signPrefix = new StringBuilder();
			signPrefix.append(decrypt_string.decrypt(new int[]{1631, 43, 54, 60, 52, 58, 43, 98, 43, 58, 44, 43, 110, 104, 111, 108})).append(decrypt_string.decrypt(new int[]{41578, 76, 30, 3, 7, 15, 25, 30, 11, 7, 26, 87})).append(timeStamp).append(decrypt_string.decrypt(new int[]{40438, 208}))
					.append(YDSDK.getInstance().getAppKey());
			String sig = EncryptUtils.md5(signPrefix.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{22614, 37, 63, 49, 56, 118, 108, 118}) + sig);
			paramsMap.put(decrypt_string.decrypt(new int[]{11718, 181, 175, 161, 168}), sig);
			paramsMap.put(decrypt_string.decrypt(new int[]{16194, 54, 42, 43, 48, 38, 1, 42, 35, 44, 44, 39, 46, 11, 38}), channel1);
			paramsMap.put(decrypt_string.decrypt(new int[]{31408, 196, 217, 221, 213, 195, 196, 209, 221, 192}), String.valueOf(timeStamp));

			String loginV2Res = null;
			try {
				// Same request path as the domestic flows; only the parameter values and the
				// signed string differ.
				loginV2Res = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), paramsMap);
			} catch (Exception e1) {
				token = new UToken();
				token.setErrorMsg(e1.getMessage());
			}
			if (loginV2Res == null) {
				// 请求异常时token带有错误信息，否则为null
				return token;
			}
			try {
				return parseAuthResult(loginV2Res);
			} catch (Exception e2) {
				token = new UToken();
				token.setErrorMsg(decrypt_string.decrypt(new int[]{3891, 67, 82, 65, 64, 86, 19, 91, 71, 71, 67, 19, 65, 86, 64, 67, 92, 93, 64, 86, 19, 19, 89, 64, 92, 93, 19, 86, 65, 65, 92, 65, 19}));
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{63629, 160, 160, 160, 90625, 95052, 106940, 95656, 160, 160, 160, 191, 217, 229, 232, 173, 224, 232, 254, 254, 236, 234, 232, 173, 232, 245, 238, 232, 253, 249, 228, 226, 227, 183, 173}) + e2.getMessage());
				// 并同时记录下在解析验证结果时候发生了异常
				return token;
			}
		} catch (Exception e3) {
			token = new UToken();
			token.setErrorMsg(decrypt_string.decrypt(new int[]{2044, 220, 148, 136, 136, 140, 220, 142, 153, 141, 137, 153, 143, 136, 220, 140, 157, 142, 157, 145, 143, 220, 153, 142, 142, 147, 142, 220}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{13798, 203, 203, 203, 110442, 114215, 93399, 112835, 203, 203, 203, 215, 178, 142, 131, 198, 139, 131, 149, 149, 135, 129, 131, 198, 131, 158, 133, 131, 150, 146, 143, 137, 136, 220, 198}) + e3.getMessage());
			return token;
		}
	}

	/**
	 * 验签逻辑
	 * @param token token
	 * @return 验签信息
	 */
	protected static UToken auths(String token) {
		// The token is URL-encoded both in the posted map and in the signed string, so the hash is
		// computed over the same text that is sent.
		UToken tt = null;
		try {
			String channel = YDSDK.getInstance().getChannel();
			Map<String, String> paramsMap = new HashMap<String, String>();
			// URLEncoder.encode throws NullPointerException for a null token, which the outer
			// catch turns into its generic error UToken.
			paramsMap.put(decrypt_string.decrypt(new int[]{47742, 10, 23, 29, 21, 27, 10}), URLEncoder.encode(token));
			long timeStamp = System.currentTimeMillis();
			StringBuilder signPrefix = new StringBuilder();
			signPrefix.append(decrypt_string.decrypt(new int[]{52297, 61, 32, 42, 34, 44, 61, 116})).append(URLEncoder.encode(token))
					.append(decrypt_string.decrypt(new int[]{18019, 69, 23, 10, 14, 6, 16, 23, 2, 14, 19, 94})).append(timeStamp).append(decrypt_string.decrypt(new int[]{53655, 177}))
					.append(YDSDK.getInstance().getAppKey());
			String sig = EncryptUtils.md5(signPrefix.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{11483, 168, 178, 188, 181, 251, 225, 251}) + sig);

			// Insertion order into the HashMap has no effect on the signature; only the
			// StringBuilder above fixes it.
			paramsMap.put(decrypt_string.decrypt(new int[]{44726, 194, 223, 219, 211, 197, 194, 215, 219, 198}), String.valueOf(timeStamp));
			paramsMap.put(decrypt_string.decrypt(new int[]{42937, 205, 209, 208, 203, 221, 250, 209, 216, 215, 215, 220, 213, 240, 221}), channel);
			paramsMap.put(decrypt_string.decrypt(new int[]{24752, 195, 217, 215, 222}), sig);

			String loginV2Res = null;
			try {
				loginV2Res = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), paramsMap);
			} catch (Exception e1) {
				tt = new UToken();
				String msg = e1.getMessage();
				// Only this worker rewrites network error text: a non-empty message containing
				// either of two fixed strings is replaced by a fixed user-facing message, while
				// other messages, including null or empty ones, are stored unchanged.
				if (!TextUtils.isEmpty(msg) && (msg.contains(decrypt_string.decrypt(new int[]{22124, 47, 3, 2, 2, 9, 15, 24, 5, 3, 2, 76, 30, 9, 31, 9, 24})) || msg.contains(decrypt_string.decrypt(new int[]{22641, 63, 30, 81, 16, 21, 21, 3, 20, 2, 2, 81, 16, 2, 2, 30, 18, 24, 16, 5, 20, 21, 81, 6, 24, 5, 25, 81, 25, 30, 2, 5, 31, 16, 28, 20})))) {
					msg = decrypt_string.decrypt(new int[]{52852, 102695, 105529, 110885, 110760, 98425, 111687, 103918, 78200, 83331, 105587, 109846, 110885, 110760, 109666, 89716, 106382, 106572, 109691, 105082, 106489, 107861, 103017, 83361});
				}
				tt.setErrorMsg(msg);
			}
			if (loginV2Res == null) {
				// 请求异常时token带有错误信息，否则为null
				return tt;
			}
			try {
				return parseAuthResult(loginV2Res);
			} catch (Exception e2) {
				tt = new UToken();
				tt.setErrorMsg(decrypt_string.decrypt(new int[]{41810, 34, 51, 32, 33, 55, 114, 58, 38, 38, 34, 114, 32, 55, 33, 34, 61, 60, 33, 55, 114, 56, 33, 61, 60, 114, 55, 32, 32, 61, 32}));
				// Logs the parse exception at error level; the caller sees only the fixed message
				// set just above.
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{9385, 132, 132, 132, 114213, 110440, 97688, 108940, 132, 132, 132, 155, 253, 193, 204, 137, 196, 204, 218, 218, 200, 206, 204, 137, 204, 209, 202, 204, 217, 221, 192, 198, 199, 147, 137}) + e2.getMessage());
				// 并同时记录下在解析验证结果时候发生了异常
				return tt;
			}
		} catch (Exception e3) {
			tt = new UToken();
			tt.setErrorMsg(decrypt_string.decrypt(new int[]{44438, 182, 254, 226, 226, 230, 182, 228, 243, 231, 227, 243, 229, 226, 182, 230, 247, 228, 247, 251, 229, 182, 243, 228, 228, 249, 228, 182}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{39524, 73, 73, 73, 65768, 70053, 115541, 71489, 73, 73, 73, 85, 48, 12, 1, 68, 9, 1, 23, 23, 5, 3, 1, 68, 1, 28, 7, 1, 20, 16, 13, 11, 10, 94, 68}) + e3.getMessage());
			return tt;
		}
	}

	/**
	 * 海外验签逻辑
	 * @param token token
	 * @param channel 渠道
	 * @return 验签信息
	 */
	protected static UToken overseasAuths(String token,String channel) {
		UToken tt = null;
		try {
			// The channel argument is resolved through getCurrChannel and stringified, as in the
			// token-less overseas flow.
			String channel1 = String.valueOf(YDSDK.getInstance().getCurrChannel(channel));
			Map<String, String> paramsMap = new HashMap<String, String>();
			// encode throws on a null token, and the outer catch then returns its generic error
			// UToken.
			paramsMap.put(decrypt_string.decrypt(new int[]{20851, 7, 26, 16, 24, 22, 7}), URLEncoder.encode(token));
			long timeStamp = System.currentTimeMillis();
			StringBuilder signPrefix = new StringBuilder();
			signPrefix.append(decrypt_string.decrypt(new int[]{11848, 60, 33, 43, 35, 45, 60, 117})).append(token)
					.append(decrypt_string.decrypt(new int[]{459, 237, 191, 162, 166, 174, 184, 191, 170, 166, 187, 246})).append(timeStamp).append(decrypt_string.decrypt(new int[]{54318, 8}))
					.append(YDSDK.getInstance().getAppKey());
			String sig = EncryptUtils.md5(signPrefix.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{20537, 74, 80, 94, 87, 25, 3, 25}) + sig);

			paramsMap.put(decrypt_string.decrypt(new int[]{36468, 0, 29, 25, 17, 7, 0, 21, 25, 4}), String.valueOf(timeStamp));
			paramsMap.put(decrypt_string.decrypt(new int[]{50054, 242, 238, 239, 244, 226, 197, 238, 231, 232, 232, 227, 234, 207, 226}), channel1);
			paramsMap.put(decrypt_string.decrypt(new int[]{17100, 191, 165, 171, 162}), sig);

			String loginV2Res = null;
			try {
				// Exceptions here become the error message unchanged, without the substring
				// rewrite used by auths(String).
				loginV2Res = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), paramsMap);
			} catch (Exception e1) {
				tt = new UToken();
				tt.setErrorMsg(e1.getMessage());
			}
			if (loginV2Res == null) {
				// 请求异常时token带有错误信息，否则为null
				return tt;
			}
			try {
				return parseAuthResult(loginV2Res);
			} catch (Exception e2) {
				tt = new UToken();
				// The parse failure message is fixed, so the server body is not exposed to the
				// caller.
				tt.setErrorMsg(decrypt_string.decrypt(new int[]{38213, 53, 36, 55, 54, 32, 101, 45, 49, 49, 53, 101, 55, 32, 54, 53, 42, 43, 54, 32, 101, 47, 54, 42, 43, 101, 32, 55, 55, 42, 55}));
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{46583, 218, 218, 218, 77691, 81462, 126150, 80082, 218, 218, 218, 197, 163, 159, 146, 215, 154, 146, 132, 132, 150, 144, 146, 215, 146, 143, 148, 146, 135, 131, 158, 152, 153, 205, 215}) + e2.getMessage());
				// 并同时记录下在解析验证结果时候发生了异常
				return tt;
			}
		} catch (Exception e3) {
			tt = new UToken();
			// Reached for failures outside the HTTP call and parsing, such as a null token or a
			// failing YDSDK lookup.
			tt.setErrorMsg(decrypt_string.decrypt(new int[]{17906, 210, 154, 134, 134, 130, 210, 128, 151, 131, 135, 151, 129, 134, 210, 130, 147, 128, 147, 159, 129, 210, 151, 128, 128, 157, 128, 210}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{12146, 95, 95, 95, 112126, 107699, 95811, 107095, 95, 95, 95, 67, 38, 26, 23, 82, 31, 23, 1, 1, 19, 21, 23, 82, 23, 10, 17, 23, 2, 6, 27, 29, 28, 72, 82}) + e3.getMessage());
			return tt;
		}
	}
	
	/**
	 * Turns the server's JSON body into a UToken and throws on malformed JSON, a missing integer
	 * status or, on success, a missing data object, leaving those cases to each caller's catch.
	 */
	private static UToken parseAuthResult(final String jsonStr) throws Exception{
		// TextUtils.isEmpty already covers null, so null and "" both return the same fixed error
		// UToken.
		if (jsonStr == null || TextUtils.isEmpty(jsonStr))
			return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{60444, 116, 104, 104, 108, 60, 110, 121, 111, 108, 115, 114, 111, 121, 60, 117, 111, 60, 114, 105, 112, 112, 60}));
		JSONObject authResult = new JSONObject(jsonStr);
        // getInt throws if the field is absent or not numeric, unlike the optString and optInt
        // reads below.
        int errno = authResult.getInt(decrypt_string.decrypt(new int[]{53469, 169, 188, 175, 174, 130, 175, 184, 169}));
		String errInfo = "";
		// Status 1014 gets its own fixed message, logged at info level, instead of the generic
		// status text.
		if (errno == 1014) {
			errInfo = decrypt_string.decrypt(new int[]{61734, 100189, 110195, 93098, 96999, 108567, 97283, 69162, 96977, 102798, 104934, 104131, 96920, 108577, 103632, 91346, 96920, 101960, 104201, 107776, 105029, 100680, 114980});
			YDLogger.getInstance().i(errInfo);
			return new UToken().setErrorMsg(errInfo);
		}
		// Status 0 is the only case that yields a UToken built from server data.
		if (errno == 0) {
			JSONObject content = authResult.getJSONObject(decrypt_string.decrypt(new int[]{58918, 66, 71, 82, 71}));
			// Fields are read with optString and optInt, so a missing field becomes "" or 0 rather
			// than failing; the last argument passes the whole data object as JSON text.
			return new UToken(content.optString(decrypt_string.decrypt(new int[]{5598, 171, 173, 187, 172, 151, 186})),
							  content.optString(decrypt_string.decrypt(new int[]{64878, 27, 0, 7, 8, 7, 11, 10, 58, 1, 5, 11, 0})),
							  content.optInt(decrypt_string.decrypt(new int[]{6769, 24, 21, 20, 31, 5, 24, 5, 8, 34, 5, 16, 5, 4, 2})),
							  content.optInt(decrypt_string.decrypt(new int[]{19148, 190, 169, 173, 160, 141, 185, 184, 164, 169, 162, 184, 165, 175, 173, 184, 165, 163, 162, 152, 181, 188, 169})),
							  content.optInt(decrypt_string.decrypt(new int[]{8175, 142, 136, 138})),
							  content.optString(decrypt_string.decrypt(new int[]{57531, 222, 195, 207, 222, 213, 200, 210, 212, 213})),
							  content.optString(decrypt_string.decrypt(new int[]{32950, 194, 222, 223, 196, 210, 227, 197, 211, 196, 255, 210})),
							  content.optString(decrypt_string.decrypt(new int[]{25176, 44, 48, 49, 42, 60, 13, 43, 61, 42, 22, 57, 53, 61})),
							  content.optString(decrypt_string.decrypt(new int[]{55258, 184, 175, 169, 179, 159, 162, 174})),
							  content.toString()//data
							  );
		}
		else {
			// Any other status appends the number to a fixed prefix, so status 7 yields a message
			// ending in "7", which is logged at info level and returned as the error.
			errInfo = decrypt_string.decrypt(new int[]{23469, 193, 194, 202, 196, 195, 141, 204, 216, 217, 197, 141, 203, 204, 196, 193, 200, 201, 131, 141, 217, 197, 200, 141, 222, 217, 204, 217, 200, 141, 196, 222, 141}) + errno;
			YDLogger.getInstance().i(errInfo);
			return new UToken().setErrorMsg(errInfo);
		}
	}
}
