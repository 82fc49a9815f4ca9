/*
 * Exposes a set of named bridge methods that all delegate to one AdWebController. register creates
 * one ApiCallHandler per bridge name and stores the method string in it. When a call arrives,
 * invoke wraps that method name and the call's arguments in a JsRequest. It hands the request to
 * the controller and returns the controller's reply unchanged. Because every instance holds the
 * same controller, that controller handles every method registered here.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Synchronous bridge task whose only per-instance state is the method name it forwards.
 */
public class ApiCallHandler extends SyncTask<JSONObject, JSONObject> {

    /**
     * Copied into every JsRequest as its method name; it is fixed for the instance's lifetime.
     */
    private String method;

    /**
     * Held as a strong reference, so the controller stays reachable for as long as the request
     * manager keeps these handlers. The weakly held controllers in the other handlers can be
     * collected while still registered.
     */
    private AdWebController webCore;

    /**
     * Both arguments are stored as given; no check is made here that webCore is non-null.
     */
    public ApiCallHandler(String method, AdWebController webCore) {
        this.webCore = webCore;
        this.method = method;
    }

    /**
     * Each add call receives a fresh instance, so no two bridge names share a handler object. All
     * of them still forward to the same webCore.
     */
    public static void register(RequestManager requestManager, AdWebController webCore) {
        // In this run of registrations, the same encoded array is decoded twice per line. It
        // serves both as the registration key and as the method name forwarded to the controller.
        requestManager.add(decrypt_string.decrypt(new int[]{41570, 3, 18, 18, 43, 12, 4, 13}), new ApiCallHandler(decrypt_string.decrypt(new int[]{41570, 3, 18, 18, 43, 12, 4, 13}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{8350, 255, 250, 215, 240, 248, 241}), new ApiCallHandler(decrypt_string.decrypt(new int[]{8350, 255, 250, 215, 240, 248, 241}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{4340, 132, 152, 149, 141, 149, 150, 152, 145, 171, 135, 128, 141, 152, 145}), new ApiCallHandler(decrypt_string.decrypt(new int[]{4340, 132, 152, 149, 141, 149, 150, 152, 145, 171, 135, 128, 141, 152, 145}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{13597, 122, 120, 105, 73, 120, 112, 109, 113, 124, 105, 120, 84, 115, 123, 114}), new ApiCallHandler(decrypt_string.decrypt(new int[]{13597, 122, 120, 105, 73, 120, 112, 109, 113, 124, 105, 120, 84, 115, 123, 114}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{16735, 56, 58, 43, 11, 58, 18, 62, 54, 30, 59, 44}), new ApiCallHandler(decrypt_string.decrypt(new int[]{16735, 56, 58, 43, 11, 58, 18, 62, 54, 30, 59, 44}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{215, 190, 164, 129, 190, 178, 160, 182, 181, 187, 178}), new ApiCallHandler(decrypt_string.decrypt(new int[]{215, 190, 164, 129, 190, 178, 160, 182, 181, 187, 178}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{19121, 214, 212, 197, 226, 210, 195, 212, 212, 223, 226, 216, 203, 212}), new ApiCallHandler(decrypt_string.decrypt(new int[]{19121, 214, 212, 197, 226, 210, 195, 212, 212, 223, 226, 216, 203, 212}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{10299, 92, 94, 79, 120, 87, 84, 72, 94, 121, 78, 79, 79, 84, 85, 114, 85, 93, 84}), new ApiCallHandler(decrypt_string.decrypt(new int[]{10299, 92, 94, 79, 120, 87, 84, 72, 94, 121, 78, 79, 79, 84, 85, 114, 85, 93, 84}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{3619, 68, 70, 87, 117, 76, 79, 86, 78, 70}), new ApiCallHandler(decrypt_string.decrypt(new int[]{3619, 68, 70, 87, 117, 76, 79, 86, 78, 70}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{52604, 14, 25, 17, 19, 10, 25, 48, 19, 29, 24, 21, 18, 27}), new ApiCallHandler(decrypt_string.decrypt(new int[]{52604, 14, 25, 17, 19, 10, 25, 48, 19, 29, 24, 21, 18, 27}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{23048, 123, 109, 102, 108, 90, 109, 127, 105, 122, 108}), new ApiCallHandler(decrypt_string.decrypt(new int[]{23048, 123, 109, 102, 108, 90, 109, 127, 105, 122, 108}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{20826, 41, 47, 56, 41, 57, 40, 51, 56, 63, 5, 59, 42, 42, 5, 59, 62}), new ApiCallHandler(decrypt_string.decrypt(new int[]{20826, 41, 47, 56, 41, 57, 40, 51, 56, 63, 5, 59, 42, 42, 5, 59, 62}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{23804, 152, 147, 139, 146, 144, 147, 157, 152, 163, 157, 140, 140, 163, 157, 152}), new ApiCallHandler(decrypt_string.decrypt(new int[]{23804, 152, 147, 139, 146, 144, 147, 157, 152, 163, 157, 140, 140, 163, 157, 152}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{56727, 244, 246, 249, 244, 242, 251, 200, 243, 248, 224, 249, 251, 248, 246, 243, 200, 246, 231, 231, 200, 246, 243}), new ApiCallHandler(decrypt_string.decrypt(new int[]{56727, 244, 246, 249, 244, 242, 251, 200, 243, 248, 224, 249, 251, 248, 246, 243, 200, 246, 231, 231, 200, 246, 243}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{19802, 47, 52, 41, 47, 56, 41, 57, 40, 51, 56, 63, 5, 59, 42, 42, 5, 59, 62}), new ApiCallHandler(decrypt_string.decrypt(new int[]{19802, 47, 52, 41, 47, 56, 41, 57, 40, 51, 56, 63, 5, 59, 42, 42, 5, 59, 62}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{28045, 225, 236, 227, 233, 254, 238, 236, 253, 232, 210, 238, 225, 228, 238, 230}), new ApiCallHandler(decrypt_string.decrypt(new int[]{28045, 225, 236, 227, 233, 254, 238, 236, 253, 232, 210, 238, 225, 228, 238, 230}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{51623, 196, 203, 206, 196, 204, 226, 209, 194, 201, 211}), new ApiCallHandler(decrypt_string.decrypt(new int[]{51623, 196, 203, 206, 196, 204, 226, 209, 194, 201, 211}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{27984, 34, 53, 62, 52, 53, 34, 20, 57, 52, 22, 57, 62, 57, 35, 56}), new ApiCallHandler(decrypt_string.decrypt(new int[]{27984, 34, 53, 62, 52, 53, 34, 20, 57, 52, 22, 57, 62, 57, 35, 56}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{3761, 213, 200, 223, 208, 220, 216, 210, 229, 195, 208, 210, 218}), new ApiCallHandler(decrypt_string.decrypt(new int[]{3761, 213, 200, 223, 208, 220, 216, 210, 229, 195, 208, 210, 218}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{42659, 208, 200, 202, 211, 245, 202, 199, 198, 204}), new ApiCallHandler(decrypt_string.decrypt(new int[]{42659, 208, 200, 202, 211, 245, 202, 199, 198, 204}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{9778, 95, 71, 70, 87, 100, 91, 86, 87, 93}), new ApiCallHandler(decrypt_string.decrypt(new int[]{9778, 95, 71, 70, 87, 100, 91, 86, 87, 93}), webCore));
        requestManager.add(decrypt_string.decrypt(new int[]{53435, 216, 211, 218, 213, 220, 222, 237, 210, 223, 222, 212, 232, 207, 218, 207, 222}), new ApiCallHandler(decrypt_string.decrypt(new int[]{53435, 216, 211, 218, 213, 220, 222, 237, 210, 223, 222, 212, 232, 207, 218, 207, 222}), webCore));
        // From here on, each handler is built first and kept in a reused local variable, then
        // registered. Its constructor name and its registration name come from separate encoded
        // arrays.
        ApiCallHandler handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{26538, 205, 207, 222, 233, 223, 216, 216, 207, 196, 222, 252, 195, 206, 207, 197, 249, 222, 203, 222, 207}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{59019, 236, 238, 255, 200, 254, 249, 249, 238, 229, 255, 221, 226, 239, 238, 228, 216, 255, 234, 255, 238}), handler);
        // Reassigning handler does not affect the instance already added above, because the
        // manager holds its own reference.
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{15407, 92, 74, 65, 75, 112, 91, 74, 66, 78, 70, 112, 95, 93, 64, 75, 90, 76, 91, 112, 70, 75, 92}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{64428, 223, 201, 194, 200, 243, 216, 201, 193, 205, 197, 243, 220, 222, 195, 200, 217, 207, 216, 243, 197, 200, 223}), handler);
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{52576, 7, 5, 20, 45, 1, 20, 5, 18, 9, 1, 12, 45, 5, 20, 1}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{16912, 119, 117, 100, 93, 113, 100, 117, 98, 121, 113, 124, 93, 117, 100, 113}), handler);
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{41527, 82, 89, 83, 84, 86, 69, 83, 104, 91, 88, 86, 83}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{22607, 42, 33, 43, 44, 46, 61, 43, 16, 35, 32, 46, 43}), handler);
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{12178, 226, 243, 231, 225, 247, 197, 247, 240, 196, 251, 247, 229}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{5854, 174, 191, 171, 173, 187, 137, 187, 188, 136, 183, 187, 169}), handler);
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{30921, 185, 168, 188, 186, 172, 158, 172, 171, 159, 160, 172, 190, 157, 160, 164, 172, 187, 186}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{59920, 96, 113, 101, 99, 117, 71, 117, 114, 70, 121, 117, 103, 68, 121, 125, 117, 98, 99}), handler);
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{21128, 255, 237, 234, 254, 225, 237, 255, 215, 252, 225, 229, 237, 215, 252, 250, 233, 235, 227}), webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{3913, 62, 44, 43, 63, 32, 44, 62, 22, 61, 32, 36, 44, 22, 61, 59, 40, 42, 34}), handler);
        handler = new ApiCallHandler(decrypt_string.decrypt(new int[]{11366, 7, 2, 47, 8, 0, 9, 53, 18, 7, 21, 14}), webCore);
        // Last registration; after this, calls to any of these names reach invoke with the
        // matching method string.
        requestManager.add(decrypt_string.decrypt(new int[]{39414, 151, 146, 191, 152, 144, 153, 165, 130, 151, 133, 158}), handler);
    }

    // 转发给 web 控制器处理
    @Override
    public JSONObject invoke(JSONObject args, CallContext callback) throws Exception {
        // A new request object is built per call, so concurrent calls on one handler do not share
        // request state.
        AdWebController.JsRequest request = new AdWebController.JsRequest();
        // Every request from this class carries the same fixed type string; only the method name
        // and params vary.
        request.type = decrypt_string.decrypt(new int[]{23953, 242, 240, 253, 253});
        request.methodName = method;
        // The arguments are passed through without inspection, including null.
        request.params = args;
        // The controller's return value, whether null or not, becomes the bridge result directly;
        // the constant 3 is passed through as given.
        return webCore.handleRequest(request, 3);
    }
}
