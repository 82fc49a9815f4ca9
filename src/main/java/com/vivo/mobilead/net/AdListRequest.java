/*
 * Builds and runs a request for a list of ads. The constructor collects every parameter once into
 * a map: caller values, settings, device and session data, and debug sizes when a context exists.
 * It then wraps the map in a ParamsRequest to ServerUrls.AD_LIST_URL, parsed by AdListParser. call
 * sends that fixed request through HttpRequester and hands the list, or the error, to an optional
 * listener.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.DebuggerDataLoader;
import com.vivo.ad.config2.ConfigInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.DebuggerDataManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ServerUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.AdConfig2;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.SessionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListRequest implements Callable<List<AdData>> {
	private ParamsRequest request;
	private AdListListener listener;
	
	public AdListRequest(
			String t, String source, int adType, int adCount, int platform, int demoType, int i, String appid,
			Map<String, String> localParams, HashMap<String, String> ap, 
			AdListListener listener, int feedsType, int maxdur, String mapid, String channel, int offset, int ver) {
		this.listener = listener;
		// The ad type is checked before any parameter is built.
		AdConfig.checkAdType(adType);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(decrypt_string.decrypt(new int[]{7416,136,151,139,145,140,145,151,150,177,156}), t);
		// localParams go in early, so any later put with the same key overwrites the caller's
		// value.
		if (null != localParams) {
			params.putAll(localParams);
		}

		// -1 means no maximum duration, and the parameter is omitted. For example, maxdur 30 is
		// sent as "30".
		if(maxdur != -1){
			String videodur =  String.valueOf(maxdur);
			params.put(decrypt_string.decrypt(new int[]{38963,81,90,87,117,95,92,92,65}), videodur);

		}
		if(!TextUtils.isEmpty(channel)){
			params.put(decrypt_string.decrypt(new int[]{44376,53,49,54,49,8,42,55,63,42,57,53,25,40,40,17,60}),channel);
		}
		// An offset of 0 is not sent.
		if(offset != 0){
			String _offset= String.valueOf(offset);
			params.put(decrypt_string.decrypt(new int[]{45294,140,156,129,153,157,139,156,184,139,156,157,135,129,128}),_offset);
		}

		String sdkVer =  String.valueOf(ver);
		params.put(decrypt_string.decrypt(new int[]{62911,214,204,236,202,207,207,208,205,203,242,214,209,214,239,205,208,216,205,222,210}), sdkVer);
		if (TextUtils.isEmpty(source)){
			source =  decrypt_string.decrypt(new int[]{35015});
		}
		// adType selects one extra field. Type 2 sends a close-button time from settings (default
		// 1) plus a fixed second value. Type 4 sends adCount as a string. Type 5 sends feedsType.
		// Any other type sends the SDK version under the same key that type 2 uses for its
		// close-button time.
		switch (adType) {
		case 2:
			String closeBtnTime = String.valueOf(com.vivo.mobilead.manager.SettingsManager.getInstance().getInt(decrypt_string.decrypt(new int[]{50652,175,172,176,189,175,180,131,179,174,181,185,178,168,189,168,181,179,178,131,183,185,165}), 1));
			params.put(decrypt_string.decrypt(new int[]{7166,145,140,151,155,144,138,159,138,151,145,144,173,142,146,159,141,150}), closeBtnTime);
			params.put(decrypt_string.decrypt(new int[]{29041,29,16,4,31,18,25,37,8,1,20}),decrypt_string.decrypt(new int[]{46479,191}));
			break;
		case 4:
			String fullTime = String.valueOf(adCount);
			params.put(decrypt_string.decrypt(new int[]{49464,85,89,76,93,74,81,89,84,106,93,73,77,81,74,93,108,65,72,93}), fullTime);
			break;
		case 5:
			String notifDuration = String.valueOf(feedsType);
			params.put(decrypt_string.decrypt(new int[]{9270,68,83,88,82,83,68,101,66,79,90,83}), notifDuration);
			break;
		default:
			params.put(decrypt_string.decrypt(new int[]{7166,145,140,151,155,144,138,159,138,151,145,144,173,142,146,159,141,150}), String.valueOf(AdConfig.getSdkVersion()));
			break;
		}
		String sdk = String.valueOf(AdConfig.getSdkVersion());
		params.put(decrypt_string.decrypt(new int[]{34463,240,237,246,250,241,235,254,235,246,240,241}), sdk);
		String platformStr =  String.valueOf(platform);
		params.put(decrypt_string.decrypt(new int[]{13096,90,77,70,76,77,90,124,81,88,77}), platformStr);
		params.put(decrypt_string.decrypt(new int[]{17533,14,18,8,15,30,24,60,13,13,24,19,25}), source);
		// The ap map is sent as base64-encoded JSON, and is skipped when the JSON text is empty.
		String phoneInfo = HttpUtils.mapToJson(ap);
		if(!TextUtils.isEmpty(phoneInfo)){
			params.put(decrypt_string.decrypt(new int[]{17343,218,199,203,239,222,205,222,210}), HttpUtils.base64Encode(phoneInfo));
		}
		String ua = AdConfig2.getInstance().getUserAgent();
		params.put(decrypt_string.decrypt(new int[]{4056,173,185}),ua);
		// Session info is added only on vivo phones when AdConfig2 is enabled.
		if (SystemUtils.isVivoPhone() && AdConfig2.getInstance().isEnabled()) {
			//添加sessionInfo
			String sessionInfo = SessionInfo.getInstance().getSession(adType);
			params.put(decrypt_string.decrypt(new int[]{37747,18,3,3,32,7,28,1,22,63,26,0,7}), sessionInfo);
		}
		Context context = VivoAdHelper.from().getContext();
		// Without a context, the debugger width and height and the event tracking info are all
		// left out.
		if (null != context) {
			//在有context的情况下在请求里面带上w，h
			DebuggerDataLoader debuggerDataLoader = DebuggerDataManager.getInstance().getLoader(context);
			if (debuggerDataLoader != null) {
				int w = debuggerDataLoader.getWidth();
				int h = debuggerDataLoader.getHeight();
				String width = String.valueOf(w);
				params.put(decrypt_string.decrypt(new int[]{21719,165,167,188,135,188,176,129,178,165,148,184,179,178}), width);
				String height = String.valueOf(h);
				params.put(decrypt_string.decrypt(new int[]{6067,193,195,216,227,229,214,193,240,220,215,214}), height);
			}
			if (SystemUtils.isVivoPhone()) {
				String eventTrackInfo = ConfigInfo.getInfo(context);
				params.put(decrypt_string.decrypt(new int[]{13397,52,37,37,38,33,58,39,48,6,48,54,32,39,60,33,44,22,58,49,48}), eventTrackInfo);
			}
		}
		// demoType is sent only when platform is 2 and adType is 5. For example, platform 1 with
		// type 5 omits it.
		if (2 == platform && 5 == adType) {
			String ii = String.valueOf(demoType);
			params.put(decrypt_string.decrypt(new int[]{5610,139,142,169,133,159,132,158}), ii);
		}
		// Each AdListRequest gets a new session id at construction, not at each call.
		String mainSessionId = VivoAdHelper.from().createMySessionId();
		params.put(decrypt_string.decrypt(new int[]{4974,26,28,15,13,11,58,7,3,11,29}), mainSessionId);
		// The parameter i, not mapid, is sent here as a string.
		String mapIdStr =  String.valueOf(i);
		params.put(decrypt_string.decrypt(new int[]{23866,83,84,78,95,72,92,91,89,95,108,95,72,73,83,85,84}), mapIdStr);
		String deviceId = DeviceUtil.getDeviceId();
		params.put(decrypt_string.decrypt(new int[]{57510,208,192,209,240,195,212,213,207,201,200}), deviceId);
		// String.valueOf turns a null appid into the text "null" rather than omitting it.
		String appidStr = String.valueOf(appid);
		params.put(decrypt_string.decrypt(new int[]{1639,21,2,22,46,3}), appidStr);
		String initStatus =  String.valueOf(com.vivo.mobilead.manager.SettingsManager.getInstance().getInitStatus());
		params.put(decrypt_string.decrypt(new int[]{34277,134,141,132,139,139,128,137,172,139,131,138}), initStatus);
		// AdListParser receives adType and feedsType so it can parse the response for the same
		// kind of ad that was requested.
		this.request = new ParamsRequest(2, ServerUrls.AD_LIST_URL, params, null, new AdListParser(adType, feedsType));
	}

	@Override
	public List<AdData> call() throws Exception {
		// Parameters were fixed in the constructor, so repeated calls send the same values,
		// including the same session id.
		HttpRequester requester = new HttpRequester(request);
		try {
			List<AdData> result = (List<AdData>) requester.execute();
			if (listener != null) {
				listener.onSuccess(result);
			}
			return result;
		} catch (RequestException e) {
			if (listener != null) {
				listener.onError(e.getErrorCode(), e.getErrorMessage());
			}
		}
		return null;
	}

	
}
