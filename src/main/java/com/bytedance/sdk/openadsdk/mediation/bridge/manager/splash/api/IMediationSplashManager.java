package com.bytedance.sdk.openadsdk.mediation.bridge.manager.splash.api;

/** The mediation side of a splash ad, which the host asks for; ads loaded without mediation give the default one. */
public interface IMediationSplashManager {
}
