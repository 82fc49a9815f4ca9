/*
 * Builds one horizontal strip of small 9dp texts for an ad's app details: title, subtitle and
 * description, then three underlined link labels, with a 1dp divider between each pair of
 * neighbours. The constructors build and wire all views once. Callers then pick a size profile
 * through one of the apply*Layout methods or setSingleLineStyle. They call bind, or
 * applyDefaultTheme directly, to color the texts and dividers and fill them from AdData. bind
 * keeps the AdData and the string so that a later link click can open PrivacyPolicyDialog on the
 * tab matching that link.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 促活广告的应用信息条
 * 各文本项之间以分隔线隔开，三个链接点击后以对应页签打开弹窗
 */
public class PromoteInfoBar extends LinearLayout {
    /**
     * The five dividers sit between the six texts in the order they are added. They share
     * dividerParams, so they always have the same size and margins.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descView;
    private TextView firstLink;
    private TextView secondLink;
    private TextView thirdLink;
    /**
     * A single LayoutParams instance is passed to every divider, so changing its fields, as
     * applyDefaultTheme does, changes all five dividers together.
     */
    private LayoutParams dividerParams;
    /**
     * Stored by bind and handed to PrivacyPolicyDialog on link clicks; it is null until bind has
     * been called.
     */
    private AdData adData;
    /**
     * Read only by fillText, where it picks which of two fixed prefixes goes in front of the
     * description.
     */
    private boolean compact;
    /**
     * The string passed to bind, forwarded as the dialog's third constructor argument.
     */
    private String source;

    public PromoteInfoBar(Context context) {
        this(context, null);
    }

    public PromoteInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromoteInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * compact is assigned after this(context) has already built the views. That is fine because it
     * is only read when fillText runs during bind or a theme call.
     */
    public PromoteInfoBar(Context context, boolean compact) {
        this(context);
        this.compact = compact;
    }

    /**
     * Creates all six texts and five dividers and adds them in display order. It runs exactly once
     * per instance because every constructor path ends in the three-argument constructor.
     */
    private void initViews(Context context) {
        // 初始化文本视图
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        descView = new TextView(context);
        firstLink = new TextView(context);
        secondLink = new TextView(context);
        thirdLink = new TextView(context);

        // Without font padding each text's height follows its glyphs more closely, which keeps the
        // strip near the 10dp divider height.
        titleView.setIncludeFontPadding(false);
        subtitleView.setIncludeFontPadding(false);
        descView.setIncludeFontPadding(false);
        firstLink.setIncludeFontPadding(false);
        secondLink.setIncludeFontPadding(false);
        thirdLink.setIncludeFontPadding(false);

        // Set basic properties
        titleView.setMaxLines(1);
        // These are the limits before any profile call: the title is capped at 5 ems and the
        // subtitle at 10, each on one line with a trailing ellipsis. The description has no cap
        // until a layout method sets one.
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(1);
        subtitleView.setMaxEms(10);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // OR-ing keeps the existing paint flags and only adds underlining to the three link
        // labels.
        firstLink.setPaintFlags(firstLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondLink.setPaintFlags(secondLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLink.setPaintFlags(thirdLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The link labels are set here once, and no other method changes them.
        firstLink.setText(decrypt_string.decrypt(new int[]{3079,92996,105047}));
        secondLink.setText(decrypt_string.decrypt(new int[]{23117,117981,74636}));
        thirdLink.setText(decrypt_string.decrypt(new int[]{46247,129644,117354}));

        // Initialize divider views
        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);
        divider5 = new View(context);
        // Dividers are 1dp wide and 10dp tall with 5dp on each side; the explicit sizes below
        // replace WRAP_CONTENT.
        dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // The visual order is title, subtitle, description, secondLink, firstLink, thirdLink, so
        // secondLink appears before firstLink on screen.
        addView(titleView);
        addView(divider1, dividerParams);
        addView(subtitleView);
        addView(divider2, dividerParams);
        addView(descView);
        addView(divider3, dividerParams);
        addView(secondLink);
        addView(divider4, dividerParams);
        addView(firstLink);
        addView(divider5, dividerParams);
        addView(thirdLink);

        bindLinkClicks();
    }

    /**
     * Each link opens the same dialog on a different tab: secondLink opens tab 0, firstLink tab 1
     * and thirdLink tab 2. Read left to right on screen, the links therefore map to tabs 0, 1 and
     * 2.
     */
    private void bindLinkClicks() {
        firstLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkDialog(1);
            }
        });
        secondLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkDialog(0);
            }
        });
        thirdLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkDialog(2);
            }
        });
    }

    /**
     * Size profiles change only width caps and single-line ellipsizing, never colors or text, so
     * they can be applied before or after bind. Each profile call replaces caps set by an earlier
     * one. This one holds the title to 4 ems and the subtitle to 6, and gives the description both
     * a 27dp width and a 9 em cap.
     */
    public void applyCompactLayout() {
        subtitleView.setMaxEms(6);
        titleView.setMaxEms(4);
        descView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        descView.setMaxEms(9);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
    }

    /**
     * Uses the same description limits as applyCompactLayout but much looser title and subtitle
     * caps (15 and 12 ems).
     */
    public void applyWideLayout() {
        subtitleView.setMaxEms(12);
        titleView.setMaxEms(15);
        descView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        descView.setMaxEms(9);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
    }

    /**
     * Sets only a 52dp width cap on the description, with no em cap. The title is held to 4 ems
     * and the subtitle to 8.
     */
    public void applyMediumLayout() {
        subtitleView.setMaxEms(8);
        titleView.setMaxEms(4);
        descView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
    }

    /**
     * Treats the description like applyMediumLayout but favours the title (12 ems) over the
     * subtitle (6 ems).
     */
    public void applyTallLayout() {
        subtitleView.setMaxEms(6);
        titleView.setMaxEms(12);
        descView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
    }

    /**
     * bind uses this theme when isDarkStyle is true. All six texts share one color and all five
     * dividers another, then fillText fills the texts. Unlike applyHighlightTheme, it colors the
     * views even when adData or its app detail is missing; in that case fillText leaves the texts
     * as they were.
     */
    private void applyMutedTheme(AdData adData, String permissionName) {
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54689,130,153,153,153,153,153,153})));
        subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54689,130,153,153,153,153,153,153})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54689,130,153,153,153,153,153,153})));
        firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54689,130,153,153,153,153,153,153})));
        secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54689,130,153,153,153,153,153,153})));
        thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54689,130,153,153,153,153,153,153})));

        divider1.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{8857,186,170,170,169,169,169,169,169,169})));
        divider2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{8857,186,170,170,169,169,169,169,169,169})));
        divider3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{8857,186,170,170,169,169,169,169,169,169})));
        divider4.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{8857,186,170,170,169,169,169,169,169,169})));
        divider5.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{8857,186,170,170,169,169,169,169,169,169})));
        fillText(adData, permissionName);
    }

    /**
     * This public theme is not used by bind. It first narrows the side margins on the shared
     * dividerParams from 5dp to 4dp, which affects all five dividers at once. It then colors the
     * texts and dividers and fills the texts.
     */
    public void applyDefaultTheme(AdData adData, String permissionName) {
        dividerParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
        dividerParams.rightMargin = DensityUtils.dip2px(getContext(), 4);
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45355,8,18,18,18,18,18,18})));
        subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45355,8,18,18,18,18,18,18})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45355,8,18,18,18,18,18,18})));
        firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45355,8,18,18,18,18,18,18})));
        secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45355,8,18,18,18,18,18,18})));
        thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45355,8,18,18,18,18,18,18})));

        divider1.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29939,208,192,192,202,202,202,202,202,202})));
        divider2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29939,208,192,192,202,202,202,202,202,202})));
        divider3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29939,208,192,192,202,202,202,202,202,202})));
        divider4.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29939,208,192,192,202,202,202,202,202,202})));
        divider5.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29939,208,192,192,202,202,202,202,202,202})));
        fillText(adData, permissionName);
    }

    /**
     * bind uses this theme when isDarkStyle is false. It returns before touching any color when
     * adData or its app detail is null, so the views keep whatever colors they already had.
     */
    private void applyHighlightTheme(AdData adData, String permissionName) {
        if (adData == null || adData.getAppDetail() == null) {
            return;
        }
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10492,223,202,204,186,186,186,186,186,186})));
        subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10492,223,202,204,186,186,186,186,186,186})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10492,223,202,204,186,186,186,186,186,186})));
        firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10492,223,202,204,186,186,186,186,186,186})));
        secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10492,223,202,204,186,186,186,186,186,186})));
        thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10492,223,202,204,186,186,186,186,186,186})));

        divider1.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46322,209,193,194,180,180,180,180,180,180})));
        divider2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46322,209,193,194,180,180,180,180,180,180})));
        divider3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46322,209,193,194,180,180,180,180,180,180})));
        divider4.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46322,209,193,194,180,180,180,180,180,180})));
        divider5.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46322,209,193,194,180,180,180,180,180,180})));
        fillText(adData, permissionName);
    }

    /**
     * adData and permissionName are stored before anything else, so link clicks can use them even
     * when the bar ends up hidden. When AdStyleUtils.shouldShowAppInfo rejects the data, the bar
     * is set to GONE. Otherwise isDarkStyle picks applyMutedTheme when true or applyHighlightTheme
     * when false.
     */
    public void bind(AdData adData, boolean isDarkStyle, String permissionName) {
        this.adData = adData;
        this.source = permissionName;
        if (AdStyleUtils.shouldShowAppInfo(adData)) {
            boolean darkMode = isDarkStyle;
            if (darkMode) {
                applyMutedTheme(adData, permissionName);
            } else {
                applyHighlightTheme(adData, permissionName);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Fills the three data texts from adData.getAppDetail(). The title comes from getTitle and the
     * subtitle from getPermissionUrl. The description is a fixed prefix, one of two chosen by
     * compact, followed by getDescription. The link labels are not touched.
     */
    private void fillText(AdData adData, String defaultSuccessText) {
        if (adData == null || adData.getAppDetail() == null) {
            return;
        }

        try {
            AppAdInfo adInfo = adData.getAppDetail();
            titleView.setText(adInfo.getTitle());
            subtitleView.setText(adInfo.getPermissionUrl());
            descView.setText((compact ? decrypt_string.decrypt(new int[]{2686,96310,93522}) : decrypt_string.decrypt(new int[]{55824,70})) + adInfo.getDescription());
        } catch (Exception ex) {
            // incomplete app info leaves the remaining texts unset
        }
    }

    /**
     * Builds a new PrivacyPolicyDialog on each click and opens it on tabIndex if it is not already
     * showing. The dialog gets the context resolved by AdContextHelper and the adData and source
     * stored by the last bind.
     */
    private void showLinkDialog(int tabIndex) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(AdContextHelper.resolveContext(getContext()), adData, source);
        if (!dialog.isShowing()) {
            dialog.showWithTab(tabIndex);
        }
    }

    /**
     * A profile for a single-line bar: the title is capped at 5 ems, the subtitle at 9 and the
     * description at 5, each ellipsized at the end.
     */
    public void setSingleLineStyle() {
        titleView.setSingleLine();
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine();
        subtitleView.setMaxEms(9);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxEms(5);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
    }
}
