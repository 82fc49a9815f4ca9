/*
 * Builds a vertical ad detail panel: a tip text framed by a bitmap on each side, above a rounded
 * card (roundCard) that holds a title, a close image, the app icon and name, an app info row with
 * three privacy links, a gradient action button with a pulse image and an arrow image, an ad label
 * and a close text. The constructor's compact flag picks one of two size and placement sets for
 * all of this. bindData later fills the views from AdData, shows or hides them, and forwards
 * clicks to the listener set through setOnAdWidgetClickListener. Two looping animators start when
 * the view is built and then follow window focus; releaseAnimations drops them, and a later focus
 * gain builds them again.
 */
package com.vivo.mobilead.unified.base.floatlayer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdSettings;
import com.vivo.ad.config.AdVideoConfig;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.unified.base.click.ReportClickView;
import com.vivo.mobilead.unified.base.click.TouchTrackingView;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.span.SpanStyleBuilder;

import java.io.File;

import org.json.JSONObject;

public class AdDetailView extends LinearLayout {
    /**
     * Set once in the constructor and read by every init method and by createBackground, so a
     * different layout needs a new instance of the view.
     */
    private final boolean isCompact;
    /**
     * Stays null until bindData accepts data; it is then passed with adData to the link click
     * reports and to the privacy dialog.
     */
    private String placementId;
    private ImageView closeImage;
    private TextView closeText;
    private AdImageView appIcon;
    private TextView appNameText;
    private TextView tagText;
    private TextView developerText;
    private TextView sizeText;
    private TextView privacyLinkText;
    private TextView permissionLinkText;
    private TextView functionLinkText;
    private TextView adLabelText;
    private ReportClickView actionButton;
    private TextView adMarkText;
    private ImageView pulseImage;
    private ImageView arrowImage;
    /**
     * Both animators are created lazily by startAnimations and set back to null by
     * releaseAnimations, so each null check guards the released state.
     */
    private ValueAnimator scaleAnimator;
    private ValueAnimator alphaAnimator;
    private TextView titleText;
    private TouchTrackingView roundCard;
    /**
     * Null until bindData passes its checks; openPrivacyPage tests it, while the link click
     * handlers pass whatever value it holds at click time.
     */
    private AdData adData;
    /**
     * Read at click time inside the listeners that bindData installs, so it can be set before or
     * after bindData and still be used.
     */
    private AdWidgetClickListener widgetClickListener;

    public AdDetailView(Context context, boolean compact) {
        super(context);
        isCompact = compact;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // initLogo must run first so the tip text is the first child of this vertical layout and
        // appears above the card.
        initLogo();

        initLayout();
    }

    /**
     * Must run after initAppName, since both layouts anchor rows below appNameText by its id, and
     * after roundCard exists, since every item is added to it.
     */
    private void initInfoViews() {
        tagText = new TextView(getContext());
        tagText.setId(BackgroundUtils.generateViewId());
        tagText.setIncludeFontPadding(false);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // 0x59000000 is black at alpha 0x59 (89 of 255, about 35%); the same muted color is used
        // by every info text and by the ad label.
        tagText.setTextColor(0x59000000);
        tagText.setSingleLine(true);
        tagText.setMaxEms(5);
        tagText.setEllipsize(TextUtils.TruncateAt.END);
        // createArrowDrawable returns a new drawable on each call, so each text view gets its own
        // instance with its own bounds.
        tagText.setCompoundDrawables(null, null, createArrowDrawable(), null);
        tagText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));

        developerText = new TextView(getContext());
        developerText.setId(BackgroundUtils.generateViewId());
        developerText.setIncludeFontPadding(false);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerText.setTextColor(0x59000000);
        developerText.setMaxLines(1);
        developerText.setGravity(Gravity.CENTER);
        developerText.setMaxEms(4);
        developerText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        developerText.setCompoundDrawables(null, null, createArrowDrawable(), null);
        developerText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));

        sizeText = new TextView(getContext());
        sizeText.setId(BackgroundUtils.generateViewId());
        sizeText.setIncludeFontPadding(false);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeText.setTextColor(0x59000000);
        sizeText.setSingleLine(true);
        sizeText.setMaxEms(4);
        sizeText.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode sizeText ends the first row, so it gets no trailing divider; in the
        // single row it is followed by the links and gets one.
        if (!isCompact) {
            sizeText.setCompoundDrawables(null, null, createArrowDrawable(), null);
            sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));
        }

        privacyLinkText = new TextView(getContext());
        privacyLinkText.setId(BackgroundUtils.generateViewId());
        privacyLinkText.setIncludeFontPadding(false);
        privacyLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        privacyLinkText.setTextColor(0x59000000);
        privacyLinkText.setText(decrypt_string.decrypt(new int[]{62312, 91640, 101033}));
        privacyLinkText.setCompoundDrawables(null, null, createArrowDrawable(), null);
        privacyLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));
        // Each of the three links reports the click and then opens the privacy dialog on its own
        // tab: 0 here, 1 for the permission link, 2 for the function link.
        privacyLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportUtil.reportPrivacyPolicyDialogClick(adData, placementId);
                openPrivacyPage(0);
            }
        });

        permissionLinkText = new TextView(getContext());
        permissionLinkText.setId(BackgroundUtils.generateViewId());
        permissionLinkText.setIncludeFontPadding(false);
        permissionLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        permissionLinkText.setTextColor(0x59000000);
        permissionLinkText.setText(decrypt_string.decrypt(new int[]{60994, 100609, 96274}));
        permissionLinkText.setCompoundDrawables(null, null, createArrowDrawable(), null);
        permissionLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));
        permissionLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportUtil.reportPrivacyPolicyDialogClick(adData, placementId);
                openPrivacyPage(1);
            }
        });

        // This view gets no id and no divider; it is the last item in either layout and no layout
        // rule refers to it.
        functionLinkText = new TextView(getContext());
        functionLinkText.setIncludeFontPadding(false);
        functionLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        functionLinkText.setTextColor(0x59000000);
        functionLinkText.setText(decrypt_string.decrypt(new int[]{22728, 71171, 75269}));
        functionLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportUtil.reportPrivacyPolicyDialogClick(adData, placementId);
                openPrivacyPage(2);
            }
        });

        // Compact mode forms two rows to the right of the icon: tag, developer and size under the
        // app name's left edge, then the three links under tagText. Each item is chained to the
        // one before by RIGHT_OF plus ALIGN_TOP, which needs the ids set above.
        if (isCompact) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, appNameText.getId());
            layoutParams.addRule(RelativeLayout.BELOW, appNameText.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
            roundCard.addView(tagText, layoutParams);

            RelativeLayout.LayoutParams developerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            developerParams.addRule(RelativeLayout.ALIGN_TOP, tagText.getId());
            developerParams.addRule(RelativeLayout.RIGHT_OF, tagText.getId());
            developerParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            roundCard.addView(developerText, developerParams);

            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sizeParams.addRule(RelativeLayout.ALIGN_TOP, tagText.getId());
            sizeParams.addRule(RelativeLayout.RIGHT_OF, developerText.getId());
            sizeParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            roundCard.addView(sizeText, sizeParams);

            RelativeLayout.LayoutParams privacyLinkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            privacyLinkParams.addRule(RelativeLayout.ALIGN_LEFT, tagText.getId());
            privacyLinkParams.addRule(RelativeLayout.BELOW, tagText.getId());
            privacyLinkParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
            roundCard.addView(privacyLinkText, privacyLinkParams);

            RelativeLayout.LayoutParams permissionLinkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            permissionLinkParams.addRule(RelativeLayout.RIGHT_OF, privacyLinkText.getId());
            permissionLinkParams.addRule(RelativeLayout.ALIGN_TOP, privacyLinkText.getId());
            permissionLinkParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            roundCard.addView(permissionLinkText, permissionLinkParams);

            RelativeLayout.LayoutParams functionLinkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            functionLinkParams.addRule(RelativeLayout.RIGHT_OF, permissionLinkText.getId());
            functionLinkParams.addRule(RelativeLayout.ALIGN_TOP, permissionLinkText.getId());
            functionLinkParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            roundCard.addView(functionLinkText, functionLinkParams);
        } else {
            // One params object is shared by five children, so changing its margin later would
            // shift all of them. tagText is added without it and so has no left margin.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);

            LinearLayout infoLayout = new LinearLayout(getContext());
            infoLayout.setOrientation(HORIZONTAL);
            infoLayout.addView(tagText);
            infoLayout.addView(developerText, linearParams);
            infoLayout.addView(sizeText, linearParams);
            infoLayout.addView(privacyLinkText, linearParams);
            infoLayout.addView(permissionLinkText, linearParams);
            infoLayout.addView(functionLinkText, linearParams);

            // The whole row is centered under the app name, 8dp down, instead of being aligned to
            // the icon as in compact mode.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, appNameText.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
            roundCard.addView(infoLayout, layoutParams);
        }

    }

    private void initLogo() {
        adMarkText = new TextView(getContext());
        adMarkText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        adMarkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        adMarkText.setIncludeFontPadding(false);
        // The same BitmapDrawable is placed left and right, so the tip text is framed by the image
        // on both sides. Its bounds are set by hand because setCompoundDrawables draws with the
        // bounds a drawable already has.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{45547, 157, 130, 157, 132, 180, 134, 132, 143, 158, 135, 142, 180, 153, 142, 156, 138, 153, 143, 180, 143, 142, 142, 155, 180, 136, 132, 133, 157, 180, 152, 159, 138, 153, 197, 155, 133, 140})));
        int size = DensityUtils.dip2px(getContext(), 13.33f);
        drawable.setBounds(0, 0, size, size);
        adMarkText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adMarkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3f));
        adMarkText.setCompoundDrawables(drawable, null, drawable, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adMarkText.setLayoutParams(layoutParams);
        addView(adMarkText);
    }

    /**
     * The init calls depend on their order: initAppName anchors to appIcon's id, initInfoViews to
     * appNameText's id, and initAdLabel and initPermissionText to actionButton's id. So initIcon,
     * initAppName and initActionButton must each come before the views that use them.
     */
    private void initLayout() {
        LayerDrawable layerDrawable = createBackground();
        roundCard = new TouchTrackingView(getContext());
        roundCard.setRadius(DensityUtils.dip2px(getContext(), 15f));
        roundCard.setBackground(layerDrawable);
        // The card is 330dp wide in both modes; only its height (276.33dp compact, 340dp
        // otherwise) and its gap below the tip text change.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(getContext(), 330f),
                DensityUtils.dip2px(getContext(), isCompact ? 276.33f : 340f));
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), isCompact ? 7f : 11f);
        addView(roundCard, layoutParams);

        titleText = new TextView(getContext());
        titleText.setId(BackgroundUtils.generateViewId());
        titleText.setIncludeFontPadding(false);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The default title color set here is replaced by setCommonActionText, which sets its own
        // color before setting the text.
        titleText.setTextColor(ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{43369, 74, 90, 90, 90, 90, 90, 90})));
        titleText.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(getContext(), 21f));
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = DensityUtils.dip2px(getContext(), 24f);
        roundCard.addView(titleText, titleParams);

        initCloseButton();
        initIcon();
        initAppName();
        initInfoViews();
        initActionButton(roundCard);
        initAdLabel(roundCard);
        initPermissionText();

        // Must come after initActionButton, because both update listeners touch pulseImage and
        // arrowImage without null checks.
        startAnimations();
    }

    /**
     * Reuses existing animators and builds only the missing ones, so the method can be called on
     * every focus gain, including after releaseAnimations.
     */
    private void startAnimations() {
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0, 1f);
            scaleAnimator.setDuration(500);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The arrow grows from its top-left corner while moving down and right. At
                    // progress 0.5 the scale is 1.05 and the shift is 5px on each axis; at 1 it is
                    // 1.1 and 10px.
                    float progress = (float) valueAnimator.getAnimatedValue();
                    arrowImage.setPivotX(0);
                    arrowImage.setPivotY(0);
                    arrowImage.setScaleX(1 + 0.1f * progress);
                    arrowImage.setScaleY(1 + 0.1f * progress);
                    arrowImage.setTranslationX(10 * progress);
                    arrowImage.setTranslationY(10 * progress);
                }
            });
            // REVERSE with an infinite count plays 0 to 1 and back to 0, so one full
            // back-and-forth cycle takes 1000ms, as long as one pulse cycle.
            scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setInterpolator(new LinearInterpolator());
        }

        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(0, 1f);
            alphaAnimator.setDuration(1000);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The pulse grows around its center and fades at the same time. At v = 0.5 it
                    // is twice as large as halfway, scale 1.5 with alpha 0.5; at v = 1 it is
                    // double size and fully transparent.
                    float v = (float) valueAnimator.getAnimatedValue();
                    pulseImage.setAlpha(1f - v);
                    pulseImage.setPivotX(pulseImage.getWidth() / 2.0f);
                    pulseImage.setPivotY(pulseImage.getHeight() / 2.0f);
                    pulseImage.setScaleX(1f + v * 1f);
                    pulseImage.setScaleY(1f + v * 1f);
                }
            });
            // RESTART makes the ring jump back to full opacity and normal size after each fade, so
            // the pulse repeats every 1000ms.
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setInterpolator(new LinearInterpolator());
        }

        scaleAnimator.start();
        alphaAnimator.start();
    }

    /**
     * Only cancels; the animators and their listeners are kept, so the next startAnimations reuses
     * them.
     */
    private void stopAnimations() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    public JSONObject getBtnCompntInfo() {
        return AdConfig.getComponentInfo(actionButton);
    }

    /**
     * Unlike stopAnimations, it removes the update listeners and nulls both fields, so the
     * animators no longer reference the views. A later focus gain still rebuilds them through
     * startAnimations.
     */
    public void releaseAnimations() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator = null;
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }

    /**
     * Sets the title color and then the text chosen by getActionText from the given type. bindData
     * calls this when the settings are not a video config.
     */
    public void setCommonActionText(int actionType) {
        if (titleText != null) {
            titleText.setTextColor(ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{62153, 234, 250, 250, 250, 250, 250, 250})));
            titleText.setText(getActionText(actionType));
        }
    }

    public void setOnAdWidgetClickListener(AdWidgetClickListener listener) {
        widgetClickListener = listener;
    }

    /**
     * Both close controls get the same listener. Both views exist once the constructor has run, so
     * the null checks matter only if this is called during construction.
     */
    public void setOnCloseClick(OnClickListener listener) {
        if (closeText != null) {
            closeText.setOnClickListener(listener);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(listener);
        }
    }

    /**
     * specifyTab is the tab index chosen by the link that was clicked. Nothing opens before
     * bindData has stored adData, or when AdStyleUtils says app info should not be shown.
     */
    private void openPrivacyPage(int specifyTab) {
        if (adData != null && AdStyleUtils.shouldShowAppInfo(adData)) {
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(AdContextHelper.resolveContext(getContext()), adData, placementId);
            privacyPolicyDialog.showWithTab(specifyTab);
        }
    }

    private void initIcon() {
        // The icon is 60dp square and 68.67dp below the card top. Compact mode fixes it 46.67dp
        // from the left so the name and info can sit on its right; otherwise it is centered.
        int size = DensityUtils.dip2px(getContext(), 60f);
        appIcon = new AdImageView(getContext(), DensityUtils.dip2px(getContext(), 12f));
        appIcon.setId(BackgroundUtils.generateViewId());
        // The icon does not consume clicks, so a touch on it reaches the card's own click
        // handling.
        appIcon.setOnClickListener(null);
        appIcon.setClickable(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 68.67f);
        if (isCompact) {
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 46.67f);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        roundCard.addView(appIcon, layoutParams);
    }

    private void initAppName() {
        appNameText = new TextView(getContext());
        appNameText.setId(BackgroundUtils.generateViewId());
        appNameText.setIncludeFontPadding(false);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        appNameText.setTextColor(0xFF333333);
        appNameText.setSingleLine(true);
        // Compact mode allows 8 ems because the name shares the row with the icon; the centered
        // layout allows 11. Longer names are cut with an ellipsis at the end.
        appNameText.setMaxEms(isCompact ? 8 : 11);
        appNameText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isCompact) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, appIcon.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, appIcon.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, appIcon.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 16f);
        }
        roundCard.addView(appNameText, layoutParams);
    }

    private void initPermissionText() {
        // Creates closeText, the text that setOnCloseClick wires alongside closeImage.
        closeText = new TextView(getContext());
        closeText.setIncludeFontPadding(false);
        closeText.setText(decrypt_string.decrypt(new int[]{29432, 68639, 68629, 71253, 71622, 129854, 125545}));
        closeText.setTextColor(0xFF666666);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // It sits 42dp below the action button, while the ad label sits 8dp below it, so the close
        // text appears under the label.
        layoutParams.addRule(RelativeLayout.BELOW, actionButton.getId());
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 42f);
        roundCard.addView(closeText, layoutParams);
    }

    private void initCloseButton() {
        closeImage = new ImageView(getContext());
        // An 18dp image pinned to the card's top-right corner with 16.33dp margins. bindData shows
        // it only for full-screen settings.
        closeImage.setImageBitmap(DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{28869, 179, 172, 179, 170, 154, 168, 170, 161, 176, 169, 160, 154, 183, 160, 178, 164, 183, 161, 154, 161, 160, 160, 181, 154, 166, 170, 171, 179, 154, 166, 169, 170, 182, 160, 235, 181, 171, 162})));
        int size = DensityUtils.dip2px(getContext(), 18f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        roundCard.addView(closeImage, layoutParams);
    }

    /**
     * roundCard is passed in as the container, so this must run after initActionButton because the
     * label is anchored below actionButton's id.
     */
    private void initAdLabel(AdContainer adContainer) {
        adLabelText = new TextView(getContext());
        adLabelText.setIncludeFontPadding(false);
        adLabelText.setText(decrypt_string.decrypt(new int[]{41270, 89662, 74707, 116252, 129727, 76275, 130978, 119838, 127791, 76997, 77402, 73948, 127902, 126781, 77387, 89663}));
        adLabelText.setTextColor(0x59000000);
        adLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, actionButton.getId());
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
        adContainer.addView(adLabelText, layoutParams);
    }

    private LayerDrawable createBackground() {
        // The first stop differs and the last three are the same, so the color change happens in
        // the top third of the card and the rest stays one color.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFFFD2AD, 0xFFFFFBF6, 0xFFFFFBF6, 0xFFFFFBF6});

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{53325, 59, 36, 59, 34, 18, 32, 34, 41, 56, 33, 40, 18, 41, 40, 40, 61, 18, 46, 34, 35, 59, 18, 63, 40, 58, 44, 63, 41, 18, 47, 42, 99, 61, 35, 42})));
        // Alpha 178 of 255 draws the image at about 70% opacity over the gradient.
        bitmapDrawable.setAlpha(178);
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        Drawable[] drawables = new Drawable[]{gradientDrawable, bitmapDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The bottom inset keeps the image in the card's top band. 340 - 188 and 276.33 - 124.33
        // both give 152dp, so the band has the same height in both modes.
        int bottom = DensityUtils.dip2px(getContext(), isCompact ? 124.33f : 188f);
        layerDrawable.setLayerInset(1, 0, 0, 0, bottom);

        return layerDrawable;
    }

    // Thin vertical divider shown after the info items
    private Drawable createArrowDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(DensityUtils.dip2px(getContext(), 0.67f), DensityUtils.dip2px(getContext(), 10f));
        gradientDrawable.setColor(0x15000000);
        // Bounds are copied from the 0.67dp by 10dp size, because setCompoundDrawables uses
        // existing bounds and would otherwise draw nothing.
        gradientDrawable.setBounds(0, 0, gradientDrawable.getIntrinsicWidth(), gradientDrawable.getIntrinsicHeight());
        return gradientDrawable;
    }

    private void initActionButton(RelativeLayout rootView) {
        // The button is 240dp wide in compact mode and 206.67dp otherwise, and 46dp tall in both.
        int buttonWidth = DensityUtils.dip2px(getContext(), isCompact ? 240f : 206.67f);
        int buttonHeight = DensityUtils.dip2px(getContext(), 46f);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF9950, 0xFFFF644D});
        // A radius of half the height gives fully round ends: 46dp high gives a 23dp radius.
        gradientDrawable.setCornerRadius(buttonHeight / 2f);

        actionButton = new ReportClickView(getContext());
        actionButton.setId(BackgroundUtils.generateViewId());
        actionButton.setIncludeFontPadding(false);
        actionButton.setBackground(gradientDrawable);
        actionButton.setTypeface(Typeface.MONOSPACE);
        actionButton.setTextColor(0xFFFFFFFF);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText(decrypt_string.decrypt(new int[]{59035, 99466, 93978, 99659, 111830, 99428, 114637, 111658}));
        actionButton.setTag(2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, appIcon.getId());
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), isCompact ? 21.33f : 80f);
        rootView.addView(actionButton, layoutParams);

        // The pulse image is 22dp square, placed inside the button 18dp from its right edge and
        // 12dp from its top, so its animated growth spreads over the button.
        pulseImage = new ImageView(getContext());
        pulseImage.setId(BackgroundUtils.generateViewId());
        pulseImage.setImageBitmap(DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{23292, 138, 149, 138, 147, 163, 145, 147, 152, 137, 144, 153, 163, 157, 146, 149, 145, 163, 152, 153, 153, 140, 163, 159, 147, 146, 138, 163, 142, 149, 140, 140, 144, 153, 210, 140, 146, 155})));
        int pulseSize = DensityUtils.dip2px(getContext(), 22f);
        RelativeLayout.LayoutParams pulseParams = new RelativeLayout.LayoutParams(pulseSize, pulseSize);
        pulseParams.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
        pulseParams.rightMargin = DensityUtils.dip2px(getContext(), 18f);
        pulseParams.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
        pulseParams.topMargin = DensityUtils.dip2px(getContext(), 12f);
        rootView.addView(pulseImage, pulseParams);

        // The arrow is added after the pulse image, so it is drawn above it. It is anchored 4dp
        // right and 4dp down from the pulse's top-left corner, which is also the pivot of its
        // scaling.
        arrowImage = new ImageView(getContext());
        arrowImage.setImageBitmap(DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{41870, 248, 231, 248, 225, 209, 227, 225, 234, 251, 226, 235, 209, 239, 224, 231, 227, 209, 234, 235, 235, 254, 209, 237, 225, 224, 248, 209, 230, 239, 224, 234, 160, 254, 224, 233})));
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56f), DensityUtils.dip2px(getContext(), 48f));
        arrowParams.addRule(RelativeLayout.ALIGN_LEFT, pulseImage.getId());
        arrowParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
        arrowParams.addRule(RelativeLayout.ALIGN_TOP, pulseImage.getId());
        arrowParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
        arrowImage.setLayoutParams(arrowParams);
        rootView.addView(arrowImage, arrowParams);
    }

    /**
     * If there is no data, no material, no settings, or the settings' switch is off, it returns
     * before storing anything. The views then keep their default texts and the links stay
     * inactive.
     */
    public void bindData(AdData adData, String placementId) {
        if (adData == null || adData.getAdMaterial() == null) {
            return;
        }
        AdSettings adStyleInfo = adData.getAdSettings();
        if (adStyleInfo == null || !adStyleInfo.isSwitchOn()) {
            return;
        }

        this.placementId = placementId;
        this.adData = adData;

        int adType = adData.getAdType();
        // Type 6 picks the first tip text in updateTipText; any other type shows the default tip,
        // because the permission tip flag is passed as false.
        boolean isVideoSpecial = adType == 6;

        updateTipText(isVideoSpecial, false);

        String iconUrl = AdDataUtil.getIconUrl(adData);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The icon loads asynchronously and the callback fills appIcon with either a bitmap or
            // GIF data. With an empty URL the icon stays blank.
            ImageLoader2.getInstance().loadImage(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    appIcon.setImageBitmap(bitmap);
                }

                @Override
                public void onGifLoaded(String url, byte[] gifBytes, File gifFile) {
                    appIcon.setGifData(gifBytes, gifFile);
                }
            });
        }

        // For type 1 the button text set in initActionButton is replaced; other types keep it.
        if (adData.getAdType() == 1) {
            actionButton.setText(decrypt_string.decrypt(new int[]{55973, 112820, 86820, 112730, 99315, 100372}));
        }

        appNameText.setText(AdDataUtil.getAppName(adData));
        AppAdInfo appInfo = adData.getAppDetail();
        // The info row and links are filled only for an app ad that has app details and passes
        // AdStyleUtils' check; otherwise all six items are hidden.
        if (adData.isAppAd() && appInfo != null && AdStyleUtils.shouldShowAppInfo(adData)) {
            tagText.setText(appInfo.getPermissionUrl());
            // getTime() is divided as a long, so the fraction is dropped: 5000 / 1024 gives 4, and
            // the decrypted suffix is appended.
            developerText.setText(appInfo.getTime() / 1024L + decrypt_string.decrypt(new int[]{64972, 129, 142}));
            sizeText.setText(decrypt_string.decrypt(new int[]{36771, 245}) + appInfo.getAppIntro());

            // Only the three links are made visible here; tag, developer and size keep the
            // visibility they already have.
            privacyLinkText.setVisibility(VISIBLE);
            permissionLinkText.setVisibility(VISIBLE);
            functionLinkText.setVisibility(VISIBLE);
        } else {
            tagText.setVisibility(GONE);
            developerText.setVisibility(GONE);
            sizeText.setVisibility(GONE);

            privacyLinkText.setVisibility(GONE);
            permissionLinkText.setVisibility(GONE);
            functionLinkText.setVisibility(GONE);
        }

        // The ad label needs both an app ad and AdTypeUtil's approval; any other case hides it.
        adLabelText.setVisibility(adData.isAppAd() && AdTypeUtil.shouldShowAdLabel(adData) ? VISIBLE : GONE);
        // With video settings the title shows a countdown starting at the maximum duration;
        // otherwise it shows the action text for the ad type.
        if (adStyleInfo instanceof AdVideoConfig) {
            AdVideoConfig video = (AdVideoConfig) adStyleInfo;
            setCountdownText(video.getMaxDuration(), false);
        } else {
            setCommonActionText(adData.getAdType());
        }

        closeImage.setVisibility(adStyleInfo.isFullScreen() ? VISIBLE : GONE);
        // Click area: 1002 for the action button, 1001 for the rest of the card
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo adClickInfo) {
                if (adClickInfo != null) {
                    adClickInfo.setClickArea(1002);
                }
                if (widgetClickListener != null) {
                    widgetClickListener.onWidgetClick(view, adClickInfo);
                }
            }
        });
        // The whole card reports clicks only with two-column settings; otherwise only the action
        // button forwards clicks.
        if (adStyleInfo.isTwoColumnLayout()) {
            roundCard.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdClickInfo adClickInfo) {
                    if (adClickInfo != null) {
                        adClickInfo.setClickArea(1001);
                    }
                    if (widgetClickListener != null) {
                        widgetClickListener.onWidgetClick(view, adClickInfo);
                    }
                }
            });
        }

    }

    /**
     * isVideoSpecial takes priority over showPermissionTip; when both are false the default tip is
     * shown. Nothing happens if the tip view is missing.
     */
    public void updateTipText(boolean isVideoSpecial, boolean showPermissionTip) {
        if (adMarkText != null) {
            int spaceLeft = ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{34905, 122, 31, 31, 31, 29, 28, 27}));
            int spaceRight = ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{48564, 151, 140, 132, 132, 132, 132, 132, 132, 132}));
            int imgWidth = DensityUtils.dip2px(getContext(), 1.33f);
            SpannableString span = null;
            if (isVideoSpecial) {
                span = new SpannableString(decrypt_string.decrypt(new int[]{38172, 128369, 114816, 71339, 117387, 116668, 66819, 127526, 121350}));
            } else if (showPermissionTip) {
                span = new SpannableString(decrypt_string.decrypt(new int[]{14391, 83664, 83674, 91067, 88615, 95948, 92822, 93144, 92538, 85820, 91720, 93309}));
            } else {
                span = new SpannableString(decrypt_string.decrypt(new int[]{29433, 70292, 75621, 127310, 77166, 74676, 67058, 76934, 75443, 71107, 81379}));
            }

            // One span covers the whole text, making it bold and colored with the first parsed
            // color. Its shadow is built from 5, 0, the 1.33dp value in pixels and the second
            // parsed color.
            span.setSpan(new SpanStyleBuilder().setBold(true).setColor(spaceLeft).setShadow(5, 0, imgWidth, spaceRight), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            adMarkText.setText(span);
        }
    }

    /**
     * The text is prefix + seconds + suffix, and the prefix depends on isSkip. The span runs from
     * the end of the prefix through one character past the digits. For example, with a 2-character
     * prefix and 15 seconds it covers indices 2 to 4: the digits and the first suffix character.
     */
    public void setCountdownText(int seconds, boolean isSkip) {
        if (titleText != null) {
            String textSecs = String.valueOf(seconds);
            String left = isSkip ? decrypt_string.decrypt(new int[]{30612, 67955, 67961, 65695}) : decrypt_string.decrypt(new int[]{34680, 127091});
            String right = decrypt_string.decrypt(new int[]{58728, 105658, 103324, 100045, 97774, 113726});

            String total = left + textSecs + right;
            int secStart = left.length();
            int secEnd = left.length() + textSecs.length() + 1;

            SpannableString span = new SpannableString(total);
            span.setSpan(new ForegroundColorSpan(ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{35486, 189, 216, 216, 168, 166, 170, 218}))),
                    secStart, secEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), secStart, secEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(span);
        }
    }

    /**
     * Types 1 and 2 share one text, 3 and 4 share another, and 5 has its own.
     */
    private String getActionText(int actionType) {
        switch (actionType) {
            case 1:
            case 2:
                return decrypt_string.decrypt(new int[]{55776, 108889, 100379, 113385, 85326, 75500, 110356, 113221, 82278, 98486});
            case 3:
            case 4:
                return decrypt_string.decrypt(new int[]{41860, 119613, 127615, 130546, 126351, 77049, 89224, 120176, 114721, 80642, 129746});
            case 5:
                return decrypt_string.decrypt(new int[]{1747, 95850, 87848, 88229, 89434, 101910, 129503, 94247, 91510, 106069, 89989});
        }
        // Any other type, including 0 or a negative value, falls through to this fallback text.
        return decrypt_string.decrypt(new int[]{50313});
    }

}
