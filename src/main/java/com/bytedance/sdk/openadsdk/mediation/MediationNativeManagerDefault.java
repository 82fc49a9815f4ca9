package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.bridge.api.ad.manager.MediationNativeManager;

/** The mediation manager of a native ad that was not loaded through mediation: it holds nothing. */
public class MediationNativeManagerDefault implements MediationNativeManager {
}
