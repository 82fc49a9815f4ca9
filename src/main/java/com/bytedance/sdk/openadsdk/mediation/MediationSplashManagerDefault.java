package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.bridge.manager.splash.api.IMediationSplashManager;

/** The mediation manager of a splash ad that was not loaded through mediation: it holds nothing. */
public class MediationSplashManagerDefault implements IMediationSplashManager {
}
