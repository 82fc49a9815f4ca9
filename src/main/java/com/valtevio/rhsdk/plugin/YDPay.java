/*
 * Routes a payment request either to a confirmation dialog or to the pay plugin from
 * PluginFactory. pay stores and logs the parameters, then asks YDSDK whether payment is supported.
 * If it is not, a dialog lets the user report result code 10 or 11 to YDSDK. If it is and the
 * plugin is loaded, getOrderID starts an OrderTask on the network thread pool with this object as
 * its OnPay listener. onPay passes the params to the plugin, as getPrepareOrder does for order
 * preparation, and both need init to have run first.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IPay;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.pay.OrderTask;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

public class YDPay implements OrderTask.OnPay {
    private static YDPay instance;
    private IPay payPlugin;
    /**
     * Shared across calls; once executePayTast has run, it holds the most recently started task
     * rather than the one created in getInstance.
     */
    private static OrderTask orderTasks;

    private YDPay() {
    }

    public static YDPay getInstance() {
        if (null == instance) {
            instance = new YDPay();
            orderTasks = new OrderTask();
        }

        return instance;
    }

    public void executePayTast(YDPayParams params) {
        // A new task is built for every request, so the listener and params passed below belong to
        // this request only.
        orderTasks = new OrderTask();
        try {
            // The listener is registered before execution so the task has a target for its OnPay
            // callback.
            orderTasks.setOnPays(this);
            orderTasks.executeOnExecutor(ThreadServiceUtil.get().netThreads(), params);
        } catch (Exception e) {
            // Failures while starting the task are logged with their message and not rethrown.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{42239,220,223})+e.getMessage());
        }
    }

    public void init() {
        this.payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    public boolean isSupport(String feature) {
        // Returns false while init has not loaded the plugin.
        return null == this.payPlugin ? false : this.payPlugin.isSupportMethod(feature);
    }

    public void pay(YDPayParams params) {
        // The params are stored in YDUtils and the order ID is copied into the CP order ID before
        // any branch is taken, so both are set even when the dialog path is chosen.
        YDUtils.setPayParams(params);
        params.setCpOrderId(params.getOrderID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{37345,145,128,152,128088,130356,72010,162,177,73186,124105,205,72214,129313,128516,122561,114820,115235,128145,128974,116167,128744,72206}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{39843,137,137,137,137,250,231,243,194,218,243,194,209,194,206,208,131,243,209,202,205,215,131,225,198,196,202,205,137,137,137,137}));
        // Each field of the params is traced on its own line.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{54101,37,39,58,49,32,54,33,28,49,104})+ params.getProductId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{2480,192,194,223,212,197,211,196,254,209,221,213,141})+ params.getProductName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3355,107,105,116,127,110,120,111,95,126,104,120,38})+ params.getProductDesc());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{13458,226,224,251,241,247,175})+ params.getPrice());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7091,193,210,199,218,220,142})+ params.getRatio());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{39857,211,196,200,255,196,220,140})+ params.getBuyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{14922,41,37,35,36,4,63,39,119})+ params.getCoinNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{29886,205,219,204,200,219,204,247,218,131})+ params.getServerId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60957,110,120,111,107,120,111,83,124,112,120,32})+ params.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{30920,186,167,164,173,129,172,245})+ params.getRoleId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55019,153,132,135,142,165,138,134,142,214})+ params.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45141,39,58,57,48,25,48,35,48,57,104})+ params.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{2043,148,137,159,158,137,178,191,198})+ params.getOrderID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{59378,132,155,130,207})+ params.getVip());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{1962,207,210,222,207,196,217,195,197,196,151})+ params.getExtension());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{24691,3,18,10,39,10,3,22,78})+ params.getPayType());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3546,240,240,240,240,131,158,138,187,163,138,187,168,187,183,169,250,138,168,179,180,174,250,159,180,190,240,240,240,240}));
        // The support check goes through YDSDK rather than this class's own isSupport, and it
        // decides between the dialog path and the plugin path.
        if (!YDSDK.getInstance().isPaySupport(decrypt_string.decrypt(new int[]{33226,186,171,179}))) {
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{49373,240,240,240,240,240,240,240,240,240,240,240,109308,107010,168,174,184,175,253,173,188,164,245,244,240,240,240,240,240,240,240,240,240,240,240}));
                // Building and showing the dialog sits in a try block; any exception is printed
                // and swallowed, so pay returns normally.
                AlertDialog.Builder dialog = new AlertDialog.Builder(YDSDK.getInstance().getContext());
                dialog.setTitle(decrypt_string.decrypt(new int[]{812,93799,100601,91651,85492}));
                dialog.setMessage(params.info());
                dialog.setCancelable(true);
                dialog.setPositiveButton(decrypt_string.decrypt(new int[]{33570,129868,121016,124429,118266}), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button reports result code 10 to YDSDK, shows a tip, then
                        // dismisses the dialog.
                        YDSDK.getInstance().onResult(10, decrypt_string.decrypt(new int[]{21947,77972,72547,79787,67364}));
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{27319,130487,123702,74811,65942,67812,80306,78771,73393,81593,67834,125514,67580,123234,69528,74863,68760,81553,66004,78991,80007,124817,79912,125514}));
                        dialog.dismiss();
                    }
                });
                dialog.setNeutralButton(decrypt_string.decrypt(new int[]{12917,90531,90109,87898,97453}), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button reports result code 11 instead; cancelling the dialog
                        // has no listener, so it reports nothing.
                        YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{48732,121715,127108,124781,78713,112,126346,119764,121715,127108}));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (null == this.payPlugin) {
            // Payment is supported but init has not loaded the plugin, so only a log line is
            // written and no result is sent to YDSDK.
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{42158,131,131,131,131,131,131,131,131,131,131,131,218,198,199,221,128,222,207,215,254,194,219,201,199,192,142,147,147,142,192,219,194,194,142,131,131,131,131,131,131,131,131,131,131,131}));
        } else {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{1588,9,9,9,9,9,9,9,9,9,9,9,88372,90111,99715,87522,101782,87393,9,9,9,9,9,9,9,9,9,9,9}));
            try {
                // Starts the order task; any exception here is logged with its message.
                getOrderID(params);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{30976,101,114,114,111,114,58,32})+e.getMessage());
            }
        }

    }

    private void getOrderID(YDPayParams params) {
        executePayTast(params);
    }

    public String getPrepareOrder(YDPayParams params) {
        // Dereferences payPlugin directly, so init must have loaded the plugin before this is
        // called.
        return this.payPlugin.prepareOrder(params);
    }

    /**
     * OnPay callback for the OrderTask registered in executePayTast; it forwards the params to the
     * plugin and, like getPrepareOrder, needs the plugin loaded.
     */
    @Override
    public void onPay(YDPayParams params) {
        this.payPlugin.pay(params);
    }
}
