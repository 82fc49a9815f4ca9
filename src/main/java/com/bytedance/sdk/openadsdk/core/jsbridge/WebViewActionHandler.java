/*
 * Carries out layout and visibility requests from the web page on the ad's web view. register adds
 * five handlers that share one view and one controller, and each remembers the name it was
 * registered under. invoke maps that stored name to an action. Resize and relayout read integer
 * pairs from the payload and forward them to the controller, and the visibility query answers 1 or
 * 0. Hide and show change the view's visibility on the main thread and tell the controller's
 * interact component. Every call returns a JSON object, which stays empty for the two layout
 * actions.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.view.View;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewActionHandler extends SyncTask<JSONObject, JSONObject>
{
    /**
     * Held directly rather than through a WeakReference, so the view and the controller below stay
     * reachable for as long as the handler does.
     */
    private SSWebView webView;
    private String eventName;
    private AdWebController controller;

    public static void register(RequestManager requestManager, SSWebView view, AdWebController controller) {
        String eventName;
        requestManager.add(eventName = decrypt_string.decrypt(new int[] {58101, 150, 153, 154, 134, 144, 162, 144, 151, 131, 156, 144, 130}), new WebViewActionHandler(view, eventName, controller));
        String eventName1;
        requestManager.add(eventName1 = decrypt_string.decrypt(new int[] {58755, 238, 226, 232, 230, 213, 234, 240, 234, 225, 239, 230}), new WebViewActionHandler(view, eventName1, controller));
        String eventName2;
        requestManager.add(eventName2 = decrypt_string.decrypt(new int[] {58166, 81, 83, 66, 117, 67, 68, 68, 83, 88, 66, 96, 95, 69, 95, 84, 90, 83, 101, 66, 87, 66, 83}), new WebViewActionHandler(view, eventName2, controller));
        String eventName3;
        requestManager.add(eventName3 = decrypt_string.decrypt(new int[] {40920, 187, 176, 185, 182, 191, 189, 139, 177, 162, 189}), new WebViewActionHandler(view, eventName3, controller));
        String eventName4;
        requestManager.add(eventName4 = decrypt_string.decrypt(new int[] {47705, 58, 49, 56, 55, 62, 60, 31, 43, 56, 52, 60}), new WebViewActionHandler(view, eventName4, controller));
    }

    public WebViewActionHandler(SSWebView webView, String eventName, AdWebController controller) {
        this.webView = webView;
        this.eventName = eventName;
        this.controller = controller;
    }

    @Override
    public JSONObject invoke(JSONObject object, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
        String name = this.eventName;
        name.hashCode();
        // Stays -1 for a name that none of the five cases accepts, and then the result comes back
        // empty.
        int action = -1;
        // The hash picks a candidate and equals confirms it before an action is chosen, since
        // different strings can share a hash.
        switch (name.hashCode()) {
            case -2131947567:
                if (!name.equals(decrypt_string.decrypt(new int[] {40691, 144, 155, 146, 157, 148, 150, 160, 154, 137, 150}))) {
                    break;
                }
                action = 0;
                break;
            case -1677626467:
                if (!name.equals(decrypt_string.decrypt(new int[] {38913, 98, 105, 96, 111, 102, 100, 71, 115, 96, 108, 100}))) {
                    break;
                }
                action = 1;
                break;
            case -1516905438:
                if (!name.equals(decrypt_string.decrypt(new int[] {51273, 46, 44, 61, 10, 60, 59, 59, 44, 39, 61, 31, 32, 58, 32, 43, 37, 44, 26, 61, 40, 61, 44}))) {
                    break;
                }
                action = 2;
                break;
            case -120664351:
                if (!name.equals(decrypt_string.decrypt(new int[] {53703, 164, 171, 168, 180, 162, 144, 162, 165, 177, 174, 162, 176}))) {
                    break;
                }
                action = 3;
                break;
            case 1756338852:
                if (!name.equals(decrypt_string.decrypt(new int[] {35743, 242, 254, 244, 250, 201, 246, 236, 246, 253, 243, 250}))) {
                    break;
                }
                action = 4;
                break;
            default:
                break;
        }
        String argsKey = decrypt_string.decrypt(new int[] {40069, 246, 236, 255, 224});
        String resultKey = decrypt_string.decrypt(new int[] {7755, 56, 62, 40, 40, 46, 56, 56});
        switch (action) {
            case 0: {
                // Resize and relayout both read their size pair from this same args key, ordered
                // width then height.
                JSONArray array = object.optJSONArray(argsKey);
                // Anything but exactly two entries is ignored, and non-numeric entries read as 0
                // through optInt.
                if (array != null && array.length() == 2) {
                    int width = array.optInt(0);
                    int height = array.optInt(1);
                    AdWebController controller = this.controller;
                    if (controller != null) {
                        controller.resize(width, height);
                    }
                }
                break;
            }
            case 1: {
                // Position is read as an [x, y] pair from its own key, separately from the size
                // pair.
                JSONArray positionArray = object.optJSONArray(decrypt_string.decrypt(new int[] {34829, 125, 98, 100, 99, 121}));
                JSONArray sizeArray = object.optJSONArray(argsKey);
                int width = Integer.MAX_VALUE;
                int x;
                int y;
                // missing or malformed arrays fall back to Integer.MAX_VALUE
                if (positionArray != null && positionArray.length() == 2) {
                    x = positionArray.optInt(0);
                    y = positionArray.optInt(1);
                } else {
                    y = Integer.MAX_VALUE;
                    x = Integer.MAX_VALUE;
                }
                int height;
                if (sizeArray != null && sizeArray.length() == 2) {
                    width = sizeArray.optInt(0);
                    height = sizeArray.optInt(1);
                } else {
                    height = Integer.MAX_VALUE;
                }
                AdWebController controller = this.controller;
                if (controller != null) {
                    // Each pair is checked on its own. Position [10, 20] with no size calls
                    // relayout(10, 20, MAX_VALUE, MAX_VALUE), so the controller receives MAX_VALUE
                    // for whichever pair was unusable.
                    controller.relayout(x, y, width, height);
                }
                break;
            }
            case 2: {
                // The result is inverted from the visibility check: 1 when the view is judged not
                // visible, 0 when it is visible.
                int hidden = !ViewUtils.isVisible(webView, 50, 5) ? 1 : 0;
                result.put(decrypt_string.decrypt(new int[] {51161, 175, 176, 170, 176, 187, 181, 188, 138, 173, 184, 173, 188}), hidden);
                break;
            }
            case 3: {
                // The hide is posted to the main thread. The reply may go back
                // before the view is actually hidden.
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // View.GONE also removes the view from layout, unlike INVISIBLE.
                        webView.setVisibility(View.GONE);
                    }
                });
                // The reported result reflects only whether an interact component exists; the view
                // is hidden either way.
                InteractComponent component = this.controller.getInteractComponent();
                if (component != null) {
                    // The component is told right away on the calling thread, possibly before the
                    // posted hide has taken effect.
                    component.onWebViewHidden();
                    result.put(resultKey, true);
                    break;
                }
                result.put(resultKey, false);
                break;
            }
            case 4: {
                // True means the show was posted. The view becomes visible and
                // the component is notified later, on the main thread.
                if (webView != null) {
                    result.put(resultKey, true);
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.setVisibility(View.VISIBLE);
                            }
                            // The component is looked up when the runnable runs, not when the call
                            // arrives, so a component set in between is still notified.
                            InteractComponent component = controller.getInteractComponent();
                            if (component != null) {
                                component.onWebViewShown();
                            }
                        }
                    });
                    break;
                }
                result.put(resultKey, false);
                break;
            }
        }
        return result;
    }
}
