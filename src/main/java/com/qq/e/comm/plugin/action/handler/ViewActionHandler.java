/*
 * Base for handlers that act on the view held by the plugin context for one ad. The final handle
 * dispatches by action name to four paths: a JSON snapshot of the view plus the ad's response
 * JSON, a click report through the subclass's doAction, the same snapshot taken on a visible view
 * found inside the context's view, or the subclass's getResult. Any other action gets code 1000
 * with a message. Subclasses supply the view JSON, the click behaviour and that custom result.
 */
package com.qq.e.comm.plugin.action.handler;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ViewActionHandler extends BaseActionDispatcher {
    private static final String TAG = "b";
    /**
     * Supplies the response JSON that buildResult puts into each snapshot.
     */
    protected final AdInfo2 adInfo;

    /**
     * Receives the param string and numeric value read by reportClick; without params these are
     * null and 0.
     */
    protected abstract void doAction(View view, String param, long value);

    protected abstract Result2<String> getResult();

    protected abstract JSONObject getViewJson(View view) throws JSONException;

    public ViewActionHandler(AdInfo2 adInfo2) {
        this.adInfo = adInfo2;
    }

    /**
     * Returns a null-string result for a null view or on a JSON error. Otherwise the result is a
     * string holding a code of 0 and a data object with the view JSON and the ad response JSON,
     * each under its own key.
     */
    protected Result2<String> buildResult(View view) {
        if (view == null) {
            return new Result2<>((String) null);
        }
        JSONObject result = new JSONObject();
        try {
            ResponseWrapper responseWrapper = this.adInfo.getResponseWrapper();
            // getViewJson may throw JSONException, which the catch below turns into a null-string
            // result.
            JSONObject viewJson = getViewJson(view);
            result.put(decrypt_string.decrypt(new int[]{15465, 10, 6, 13, 12}), 0);
            JSONObject data = new JSONObject();
            JSONObject adJson = responseWrapper.getJson();
            data.put(decrypt_string.decrypt(new int[]{45664, 1, 4, 41, 14, 6, 15}), viewJson);
            data.put(decrypt_string.decrypt(new int[]{45516, 175, 170, 171}), adJson);
            result.put(decrypt_string.decrypt(new int[]{40573, 25, 28, 9, 28}), data);
            return new Result2<>(result.toString());
        } catch (JSONException e) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{31049, 33, 40, 39, 45, 37, 44, 14, 44, 61, 31, 32, 45, 44, 38, 8, 45, 0, 39, 47, 38}), e);
            return new Result2<>((String) null);
        }
    }

    protected Result2<String> reportClick(View view, JSONObject params) {
        long value;
        String param;
        // Without params the click is still passed to doAction, with a null param and a value of
        // 0.
        if (params != null) {
            param = params.optString(decrypt_string.decrypt(new int[]{36413, 92, 83, 73, 84, 110, 77, 92, 80}));
            value = params.optLong(decrypt_string.decrypt(new int[]{53945, 202, 204, 201, 201, 214, 203, 205, 244, 216, 203, 210, 220, 205}));
        } else {
            param = null;
            value = 0;
        }
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{23870, 86, 95, 80, 90, 82, 91, 113, 80, 125, 82, 87, 93, 85, 18, 30, 77, 75, 78, 78, 81, 76, 74, 115, 95, 76, 85, 91, 74, 3, 27, 77}), Long.valueOf(value));
        doAction(view, param, value);
        return new Result2<>((String) null);
    }

    /**
     * Final, so subclasses cannot change the dispatch and only supply the abstract pieces.
     */
    @Override
    public final Result2<String> handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        String action = routeRequest.getAction();
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9381, 205, 196, 203, 193, 201, 192, 228, 198, 209, 204, 202, 203, 133, 159, 133}) + action);
        // The view is fetched for every action, including ones that never use it.
        View view = pluginContext.getView();
        if (decrypt_string.decrypt(new int[]{38367, 184, 186, 171, 137, 182, 187, 186, 176, 158, 187, 150, 177, 185, 176}).equals(action)) {
            return buildResult(view);
        }
        if (decrypt_string.decrypt(new int[]{61348, 203, 202, 231, 200, 205, 199, 207}).equals(action)) {
            return reportClick(view, routeRequest.getParams());
        }
        if (decrypt_string.decrypt(new int[]{5456, 57, 35, 6, 57, 53, 39, 49, 50, 60, 53}).equals(action)) {
            return collectViewInfo(view);
        }
        if (decrypt_string.decrypt(new int[]{25346, 112, 103, 114, 110, 99, 123, 84, 107, 102, 103, 109}).equals(action)) {
            return getResult();
        }
        // Unknown actions get code 1000 and a fixed message instead of a null result.
        return new Result2<>(1000, decrypt_string.decrypt(new int[]{36703, 10, 49, 44, 42, 47, 47, 48, 45, 43, 58, 59, 127, 62, 60, 43, 54, 48, 49}));
    }

    /**
     * Wraps the flag in a one-key JSON object. If put fails, the error message is logged and a
     * null-string result is returned.
     */
    public Result2<String> buildBoolResult(boolean value) {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{35897, 80, 74, 111, 80, 92, 78, 88, 91, 85, 92, 25, 3, 25}) + value);
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{1749, 163, 188, 176, 162, 180, 183, 185, 176}), value);
            return new Result2<>(result.toString());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{15945, 32, 58, 31, 32, 44, 62, 40, 43, 37, 44, 105, 3, 26, 6, 7, 12, 49, 42, 44, 57, 61, 32, 38, 39, 105, 115, 105}));
            sb.append(e.getMessage());
            Logger2.debugMessage(TAG, sb.toString());
            return new Result2<>((String) null);
        }
    }

    /**
     * A null view returns a null-string result at once. ViewUtils.findVisibleView is called with
     * the argument 100, and if it returns null, buildResult also gives a null-string result.
     */
    protected Result2<String> collectViewInfo(View view) {
        if (view == null) {
            return new Result2<>((String) null);
        }
        // Builds the result from the view found inside the given one
        return buildResult(ViewUtils.findVisibleView(view.getContext(), view, 100));
    }
}
