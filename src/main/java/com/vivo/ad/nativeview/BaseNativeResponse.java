/*
 * Base for native ad responses that share bid reporting and an optional close button. The
 * constructor captures the ad data, the listener and a bidding flag, and getPrice and
 * getPriceLevel read from that ad data. sendWinNotification and sendLossNotification both end in
 * reportBidResult, whose reported flag lets only the first win or loss report go out.
 * setClosePosition only moves the button and params that addCloseButton creates, so it does
 * nothing until addCloseButton has run with the close button enabled in the SDK config.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.model.SdkConfig;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;

public abstract class BaseNativeResponse implements NativeResponse {
    protected AdData adData;
    protected NativeAdListener listener;
    /**
     * True only when ad data is present and reports bidding; fixed at construction.
     */
    protected boolean bidding;


    public BaseNativeResponse(AdData adData, NativeAdListener listener) {
        this.listener = listener;
        this.adData = adData;
        this.bidding = adData != null && adData.isBidding();
    }

    /**
     * 设置关闭按钮的位置
     *
     * @param closePosition 关闭按钮的位置
     */

    protected void setClosePosition(ClosePosition closePosition) {
        // A null SDK config, or one with the close button disabled, leaves the layout untouched.
        SdkConfig info = SdkConfigManager.getInstance().getConfig();
        if (info == null || !info.isCloseButtonEnabled()) {
            return;
        }
        // Both are assigned only in addCloseButton, so calling this first is a no-op.
        if (closeButton == null || closeParams == null) {
            return;
        }

        // Only the margin on the chosen side is written. Because closeParams is reused, the other
        // side keeps whatever margin it already had.
        int defaultMargin = DensityUtils.dip2px(closeButton.getContext(), 8);
        // A null or unlisted position sets no gravity, but the params are still reapplied below.
        if (closePosition == ClosePosition.LEFT_TOP) {
            closeParams.gravity = Gravity.LEFT | Gravity.TOP;
            closeParams.leftMargin = defaultMargin;
        } else if (closePosition == ClosePosition.RIGHT_TOP) {
            closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
            closeParams.rightMargin = defaultMargin;
        } else if (closePosition == ClosePosition.LEFT_BOTTOM) {
            closeParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            closeParams.leftMargin = defaultMargin;
        } else if (closePosition == ClosePosition.RIGHT_BOTTOM) {
            closeParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            closeParams.rightMargin = defaultMargin;
        }
        closeButton.setLayoutParams(closeParams);
    }

    /**
     * 返回广告价格，无效时返回负数错误码
     */
    @Override
    public int getPrice() {
        // The checks run in order, so the first failing condition picks the code. Missing ad data
        // gives -2001, bid mode 0 gives -2002, and a negative price such as -5 gives -2003. A
        // price of 0 passes and is returned as 0.
        if (adData == null) {
            return -2001;
        } else if (adData.getBidMode() == 0) {
            return -2002;
        } else if (adData.getPrice() < 0) {
            return -2003;
        }
        return adData.getPrice();
    }

    /**
     * 获取广告价格等级
     */
    @Override
    public String getPriceLevel() {
        if (adData != null && adData.getPriceLevel() != null) {
            return adData.getPriceLevel();
        }
        // Fallback used when the ad data or its price level is absent.
        return decrypt_string.decrypt(new int[]{57843});
    }

    /**
     * 上报竞价成功结果
     */
    @Override
    public void sendWinNotification(int price) {
        // Bid mode 0 means not bidding, so win and loss reports are both skipped.
        if (adData == null || adData.getBidMode() == 0) {
            return;
        }

        // reported is also set by a loss report, so a win sent after a loss is dropped.
        if (reported) {
            return;
        }

        // Bid mode 2: the passed price becomes the win price only within (0, ad price]. With an ad
        // price of 100, 80 is accepted, but 0 or 120 logs a warning and calls onNoAD without
        // reporting the win.
        if (adData.getBidMode() == 2) {
            // 价格有效时以传入价格作为成交价
            if (price > 0 && price <= adData.getPrice()) {
                adData.setWinPrice(price);
            } else {
                VOpenLog.w(decrypt_string.decrypt(new int[]{60825, 215, 248, 237, 240, 239, 252, 203, 252, 234, 233,
                        246, 247, 234, 252}), decrypt_string.decrypt(new int[]{41039, 6, 33, 57, 46, 35, 38, 43, 111, 57,
                        46, 35, 58, 42, 111, 41, 32, 61, 111, 63, 46, 61, 46, 34, 42, 59, 42, 61, 111, 104, 63, 61, 38,
                        44, 42, 104, 97, 111, 12, 58, 61, 61, 42, 33, 59, 111, 38, 60, 111}) + price
                        + decrypt_string.decrypt(new int[]{4606, 208}));
                if (listener != null) {
                    listener.onNoAD(new AdError(402136, decrypt_string.decrypt(new int[]{36625, 115101, 115174, 66736,
                            66088, 119150, 121691, 114780, 94237, 124987, 114737, 122484, 115174, 124717, 126215,
                            114737, 122484, 122669, 125681, 125529}), null, null));
                }
                return;
            }
        } else if (adData.getBidMode() == 1) {
            // In bid mode 1 the caller's price is ignored: the ad's own price becomes both the win
            // price and the reported bid price. Modes other than 0, 1 and 2 keep the passed price
            // and set no win price.
            price = adData.getPrice();
            adData.setWinPrice(adData.getPrice());
        }
        reportBidResult(adData, true, price, 0, 0, null);
    }

    /**
     * 上报竞价失败结果
     *
     * @param lossReason    竞价失败原因
     * @param winnerPrice   赢得价格
     */
    @Override
    public void sendLossNotification(int lossReason, int winnerPrice, int adnType, String adnParameters) {
        if (adData == null || adData.getBidMode() == 0) {
            return;
        }
        if (reported) {
            return;
        }
        // winnerPrice goes into the bidPrice parameter and lossReason into the winner parameter of
        // reportBidResult.
        reportBidResult(adData, false, winnerPrice, lossReason, adnType, adnParameters);
    }


    /**
     * The flag is set before the two reports run, so any later win or loss call finds reported
     * true and sends nothing. adType and adNParameters reach only the second report; the server
     * report gets the ad data, outcome, price and winner value.
     */
    protected void reportBidResult(AdData adData, boolean isWin, int bidPrice, int winner, int adType, String adNParameters) {
        if (!reported) {
            reported = true;
            ReportUtil.reportBidResultForServer(adData, isWin, bidPrice, winner, null);
            ReportUtil.reportBidResult(adData, isWin, bidPrice, winner, adType, adNParameters, null);
        }

    }

    /**
     * volatile, so a write from one thread is visible to reads on others.
     */
    private volatile boolean reported = false;

    // 广告关闭按钮
    private ImageView closeButton;
    /**
     * Built once and reused by every later addCloseButton call, so a position set through
     * setClosePosition survives a re-add.
     */
    private FrameLayout.LayoutParams closeParams;

    /**
     * 设置广告容器及关闭按钮
     */
    protected void addCloseButton(VivoNativeAdContainer container, View.OnClickListener onClickListener) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();

        SdkConfig info = SdkConfigManager.getInstance().getConfig();
        if (info == null || !info.isCloseButtonEnabled()) {
            return;
        }

        // Removing the previous button first keeps repeated calls from stacking several buttons in
        // the container.
        if (closeButton != null) {
            container.removeView(closeButton);
            closeButton = null;
        }

        // Without a context nothing is created, and closeButton stays null after the removal
        // above.
        if (context != null) {
            closeButton = new ImageView(context);

            closeButton.setImageBitmap(DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{16631, 129, 158,
                    129, 152, 168, 154, 152, 147, 130, 155, 146, 168, 149, 158, 141, 168, 130, 158, 168, 149, 150, 153,
                    153, 146, 133, 168, 148, 155, 152, 132, 146, 168, 149, 144, 168, 153, 152, 133, 154, 150, 155, 217,
                    135, 153, 144})));

            if (closeParams == null) {
                int closeImageSize = DensityUtils.dip2px(context, 16);
                int closeImageMargin = DensityUtils.dip2px(context, 8);
                // Default is a 16dp square in the top-right corner, 8dp in from the right edge.
                closeParams = new FrameLayout.LayoutParams(closeImageSize, closeImageSize);
                closeParams.rightMargin = closeImageMargin;
                closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
            }
            closeButton.setLayoutParams(closeParams);
            closeButton.setOnClickListener(onClickListener);
            container.addView(closeButton);
        }

    }

}
