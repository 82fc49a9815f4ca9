/*
 * Receives a render request and turns its data JSON into a layout tree for the render context.
 * handleRenderRequest picks the thread, and parseRenderData reads several fields from the data
 * JSON. It builds the tree with DynamicTreeBuilder from the request's width and render type plus
 * two image-info values, then adds optional namespace and text data. The root node, or null on
 * failure, goes to the context given through setCallback, so setCallback must run before a request
 * is handled.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import com.bytedance.sdk.component.adexpress.dynamic.context.DynamicRenderContext;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.executor.TaskExecutor;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.task.NamedRunnable;
import com.bytedance.sdk.component.utils.SdkLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DynamicRenderCallback implements RenderHandler {
    /**
     * Receiver of the parsed tree. It is read on whichever thread runs the parse, which need not
     * be the thread that set it.
     */
    private DynamicRenderContext callback;

    @Override
    public void setCallback(DynamicRenderContext callback) {
        this.callback = callback;
    }

    @Override
    public void handleRenderRequest(AdMaterial renderRequest) {
        // Mode 1 parses on the calling thread, any other mode on a background task
        if(renderRequest.getRenderMode()==1){
            SdkLogger.log(decrypt_string.decrypt(new int[]{56677, 33, 28, 11, 4, 8, 12, 6, 43, 4, 17, 12, 19, 0, 53, 4, 23, 22, 0, 23}), decrypt_string.decrypt(new int[]{51578, 10, 27, 8, 9, 31, 90, 21, 20, 90, 15, 19, 90, 14, 18, 8, 31, 27, 30}));
            parseRenderData(renderRequest);
        }else{
            // In background mode handleRenderRequest returns before parsing ends, so the callback
            // arrives later on the executor's thread with the captured request.
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{60384, 132, 153, 142, 129, 141, 137, 131, 144, 129, 146, 147, 133})) {
                @Override
                public void run() {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{45395, 23, 42, 61, 50, 62, 58, 48, 29, 50, 39, 58, 37, 54, 3, 50, 33, 32, 54, 33}), decrypt_string.decrypt(new int[]{36309, 165, 180, 167, 166, 176, 245, 186, 187, 245, 187, 186, 187, 245, 160, 188, 245, 161, 189, 167, 176, 180, 177}));
                    parseRenderData(renderRequest);
                }
            }, 5);
        }
    }

    /**
     * Any Exception here is printed, and onLayoutParsed then gets null, which the renderer reports
     * as a failure. optString gives "" for a missing field, and new JSONObject("") throws, so a
     * missing description or tracking string ends the parse. A missing image object fails the same
     * way through a NullPointerException; with no callback set, nobody is told.
     */
    private void parseRenderData(AdMaterial renderRequest) {
        try {
            JSONObject adModule = renderRequest.getDataJson();
            // The description field holds JSON stored as a string, so it is parsed a second time
            // into its own object.
            String originDesc = adModule.optString(decrypt_string.decrypt(new int[]{30926, 186, 171, 163, 190, 162, 175, 186, 171, 145, 158, 162, 187, 169, 167, 160}));
            JSONObject originDescJson = new JSONObject(originDesc);
            JSONObject imgInfo = adModule.optJSONObject(decrypt_string.decrypt(new int[]{36898, 65, 80, 71, 67, 86, 75, 84, 71}));
            // A missing style object is passed to the builder as null, not replaced with an empty
            // object.
            JSONObject styleJson = adModule.optJSONObject(decrypt_string.decrypt(new int[]{60057, 216, 253, 202, 240, 227, 252}));
            String trackJson = adModule.optString(decrypt_string.decrypt(new int[]{47830, 178, 191, 176, 176, 137, 162, 179, 187, 166, 186, 183, 162, 179, 137, 134, 186, 163, 177, 191, 184}));
            JSONObject jsonObject = new JSONObject(trackJson);
            DynamicTreeBuilder treeBuilder = new DynamicTreeBuilder(originDescJson, imgInfo, styleJson, jsonObject);
            // Missing image-info fields still reach the builder: optDouble gives NaN and optString
            // gives "".
            LayoutNode2 layoutNode = treeBuilder.render(renderRequest.getWidth(), renderRequest.getRenderType(), imgInfo.optDouble(decrypt_string.decrypt(new int[]{11538, 97, 113, 125, 96, 119, 77, 119, 106, 115, 113, 102, 77, 123, 35, 42, 124})), imgInfo.optString(decrypt_string.decrypt(new int[]{30360, 251, 247, 245, 245, 253, 246, 236, 199, 246, 237, 245, 199, 241, 169, 160, 246})), renderRequest);
            // The inner try makes namespace and text data optional. A missing or malformed field
            // leaves the tree without them, but the tree is still delivered. If parseTexts fails,
            // setNamespace may already have run.
            try {
                JSONObject dynamic = new JSONObject(imgInfo.optString(decrypt_string.decrypt(new int[]{17851, 223, 194, 213, 218, 214, 210, 216, 228, 216, 201, 222, 218, 207, 210, 205, 222})));
                layoutNode.setNamespace(dynamic.optString(decrypt_string.decrypt(new int[]{8808, 11, 7, 4, 7, 26})));
                layoutNode.parseTexts(dynamic.optJSONArray(decrypt_string.decrypt(new int[]{59127, 154, 150, 131, 146, 133, 158, 150, 155, 168, 148, 146, 153, 131, 146, 133})));
            }catch (Throwable ignored){}
            // Reached only once the tree is built, so a non-null node here means success.
            callback.onLayoutParsed(layoutNode);
        }catch (Exception e){
            e.printStackTrace();
            if (callback != null) {
                callback.onLayoutParsed(null);
            }
        }
    }

}
