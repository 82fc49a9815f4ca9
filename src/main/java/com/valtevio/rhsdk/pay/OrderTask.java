/*
 * Requests an order for a payment off the main thread, then hands the payment params to an OnPay
 * listener. onPreExecute shows a progress dialog, doInBackground either skips ordering for flagged
 * apps or fetches a YDOrderBean, and onPostExecute hides the dialog and passes a non-null order to
 * onGotOrder. setOnPays must be called before execute, because both paths call onPays.
 */
package com.valtevio.rhsdk.pay;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.ui.BaseFunction;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDOrderUtils;
import com.valtevio.rhsdk.utils.YDUtils;

public class OrderTask extends AsyncTask<YDPayParams, String, YDOrderBean>{
    private YDPayParams payParams;

    private BaseFunction baseFunction = new BaseFunction();
    private OnPay onPays;
    /**
     * Static, so one count is shared by every OrderTask instance in the process.
     */
    private static int retryCount = 1;

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    @Override
    protected void onPreExecute() {
        baseFunction.showProgressDialog(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{45250, 121761, 124906, 78709, 123668, 80736, 123799, 123701, 85966, 80693, 117455, 124108,236,236,236}));
    }
    @Override
    protected YDOrderBean doInBackground(YDPayParams... params) {

        this.payParams = params[0];
        //不执行融合支付下单时，直接回调支付
        boolean notRunRHPay = YDUtils.isNotRunRHPay(YDSDK.getInstance().getAppID());
        // Here the listener runs on the background thread and null is returned, so onPostExecute
        // still takes its null path.
        if(notRunRHPay){
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{28131, 74734, 123027, 126393, 80363, 67788, 74555, 81912, 78617, 124481, 81590, 130520, 123506}));
            onPays.onPay(payParams);
            return  null;
        }

        YDOrderBean orderBean = null;
        // Any fetch failure is logged and becomes a null result instead of propagating.
        try {
            orderBean = YDOrderUtils.getOrder(params[0]);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{49918,211,211,211,211,211})+e.getMessage());
        }
        return orderBean;
    }

    @Override
    protected void onPostExecute(YDOrderBean bean) {
        baseFunction.hideProgressDialog(YDSDK.getInstance().getContext());
        if (null!=bean){
            onGotOrder(payParams,bean);
        }else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{60809,164,164,164,164,100518, 107345, 114251, 100601,97476, 103143, 96400, 91750,164,164,164,164}));
        }
    }

    private void onGotOrder(final YDPayParams params, final YDOrderBean order) {
        // Raised before the order is checked: a first call takes it from 1 to 2.
        retryCount++;
        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    if (null == order) {
                        // 获取订单失败时重试，达到次数上限后提示获取订单失败
                        if (retryCount < 3) {
                            new OrderTask().execute(params);
                        } else {
                            ResourceHelper.showTipStr(
                                    YDSDK.getInstance().getContext(),
                                    decrypt_string.decrypt(new int[]{40703,129823,127530,70396,125911, 130000, 118823, 125875, 67997,90611,70920,73387,123396,130175,129488,118853,117415}));


                        }

                    } else {
                        // The order ID and content are written into the caller's params object
                        // before it goes to the listener.
                        params.setOrderID(order.getOrder());
                        params.setRemark(order.getContent());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{46540,79483,124442,81518, 124569, 124475, 120796, 124755,225,225,225,225,225,225,225,242})+ order.getOrder());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{37796,153,153,153,153,153,153,153,153,153,153,153,69651,114802,71686, 114929, 114771, 126327, 128251,153,153,153,153,153,153,153, 153,153,153,153}));
                        // Resetting on success lets the next payment start its count from 1 again.
                        retryCount = 1;
                        onPays.onPay(params);
                    }
                }
            });
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{45698,175,175,175,175,175})+e.getMessage());
        }
    }

    /**
     * Receives the payment params, either unchanged when ordering is skipped or carrying the order
     * ID and remark.
     */
    public interface OnPay {
        public void onPay(YDPayParams payParams);
    }
}
