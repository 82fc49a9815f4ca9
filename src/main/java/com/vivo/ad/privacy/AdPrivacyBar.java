/*
 * Builds a one-line footer: publisher, version and size texts, each 9dp and single-line, split by
 * thin vertical dividers and ending in a DownloadButton. setBottomPrivacy creates every child once
 * during construction. bindData then binds the button for every ad and fills the three texts for
 * app ads, while other ads hide the whole bar. applyShadow, setTextColor and setTextSize restyle
 * all four text-bearing children together.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;

public class AdPrivacyBar extends LinearLayout {
    protected DownloadButton badgeView;
    private TextView publisherText;
    private TextView versionText;
    private TextView sizeText;

    public AdPrivacyBar(Context context) {
        this(context, null);
    }

    public AdPrivacyBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPrivacyBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Wraps its content by default; a parent that adds this view with its own params replaces
        // these.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        badgeView = new DownloadButton(getContext());
        setBottomPrivacy(getContext());
    }

    private void setBottomPrivacy(Context context) {
        //底部
        LayoutParams paramsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        publisherText = new TextView(getContext());
        String TEXT_COLOR = decrypt_string.decrypt(new int[]{16283, 184, 162, 162, 162, 162, 162, 162});
        publisherText.setTextColor(ColorUtils2.parseColor(TEXT_COLOR));
        publisherText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        //设置省略号
        publisherText.setEllipsize(TextUtils.TruncateAt.END);
        // Capped at 6 ems and ellipsized at the end, so a long value stays on one line ending in
        // an ellipsis.
        publisherText.setMaxEms(6);
        publisherText.setSingleLine();
        publisherText.setLayoutParams(paramsText);
        addView(publisherText);

        View line1 = new View(context);
        // Each divider is 1dp wide and 8dp tall with 4dp on each side, centred vertically against
        // the texts.
        LayoutParams paramsLine1 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        paramsLine1.leftMargin = DensityUtils.dip2px(context, 4.0F);
        paramsLine1.rightMargin = DensityUtils.dip2px(context, 4.0F);
        paramsLine1.gravity = Gravity.CENTER_VERTICAL;
        String LINE_COLOR = decrypt_string.decrypt(new int[]{26813, 158, 254, 254, 254, 254, 254, 254});
        line1.setBackgroundColor(Color.parseColor(LINE_COLOR));
        addView(line1, paramsLine1);

        versionText = new TextView(context);
        versionText.setTextColor(ColorUtils2.parseColor(TEXT_COLOR));
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The version and size texts have no ellipsis setting, only em caps of 7 and 5.
        versionText.setMaxEms(7);
        versionText.setSingleLine();
        addView(versionText);

        View line2 = new View(context);
        LayoutParams paramsLine2 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        paramsLine2.leftMargin = DensityUtils.dip2px(context, 4.0F);
        paramsLine2.rightMargin = DensityUtils.dip2px(context, 4.0F);
        paramsLine2.gravity = Gravity.CENTER_VERTICAL;
        line2.setBackgroundColor(Color.parseColor(LINE_COLOR));
        addView(line2, paramsLine2);

        sizeText = new TextView(context);
        sizeText.setTextColor(ColorUtils2.parseColor(TEXT_COLOR));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sizeText.setMaxEms(5);
        sizeText.setSingleLine();
        addView(sizeText);

        // The last divider has only a left margin, so the download button sits directly after it.
        View line3 = new View(context);
        LayoutParams paramsLine3 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        paramsLine3.leftMargin = DensityUtils.dip2px(context, 4.0F);
        paramsLine3.gravity = Gravity.CENTER_VERTICAL;
        line3.setBackgroundColor(Color.parseColor(LINE_COLOR));
        addView(line3, paramsLine3);

        // The button gets the same colour and 9dp text as the labels, plus a freshly generated
        // view id.
        badgeView = new DownloadButton(getContext());
        badgeView.setTextStyle(Color.parseColor(TEXT_COLOR), 9);
        badgeView.setId(BackgroundUtils.generateViewId());
        addView(badgeView);
    }

    public void applyShadow() {
        // All four children get the same shadow: 1dp radius, no horizontal offset, 1dp downward
        // offset and one shared colour; the button uses its own setShadow, the texts
        // TextView.setShadowLayer.
        badgeView.setShadow(DensityUtils.dp2px(getContext(), 1.0F), 0, DensityUtils.dp2px(getContext(), 1.0F),
                        Color.parseColor(decrypt_string.decrypt(new int[]{57646, 13, 108, 29, 26, 106, 26, 106, 26, 106})));
        publisherText.setShadowLayer(DensityUtils.dp2px(getContext(), 1.0F), 0, DensityUtils.dp2px(getContext(), 1.0F),
                        Color.parseColor(decrypt_string.decrypt(new int[]{57646, 13, 108, 29, 26, 106, 26, 106, 26, 106})));
        versionText.setShadowLayer(DensityUtils.dp2px(getContext(), 1.0F), 0, DensityUtils.dp2px(getContext(), 1.0F),
                        Color.parseColor(decrypt_string.decrypt(new int[]{57646, 13, 108, 29, 26, 106, 26, 106, 26, 106})));
        sizeText.setShadowLayer(DensityUtils.dp2px(getContext(), 1.0F), 0, DensityUtils.dp2px(getContext(), 1.0F),
                        Color.parseColor(decrypt_string.decrypt(new int[]{57646, 13, 108, 29, 26, 106, 26, 106, 26, 106})));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void bindData(AdData adData, String sourceId) {
        // The button is bound for every ad, even when the rest of the bar is hidden below.
        badgeView.bind(adData, sourceId);

        if (AdStyleUtils.isAppAd(adData)) {
            AppAdInfo appAdInfo = adData.getAppDetail();
            setVisibility(VISIBLE);
            // getTime() is divided by 1024 and cast to int, with a floor of 1: 500 gives 0 and is
            // shown as 1, and 3072 gives 3; a fixed suffix follows the number.
            int size = (int) (appAdInfo.getTime() / 1024L);
            if (size <= 0)
                size = 1;
            sizeText.setText(size + decrypt_string.decrypt(new int[]{39924, 185}));
            publisherText.setText(appAdInfo.getPermissionUrl());
            // The version text is a fixed prefix followed by getAppIntro().
            versionText.setText(decrypt_string.decrypt(new int[]{61541, 69, 51}) + appAdInfo.getAppIntro());
        } else {
            // Other ads collapse the bar so it takes no space in the parent.
            setVisibility(GONE);
        }
    }

    public void setTextColor(int textColor) {
        // Overrides the colour set in setBottomPrivacy on all three texts and the button.
        publisherText.setTextColor(textColor);
        versionText.setTextColor(textColor);
        sizeText.setTextColor(textColor);
        badgeView.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        // The texts read the size as dp; the button receives the raw value through its own
        // setTextSize.
        publisherText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        badgeView.setTextSize(textSize);
    }

}
