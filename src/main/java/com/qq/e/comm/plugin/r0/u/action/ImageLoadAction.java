/*
 * Loads an image from a URL in the request parameters, then saves the bitmap through CacheUtils
 * under the stored key plus three request fields. The save code is reported both as a RESULT event
 * and as a stats event. Control passes from execute to loadImage, then to the ImageLoader3
 * callback, then to reportImage. The success and error callback paths both end in reportImage, so
 * a failed load still produces a result, with a null bitmap. A request without parameters returns
 * early and sends no event.
 */
package com.qq.e.comm.plugin.r0.u.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.stats.AdStats;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class ImageLoadAction extends ActionHandler2 {

    /**
     * Receives the ad's link URL from the dispatcher and is passed as the first argument to
     * CacheUtils.saveBitmap.
     */
    private final String adKey;

    ImageLoadAction(String adKey) {
        this.adKey = adKey;
    }

    /**
     * Saves first so the returned code can go into the reply. It then logs the code, sends the
     * RESULT event and reports stats event 1130015 with that same code.
     */
    private void reportImage(ActionHandler actionHandler, RouteRequest routeRequest, String firstField, String secondField, String thirdField, Bitmap bitmap) {
        int code = CacheUtils.saveBitmap(this.adKey, firstField, secondField, thirdField, bitmap);
        JSONObject jSONObject = new JSONObject();
        try {
            // A put failure is only logged. The event is still sent, possibly with an empty
            // object.
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{41710, 141, 129, 138, 139}), Integer.valueOf(code));
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{32467, 160, 187, 178, 161, 182, 135, 188, 135, 186, 190, 182, 191, 186, 189, 182, 243, 161, 182, 160, 166, 191, 167, 243}) + code, new Object[0]);
        actionHandler.handle(new ActionEvent(routeRequest, ActionEvent.EventType.RESULT, jSONObject));
        AdStats.reportEvent(1130015, null, Integer.valueOf(code));
    }

    /**
     * optString returns an empty string for a missing key, so absent fields reach saveBitmap as ""
     * rather than null.
     */
    private void loadImage(final ActionHandler actionHandler, final RouteRequest routeRequest) {
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        final String secondField = params.optString(decrypt_string.decrypt(new int[]{32578, 54, 43, 54, 46, 39}));
        final String imageUrl = params.optString(decrypt_string.decrypt(new int[]{9368, 241, 245, 255, 205, 234, 244}));
        final String firstField = params.optString(decrypt_string.decrypt(new int[]{53429, 217, 220, 219, 222}));
        final String thirdField = params.optString(decrypt_string.decrypt(new int[]{8734, 122, 123, 109, 125}));
        // The outcome arrives through this callback, not as a return value. Every path through the
        // callback ends in reportImage.
        ImageLoader3.getInstance().load(imageUrl, null, new ImageCallback() {
            @Override
            public void onComplete(String url, ImageView imageView, ImageResult imageResult) {
                Bitmap bitmap;
                Bitmap loaded = imageResult.getBitmap();
                // Fall back to the cached file when no bitmap is kept in memory
                if (loaded == null) {
                    // BitmapFactory.decodeFile returns null if the file cannot be decoded, so the
                    // bitmap may still be null here.
                    bitmap = BitmapFactory.decodeFile(imageResult.getFile().getAbsolutePath());
                } else {
                    bitmap = loaded;
                }
                ImageLoadAction.this.reportImage(actionHandler, routeRequest, firstField, secondField, thirdField, bitmap);
            }

            @Override
            public void onError(String url, int errorCode, Exception exc) {
                // Delegates to onLoadFailed so that both failure paths report with a null bitmap,
                // leaving saveBitmap to decide the code.
                onLoadFailed(url, errorCode, exc);
            }

            public void onLoadFailed(String url, int errorCode, Exception exc) {
                ImageLoadAction.this.reportImage(actionHandler, routeRequest, firstField, secondField, thirdField, null);
            }
        });
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{37623, 130, 135, 147, 150, 131, 146, 163, 158, 154, 146, 155, 158, 153, 146, 164, 159, 150, 133, 146, 179, 150, 131, 150});
    }

    @Override
    public void execute(PluginContext2 pluginContext, RouteRequest routeRequest) {
        // The context's action handler is the destination for the RESULT event.
        loadImage(pluginContext.getActionHandler(), routeRequest);
    }
}
