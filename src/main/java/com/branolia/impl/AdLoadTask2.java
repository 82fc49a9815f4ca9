package com.branolia.impl;

import com.branolia.impl.sdk.AppLovinError;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Task that loads an ad response.
 */
public class AdLoadTask2 extends AdRequestTask {
	/**
	 * Receives the outcome of the load.
	 */
	private final AppLovinAdLoadListener listener;

	/**
	 * Uses a fixed task name.
	 */
	public AdLoadTask2(final AdZone adRequestParams, final AppLovinAdLoadListener adLoadListener, final SdkCore sdk) {
		this(adRequestParams, adLoadListener, decrypt_string.decrypt(new int[]{39949, 89, 108, 126, 102, 75, 104, 121, 110, 101, 67, 104, 117, 121, 76, 105}), sdk);
	}

	/**
	 * Creates a new task that loads an ad spec.
	 *
	 * @param adRequestParams    Parameters describing the nature of the ad being requested.
	 * @param adLoadListener     The listener to callback when the ad load finishes.
	 * @param name               Name of the task.
	 * @param sdk                The core SDK instance.
	 */
	public AdLoadTask2(final AdZone adRequestParams, final AppLovinAdLoadListener adLoadListener, final String name, final SdkCore sdk) {
		super(adRequestParams, name, sdk);
		listener = adLoadListener;
	}

	@Override
	protected BaseTask parseResponse(final JSONObject response) {
		// The parsed response becomes a follow-up task built with the superclass's adSpec and the
		// same listener.
		return new RemoteAdResponse(response, adSpec, listener, sdk);
	}

	@Override
	protected void handleRequestFailure(final int responseCode, final String description) {
		// The base failure handling runs before the listener is notified.
		super.handleRequestFailure(responseCode, description);

		// V2 listeners get an error carrying both code and description; plain listeners receive
		// only the code.
		if ( listener instanceof AdLoadListenerV2 )
		{
			final AppLovinError error = new AppLovinError(responseCode, description);
			((AdLoadListenerV2) listener).failedToReceiveAdV2(error);
		}
		else
		{
			// fall back to v1 logic
			listener.failedToReceiveAd(responseCode);
		}
	}

	@Override
	protected String getPrimaryUrl() {
		// This is the first endpoint tried, with getFallbackUrl supplying the alternate.
		return SdkUtils.buildPrimaryUrl(sdk);
	}

	@Override
	protected String getFallbackUrl() {
		return SdkUtils.buildFallbackUrl(sdk);
	}

}
