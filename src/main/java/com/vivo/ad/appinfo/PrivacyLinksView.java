/*
 * Shows an app's compliance details in two centred rows of small grey text: a header with app
 * name, title and developer, and a row of three underlined links. bindAd fills both rows from
 * AdData. A tap on a link stores which link was tapped, reports the click and opens a privacy
 * dialog on the matching tab. Taps that reach onClick are instead passed to the inherited widget
 * click listener with click-position data.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.privacy.AdWidgetLinearLayout;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.BackgroundUtils;

public class PrivacyLinksView extends AdWidgetLinearLayout implements S15View {

    private AdData ad;
    private String source;
   private LinearLayout headerLayout;

   private TextView titleView;
   private TextView subtitleView;

   private TextView detailView;
   private LinearLayout linkLayout;

   private TextView privacyPolicyView;
   private TextView permissionView;
   private TextView userAgreementView;
   /**
    * Tab to open in the dialog: 0 privacy policy, 1 permissions, 2 user agreement. An unmatched id
    * keeps the previous value, which starts at 0.
    */
   private int selectedIndex;
    private String textKeyOne = decrypt_string.decrypt(new int[]{8293,86});
    private String textKeyTwo = decrypt_string.decrypt(new int[]{14504,157});
    private String textKeyThree = decrypt_string.decrypt(new int[]{65222,247});
    private PrivacyPolicyDialog dialog;

    /**
     * Both rows are centred. Each text view is added through addLinkView, which also adds a
     * divider after it when asked, so the header reads title | subtitle | developer and the link
     * row reads policy | permissions | agreement.
     */
    public PrivacyLinksView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

       headerLayout = new LinearLayout(context);
       headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams fiveElementLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fiveElementLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(headerLayout, fiveElementLayoutParams);

       titleView = new TextView(context);
       // Title and developer are capped at 90dp wide and the subtitle at 180dp, and longer text is
       // ellipsized.
       addLinkView(context, titleView, 90,headerLayout, true, false);

       subtitleView = new TextView(context);
       addLinkView(context, subtitleView, 180, headerLayout, true, false);

       detailView = new TextView(context);
       addLinkView(context, detailView, 90, headerLayout, false, false);

       linkLayout = new LinearLayout(context);
        LayoutParams linkLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linkLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linkLayout.setOrientation(LinearLayout.HORIZONTAL);
       addView(linkLayout, linkLayoutParams);

       privacyPolicyView = new TextView(context);
       privacyPolicyView.setId(BackgroundUtils.generateViewId());
       // linkClickListener is a field initializer, so it already holds its listener when the
       // constructor body runs and attaches it here.
       privacyPolicyView.setOnClickListener(linkClickListener);
       addLinkView(context, privacyPolicyView, 0, linkLayout, true, true);

       permissionView = new TextView(context);
       permissionView.setId(BackgroundUtils.generateViewId());
       permissionView.setOnClickListener(linkClickListener);
       addLinkView(context, permissionView, 0, linkLayout, true, true);

       userAgreementView = new TextView(context);
       userAgreementView.setId(BackgroundUtils.generateViewId());
       userAgreementView.setOnClickListener(linkClickListener);
       addLinkView(context, userAgreementView, 0, linkLayout, false, true);
        
    }

    /**
     * Builds click info from the inherited touch coordinates and NativeManager's area and jump
     * data, then forwards it if a widget listener has been set.
     */
    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = AdClickInfo.create(upX, upY, downX, downY, false, AdConfig.defaultClickType).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }

    /**
     * Must be called before a link is tapped, because showPrivacyDialog does nothing while ad is
     * null. The stored source is sent along with the click report and the dialog.
     */
    public void bindAd(AdData adData, String source) {
        this.ad = adData;
        this.source = source;
       AppAdInfo appAdInfo = adData.getAppDetail();
       // With no app details the header keeps its previous text, but the link labels below are
       // still set.
       if (appAdInfo != null) {
          titleView.setText(appAdInfo.getAppName());
          subtitleView.setText(appAdInfo.getTitle());
          detailView.setText(decrypt_string.decrypt(new int[]{58929,103545,98589}) + appAdInfo.getDeveloper());
       }
       privacyPolicyView.setText(decrypt_string.decrypt(new int[]{12019,112739,87858}));
       permissionView.setText(decrypt_string.decrypt(new int[]{44501,117398,80773}));
       userAgreementView.setText(decrypt_string.decrypt(new int[]{22922,71489,75591}));
    }

   /**
    * Styles a view as one ellipsized line of 9dp grey text, optionally underlined and capped at
    * maxW dp when maxW is positive. It then adds the view to the container, followed by a divider
    * when showDivider is true.
    */
   private void addLinkView(Context context, TextView tv, int maxW,
                            LinearLayout container,
                            boolean showDivider, boolean showUnderline) {
       tv.setSingleLine(true);
       tv.setEllipsize(TextUtils.TruncateAt.END);
       if (maxW > 0) {
          tv.setMaxWidth(DensityUtils.dip2px(context, maxW));
       }
       tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
       tv.setTextColor(0xFF888888);
       if (showUnderline) {
          tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
       }
      LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      container.addView(tv, lp);

      if (showDivider) {
         int margin = DensityUtils.dp2px(context, 6);
         View divider = new View(context);
         divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31190,245,147,149,147,149,147,149})));
         // The divider is 1dp wide and 6dp tall, using the same 6dp value for its height and its
         // side margins, and is centred against the text.
         LayoutParams ld = new LayoutParams(DensityUtils.dip2px(context, 1), margin);
         ld.gravity = Gravity.CENTER;
         ld.setMargins(margin, 0, margin,0);
         container.addView(divider, ld);
      }
   }
    /**
     * Maps the tapped link's id to a tab index, reports the click for the stored ad and source,
     * then opens the dialog.
     */
    private OnClickListener linkClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == privacyPolicyView.getId()) {
                selectedIndex = 0;
            } else if (id == permissionView.getId()) {
                selectedIndex = 1;
            } else if (id == userAgreementView.getId()) {
                selectedIndex = 2;
            }
            ReportUtil.reportPrivacyPolicyDialogClick(ad, source);
            showPrivacyDialog();
        }
    };

    /**
     * A new dialog is built on each call, using the context that AdContextHelper resolves from
     * this view, and opened on the tab chosen by the last link tap.
     */
    private void showPrivacyDialog() {
        if (ad == null)
            return;

        dialog = new PrivacyPolicyDialog(AdContextHelper.resolveContext(getContext()), ad, source);
        if (!dialog.isShowing()) {
            dialog.showWithTab(selectedIndex);
        }
    }
}
