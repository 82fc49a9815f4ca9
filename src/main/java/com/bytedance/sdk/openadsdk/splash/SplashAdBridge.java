/*
 * Turns bridge calls into callbacks on a CSJSplashAdListener. call maps each of four method ids to
 * a listener method, wrapping the Bridge arguments from the ValueSet in MediationSplashAd or
 * MediationAdapterError. Unknown ids do nothing, call always returns null, and afterCall runs
 * after each call while a listener is present.
 */
package com.bytedance.sdk.openadsdk.splash;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationAdapterError;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationSplashAd;

import java.lang.reflect.Method;

public class SplashAdBridge implements Bridge {

  private final TTAdNative.CSJSplashAdListener listener;
  private ValueSet valueSet;

  public SplashAdBridge(TTAdNative.CSJSplashAdListener listener) {
    this.listener = listener;
    // values() hands out this fixed default set; nothing in the class replaces it.
    valueSet = BridgeParams.DEFAULT;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }

  @Override
  public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
    // With no listener, call returns before afterCall runs.
    if (listener == null) {
      return null;
    }
    switch (methodId) {
      case 114102:
        Bridge bridge = valueSet.objectValue(0, Bridge.class);
        MediationSplashAd splashBridge = new MediationSplashAd(bridge);
        if (bridge == null) {
          break;
        }
        try {
          // The int at index 1 of the ad bridge's values picks the path. A value of 5700 calls
          // onSplashLoadSuccess with the wrapped ad, while 5699 invokes a no-argument listener
          // method found by name.
          if (bridge.values().intValue(1) >= 5700) {
            listener.onSplashLoadSuccess(splashBridge);
          } else {
            // Older bridge versions: invoke a listener method looked up by reflection
            Method method = listener.getClass().getDeclaredMethod(com.common.decrypt_string.decrypt(new int[]{43488, 143, 142, 179, 144, 140, 129, 147, 136, 172, 143, 129, 132, 179, 149, 131, 131, 133, 147, 147}));
            // getDeclaredMethod sees only methods declared on the listener's own class, not
            // inherited ones. A lookup or invoke failure is caught and printed.
            if (method != null) {
              method.invoke(listener);
            }
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 114103:
        MediationAdapterError error =
            new MediationAdapterError(valueSet.objectValue(0, Bridge.class));
        listener.onSplashLoadFail(error);
        break;
      case 114104:
        MediationSplashAd adRenderBridge =
            new MediationSplashAd(valueSet.objectValue(0, Bridge.class));
        listener.onSplashRenderSuccess(adRenderBridge);
        break;
      case 114105:
        MediationSplashAd ad =
            new MediationSplashAd(valueSet.objectValue(0, Bridge.class));
        MediationAdapterError mediationAdapterError =
            new MediationAdapterError(valueSet.objectValue(1, Bridge.class));
        listener.onSplashRenderFail(ad, mediationAdapterError);
        break;
    }

    afterCall(methodId, valueSet, returnType);
    return null;
  }

  /**
   * Empty hook; subclasses override it to act after dispatch, and it receives the same id, values
   * and return type.
   */
  protected void afterCall(int methodId, ValueSet valueSet, Class returnType) {}
}
