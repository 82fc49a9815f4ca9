package com.vivo.mobilead.unified.base.floatlayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.PrivacyPolicyDialog.DialogCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtil;

/**
 * A layer laid over an ad's content: the content (with the host's action view) and an info card,
 * beside it in landscape and under it otherwise, plus a close button. The subclass builds and
 * places the card.
 */
public abstract class FloatLayerBase extends RelativeLayout {
    protected static final int CARD_VIEW_ID = View.generateViewId();

    /** Clicks on the layer: on the ad (with the click type) and on an area (with its code). */
    public interface ClickCallback {
        void onAdClick(View view, AdClickInfo clickInfo, int clickType);

        void onAreaClick(View view, AdClickInfo clickInfo, int area);
    }

    protected final Context context;
    protected final boolean landscape;
    protected final RelativeLayout contentLayout;
    protected final FloatCloseView closeView;
    protected AdInfoCardView cardView;
    protected DialogCallback dialogListener;
    protected ClickCallback clickCallback;
    protected AdData adData;
    protected String sourceId;
    protected String reportSource;
    protected boolean closeClickable = true;
    protected boolean useAltReward;
    protected int displayType;
    protected View actionView;
    private View hostActionView;
    private boolean showReported;

    public FloatLayerBase(Context context) {
        super(context);
        this.context = context;
        this.landscape = DeviceUtil.isLandscape(context);
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new FloatCloseView(context);
        int size = DensityUtils.dip2px(context, 24);
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = DensityUtils.dip2px(context, 12);
        addView(closeView, closeParams);
    }

    public void setAdData(AdData adData, String sourceId, String reportSource) {
        this.adData = adData;
        this.sourceId = sourceId;
        this.reportSource = reportSource;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setDialogListener(DialogCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setCloseClickable(boolean closeClickable) {
        this.closeClickable = closeClickable;
    }

    public void setUseAltReward(boolean useAltReward) {
        this.useAltReward = useAltReward;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /** The host's action view (its button), moved into the layer's content when shown. */
    public void setActionView(View actionView) {
        this.hostActionView = actionView;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /** Lays the card out for the orientation, then runs the card's animation. */
    public void show() {
        if (landscape) {
            layoutRightPanel();
        } else {
            layoutBottomPanel();
        }
        startCardAnimation();
    }

    /** Takes the host's action view out of its old parent so the layer can place it. */
    protected void prepareLayout() {
        if (hostActionView != null && hostActionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) hostActionView.getParent()).removeView(hostActionView);
        }
    }

    protected View getActionView() {
        return hostActionView;
    }

    /** True once: the layer's show is reported a single time. */
    protected boolean shouldReportShow() {
        if (showReported || adData == null) {
            return false;
        }
        showReported = true;
        return true;
    }

    /** Hides the close button with the card; the subclass hides the card. */
    protected void hideCardView() {
        closeView.setVisibility(GONE);
    }

    /** A dark close button for a white layer; the subclass paints the layer. */
    public void applyWhiteBackground() {
        closeView.setColors("#33000000", "#1A000000", "#FF333333");
    }

    protected abstract void layoutRightPanel();

    protected abstract void layoutBottomPanel();

    protected abstract void refreshDescription();

    public abstract void showHighlight();

    protected abstract void startCardAnimation();
}
