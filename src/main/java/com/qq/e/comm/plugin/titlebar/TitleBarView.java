/*
 * Builds a title bar for a hybrid ad page from a HybridADSetting: a back button at the left, a
 * thin vertical separator, a close button, a single-line title centred in the bar and a 1dp line
 * along the bottom. Each button uses the drawable named in the setting when that name resolves to
 * a BitmapDrawable, and otherwise falls back to a built-in bitmap sized by screen density. The
 * children are placed with RelativeLayout rules that refer to sibling ids, so the separator sits
 * right of the back button and the close button sits right of the separator. The separator and
 * close button start INVISIBLE, and getters hand out the live views so callers can show them or
 * attach listeners.
 */
package com.qq.e.comm.plugin.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.yd.wcncy.vivo.R;

/**
 * Package-private, so only code in the titlebar package can create it; all layout is built in the
 * constructor and nothing is inflated from XML.
 */
class TitleBarView extends RelativeLayout {
    private final ImageView backImage;
    private final View separator;
    private final ImageView closeImage;
    private final TextView titleText;
    /**
     * Holds the bottom line; unlike the other four views it has no id and no getter.
     */
    private final View bottomLine;

    public TitleBarView(Context context, HybridADSetting setting) {
        super(context);
        this.setBackgroundColor(setting.getTitleBarColor());
        this.backImage = new ImageView(context);
        this.backImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.backImage.setId(R.plurals.exo_controls_rewind_by_amount_description);
        // Both buttons share width and height; each branch below assigns them before the matching
        // LayoutParams is built.
        int width = 0;
        int height = 0;
        // Treats a built-in bitmap as drawn for a density of 2. For example, at density 3.0 the
        // scale is 1.5, so a 40px bitmap is laid out at 60px; at density 2.0 it keeps its own
        // size, and at 1.0 it is halved.
        float scale = context.getResources().getDisplayMetrics().density / 2.0F;
        Drawable drawable;
        // A null lookup result fails the instanceof test, so an empty name, an unknown name or a
        // drawable that is not a BitmapDrawable all fall back to the built-in icon. A custom
        // drawable uses its intrinsic size with no extra scaling.
        if (!TextUtils.isEmpty(setting.getBackButtonImage()) && (drawable = ResourceUtil.getDrawableByName(context, setting.getBackButtonImage())) instanceof BitmapDrawable) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            this.backImage.setImageDrawable(drawable);
        } else {
            // built-in icon, scaled for the screen density
            Bitmap backBitmap = ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{9387, 194, 253, 233, 228, 249, 220, 155, 224, 236, 204, 196, 234, 234, 234, 234, 229, 248, 254, 195, 238, 254, 204, 234, 234, 234, 237, 204, 234, 234, 234, 233, 242, 233, 234, 230, 234, 234, 234, 232, 239, 222, 210, 155, 227, 234, 234, 234, 234, 230, 237, 233, 230, 253, 238, 254, 234, 234, 234, 234, 217, 231, 255, 250, 218, 231, 255, 230, 210, 230, 193, 230, 222, 231, 193, 250, 217, 231, 193, 230, 217, 231, 255, 230, 216, 231, 209, 242, 217, 231, 209, 230, 222, 231, 192, 242, 216, 231, 209, 230, 217, 231, 255, 250, 217, 231, 209, 254, 216, 231, 209, 250, 217, 230, 239, 250, 218, 231, 255, 230, 205, 153, 255, 200, 205, 234, 234, 234, 234, 239, 152, 249, 248, 255, 199, 230, 234, 153, 228, 242, 242, 225, 132, 217, 209, 254, 255, 220, 231, 249, 216, 223, 128, 242, 193, 221, 195, 195, 225, 242, 159, 234, 234, 234, 234, 243, 192, 199, 238, 250, 253, 249, 226, 211, 153, 230, 242, 233, 202, 229, 204, 237, 226, 210, 232, 192, 250, 220, 159, 253, 158, 224, 204, 153, 251, 234, 152, 147, 252, 218, 241, 158, 255, 128, 249, 242, 251, 239, 132, 200, 233, 226, 230, 132, 199, 196, 220, 202, 221, 234, 250, 229, 241, 194, 255, 237, 226, 228, 158, 132, 221, 147, 195, 226, 248, 227, 217, 205, 153, 216, 204, 243, 217, 243, 255, 132, 220, 209, 194, 237, 201, 228, 230, 236, 193, 154, 196, 193, 200, 159, 193, 211, 206, 194, 251, 239, 232, 250, 242, 255, 242, 219, 194, 158, 216, 216, 230, 196, 153, 234, 254, 193, 226, 225, 249, 230, 234, 196, 226, 234, 250, 234, 239, 159, 248, 158, 153, 209, 195, 159, 218, 199, 204, 234, 234, 234, 234, 233, 225, 249, 254, 158, 238, 217, 192, 225, 204, 204, 204, 150, 150}));
            // The cast truncates toward zero; for example, 45px times 1.5 gives 67.5, which
            // becomes 67.
            width = (int)((float)backBitmap.getWidth() * scale);
            height = (int)((float)backBitmap.getHeight() * scale);
            this.backImage.setImageBitmap(backBitmap);
        }

        // The button gets a fixed pixel size taken from its image, not WRAP_CONTENT, so FIT_CENTER
        // scales the image inside that box.
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        this.addView(this.backImage, params);
        this.separator = new View(context);
        // This id comes from a different R class than the back button's id; the close button's
        // RIGHT_OF rule below must use this same value.
        this.separator.setId(com.valtevio.rhsdk.R.plurals.mtrl_badge_content_description);
        this.separator.setBackgroundColor(setting.getSeparatorColor());
        // The separator is 1dp wide, and its height is the setting's back-separator length in dp.
        params = new LayoutParams(DensityUtil2.dp2px(context, 1), DensityUtil2.dp2px(context, setting.getBackSeparatorLength()));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // RIGHT_OF anchors to the id given to backImage above, so the two ids must stay
        // identical.
        params.addRule(RelativeLayout.RIGHT_OF, R.plurals.exo_controls_rewind_by_amount_description);
        this.addView(this.separator, params);
        this.closeImage = new ImageView(context);
        // A literal id; no rule in this view refers to it.
        this.closeImage.setId(2131755011);
        this.closeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Same selection as for the back button, reusing the drawable variable and overwriting
        // width and height.
        if (!TextUtils.isEmpty(setting.getCloseButtonImage()) && (drawable = ResourceUtil.getDrawableByName(context, setting.getCloseButtonImage())) instanceof BitmapDrawable) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            this.closeImage.setImageDrawable(drawable);
        } else {
            // built-in icon, scaled for the screen density
            Bitmap closeBitmap = ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{31785, 64, 127, 107, 102, 123, 94, 25, 98, 110, 78, 70, 104, 104, 104, 104, 103, 122, 124, 65, 108, 124, 78, 104, 104, 104, 111, 78, 104, 104, 104, 107, 112, 107, 104, 100, 104, 104, 104, 106, 109, 92, 80, 25, 97, 104, 104, 104, 104, 98, 69, 107, 100, 127, 108, 124, 104, 104, 104, 104, 88, 101, 125, 120, 90, 100, 67, 100, 91, 101, 83, 100, 91, 101, 67, 100, 91, 101, 67, 120, 88, 101, 67, 100, 91, 101, 125, 120, 92, 101, 67, 100, 81, 100, 125, 27, 104, 78, 96, 104, 90, 101, 67, 100, 88, 101, 67, 120, 88, 101, 125, 100, 25, 88, 94, 24, 74, 104, 104, 104, 104, 109, 113, 123, 122, 125, 69, 100, 104, 71, 122, 103, 107, 16, 76, 102, 88, 74, 125, 74, 127, 104, 70, 72, 111, 107, 102, 83, 113, 24, 78, 104, 104, 104, 101, 111, 99, 123, 108, 111, 124, 122, 100, 79, 93, 25, 91, 108, 103, 94, 69, 104, 100, 123, 127, 111, 109, 110, 88, 109, 31, 106, 80, 109, 16, 66, 78, 110, 80, 123, 89, 89, 100, 94, 104, 99, 96, 127, 106, 83, 106, 104, 88, 83, 104, 107, 88, 80, 120, 96, 88, 127, 26, 104, 72, 88, 75, 80, 90, 17, 109, 2, 97, 115, 92, 67, 69, 94, 17, 88, 31, 88, 88, 88, 92, 96, 92, 27, 2, 121, 28, 90, 88, 64, 16, 103, 29, 28, 65, 2, 69, 67, 124, 94, 123, 76, 102, 25, 115, 92, 111, 71, 75, 25, 107, 91, 16, 26, 106, 77, 93, 106, 67, 83, 25, 112, 81, 109, 72, 81, 89, 112, 108, 25, 109, 72, 81, 89, 112, 25, 17, 104, 89, 110, 69, 67, 125, 94, 104, 66, 72, 102, 108, 108, 30, 90, 98, 72, 107, 115, 112, 121, 30, 24, 75, 98, 103, 30, 66, 90, 72, 71, 93, 72, 75, 93, 83, 120, 17, 100, 83, 29, 103, 77, 17, 72, 71, 112, 74, 72, 113, 78, 120, 24, 72, 94, 16, 104, 115, 110, 111, 91, 109, 25, 107, 88, 110, 24, 71, 106, 122, 121, 78, 101, 6, 31, 113, 95, 17, 107, 79, 106, 121, 111, 71, 100, 31, 95, 75, 95, 123, 70, 24, 93, 127, 127, 127, 124, 127, 16, 120, 126, 17, 121, 66, 81, 26, 75, 127, 98, 92, 92, 94, 104, 104, 104, 104, 107, 99, 123, 124, 28, 108, 91, 66, 99, 78, 78, 78, 20, 20}));
            width = (int)((float)closeBitmap.getWidth() * scale);
            height = (int)((float)closeBitmap.getHeight() * scale);
            this.closeImage.setImageBitmap(closeBitmap);
        }

        params = new LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Places the close button directly after the separator, so all three controls sit together
        // on the left: back, separator, close.
        params.addRule(RelativeLayout.RIGHT_OF, com.valtevio.rhsdk.R.plurals.mtrl_badge_content_description);
        this.addView(this.closeImage, params);
        this.titleText = new TextView(context);
        // TextView.setTextSize(float) reads the value as sp, so the title size in the setting is
        // in scaled pixels.
        this.titleText.setTextSize((float)setting.getTitleSize());
        this.titleText.setTextColor(setting.getTitleColor());
        this.titleText.setText(setting.getTitle());
        this.titleText.setGravity(Gravity.CENTER);
        // The title is capped at 160dp and kept to one line, so a longer title is cut off with an
        // ellipsis at the end.
        this.titleText.setMaxWidth(DensityUtil2.dp2px(context, 160));
        this.titleText.setSingleLine(true);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, independent of the button widths.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.addView(this.titleText, params);
        this.bottomLine = new View(context);
        this.bottomLine.setBackgroundColor(setting.getSeparatorColor());
        // The line is 1dp tall and uses the same separator colour as the vertical divider.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(context, 1));
        // The line spans the full width.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.addView(this.bottomLine, params);
        // INVISIBLE keeps the views' space in the layout, so showing them later does not move the
        // back button or the title.
        this.separator.setVisibility(View.INVISIBLE);
        this.closeImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Each getter returns the view that is already attached, so changes made through it show in
     * the bar.
     */
    public ImageView getBackImage() {
        return this.backImage;
    }

    public View getSeparator() {
        return this.separator;
    }

    public ImageView getCloseImage() {
        return this.closeImage;
    }

    public TextView getTitleText() {
        return this.titleText;
    }
}
