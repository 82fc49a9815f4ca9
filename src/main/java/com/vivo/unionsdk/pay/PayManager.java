/*
 * Drives one payment at a time through a web page opened by LoginManager, as a process-wide
 * singleton. Account fields come from applyConfig or applyConfigJson and survive between payments.
 * startPay and startPayWithType clear per-payment state, store the callback and pay info, and
 * build a parameter map from VivoPayInfo plus those account fields. They append the map to a fixed
 * URL, mark the payment as running, open the URL and report the start. setPayResult records the
 * outcome. resumePay reopens the page and counts the reopening. onPayFinished swallows one finish
 * per counted reopening, then delivers the recorded result, or a code -1 default, to the callback,
 * reports it and resets.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.log.ReportManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    private static PayManager instance;
    /**
     * Set by setPayResult. When still null, onPayFinished builds a default with result code -1.
     */
    private OrderResultInfo orderResult;
    /**
     * Account data for payment requests; reset keeps it, and only release or a new config replaces
     * it.
     */
    private PayParams configParams;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private String payUrl;
    /**
     * Number of resumePay reopenings whose finish notifications onPayFinished must still ignore.
     */
    private int pendingCount;
    /**
     * True from URL opening until reset; exposed through isPaying.
     */
    private boolean paying;
    /**
     * Kept across reset and release; it selects the value of one request parameter in both start
     * methods.
     */
    private boolean skipVerify;

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static synchronized PayManager getInstance() {
        PayManager payManager;
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
            payManager = instance;
        }
        return payManager;
    }

    /**
     * Clears per-payment state only; payCallback, configParams and skipVerify keep their values.
     */
    private void reset() {
        this.paying = false;
        this.orderResult = null;
        this.payUrl = null;
        this.payInfo = null;
        this.pendingCount = 0;
    }

    public boolean isPaying() {
        return this.paying;
    }

    /**
     * Also drops the account data, so later payments carry no account parameters until a config is
     * applied again.
     */
    public void release() {
        reset();
        this.configParams = null;
    }

    public void applyConfigJson(String json) {
        this.configParams = CookieHelper.parseUserInfo(json);
    }

    public void applyConfig(ModuleInfo moduleInfo) {
        if (moduleInfo != null) {
            // The module's account id fills both of the first two constructor arguments. The same
            // module info is also handed to LoginManager as login data.
            this.configParams = new PayParams(moduleInfo.getAccountId(), moduleInfo.getAccountId(), moduleInfo.getAuthToken());
            LoginManager.getInstance().setLoginInfo(moduleInfo);
        }
    }

    /**
     * Order matters: reset discards any earlier payment before the new callback and info are
     * stored. payUrl is saved before opening so resumePay can reopen the same page.
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        reset();
        this.payCallback = callback;
        this.payInfo = payInfo;
        // Uses the external uid from the pay info, or a fixed constant when payInfo is null.
        String bindUserId = payInfo != null ? payInfo.getExtUid() : decrypt_string.decrypt(new int[]{37987});
        PayReporter.reportPayOrder(activity, payInfo);
        // toMapParams supplies the base map; every put below overwrites any value already stored
        // under the same key.
        Map<String, String> paramMap = payInfo.toMapParams();
        paramMap.put(decrypt_string.decrypt(new int[]{32088, 49, 43, 28, 49, 42, 61, 59, 44, 8, 57, 33}), decrypt_string.decrypt(new int[]{187, 139}));
        String orderAmount = payInfo.getOrderAmount();
        paramMap.put(decrypt_string.decrypt(new int[]{34629, 42, 55, 33, 32, 55, 4, 40, 42, 48, 43, 49}), orderAmount);
        String productDesc = payInfo.getProductDesc();
        paramMap.put(decrypt_string.decrypt(new int[]{37980, 44, 46, 51, 56, 41, 63, 40, 24, 57, 47, 63}), productDesc);
        paramMap.put(decrypt_string.decrypt(new int[]{23006, 173, 183, 185, 176, 147, 187, 170, 182, 177, 186}), decrypt_string.decrypt(new int[]{3828, 185, 176, 193}));
        // Null and empty transNo both count as missing here and select the first constant.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            paramMap.put(decrypt_string.decrypt(new int[]{36517, 213, 208, 214, 205, 231, 220, 246, 193, 206}), decrypt_string.decrypt(new int[]{32901, 180}));
        } else {
            paramMap.put(decrypt_string.decrypt(new int[]{36517, 213, 208, 214, 205, 231, 220, 246, 193, 206}), decrypt_string.decrypt(new int[]{187, 139}));
        }
        // Account fields are added after the order fields and so win if a key collides.
        addConfigParams(paramMap);
        String appVer = Helpers.formatPackageVersion(activity);
        paramMap.put(decrypt_string.decrypt(new int[]{6708, 71, 80, 95, 98, 81, 70, 71, 93, 91, 90}), appVer);
        paramMap.put(decrypt_string.decrypt(new int[]{6057, 200, 217, 194, 255, 204, 219, 218, 192, 198, 199}), decrypt_string.decrypt(new int[]{27530, 235, 250, 225, 213, 238, 239, 236, 235, 255, 230, 254}));
        // The constant sent for this parameter depends only on the current skipVerify flag.
        paramMap.put(decrypt_string.decrypt(new int[]{54408, 224, 233, 251, 201, 235, 235, 237, 251, 251, 196, 231, 251, 237}), this.skipVerify ? decrypt_string.decrypt(new int[]{32901, 180}) : decrypt_string.decrypt(new int[]{187, 139}));
        Map<String, String> extraMap = payInfo.getExtraMap();
        // The extra value is copied under a request key only when the extra map holds the lookup
        // key; otherwise nothing is added.
        if (extraMap != null) {
            String extraKey = decrypt_string.decrypt(new int[]{48379, 136, 142, 153, 171, 144, 156, 181, 154, 150, 158});
            if (extraMap.containsKey(extraKey)) {
                paramMap.put(decrypt_string.decrypt(new int[]{51339, 251, 234, 232, 224, 234, 236, 238, 197, 234, 230, 238}), extraMap.get(extraKey));
            }
        }
        this.payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{2771, 187, 167, 167, 163, 160, 233, 252, 252, 163, 178, 170, 253, 165, 186, 165, 188, 253, 176, 188, 190, 253, 176, 189, 252, 165, 176, 188, 186, 189, 252, 164, 178, 163, 252, 176, 178, 160, 187, 186, 182, 161, 240}), paramMap);
        // The payment is marked running before the page is opened.
        this.paying = true;
        LoginManager.getInstance().openUrl(activity, this.payUrl, 1);
        reportPayStart(activity.getApplicationContext(), bindUserId);
    }

    /**
     * Adds user id, cookie and open id from configParams; does nothing when the map is null or no
     * config has been applied.
     */
    private void addConfigParams(Map<String, String> paramMap) {
        if (paramMap != null && this.configParams != null) {
            String userId = this.configParams.getUserId();
            paramMap.put(decrypt_string.decrypt(new int[]{65052, 115, 108, 121, 114, 117, 120}), userId);
            String cookie = this.configParams.getCookie();
            paramMap.put(decrypt_string.decrypt(new int[]{23583, 122, 103, 107, 106, 118, 123}), cookie);
            String openId = this.configParams.getOpenId();
            paramMap.put(decrypt_string.decrypt(new int[]{42390, 226, 249, 253, 243, 248}), openId);
        }
    }

    /**
     * Same flow as startPay, plus the type as a decimal string (type 3 becomes "3"); it does not
     * copy the extra-map value.
     */
    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        reset();
        this.payCallback = callback;
        this.payInfo = payInfo;
        String bindUserId = payInfo != null ? payInfo.getExtUid() : decrypt_string.decrypt(new int[]{22929});
        PayReporter.reportPayOrder(activity, payInfo);
        Map<String, String> paramMap = payInfo.toMapParams();
        paramMap.put(decrypt_string.decrypt(new int[]{64112, 25, 3, 52, 25, 2, 21, 19, 4, 32, 17, 9}), decrypt_string.decrypt(new int[]{61460, 37}));
        paramMap.put(decrypt_string.decrypt(new int[]{40252, 76, 93, 69, 127, 84, 93, 82, 82, 89, 80}), String.valueOf(type));
        String orderAmount = payInfo.getOrderAmount();
        paramMap.put(decrypt_string.decrypt(new int[]{38818, 205, 208, 198, 199, 208, 227, 207, 205, 215, 204, 214}), orderAmount);
        String productDesc = payInfo.getProductDesc();
        paramMap.put(decrypt_string.decrypt(new int[]{55796, 132, 134, 155, 144, 129, 151, 128, 176, 145, 135, 151}), productDesc);
        paramMap.put(decrypt_string.decrypt(new int[]{12175, 252, 230, 232, 225, 194, 234, 251, 231, 224, 235}), decrypt_string.decrypt(new int[]{11467, 134, 143, 254}));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            paramMap.put(decrypt_string.decrypt(new int[]{25657, 73, 76, 74, 81, 123, 64, 106, 93, 82}), decrypt_string.decrypt(new int[]{61460, 37}));
        } else {
            paramMap.put(decrypt_string.decrypt(new int[]{25657, 73, 76, 74, 81, 123, 64, 106, 93, 82}), decrypt_string.decrypt(new int[]{47603, 195}));
        }
        addConfigParams(paramMap);
        String appVer = Helpers.formatPackageVersion(activity);
        paramMap.put(decrypt_string.decrypt(new int[]{24858, 105, 126, 113, 76, 127, 104, 105, 115, 117, 116}), appVer);
        paramMap.put(decrypt_string.decrypt(new int[]{11472, 177, 160, 187, 134, 181, 162, 163, 185, 191, 190}), decrypt_string.decrypt(new int[]{17063, 198, 215, 204, 248, 195, 194, 193, 198, 210, 203, 211}));
        paramMap.put(decrypt_string.decrypt(new int[]{1257, 129, 136, 154, 168, 138, 138, 140, 154, 154, 165, 134, 154, 140}), !this.skipVerify ? decrypt_string.decrypt(new int[]{47603, 195}) : decrypt_string.decrypt(new int[]{61460, 37}));
        this.payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{39720, 64, 92, 92, 88, 91, 18, 7, 7, 88, 73, 81, 6, 94, 65, 94, 71, 6, 75, 71, 69, 6, 75, 70, 7, 94, 75, 71, 65, 70, 7, 95, 73, 88, 7, 75, 73, 91, 64, 65, 77, 90, 11}), paramMap);
        this.paying = true;
        LoginManager.getInstance().openUrl(activity, this.payUrl, 1);
        reportPayStart(activity.getApplicationContext(), bindUserId);
    }

    /**
     * Reopens only while a payment is active. Each reopening raises pendingCount, so with two
     * resumes the first two finishes count down from 2 to 0 and the third delivers the result.
     */
    public void resumePay(Activity activity) {
        if (!TextUtils.isEmpty(this.payUrl) && this.payInfo != null) {
            this.pendingCount++;
            LoginManager.getInstance().openUrl(activity, this.payUrl, 1);
        }
    }

    /**
     * Ignored when no payment or callback is set. A later call overwrites the earlier result, and
     * the price is taken from the stored pay info rather than passed in.
     */
    public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
        if (this.payInfo != null && this.payCallback != null) {
            StringBuilder append = new StringBuilder().append(decrypt_string.decrypt(new int[]{42476, 131, 130, 188, 141, 149, 190, 137, 159, 153, 128, 152, 192, 204, 158, 137, 159, 153, 128, 152, 209})).append(resultCode).append(decrypt_string.decrypt(new int[]{50602, 134, 138, 201, 218, 222, 151})).append(cpOrderNumber).append(decrypt_string.decrypt(new int[]{55767, 251, 247, 163, 234})).append(transNo);
            LOG.d(decrypt_string.decrypt(new int[]{11795, 67, 114, 106, 94, 114, 125, 114, 116, 118, 97}), append.toString());
            this.orderResult = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(resultCode).build();
        }
    }

    public void onPayFinished(Context context) {
        // Each finish caused by a resumePay reopening is consumed here without reaching the
        // callback.
        if (this.pendingCount > 0) {
            this.pendingCount--;
            return;
        }
        boolean z = true;
        // No result was recorded, so the callback gets the order's own numbers with result code
        // -1.
        if (this.orderResult == null) {
            this.orderResult = new OrderResultInfo.Builder().transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
        }
        this.payCallback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
        reportPayResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
        LOG.d(decrypt_string.decrypt(new int[]{62407, 151, 166, 190, 138, 166, 169, 166, 160, 162, 181}), decrypt_string.decrypt(new int[]{21889, 238, 239, 209, 224, 248, 199, 232, 239, 232, 242, 233, 228, 229, 173, 161, 243, 228, 242, 244, 237, 245, 188}) + this.orderResult.getResultCode() + decrypt_string.decrypt(new int[]{40505, 21, 25, 77, 4}) + this.orderResult.getTransNo());
        // The flag passed to ReportManager.resetCache is false only for result code 0 and true for
        // every other code, including the -1 default.
        if (this.orderResult.getResultCode() == 0) {
            z = false;
        }
        ReportManager.resetCache(z, context);
        // Reset follows delivery, so paying and the stored result are cleared for the next
        // payment.
        reset();
    }

    /**
     * Reports a start event with a constant first parameter and the bound user id.
     */
    private void reportPayStart(Context context, String bindUserId) {
        String[] params = {decrypt_string.decrypt(new int[]{16368, 193}), bindUserId};
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{39367, 246, 254, 255}), params);
    }

    /**
     * Reports a result event with a constant first parameter, the result code as a string and the
     * transaction number.
     */
    private void reportPayResult(Context context, int code, String transNo) {
        String[] params = {decrypt_string.decrypt(new int[]{12388, 85}), String.valueOf(code), transNo};
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{6245, 84, 92, 92}), params);
    }

    /**
     * The flag persists across reset and release until changed here.
     */
    public void setSkipVerify(boolean flag) {
        this.skipVerify = flag;
    }
}
