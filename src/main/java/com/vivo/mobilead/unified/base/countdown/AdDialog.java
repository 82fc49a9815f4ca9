/*
 * Builds a fixed-width card dialog promoting one ad: a two-colour title, an app icon, name and
 * description lines, an install button and a bottom action text, stacked vertically. The
 * constructor creates every view at once, and bindAd later fills them from an AdData, so the views
 * stay empty until bindAd runs. The card, icon, action text and install button all report touches
 * to onTouch, which stores the release coordinates in shared fields. Each click handler copies
 * those fields into a ClickEventInfo, forwards it to the DialogClickListener with a code (503
 * install button, 504 action text, 505 card or icon), reports it under requestId and dismisses.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.countdown.dialog.AdDialogApi;
import com.vivo.mobilead.unified.base.countdown.dialog.event.ClickEventInfo;
import com.vivo.mobilead.unified.base.countdown.dialog.listener.DialogClickListener;
import com.vivo.mobilead.unified.base.click.ClickRecordView;
import com.vivo.mobilead.unified.base.click.ClickReportView;
import com.vivo.mobilead.unified.base.click.SimpleContextView;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.ClickReportUtil;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdDialog extends Dialog implements AdDialogApi<AdData>, View.OnTouchListener {
    private Context context;
    private AdData adData = null;
    private DialogClickListener clickListener;
    private TextView titleView;
    private SimpleContextView contentLayout = null;
    private ClickRecordView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView actionView;
    private ClickReportView installButton;
    /**
     * createTitleView splits this text into two colour spans at the first occurrence of a marker
     * substring.
     */
    private String titleText = decrypt_string.decrypt(new int[]{60541, 105668, 114054, 102260, 96467, 70513, 104118, 114246, 94154, 111594, 111915, 114380});
    /**
     * Handed to installButton through setInstallText during createInstallButton.
     */
    private String installText = decrypt_string.decrypt(new int[]{22770, 75851, 67849, 66427, 118839});
    private String actionText = decrypt_string.decrypt(new int[]{25237, 67870, 81240, 72494, 81301});
    /**
     * Read only inside bindAd, where the value 1 attaches extra click reporting to the install
     * button, so setScene must be called before bindAd to take effect.
     */
    private int scene;
    /**
     * Passed to ReportManager by every click handler; it stays 0 until setRequestId is called.
     */
    private long requestId;
    /**
     * View-local (downX, downY) and screen (raw) coordinates of the latest ACTION_UP, shared by
     * all click handlers; despite the names they hold release points, not press points.
     */
    private int downX, downY, rawDownX, rawDownY;
    private boolean compact;

    /**
     * The whole view tree is built here, so the child view fields are non-null once construction
     * returns.
     */
    public AdDialog(Context context, boolean compact) {
        super(context);
        this.context = context;
        this.compact = compact;
        initLayout();
    }

    @Override
    public void dismiss() {
        // Every click handler ends in dismiss, so the install button is released after any handled
        // click as well as on a plain close.
        super.dismiss();
        if (installButton != null) {
            installButton.release();
        }
    }

    // Remembers where the last touch ended so click reports can carry the coordinates.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        }
        // Returning false lets the view go on to its own click handling, so this listener only
        // records coordinates and never swallows the tap.
        return false;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title leaves the default title from createTitleView in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        // Colours are split at the last occurrence of a marker; for a 10-character title with the
        // marker at index 6, [0,6) gets the first colour and [6,10) the second, and with no marker
        // the whole title takes the first colour.
        int lastIndex = title.lastIndexOf(decrypt_string.decrypt(new int[]{21566, 68968, 67215}));
        if (lastIndex == -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{21711, 236, 254, 248, 254, 249, 254, 249}))), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{21711, 236, 254, 248, 254, 249, 254, 249}))), 0, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{41185, 194, 167, 210, 210, 216, 208, 162}))), lastIndex, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(spannableStringBuilder);
    }

    /**
     * One line with end ellipsis and 15dp side margins, so a long developer or description string
     * is cut instead of widening the card.
     */
    private void createDescView() {
        descView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 10);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.leftMargin = params.rightMargin = DensityUtils.dip2px(context, 15);
        descView.setLayoutParams(params);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{55097, 26, 15, 15, 15, 15, 15, 15})));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(descView, params);
    }

    private void createNameView() {
        nameView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 40/3 gives about 13.33dp of space above the app name.
        params.topMargin = DensityUtils.dip2px(context, 40f / 3f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        nameView.setLayoutParams(params);
        nameView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{5283, 128, 144, 144, 144, 144, 144, 144})));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        params.leftMargin = params.rightMargin = DensityUtils.dip2px(context, 15);
        nameView.setLines(1);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(nameView, params);
    }

    private void createActionView() {
        actionView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Compact layouts use 15dp above the action text instead of 20dp; the 20dp bottom margin
        // closes off the card.
        if (!compact) {
            params.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            params.topMargin = DensityUtils.dip2px(context, 15);
        }
        params.bottomMargin = DensityUtils.dip2px(context, 20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        actionView.setLayoutParams(params);
        actionView.setText(actionText);
        actionView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{52365, 174, 187, 187, 187, 187, 187, 187})));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionView.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(actionView);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, not even dismiss; unlike the ad clicks,
                // this path needs no bound ad and reports through reportActionClick.
                if (null != clickListener) {
                    ClickEventInfo eventInfo = new ClickEventInfo(rawDownX, rawDownY, downX, downY);
                    // Code 504 marks the action text; the ClickEventInfo carries coordinates only,
                    // with no click area or jump URL.
                    clickListener.onDialogClick(v, 504, eventInfo, AdConfig.defaultClickType);
                    ReportManager.getInstance().reportActionClick(requestId);
                    dismiss();
                }
            }
        });
        actionView.setOnTouchListener(this);
    }

    private void createInstallButton() {
        installButton = new ClickReportView(context);
        installButton.initDialogStyle();
        installButton.setInstallText(installText);
        // The button is about 206.67dp wide (620/3) and 46dp high in both layouts; only its top
        // margin depends on compact.
        int buttonWidth = DensityUtils.dp2px(context, 620f / 3f);
        int buttonHeight = DensityUtils.dp2px(context, 46f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        if (!compact) {
            params.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            params.topMargin = DensityUtils.dip2px(context, 15);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(installButton, params);
    }

    private void createIconView() {
        iconView = new ClickRecordView(context, DensityUtils.dip2px(context, 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconWith;
        // Compact icons are 200/3.5, about 57.14dp square, against 200/3, about 66.67dp,
        // otherwise.
        if (compact) {
            iconWith = DensityUtils.dip2px(context, 200f / 3.5f);
        } else {
            iconWith = DensityUtils.dip2px(context, 200f / 3f);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWith, iconWith);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(iconView, params);
        iconView.setOnTouchListener(this);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Taps are dropped, and the dialog stays open, until an ad is bound and
                    // AdUtils2.isClickable accepts it.
                    if (adData != null && AdUtils2.isClickable(adData)) {
                        int expandFlag = 0;
                        String handleredJumpUrl;
                        // getArea supplies the click area, and handlerJump decides whether the
                        // landing page goes along as the jump URL or null; if either call throws,
                        // expandFlag keeps the value it had, which is 0 if getArea failed, and the
                        // URL falls back to a constant string.
                        try {
                            expandFlag = NativeManager.getInstance().getArea(v);
                            handleredJumpUrl = NativeManager.getInstance().handlerJump(v) ? adData.getLandingPage() : null;
                        } catch (Throwable t) {
                            handleredJumpUrl = decrypt_string.decrypt(new int[]{3663});
                        }

                        ClickEventInfo eventInfo = new ClickEventInfo(rawDownX, rawDownY, downX, downY, expandFlag, handleredJumpUrl);
                        // Code 505 is shared with a tap on the card background, so a listener
                        // cannot tell the icon from the card by code alone.
                        clickListener.onDialogClick(v, 505, eventInfo, AdConfig.defaultClickType);
                        ReportManager.getInstance().reportAdClick(requestId);
                        dismiss();
                    }
                }
            }
        });
    }

    private void createTitleView() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dip2px(context, 20);
        // Only compact layouts get 20dp side margins on the title, letting it wrap inside the
        // card.
        if (compact) {
            params.leftMargin = params.rightMargin = DensityUtils.dip2px(context, 20);
        }
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleText);
        int lastIndex = titleText.indexOf(decrypt_string.decrypt(new int[]{37370, 116908, 115531}));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{36101, 38, 52, 50, 52, 51, 52, 51}))), 0, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{2683, 88, 61, 72, 72, 66, 74, 56}))), lastIndex, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableStringBuilder);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(titleView, params);
    }

    private void initLayout() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(BackgroundUtils.getDialogBackground(context));
        }
        contentLayout = new SimpleContextView(context);
        // The card is fixed at 304dp wide and sizes its height to its children.
        int contentLayoutWidth = DensityUtils.dip2px(context, 304);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        Drawable bgDrawable = DrawableUtils.getRoundDrawable(getContext(), 30f, decrypt_string.decrypt(new int[]{40864, 131, 229, 150, 230, 230, 230, 230, 230, 230}));
        contentLayout.setBackground(bgDrawable);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(contentLayout);
        setContentView(frameLayout);
        // Touches outside the card do not cancel the dialog, so it closes only through a click
        // handler or an explicit dismiss or cancel.
        setCanceledOnTouchOutside(false);
        // Call order sets the vertical order on screen: title, icon, name, description, install
        // button, action text; each method needs contentLayout to exist already.
        createTitleView();
        createIconView();
        createNameView();
        createDescView();
        createInstallButton();
        createActionView();
        // Taps on empty card area count as ad clicks and run the same logic as the icon.
        contentLayout.setOnTouchListener(this);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    if (adData != null && AdUtils2.isClickable(adData)) {
                        int expandFlag = 0;
                        String handleredJumpUrl;
                        try {
                            expandFlag = NativeManager.getInstance().getArea(v);
                            handleredJumpUrl = NativeManager.getInstance().handlerJump(v) ? adData.getLandingPage() : null;
                        } catch (Throwable t) {
                            handleredJumpUrl = decrypt_string.decrypt(new int[]{45470});
                        }

                        ClickEventInfo eventInfo = new ClickEventInfo(rawDownX, rawDownY, downX, downY, expandFlag, handleredJumpUrl);
                        clickListener.onDialogClick(v, 505, eventInfo, AdConfig.defaultClickType);
                        ReportManager.getInstance().reportAdClick(requestId);
                        dismiss();
                    }
                }
            }
        });

    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setClickListener(DialogClickListener clickListener) {
        // Every click handler reads this at click time, so it may be set before or after bindAd;
        // while it is null no click is forwarded.
        this.clickListener = clickListener;
    }

    @Override
    public void bindAd(AdData adData) {
        if (adData == null) {
            return;
        }
        this.adData = adData;
        if (iconView != null) {
            ImageLoader2.getInstance().loadImage(AdDataUtil.getIconUrl(this.adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                    // The image callback posts to contentLayout so the icon is updated on that
                    // view's thread; a null bitmap leaves the icon blank.
                    contentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });


                }

                @Override
                public void onGifLoaded(final String imageUrl, final byte[] imageBytes, final File gifCacheFile) {
                    super.onGifLoaded(imageUrl, imageBytes, gifCacheFile);
                    contentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either the raw bytes or the cached file is enough to show the GIF,
                            // and the overlay colour is applied before the image is set.
                            if (imageBytes != null || gifCacheFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{27769, 90, 60, 79, 63, 63, 63, 63, 63, 63})));
                                iconView.setGifImage(imageBytes, gifCacheFile);
                            }
                        }
                    });
                }


            });
        }
        // Name and description come from AppInfo (app name, developer), else RPK info (name,
        // description), else a constant string; a name that is still empty then falls back to the
        // normal app info name, while the description gets no such fallback.
        AppInfo appInfo = adData.getAppInfo();
        String icon = decrypt_string.decrypt(new int[]{788});
        String desc = icon;
        if (appInfo != null) {
            icon = adData.getAppInfo().getAppName();
            desc = adData.getAppInfo().getDeveloper();
        } else {
            if (adData.getRpkAppInfo() != null) {
                icon = adData.getRpkAppInfo().getName();
                desc = adData.getRpkAppInfo().getDesc();
            }
        }
        if (TextUtils.isEmpty(icon)) {
            if (adData.getNormalAppInfo() != null) {
                icon = adData.getNormalAppInfo().getName();
            }
        }
        nameView.setText(icon);
        descView.setText(desc);
        // The text is set from the ad before refreshState, so the state refresh works on the bound
        // ad.
        installButton.setText(this.adData);
        installButton.refreshState();
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        installButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdClickInfo clickInfo) {
                if (clickListener != null) {
                    if (AdDialog.this.adData != null) {
                        // A click with no clickInfo is dropped without dismissing; otherwise the
                        // area, the jump choice and the click type all come from clickInfo instead
                        // of the defaults used elsewhere.
                        if (clickInfo != null) {
                            ClickEventInfo eventInfo = new ClickEventInfo(rawDownX, rawDownY, downX, downY, clickInfo.clickArea, clickInfo.jump ? AdDialog.this.adData.getLandingPage() : null);
                            clickListener.onDialogClick(v, 503, eventInfo, clickInfo.clickType);
                            ReportManager.getInstance().reportAdClick(requestId);
                            dismiss();
                        }
                    }
                }
            }
        });
        installButton.setOnTouchListener(this);
        // Only scene 1 gets the extra report, and only for bindAd calls made after setScene.
        if (scene == 1) {
            ClickReportUtil.attachClickReport(getContext(), 1, this.adData, installButton);
        }
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void refreshDesc() {
        // Only compact dialogs change: the description set by bindAd is replaced by a fixed string
        // with a highlighted part; in the full layout this does nothing.
        if (compact) {
            descView.setText(TextFormatUtils.highlightText(decrypt_string.decrypt(new int[]{36450, 130779, 122777, 118813, 121384, 69077, 119285, 120628, 122067}), decrypt_string.decrypt(new int[]{52356, 103890, 106037}), decrypt_string.decrypt(new int[]{58106, 217, 195, 195, 195, 195, 195, 195}), decrypt_string.decrypt(new int[]{40489, 10, 111, 26, 26, 16, 24, 106})));
        }
    }
}
