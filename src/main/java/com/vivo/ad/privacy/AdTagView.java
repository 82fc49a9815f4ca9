/*
 * Renders an ad label chip and opens a feedback dialog when tapped. The chip holds an optional
 * logo, a short text and a small link icon on a rounded background. bind stores the ad, request id
 * and outer dialog listeners, then loadImage looks for the logo in FileCache and falls back to
 * ImageLoader2. Each of these routes ends in applyContent, which sets the logo, the label text and
 * the link icon. A click opens FeedbackDialog through inner listeners that track whether it is
 * showing and forward to the outer ones. Once a reason is selected, later clicks show a toast
 * instead of the dialog.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.feedback.FeedbackDialog;
import com.vivo.ad.feedback.FeedbackDialog.FeedbackListener;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.listener.BaseClickListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/**
 * 广告标识栏
 */
public class AdTagView extends LinearLayout {
    private final int backgroundColor = Color.parseColor(decrypt_string.decrypt(new int[]{33775, 204, 221, 217, 223, 223, 223, 223, 223, 223}));
    private final int textColor = Color.parseColor(decrypt_string.decrypt(new int[]{25759, 188, 249, 249, 249, 249, 249, 249}));
    /**
     * Becomes true after a feedback reason is picked and is never set back to false in this class,
     * so clicks switch to the toast.
     */
    private boolean tipShown = false;

    private TextView label;
    private ImageView logoView;
    private ImageView linkIcon;

    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private AdData adData;
    private String sourceId;

    public AdTagView(Context context) {
        super(context);
        initViews();
    }

    /**
     * True between the dialog's show and dismiss callbacks.
     */
    private boolean showing;

    public void setTagBackground(GradientDrawable drawable) {
        setBackground(drawable);
    }

    private View.OnClickListener clickListener = new BaseClickListener() {
        @Override
        public void onViewClick(View v) {
            if (tipShown) {
                showToast();
            } else {
                // The dialog is built on the context returned by AdContextHelper.resolveContext,
                // and the inner listeners are wired in, so the outer listeners are reached only
                // through them.
                Context realContext = AdContextHelper.resolveContext(AdTagView.this.getContext());
                new FeedbackDialog.Builder(realContext).setRequestId(sourceId)
                        .setAdData(adData)
                        .setOnDismissListener(innerDismissListener)
                        .setOnShowListener(innerShowListener)
                        .setListener(innerCallback)
                        .show();
            }
        }
    };

    private void showToast() {
        // A short toast centred on screen replaces the dialog once feedback has been given.
        Toast toast = Toast.makeText(getContext(),
                decrypt_string.decrypt(new int[]{29051, 69732, 130393, 70099, 67583, 74422, 125171, 102007, 74422, 125171, 76937, 81777, 70622}),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * init views
     */
    private void initViews() {
        setTag(decrypt_string.decrypt(new int[]{18291, 21, 22, 22, 23, 17, 18, 16, 24}));

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding_hori = DensityUtils.dp2px(getContext(), 4.0F);
        int padding_vert = DensityUtils.dp2px(getContext(), 2.0F);
        // 4dp horizontal and 2dp vertical padding inside the rounded background.
        setPadding(padding_hori, padding_vert, padding_hori, padding_vert);

        label = new TextView(getContext());
        label.setMaxLines(1);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        label.setTextColor(textColor);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(label, labelParams);

        linkIcon = new ImageView(getContext());
        // Hidden until applyContent finds nested items on the bound ad.
        linkIcon.setVisibility(GONE);
        linkIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = DrawableUtils.loadDrawable(getContext(), decrypt_string.decrypt(new int[]{8801, 23, 8, 23, 14, 62, 12, 14, 5, 20, 13, 4, 62, 7, 4, 4, 5, 3, 0, 2, 10, 62, 0, 19, 19, 14, 22, 62, 5, 14, 22, 15, 79, 17, 15, 6}));
        linkIcon.setImageDrawable(drawable);

        // A fixed 6.5 by 3.73 dp box; FIT_XY stretches the drawable to fill it exactly.
        LayoutParams linkIconParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 6.5f), DensityUtils.dp2px(getContext(), 3.73f));
        linkIconParams.leftMargin = DensityUtils.dip2px(getContext(), 2.0F);
        addView(linkIcon, linkIconParams);
        this.setOnClickListener(clickListener);

        // The default background; setRoundBackground or setTagBackground can replace it later.
        setRoundBackground(backgroundColor, null);
    }

    private void loadImage() {
        // Nothing is loaded before a successful bind.
        if (adData == null) {
            return;
        }
        // A cache hit updates the content at once; otherwise the loader callback updates it later.
        Bitmap bitmap = FileCache.getInstance().loadBitmap(adData.getLogo());
        if (bitmap == null) {
            ImageLoader2.getInstance().loadImage(adData.getLogo(), new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The callback reads the adData field when it runs, so a bind made in the
                    // meantime changes which title and name are shown.
                    updateContent(bitmap, adData.getTagTitle(), adData.getDspName());
                }

                @Override
                public void onFail(VivoAdError error) {
                    //show ad from if load image failure
                    updateContent(null, adData.getTagTitle(), adData.getDspName());
                }
            });
        } else {
            updateContent(bitmap, adData.getTagTitle(), adData.getDspName());
        }
    }

    /**
     * Delegates to applyContent, so callers can set content directly without going through bind.
     */
    public void updateContent(Bitmap bitmap, String title, String dsp) {
        applyContent(bitmap, title, dsp);
    }

    public void bind(AdData adData, String requestId, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener) {
        // A null ad is ignored and leaves the earlier listeners, request id and ad in place.
        if (adData == null) {
            return;
        }
        this.onShowListener = showListener;
        this.onDismissListener = dismissListener;
        this.sourceId = requestId;
        this.adData = adData;
        loadImage();
    }

    /**
     * update content
     */
    public void applyContent(Bitmap bmp, String title, String dsp) {

        // A null name is replaced by a fixed one-character default before any concatenation.
        if (dsp == null) {
            dsp = decrypt_string.decrypt(new int[]{28163});
        }
        if (bmp == null) { // show `adFrom`
            // With no bitmap the title is put before the name, e.g. title "AB" and name "CD" give
            // "ABCD", and a logo shown earlier is hidden.
            if (!TextUtils.isEmpty(title)) {
                dsp = title + dsp;
            }
            if (logoView != null) {
                logoView.setVisibility(GONE);
            }
        } else {
            // The logo view is created at the first bitmap and inserted at index 0, left of the
            // label, 11dp square with a 3dp right margin; later calls reuse it.
            if (logoView == null) {
                int size = DensityUtils.dp2px(getContext(), 11.0F);
                logoView = new ImageView(getContext());
                logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(size, size);
                logoParams.rightMargin = DensityUtils.dp2px(getContext(), 3.0F);
                addView(logoView, 0, logoParams);
            }
            logoView.setImageBitmap(bmp);
            logoView.setVisibility(VISIBLE);
        }
        // Text longer than 10 chars keeps its first 10 and gains a fixed suffix, e.g. 14 chars
        // become 10 plus the suffix; text of exactly 10 stays as it is.
        if (dsp.length() > 10) {
            dsp = dsp.substring(0, 10) + decrypt_string.decrypt(new int[]{20840, 70, 70, 70});
        }

        label.setText(dsp);

        // The link icon shows only when the bound ad has at least one nested item; with no ad
        // bound it stays hidden.
        if (adData != null && adData.getNestedItems() != null && adData.getNestedItems().size() > 0) {
            linkIcon.setVisibility(VISIBLE);
        } else {
            linkIcon.setVisibility(GONE);
        }
    }

    /**
     * set background
     */
    public void setRoundBackground(int color, float[] cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The array goes straight to GradientDrawable.setCornerRadii, which takes eight values,
        // two per corner; the new drawable replaces any background set through setTagBackground.
        drawable.setCornerRadii(cornerRadius);
        setBackground(drawable);
    }

    private DialogInterface.OnShowListener innerShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // The flag is set before the call is passed to the listener given to bind, which may
            // be null.
            showing = true;
            if (onShowListener != null) {
                onShowListener.onShow(dialog);
            }
        }
    };

    private DialogInterface.OnDismissListener innerDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cleared on dismiss, then forwarded in the same way as the show callback.
            showing = false;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }

        }
    };

    private FeedbackListener innerCallback = new FeedbackListener() {
        @Override
        public void onFeedbackSelected(String reason) {
            // Any selected reason sets the flag, whatever its text.
            tipShown = true;
        }
    };
}
