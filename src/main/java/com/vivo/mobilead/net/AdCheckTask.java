/*
 * Ensures one ad's resources are available. If the ad id is already in the main file cache it
 * succeeds at once; otherwise it requests the ad through AdRequest and HttpRequester. The outcome
 * goes to an optional callback and is also returned as 0 for success or 1 for failure. The appId
 * constructor argument is not kept.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.VADLog;

import java.util.concurrent.Callable;

public class AdCheckTask implements Callable<Integer>{
	private String adId;
	private AdCallback callback;
	public AdCheckTask(String appId, String adId, AdCallback callback){
		this.adId = adId;
		this.callback = callback;
	}
	
	@Override
	public Integer call() throws Exception {
		// return 0 : 预缓存资源成功
		// return 1 : 预缓存资源失败
		if(adId == null) {
			// A null adId fails with error code 402122 before the cache or the network is touched.
			if (callback != null) {
				callback.onFailure(new AdError(402122,decrypt_string.decrypt(new int[]{11677,82236,84628,241,242,250,242,84205,85747}), null, null));
			}
			return 1;
		}
		boolean cached = FileCache.getInstance().containsInMainCache(adId);
		String PC = decrypt_string.decrypt(new int[]{47419,90,95,27,86,90,73,80,27,87,84,92,84,27,82,72,27,95,84,76,85,87,84,90,95,94,95,27,1,27})+cached;
		VADLog.i(decrypt_string.decrypt(new int[]{26144,97,100,109,65,82,75,108,79,71,79,114,69,81,85,69,83,84}), PC);
		// A cache hit reports success without any network request.
		if(cached) {
			if (callback != null) {
				callback.onSuccess();
			}
			return 0;
		} else {
			AdRequest adRequest = new AdRequest(adId, null);
			HttpRequester requester = new HttpRequester(adRequest);
			try {
				// 3 is passed as the retry count. Only RequestException is turned into a failure
				// result; any other exception propagates out of call.
				requester.requestWithRetry(3);
			} catch(RequestException e) {
				if (callback != null) {
					callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
				}
				return 1;
			}
			if (callback != null) {
				callback.onSuccess();
			}
			return 0;
		}
	}

}
