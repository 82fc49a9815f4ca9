/*
 * Decodes an image named in the call arguments, shrinks it and hands it off for asynchronous
 * saving, answering synchronously with a status object. buildResponse does the work, putResult
 * writes the code and message fields, and getImageMode maps the position argument to the numeric
 * mode passed to the saver. Every error path reports status 1 with a message. A successful
 * hand-off leaves the answer empty, because the save runs later and its outcome is not reported
 * here.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SaveBlurImageHandler extends SyncTask<JSONObject, JSONObject> {
    /**
     * Without an ad model the image is decoded but not saved, and status 1 is returned instead.
     */
    private AdModel adInfo;

    public static void register(RequestManager requestManager, AdModel adInfo) {
        SaveBlurImageHandler saveBlurImageHandler = new SaveBlurImageHandler(adInfo);
        requestManager.add(decrypt_string.decrypt(new int[]{38934, 100, 115, 102, 121, 100, 98, 70, 122, 119, 111, 119, 116, 122, 115, 69, 117, 100, 115, 115, 120, 101, 126, 121, 98}), saveBlurImageHandler);
    }

    /**
     * Private, so instances come only from register.
     */
    private SaveBlurImageHandler(AdModel adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callContext) throws Exception {
        return buildResponse(args);
    }

    private JSONObject buildResponse(JSONObject args) {
        Logger.log(decrypt_string.decrypt(new int[]{4814, 156, 171, 190, 161, 188, 186, 158, 162,175,183,175,172,162,171,157,173,188,171,171,160,189,166,161,186,131,171,186,166,161,170}),
                decrypt_string
                        .decrypt(new int[]{45187, 241, 230, 243, 236, 241, 247, 211, 239, 226, 250, 226, 225, 239, 230, 208, 224, 241, 230, 230, 237, 240, 235, 236, 247, 163}) );

        JSONObject result = new JSONObject();
        // Null arguments give status 1 with a fixed message, and nothing is decoded.
        if (args == null) {
            putResult(result, 1, decrypt_string.decrypt(new int[]{62248, 88, 73, 90, 73, 69, 91, 8, 65, 91, 8, 70, 93, 68, 68}));
            return result;
        }

        try {
            String imageUrl = args.optString(decrypt_string.decrypt(new int[]{52010, 67, 71, 75, 77, 79}));
            // optString yields an empty string for a missing key, so a missing position reaches
            // getImageMode as empty and maps to mode 0.
            String posX = args.optString(decrypt_string.decrypt(new int[]{46358, 98, 111, 102, 115}));

            Bitmap bitmap = BitmapUtils.decodeBitmap(imageUrl);
            if (bitmap == null) {
                putResult(result, 1, decrypt_string.decrypt(new int[]{53386, 227, 231, 235, 237, 239, 200, 235, 249, 239, 188, 190, 170, 254, 229, 170, 200, 227, 254, 231, 235, 250, 170, 239, 248, 248, 229, 248}));
                return result;
            }

            if (adInfo != null) {
                // Each side becomes a sixth by integer division: 1080x1920 becomes 180x320, and a
                // side under 6 pixels becomes 0.
                bitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
                // The save is started asynchronously, so errors it meets later do not reach the
                // catch below, and the answer then carries no status.
                ViewUtils.saveBitmapAsync(AppContextHolder.getContext(), adInfo,
                        AppLaunchUtils.getTypeName(adInfo),
                        decrypt_string.decrypt(new int[]{2188, 252, 224, 237, 245, 237, 238, 224, 233, 211, 255, 228, 227, 251, 211, 255, 248, 237, 248, 249, 255}), bitmap, true, getImageMode(posX));
            } else {
                putResult(result, 1, decrypt_string.decrypt(new int[]{16828, 209, 221, 200, 217, 206, 213, 221, 208, 241, 217, 200, 221, 156, 213, 207, 156, 210, 201, 208, 208}));
            }

        } catch (Throwable t) {
            // String.valueOf gives the throwable's class name and message, which becomes the
            // reported message.
            putResult(result, 1, String.valueOf(t));
        }
        // Exceptions from decoding, scaling or saving are reported as status 1 with the error
        // text.
        return result;
    }

    private void putResult(JSONObject result, int status, String msg) {
        if (result == null) {
            return;
        }

        try {
            result.put(decrypt_string.decrypt(new int[]{64640, 227, 239, 228, 229}), status);
            result.put(decrypt_string.decrypt(new int[]{11137, 226, 238, 229, 228, 204, 242, 230}), msg);
        } catch (Exception e) {
            // If writing a field fails, only the message is logged, and the object may hold the
            // code without a message.
            Logger.log(decrypt_string.decrypt(new int[]{24720, 194, 245, 224, 255, 226, 228, 192, 252, 241, 233, 241, 242, 252, 245, 195, 243, 226, 245, 245, 254, 227, 248, 255, 228, 221, 245, 228, 248, 255, 244}), msg);
        }
    }

    /**
     * Empty or missing input gives 0, each of two fixed strings gives 2 or 3, and any other value
     * gives 0.
     */
    private int getImageMode(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        int mode = 0;
        if (decrypt_string.decrypt(new int[]{47812, 178, 173, 160, 161, 171}).equals(source)) {
            mode = 2;
        } else if (decrypt_string.decrypt(new int[]{56571, 152, 154, 149, 141, 154, 136}).equals(source)) {
            mode = 3;
        }
        return mode;
    }
}
