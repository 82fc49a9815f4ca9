/*
 * Builds a two-row footer for an app ad. The top row shows the app name, a title and a rating,
 * split by thin vertical bars. The bottom row holds three underlined links, and each opens a
 * PrivacyPolicyDialog on its own tab. The constructor builds every child view once. bind must then
 * store the ad and position id, pick a light or dark colour set and fill the text. When
 * AdStyleUtils.shouldShowAppInfo rejects the ad, the whole view is set to GONE and nothing is
 * coloured or filled. Clicks read the ad and position id kept by the last bind, so a click before
 * bind passes nulls to the dialog.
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

public class AdDisclaimerView extends LinearLayout {

    /**
     * Saved by bind and read only by showDialog, which hands both to each dialog it creates.
     */
    private AdData adObject;
    private String posId;
    private TextView nameText;
    private TextView summaryText;
    private TextView scoreText;
    private TextView permissionLink;
    private TextView privacyLink;
    private TextView feedbackLink;
    /**
     * Thin vertical bars. divider1 and divider2 split the info row, and divider3 and divider4
     * split the link row. Both style methods colour all four.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;

    public AdDisclaimerView(Context context) {
        this(context, null);
    }

    public AdDisclaimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The children are built at once, so the view has its full
     * layout before bind is called.
     */
    public AdDisclaimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Creates the six text views with a shared 9dip text size and no font padding. It stacks two
     * centred horizontal rows and wires the link clicks. Link labels are set only here; bind
     * changes their colour, never their text.
     */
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
        permissionLink.setIncludeFontPadding(false);
        privacyLink.setIncludeFontPadding(false);
        feedbackLink.setIncludeFontPadding(false);
        // 名称单行展示
        nameText.setMaxLines(1);
        // About five ems, one line and END ellipsis together cut a long app name with an ellipsis
        // instead of letting it widen the row.
        nameText.setMaxEms(5);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // 简介单行展示
        summaryText.setMaxLines(1);
        summaryText.setMaxEms(10);
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        permissionLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        privacyLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        feedbackLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // OR-ing UNDERLINE_TEXT_FLAG into the current flags keeps any paint flags the TextView
        // already has while adding the underline.
        permissionLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | permissionLink.getPaintFlags());
        privacyLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | privacyLink.getPaintFlags());
        feedbackLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | feedbackLink.getPaintFlags());
        permissionLink.setText(decrypt_string.decrypt(new int[]{33897,123690,70201}));
        privacyLink.setText(decrypt_string.decrypt(new int[]{56474,84490,107867}));
        feedbackLink.setText(decrypt_string.decrypt(new int[]{21234,72761,76863}));
        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);
        // One LayoutParams object is shared by all four bars. Each bar is 1dp wide and 10dp tall
        // with 5dp on each side, all converted by DensityUtils.dip2px, so changing this object
        // changes every bar.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Info row order is name, bar, title, bar, rating. It fills the width so its centred
        // content sits in the middle of the footer.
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

        LinearLayout linksLayout = new LinearLayout(context);
        linksLayout.setGravity(Gravity.CENTER);
        linksLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Link row order is privacy, permission, feedback. It sits 5dp below the info row.
        linksLayout.addView(privacyLink);
        linksLayout.addView(divider3, dividerParams);
        linksLayout.addView(permissionLink);
        linksLayout.addView(divider4, dividerParams);
        linksLayout.addView(feedbackLink);
        LayoutParams linksParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linksParams.topMargin = DensityUtils.dip2px(context, 5);
        addView(linksLayout, linksParams);
        // Each link opens the dialog on its own tab index: privacy 0, permission 1, feedback 2.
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
     * The ad and position id are stored before the visibility check, so showDialog always sees the
     * latest call. bind never sets VISIBLE, so a view hidden by an earlier call stays hidden after
     * a later bind with a showable ad.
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
            setVisibility(View.GONE);
        }
    }

    /**
     * The colour strings come from decrypt_string.decrypt and go through Color.parseColor. That
     * call throws IllegalArgumentException for a string it cannot parse, so a bad value stops bind
     * before fillText runs.
     */
    private void applyLightStyle(AdData adObject, String posId) {
        String textColor = decrypt_string.decrypt(new int[]{36712,75,80,80,80,80,80,80});
        nameText.setTextColor(Color.parseColor(textColor));
        summaryText.setTextColor(Color.parseColor(textColor));
        scoreText.setTextColor(Color.parseColor(textColor));
        permissionLink.setTextColor(Color.parseColor(textColor));
        privacyLink.setTextColor(Color.parseColor(textColor));
        feedbackLink.setTextColor(Color.parseColor(textColor));
        String dividerColor = decrypt_string.decrypt(new int[]{5624,219,203,203,200,200,200,200,200,200});
        divider1.setBackgroundColor(Color.parseColor(dividerColor));
        divider2.setBackgroundColor(Color.parseColor(dividerColor));
        divider3.setBackgroundColor(Color.parseColor(dividerColor));
        divider4.setBackgroundColor(Color.parseColor(dividerColor));
        fillText(adObject, posId);
    }

    /**
     * Same steps as the light style; only the two colour strings differ.
     */
    private void applyDarkStyle(AdData adObject, String posId) {
        String textColor = decrypt_string.decrypt(new int[]{61767,100,113,119,1,1,1,1,1,1});
        nameText.setTextColor(Color.parseColor(textColor));
        summaryText.setTextColor(Color.parseColor(textColor));
        scoreText.setTextColor(Color.parseColor(textColor));
        permissionLink.setTextColor(Color.parseColor(textColor));
        privacyLink.setTextColor(Color.parseColor(textColor));
        feedbackLink.setTextColor(Color.parseColor(textColor));
        String dividerColor = decrypt_string.decrypt(new int[]{1010,209,193,194,180,180,180,180,180,180});
        divider1.setBackgroundColor(Color.parseColor(dividerColor));
        divider2.setBackgroundColor(Color.parseColor(dividerColor));
        divider3.setBackgroundColor(Color.parseColor(dividerColor));
        divider4.setBackgroundColor(Color.parseColor(dividerColor));
        fillText(adObject, posId);
    }

    /**
     * Text is filled only when both the ad and its app detail are non-null. Otherwise the rows
     * keep their earlier text, which is empty on a fresh view. The rating is joined to a fixed
     * prefix by string concatenation.
     */
    private void fillText(AdData adObject, String posId) {
        if (adObject != null && adObject.getAppDetail() != null) {
            AppAdInfo appAdInfo = adObject.getAppDetail();
            nameText.setText(appAdInfo.getAppName());
            summaryText.setText(appAdInfo.getTitle());
            scoreText.setText(decrypt_string.decrypt(new int[]{1873,7}) + appAdInfo.getRating());
        }
    }

    /**
     * A new PrivacyPolicyDialog is built on every click. It uses the context resolved by
     * AdContextHelper and the ad and position id from the last bind. Unlike the other two views,
     * no callback is attached here.
     */
    private void showDialog(int tab) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(AdContextHelper.resolveContext(getContext()), adObject, posId);
        if (!dialog.isShowing()) {
            dialog.showWithTab(tab);
        }
    }
}
