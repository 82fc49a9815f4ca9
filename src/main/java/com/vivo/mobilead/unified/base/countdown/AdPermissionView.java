/*
 * Builds a single horizontal row for an app ad: the app name followed by three underlined links,
 * split by thin vertical bars. Each link opens a PrivacyPolicyDialog on a different tab. The
 * constructor builds the row. bind stores the ad and position id, then either applies one fixed
 * colour set and fills the name, or sets the view to GONE when AdStyleUtils.shouldShowAppInfo
 * rejects the ad. A DialogCallback given to setPermissionDialogListener is attached to each dialog
 * a click creates.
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

public class AdPermissionView extends LinearLayout {

    private AdData adObject;
    private String posId;
    private TextView nameText;
    private TextView permissionLink;
    private TextView privacyLink;
    private TextView feedbackLink;
    private View divider1;
    private View divider2;
    private View divider3;
    /**
     * Read at click time rather than at construction, so a callback set after bind still reaches
     * the next dialog. It stays null until setPermissionDialogListener is called.
     */
    private PrivacyPolicyDialog.DialogCallback dialogListener;

    public AdPermissionView(Context context) {
        this(context, null);
    }

    public void setPermissionDialogListener(PrivacyPolicyDialog.DialogCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    public AdPermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the row exists before bind or
     * setPermissionDialogListener is called.
     */
    public AdPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Uses the same text, underline and label setup as the two-row views, but all seven children
     * sit in this one row: name, bar, privacy, bar, permission, bar, feedback.
     */
    private void initViews(Context context) {
        nameText = new TextView(context);
        permissionLink = new TextView(context);
        privacyLink = new TextView(context);
        feedbackLink = new TextView(context);
        nameText.setIncludeFontPadding(false);
        permissionLink.setIncludeFontPadding(false);
        privacyLink.setIncludeFontPadding(false);
        feedbackLink.setIncludeFontPadding(false);
        // 名称单行展示
        nameText.setMaxLines(1);
        // The name starts with room for about 20 ems. bind cuts this to 12 when showScore is
        // false. With one line and END ellipsis, longer names are truncated.
        nameText.setMaxEms(20);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        permissionLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        privacyLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        feedbackLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        permissionLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | permissionLink.getPaintFlags());
        privacyLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | privacyLink.getPaintFlags());
        feedbackLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | feedbackLink.getPaintFlags());
        permissionLink.setText(decrypt_string.decrypt(new int[]{35684,125991,73012}));
        privacyLink.setText(decrypt_string.decrypt(new int[]{31865,125673,67000}));
        feedbackLink.setText(decrypt_string.decrypt(new int[]{28693,81630,69336}));
        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        // One LayoutParams object serves all three bars. Each bar is 1dp by 10dp with 5dp on
        // either side, so each bar adds 11dp to the row width.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        addView(nameText);
        addView(divider1, dividerParams);
        addView(privacyLink);
        addView(divider2, dividerParams);
        addView(permissionLink);
        addView(divider3, dividerParams);
        addView(feedbackLink);
        setClickListeners();
    }

    /**
     * Tab indexes passed to the dialog: privacy 0, permission 1, feedback 2.
     */
    private void setClickListeners() {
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
     * showScore only changes the name width, from 20 ems to 12 when false. Nothing restores 20, so
     * a reused view bound again with true keeps the 12-em cap. Colours come from
     * decrypt_string.decrypt through Color.parseColor, which throws IllegalArgumentException on a
     * string it cannot parse. Unlike the sibling views, there is one colour set and no light or
     * dark choice.
     */
    public void bind(AdData adObject, boolean showScore, String posId) {
        this.adObject = adObject;
        this.posId = posId;
        if (AdStyleUtils.shouldShowAppInfo(adObject)) {
            String textColor = decrypt_string.decrypt(new int[]{41346,161,186,186,186,186,186,186});
            nameText.setTextColor(Color.parseColor(textColor));
            permissionLink.setTextColor(Color.parseColor(textColor));
            privacyLink.setTextColor(Color.parseColor(textColor));
            feedbackLink.setTextColor(Color.parseColor(textColor));
            String dividerColor = decrypt_string.decrypt(new int[]{40465,50,34,34,33,33,33,33,33,33});
            divider1.setBackgroundColor(Color.parseColor(dividerColor));
            divider2.setBackgroundColor(Color.parseColor(dividerColor));
            divider3.setBackgroundColor(Color.parseColor(dividerColor));
            if (!showScore) {
                nameText.setMaxEms(12);
            }
            fillText(adObject, posId);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Only the name is filled. Both the ad and its app detail must be non-null; otherwise the name
     * keeps its earlier text.
     */
    private void fillText(AdData adObject, String posId) {
        if (adObject != null && adObject.getAppDetail() != null) {
            try {
                AppAdInfo appAdInfo = adObject.getAppDetail();
                // Any exception while reading the name leaves the previous text in place.
                nameText.setText(appAdInfo.getAppName());
            } catch (Exception e) {

            }
        }
    }

    /**
     * A fresh dialog is made per click from the context resolved by AdContextHelper. The callback,
     * which may still be null, is attached before the dialog is shown.
     */
    private void showDialog(int tab) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(AdContextHelper.resolveContext(getContext()), adObject, posId);
        dialog.setListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showWithTab(tab);
        }
    }
}
