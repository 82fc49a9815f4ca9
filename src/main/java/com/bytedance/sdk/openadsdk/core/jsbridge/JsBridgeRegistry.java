package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;

import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.dr.bridge.CallbackHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.DismissHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.OpenDetailHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.OpenLandingHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.ReadyHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.RefreshHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.TouchEventHandler;

/**
 * Puts an ad page's JS handlers on its bridge: every handler that needs only the page (its web
 * view and controller) and the ad. Handlers that serve one host (feed lists, result callbacks,
 * interaction listeners, named refresh / status events) are registered by that host.
 */
public class JsBridgeRegistry {

    public static void registerAll(RequestManager rm, Context context, SSWebView webView, AdWebController controller, AdModel adModel) {
        AdDataHandler.register(rm, controller);
        AdEventHandler.register(rm, controller);
        AdInfoHandler.register(rm, adModel);
        ApiCallHandler.register(rm, controller);
        GetAdInfoHandler.register(rm, adModel, controller);
        GetFeedInfoHandler.register(rm, controller);
        GetPlayProgressHandler.register(rm, controller);
        GetVideoInfoHandler.register(rm, controller);
        InfoFillHandler.register(rm, controller);
        InteractionAreaHandler.register(rm, adModel, controller);
        InteractionHandler.register(rm, controller);
        OpenActivityHandler.register(rm, context, adModel);
        PlayControlHandler.register(rm, controller);
        PreventTouchHandler.register(rm, webView);
        ResumeVideoHandler.register(rm, controller);
        SaveBlurImageHandler.register(rm, adModel);
        SendAdEventHandler.register(rm, controller, adModel);
        StatusHandler.register(rm, controller);
        ToggleSettingHandler.register(rm, controller);
        VideoControlHandler.register(rm, controller);
        VideoDelayHandler.register(rm, controller, adModel);
        WebViewActionHandler.register(rm, webView, controller);
        ZoomHandler.register(rm, controller);
        CallbackHandler.register(rm, controller);
        DismissHandler.register(rm, controller);
        OpenDetailHandler.register(rm, controller);
        ReadyHandler.register(rm, controller);
        RefreshHandler.register(rm, controller);
        TouchEventHandler.register(rm, controller);
        LiveInfoHandler.register(rm, controller);
        PlayableLoadBridge.register(rm, controller, adModel);
        OpenLandingHandler.register(rm, controller);
    }
}
