/*
 * Reports and queries game payment orders that the server may have missed, and passes the missed
 * orders it gets back to a MissOrderEventHandler. reportOrderEvent posts device and package
 * parameters to the query endpoint. Its parser pulls an array out of the response and gives that
 * array's text to processOrderResponse. processOrderResponse turns each entry into an
 * OrderResultInfo, reports a pay event, caches the transaction numbers in orderIds and then calls
 * the handler. hasMatchingOrderId checks ids against that cache. reportCompletedOrders and
 * reportMissOrders send up to 100 joined ids, through the command client or over HTTP.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.stats.DeviceInfoCollector;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderReporter {
    private Context context;
    private MissOrderEventHandler handler;
    /**
     * Transaction numbers from the last order batch that had at least one entry; cacheOrderIds
     * replaces the whole list each time.
     */
    private final List<String> orderIds = new ArrayList<>();

    public MissOrderReporter(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty ids with a separator.
    private String joinOrderIds(List<String> ids) {
        if (ids != null && !ids.isEmpty()) {
            // The cap counts list positions, not non-empty ids, so empty entries among the first
            // 100 take up slots; if all of them are empty, the result is an empty string, which
            // callers treat as nothing to send.
            int count = Math.min(ids.size(), 100);
            StringBuffer joined = new StringBuffer();
            int index = 0;

            // The outer loop runs only once and returns as soon as the inner loop has passed all
            // capped positions.
            while(true) {
                while(index < count) {
                    if (!TextUtils.isEmpty(ids.get(index))) {
                        // A separator is added only once something has been written, so skipped
                        // empty entries never leave stray separators: ["a", "", "b"] gives a,
                        // separator, b.
                        if (joined.length() > 0) {
                            joined.append(decrypt_string.decrypt(new int[]{19383, 203}));
                        }

                        joined.append(ids.get(index));
                    }

                    ++index;
                }

                return joined.toString();
            }
        } else {
            // Both callers check the result with TextUtils.isEmpty, so null here and an empty
            // string from the loop both mean nothing is sent.
            return null;
        }
    }

    /**
     * Returns true only when at least one given id is in the cached list; an empty cache, null or
     * empty input, or an exception from the comparison all give false.
     */
    public boolean hasMatchingOrderId(List<String> ids) {
        if (this.orderIds.size() != 0 && ids != null && ids.size() != 0) {
            boolean disjoint;
            try {
                disjoint = Collections.disjoint(ids, this.orderIds);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{47538, 224, 215, 253, 192, 214, 215, 192, 250, 215, 222, 194, 215, 192}), decrypt_string.decrypt(new int[]{13319, 111, 102, 116, 74, 110, 127, 98, 99, 66, 107, 98, 106, 98, 105, 115, 116}), e);
                return false;
            }

            return !disjoint;
        } else {
            return false;
        }
    }

    /**
     * Sends the joined ids as the parameters of a completion command, addressed by this app's
     * package name; nothing is sent when no non-empty id lies within the first 100 positions.
     */
    public void reportCompletedOrders(List<String> ids) {
        String joined = this.joinOrderIds(ids);
        if (!TextUtils.isEmpty(joined)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(joined);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }

    }

    /**
     * Null input leaves the cache as it was, while an empty list clears it; clearing first keeps
     * ids from earlier batches out of the cache.
     */
    public void cacheOrderIds(List<String> ids) {
        if (ids != null) {
            try {
                this.orderIds.clear();
                this.orderIds.addAll(ids);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{21080, 10, 61, 23, 42, 60, 61, 42, 16, 61, 52, 40, 61, 42}), decrypt_string.decrypt(new int[]{55323, 104, 126, 111, 88, 110, 105, 105, 126, 117, 111, 84, 105, 127, 126, 105, 87, 114, 104, 111}), e);
            }
        }

    }

    /**
     * Builds the request from device ids, package version, a fixed value, package name, product
     * name, the joined ids, an optional display name and extra, then posts it to the miss-order
     * URL; the parser returns an empty ResponseData and the callbacks only log, so nothing from
     * the reply is used.
     */
    public void reportMissOrders(List<String> ids, String extra) {
        String joined = this.joinOrderIds(ids);
        if (!TextUtils.isEmpty(joined)) {
            HashMap<String, String> params = new HashMap<>();
            DeviceInfoCollector.fillDeviceIds(params, this.context);
            String packageVersion = Helpers.formatPackageVersion(this.context);
            params.put(decrypt_string.decrypt(new int[]{10914, 209, 198, 201, 244, 199, 208, 209, 203, 205, 204}), packageVersion);
            params.put(decrypt_string.decrypt(new int[]{30436, 133, 148, 143, 178, 129, 150, 151, 141, 139, 138}), decrypt_string.decrypt(new int[]{18003, 50, 35, 56, 12, 55, 54, 53, 50, 38, 63, 39}));
            String packageName = this.context.getPackageName();
            params.put(decrypt_string.decrypt(new int[]{22607, 63, 46, 44, 36, 46, 40, 42, 1, 46, 34, 42}), packageName);
            String productName = Device.getProductName();
            params.put(decrypt_string.decrypt(new int[]{10095, 2, 0, 11, 10, 3}), productName);
            params.put(decrypt_string.decrypt(new int[]{49095, 168, 181, 163, 162, 181, 137, 178, 170, 165, 162, 181}), joined);
            // The display name key is added only when the cookie can be parsed into module info;
            // otherwise the request leaves it out.
            ModuleInfo moduleInfo = CookieHelper.parseOrder(SdkConstants.COOKIE_KEY);
            if (moduleInfo != null) {
                String displayName = moduleInfo.getDisplayName();
                params.put(decrypt_string.decrypt(new int[]{10695, 168, 183, 162, 169, 174, 163}), displayName);
            }

            params.put(decrypt_string.decrypt(new int[]{36549, 164, 181, 181, 140, 161}), extra);
            DataLoader.loadData(SdkConstants.REPORT_MISS_ORDER_URL, params, new DataLoadCallback() {
                @Override
                public void onDataLoadSucceeded(ResponseData data) {
                    LOG.d(decrypt_string.decrypt(new int[]{60756, 6, 49, 27, 38, 48, 49, 38, 28, 49, 56, 36, 49, 38}), decrypt_string.decrypt(new int[]{10671, 223, 192, 220, 219, 143, 192, 221, 203, 202, 221, 143, 220, 218, 204, 204, 202, 220, 220}));
                }

                @Override
                public void onDataLoadFailed(LoadError error) {
                    LOG.d(decrypt_string.decrypt(new int[]{20274, 96, 87, 125, 64, 86, 87, 64, 122, 87, 94, 66, 87, 64}), decrypt_string.decrypt(new int[]{64737, 145, 142, 146, 149, 193, 142, 147, 133, 132, 147, 193, 135, 128, 136, 141}));
                }
            }, new DataParser() {
                @Override
                protected ResponseData parseData(JSONObject response) {
                    return new ResponseData();
                }
            });
        }

    }

    /**
     * Carries no parameters of its own; the command is addressed only by this app's package name.
     */
    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Uses the same base parameters as reportMissOrders but sends no ids, and takes the display
     * name from the current login info rather than the cookie; its parser is the only path here
     * that feeds processOrderResponse.
     */
    public void reportOrderEvent(String event, String extra) {
        HashMap<String, String> params = new HashMap<>();
        DeviceInfoCollector.fillDeviceIds(params, this.context);
        String packageVersion = Helpers.formatPackageVersion(this.context);
        params.put(decrypt_string.decrypt(new int[]{65063, 84, 67, 76, 113, 66, 85, 84, 78, 72, 73}), packageVersion);
        params.put(decrypt_string.decrypt(new int[]{31601, 16, 1, 26, 39, 20, 3, 2, 24, 30, 31}), decrypt_string.decrypt(new int[]{19051, 10, 27, 0, 52, 15, 14, 13, 10, 30, 7, 31}));
        String packageName = this.context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{20034, 50, 35, 33, 41, 35, 37, 39, 12, 35, 47, 39}), packageName);
        String productName = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{12222, 211, 209, 218, 219, 210}), productName);
        ModuleInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            String displayName = loginInfo.getDisplayName();
            params.put(decrypt_string.decrypt(new int[]{9435, 180, 171, 190, 181, 178, 191}), displayName);
        }

        params.put(decrypt_string.decrypt(new int[]{41611, 234, 251, 251, 194, 239}), extra);
        DataLoader.loadData(SdkConstants.QUERY_ORDER_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(decrypt_string.decrypt(new int[]{59454, 108, 91, 113, 76, 90, 91, 76, 118, 91, 82, 78, 91, 76}), decrypt_string.decrypt(new int[]{31607, 6, 2, 18, 5, 14, 87, 24, 5, 19, 18, 5, 87, 4, 2, 20, 20, 18, 4, 4}));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(decrypt_string.decrypt(new int[]{1995, 153, 174, 132, 185, 175, 174, 185, 131, 174, 167, 187, 174, 185}), decrypt_string.decrypt(new int[]{44712, 217, 221, 205, 218, 209, 136, 199, 218, 204, 205, 218, 136, 206, 201, 193, 196}));
            }
        }, new DataParser() {
            @Override
            @SneakyThrows
            protected ResponseData parseData(JSONObject response) {
                // @SneakyThrows lets the checked JSONException from getJSONArray escape without a
                // throws clause; the array is turned back into text so that processOrderResponse
                // also accepts raw JSON from other callers, and this method returns null in every
                // case.
                JSONArray orders = response.getJSONArray(decrypt_string.decrypt(new int[]{7030, 18, 23, 2, 23}));
                if (orders == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{32499, 161, 150, 188, 129, 151, 150, 129, 187, 150, 159, 131, 150, 129}), decrypt_string.decrypt(new int[]{45096, 70, 71, 8, 76, 73, 92, 73, 8, 90, 77, 91, 88, 71, 70, 91, 77, 6}));
                } else {
                    MissOrderReporter.this.processOrderResponse(orders.toString());
                }

                return null;
            }
        });
    }

    /**
     * Does nothing when the text is empty or no handler was given; caching and dispatch happen
     * only after the whole loop, so one entry that is missing a key ends in the JSONException
     * catch and drops the whole batch.
     */
    public void processOrderResponse(String json) {
        String transNoKey = decrypt_string.decrypt(new int[]{33518, 129, 156, 138, 139, 156, 160, 155, 131, 140, 139, 156});
        if (!TextUtils.isEmpty(json)) {
            if (this.handler != null) {
                try {
                    List<OrderResultInfo> results = new ArrayList<>();
                    List<String> transNos = new ArrayList<>();
                    JSONArray orders = new JSONArray(json);
                    StringBuilder joinedTransNos = new StringBuilder();

                    for(int i = 0; i < orders.length(); ++i) {
                        JSONObject order = (JSONObject)orders.get(i);
                        OrderResultInfo.Builder builder = new OrderResultInfo.Builder();
                        String cpOrderKey = decrypt_string.decrypt(new int[]{1230, 173, 190, 129, 188, 170, 171, 188, 128, 187, 163, 172, 171, 188});
                        OrderResultInfo info = builder.cpOrderNumber(order.getString(cpOrderKey)).transNo(order.getString(transNoKey)).build();
                        results.add(info);
                        transNos.add(info.getTransNo());
                        joinedTransNos.append(order.getString(transNoKey));
                        // The separator goes only between entries: three orders give t1,
                        // separator, t2, separator, t3.
                        if (i < orders.length() - 1) {
                            joinedTransNos.append(decrypt_string.decrypt(new int[]{3325, 209}));
                        }
                    }

                    // An empty array returns before reporting, so the previous cache stays and the
                    // handler is not called.
                    if (results.isEmpty()) {
                        return;
                    }

                    PayReporter.reportEvent(this.context, decrypt_string.decrypt(new int[]{37750, 79, 70, 68, 79}), joinedTransNos.toString());
                    // The cache is updated before the handler runs, so any hasMatchingOrderId call
                    // made inside handler.process already sees this batch.
                    this.cacheOrderIds(transNos);
                    this.handler.process(results);
                } catch (JSONException e) {
                    String message = e.getMessage();
                    LOG.e(decrypt_string.decrypt(new int[]{36192, 50, 5, 47, 18, 4, 5, 18, 40, 5, 12, 16, 5, 18}), message);
                }
            }

        }
    }
}
