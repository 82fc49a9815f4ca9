package com.bytedance.sdk.openadsdk.mediation.bridge.api.ad.manager;

/** The mediation side of a native ad, which the host asks for; ads loaded without mediation give the default one. */
public interface MediationNativeManager {
}
