/*
 * Builds the same two-row app ad footer as the disclaimer view: name, title and rating on top, and
 * three underlined links below, each opening a PrivacyPolicyDialog on its own tab. Text widths
 * here are capped in dp rather than ems, and the bars are centred vertically. bind stores the ad
 * and position id, then applies a light or dark colour set and fills the text. If
 * AdStyleUtils.shouldShowAppInfo rejects the ad, the view becomes INVISIBLE, which keeps its space
 * in the parent rather than collapsing it. A DialogCallback set through setDialogListener is
 * attached to each dialog a click opens.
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
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdStyleUtils;

public class AdPrivacyView extends LinearLayout {

    /**
     * Set by bind and used only when a link is clicked. Before bind, both are null.
     */
    private AdData adObject;
    private String posId;
    private TextView nameText;
    private TextView summaryText;
    private TextView scoreText;
    private TextView permissionLink;
    private TextView privacyLink;
    private TextView feedbackLink;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;

    /**
     * Read at click time, so setting it after bind still affects the next dialog. It may be null.
     */
    private PrivacyPolicyDialog.DialogCallback dialogListener;

    public void setDialogListener(PrivacyPolicyDialog.DialogCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    public AdPrivacyView(Context context) {
        this(context, null);
    }

    public AdPrivacyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void initViews(Context context) {
        nameText = new TextView(context);
        summaryText = new TextView(context);
        scoreText = new TextView(context);
        permissionLink = new TextView(context);
        privacyLink = new TextView(context);
        feedbackLink = new TextView(context);
        nameText.setIncludeFontPadding(false);
        summaryText.setIncludeFontPadding(false);
        scoreText.setIncludeFontPadding(false);
        // The rating is capped at 64dp on one line. The name is also capped at 64dp and the title
        // at 136dp. The info row's text can therefore take at most 64 + 136 + 64 = 264dp, plus two
        // 11dp bars, for 286dp in all.
        scoreText.setMaxWidth(DensityUtils.dip2px(context, 64));
        scoreText.setEllipsize(TextUtils.TruncateAt.END);
        scoreText.setSingleLine();
        permissionLink.setIncludeFontPadding(false);
        privacyLink.setIncludeFontPadding(false);
        feedbackLink.setIncludeFontPadding(false);
        // 名称单行展示
        nameText.setMaxLines(1);
        // A width cap in dp, not ems, bounds the name in screen space whatever its characters.
        // With one line and END ellipsis, a long name is cut at 64dp.
        nameText.setMaxWidth(DensityUtils.dip2px(context, 64));
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // 简介单行展示
        summaryText.setMaxLines(1);
        summaryText.setMaxWidth(DensityUtils.dip2px(context, 136));
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        permissionLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        privacyLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        feedbackLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        permissionLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | permissionLink.getPaintFlags());
        privacyLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | privacyLink.getPaintFlags());
        feedbackLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | feedbackLink.getPaintFlags());
        permissionLink.setText(decrypt_string.decrypt(new int[]{18366,73981,119278}));
        privacyLink.setText(decrypt_string.decrypt(new int[]{17343,120111,80510}));
        feedbackLink.setText(decrypt_string.decrypt(new int[]{44756,122911,118809}));
        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL places each 10dp bar at the middle of the text height. All four bars
        // share this object, so changing it changes every bar.
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Info row order is name, bar, title, bar, rating. It fills the width and centres its
        // content.
        LinearLayout summaryScoreLayout = new LinearLayout(context);
        summaryScoreLayout.setGravity(Gravity.CENTER);
        summaryScoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        summaryScoreLayout.addView(nameText);
        summaryScoreLayout.addView(divider1, dividerParams);
        summaryScoreLayout.addView(summaryText);
        summaryScoreLayout.addView(divider2, dividerParams);
        summaryScoreLayout.addView(scoreText);

        LayoutParams summaryScoreParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(summaryScoreLayout, summaryScoreParams);

        // Link row order is privacy, permission, feedback. It sits 5dp below the info row.
        LinearLayout linksLayout = new LinearLayout(context);
        linksLayout.setGravity(Gravity.CENTER);
        linksLayout.setOrientation(LinearLayout.HORIZONTAL);
        linksLayout.addView(privacyLink);
        linksLayout.addView(divider3, dividerParams);
        linksLayout.addView(permissionLink);
        linksLayout.addView(divider4, dividerParams);
        linksLayout.addView(feedbackLink);
        LayoutParams linksParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linksParams.topMargin = DensityUtils.dip2px(context, 5);
        addView(linksLayout, linksParams);
        // Each link opens its own tab index: privacy 0, permission 1, feedback 2.
        permissionLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        privacyLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(0);
            }
        });
        feedbackLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(2);
            }
        });
    }

    /**
     * The ad and position id are stored first, so clicks always use the latest values. A rejected
     * ad makes the view INVISIBLE, not GONE, so the footer still takes its space. No branch sets
     * VISIBLE again.
     */
    public void bind(AdData adObject, boolean lightStyle, String posId) {
        this.adObject = adObject;
        this.posId = posId;
        if (AdStyleUtils.shouldShowAppInfo(adObject)) {
            if (lightStyle) {
                applyLightStyle(adObject, posId);
            } else {
                applyDarkStyle(adObject, posId);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both colours pass through Color.parseColor. It throws IllegalArgumentException for a string
     * it cannot parse, which would stop bind before fillText fills the rows.
     */
    private void applyLightStyle(AdData adObject, String posId) {
        String textColor = decrypt_string.decrypt(new int[]{62591,92,71,71,71,71,71,71});
        nameText.setTextColor(Color.parseColor(textColor));
        summaryText.setTextColor(Color.parseColor(textColor));
        scoreText.setTextColor(Color.parseColor(textColor));
        permissionLink.setTextColor(Color.parseColor(textColor));
        privacyLink.setTextColor(Color.parseColor(textColor));
        feedbackLink.setTextColor(Color.parseColor(textColor));
        String dividerColor = decrypt_string.decrypt(new int[]{27069,158,142,142,141,141,141,141,141,141});
        divider1.setBackgroundColor(Color.parseColor(dividerColor));
        divider2.setBackgroundColor(Color.parseColor(dividerColor));
        divider3.setBackgroundColor(Color.parseColor(dividerColor));
        divider4.setBackgroundColor(Color.parseColor(dividerColor));
        fillText(adObject, posId);
    }

    /**
     * Same steps as the light style with two other colour strings.
     */
    private void applyDarkStyle(AdData adObject, String posId) {
        String textColor = decrypt_string.decrypt(new int[]{9829,70,83,85,35,35,35,35,35,35});
        nameText.setTextColor(Color.parseColor(textColor));
        summaryText.setTextColor(Color.parseColor(textColor));
        scoreText.setTextColor(Color.parseColor(textColor));
        permissionLink.setTextColor(Color.parseColor(textColor));
        privacyLink.setTextColor(Color.parseColor(textColor));
        feedbackLink.setTextColor(Color.parseColor(textColor));
        String dividerColor = decrypt_string.decrypt(new int[]{61696,35,51,48,70,70,70,70,70,70});
        divider1.setBackgroundColor(Color.parseColor(dividerColor));
        divider2.setBackgroundColor(Color.parseColor(dividerColor));
        divider3.setBackgroundColor(Color.parseColor(dividerColor));
        divider4.setBackgroundColor(Color.parseColor(dividerColor));
        fillText(adObject, posId);
    }

    /**
     * Text is filled only when the ad and its app detail are both non-null; otherwise the earlier
     * text stays. The rating is joined to a fixed prefix by string concatenation and then
     * ellipsized at 64dp.
     */
    private void fillText(AdData adObject, String posId) {
        if (adObject != null && adObject.getAppDetail() != null) {
            AppAdInfo appAdInfo = adObject.getAppDetail();
            nameText.setText(appAdInfo.getAppName());
            summaryText.setText(appAdInfo.getTitle());
            scoreText.setText(decrypt_string.decrypt(new int[]{19709,171}) + appAdInfo.getRating());
        }
    }

    /**
     * A new dialog is built per click with the context resolved by AdContextHelper and the stored
     * ad and position id. The current callback is attached before showing.
     */
    private void showDialog(int tab) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(AdContextHelper.resolveContext(getContext()), adObject, posId);
        dialog.setListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showWithTab(tab);
        }
    }
}
