/*
 * Wraps a native-express ad proxy behind the base ad class. Show, click, failure and close events
 * from the proxy are passed on to the caller's listener. The ready view is only stored in
 * expressView. Load results from the proxy go to handleLoadResult, and loadAd checks its
 * preconditions before the proxy is asked to load.
 */
package com.vivo.mobilead.express;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.ui.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdResponseItem;

public class ExpressNativeAd extends com.vivo.mobilead.unified.nativead.BaseNativeExpressAd {

	/**
	 * Each forwarding callback casts adListener to UnifiedVivoNativeExpressAdListener, so a
	 * listener of another type would throw ClassCastException here.
	 */
	private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {

		@Override
		public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
			if(adListener != null) {
				((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(vivoNativeExpressView);
			}
		}

		@Override
		public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
			if(adListener != null) {
				((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(vivoNativeExpressView);
			}
		}

		@Override
		public void onAdFailed(VivoAdError galbeTecError) {
			if(adListener != null) {
				((UnifiedVivoNativeExpressAdListener) adListener).onAdFailed(galbeTecError);
			}
		}

		@Override
		public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
			// The ready view is kept, not forwarded, so the caller hears nothing from this
			// callback.
			expressView = vivoNativeExpressView;
		}

		@Override
		public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
			if(adListener != null) {
				((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(vivoNativeExpressView);
			}
		}
	};

	private final com.vivo.mobilead.unified.nativead.NativeExpressAdProxy nativeAdProxy;

	public ExpressNativeAd(Context context, AdParams adParams) {
		super(context, adParams);
		// Field initializers run after super returns, so expressListener is already set when
		// handed to the proxy.
		nativeAdProxy = new com.vivo.mobilead.unified.nativead.NativeExpressAdProxy(this.context, this.adParams, expressListener);
		// Every load result the proxy reports is sent into handleLoadResult of this ad.
		nativeAdProxy.setExtendCallback(new AdLoadListener() {
			@Override
			public void onResult(AdResponseItem response) {
				onLoadResult(response);
			}

			public void onLoadResult(AdResponseItem response) {
				ExpressNativeAd.this.handleLoadResult(response);
			}
		});
	}

	@Override
	public void setRequestId(String reqId) {
		nativeAdProxy.setReqId(reqId);
	}

	@Override
	public void loadAd() {
		// If the SDK is not initialised, context or params are null, or the position id is empty,
		// a failed LOAD_ERROR result with code 40218 is reported instead, and the proxy is never
		// called.
		if (!VivoAdHelper.from().isInit() || context == null || adParams == null
				|| TextUtils.isEmpty(adParams.getPositionId())) {
			handleLoadResult(new AdResponseItem().setResultType(ResponseParser.ReportTypeConst.LOAD_ERROR)
					.setErrorCode(40218)
					.setErrorMsg(decrypt_string.decrypt(new int[]{45549,122188,120548,126866,124327,85729,126743,80451,81450,131053,130807,123090,73760,80440}))
					.setSuccess(false));
			return;
		}

		nativeAdProxy.loadAd();
	}

	@Override
	public void doAdLoad(AdData adData, long adReadyTime) {
		nativeAdProxy.doGalbeTecLoad(adData, adReadyTime);
	}

	@Override
	public void setAdReadyTime(long adReadyTime) {
		nativeAdProxy.setAdReadyTime(adReadyTime);
	}
}
