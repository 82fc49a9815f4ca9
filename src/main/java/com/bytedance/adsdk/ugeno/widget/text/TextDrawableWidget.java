/*
 * A text widget that adds one image beside the text and swaps colors while pressed. applyAttribute
 * stores the image URL, its side, the pressed text color and the pressed background. render runs
 * the parent's render and then loadImage. loadImage resolves a URL with a fixed prefix as a local
 * resource by name, and sends any other URL to the shared image loader, which hands back a bitmap
 * asynchronously. Either way, applyCompoundDrawable places the image on one side of contentView.
 * onPress applies the stored pressed colors, and onRelease puts back the base widget's background.
 */
package com.bytedance.adsdk.ugeno.widget.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.ImageCallback;
import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.bytedance.adsdk.ugeno.util.DrawableParser;
import com.bytedance.adsdk.ugeno.util.ResourceIds;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

/**
 * 文本视图 - 附加图片版本
 */
public class TextDrawableWidget extends TextWidget {

    private String imageUrl;

    /**
     * This is the default side. Any value the branches in applyCompoundDrawable don't recognise
     * also ends up in the left slot.
     */
    private String drawablePosition = decrypt_string.decrypt(new int[]{5687, 69, 88, 64});

    private String tag;

    private String subtitle;

    private int textColor;
    /**
     * Set by either of two attribute names and never cleared. Once set, every press changes the
     * text color.
     */
    private boolean useTextColor;

    private int solidColor;
    /**
     * Turns on the pressed-background swap in onPress and the restore in onRelease. richGradient
     * then chooses richDrawable over solidColor.
     */
    private boolean useDrawable;
    private DrawableParser.GradientInfo richDrawable;
    private boolean richGradient;


    public TextDrawableWidget(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
        // loadImage runs after the parent's render, so contentView already exists when the
        // drawable is set on it.
        loadImage();
    }

    @Override
    protected void onPress() {
        super.onPress();

        if (useTextColor) {
            contentView.setTextColor(textColor);
        }

        // Without the pressed-background attribute, pressing leaves the background as the parent
        // set it.
        if (useDrawable) {
            if (richGradient) {
                applyGradient(richDrawable);
            } else {
                setSolidBackground(solidColor);
            }
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();

        if (useTextColor) {
            contentView.setTextColor(translationYEnabled);
        }

        if (useDrawable) {
            if (useGradient) {
                // The pressed background is replaced with the base widget's own gradient or solid
                // color. The choice between them follows useGradient, which the
                // pressed-background attribute leaves untouched.
                applyGradient(gradientInfo);
            } else {
                // The base solid backgroundColor is restored when the base widget isn't using a
                // gradient.
                setSolidBackground(backgroundColor);
            }
        }
    }

    private void applyCompoundDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // The branches fill the setCompoundDrawablesWithIntrinsicBounds slots in the order left,
        // top, right, bottom. Here that is right, then top, then left, then bottom. The final else
        // uses the left slot, the same as the third branch.
        if (drawablePosition.equals(decrypt_string.decrypt(new int[]{63773, 111, 114, 106, 66, 111, 120, 107, 120, 111, 110, 120}))) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (drawablePosition.equals(decrypt_string.decrypt(new int[]{7474, 81, 93, 94, 71, 95, 92}))) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (drawablePosition.equals(decrypt_string.decrypt(new int[]{45616, 66, 95, 71}))) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (drawablePosition.equals(decrypt_string.decrypt(new int[]{57550, 173, 161, 162, 187, 163, 160, 145, 188, 171, 184, 171, 188, 189, 171}))) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        } else {
            contentView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void loadImage() {
        // A null or empty URL returns before the clear below, so any drawables already there stay
        // in place.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Clearing first means a failed or null load ends with no image rather than the previous
        // one.
        contentView.setCompoundDrawables(null, null, null, null);

        if (imageUrl.startsWith(decrypt_string.decrypt(new int[]{7277, 1, 2, 14, 12, 1, 87, 66, 66}))) {
            try {
                // String.replace swaps every occurrence of the prefix, not just the leading one,
                // and the result is the resource name.
                String realUrl = imageUrl.replace(decrypt_string.decrypt(new int[]{7277, 1, 2, 14, 12, 1, 87, 66, 66}), decrypt_string.decrypt(new int[]{49422}));

                // The name is resolved to an id and then to a drawable. Any Throwable from either
                // step is swallowed, leaving no image.
                Drawable drawable = DimensionUtils.getDrawable(context, ResourceIds.getIdByName(context, realUrl));
                applyCompoundDrawable(drawable);
            } catch (Throwable ignored) {
                // 本地资源加载失败时不显示图片
            }
        } else {
            ImageLoaderManager.getInstance().getImageLoader().loadImage(dataSource, imageUrl, new ImageCallback.OnLoadListener() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    // A null bitmap returns early and leaves the drawables cleared.
                    if (bitmap == null) return;

                    // The view is changed only inside runOnUiThread, whatever thread delivers the
                    // loader's callback.
                    DimensionUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            applyCompoundDrawable(drawable);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void applyAttribute(String name, String value) {
        // The parent sees every attribute first, including names this class also handles.
        super.applyAttribute(name, value);

        // Each name matches at most one branch. The two names that set the pressed text color
        // overwrite each other, so the last one applied wins.
        if (name.equals(decrypt_string.decrypt(new int[]{37983, 55, 54, 56, 55, 51, 54, 56, 55, 43, 22, 50, 62, 56, 58}))) {
            subtitle = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{46227, 247, 250, 225, 246, 240, 231, 250, 252, 253}))) {
            drawablePosition = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{22689, 201, 200, 198, 201, 205, 200, 198, 201, 213, 245, 196, 217, 213, 226, 206, 205, 206, 211}))) {
            textColor = DrawableParser.parseColor(value);
            useTextColor = true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{46691, 11, 10, 4, 11, 15, 10, 4, 11, 23, 33, 2, 0, 8, 4, 17, 12,
                22, 13, 7, 32, 12, 15, 12, 17}))) {
            // A gradient string is parsed into richDrawable, and any other value is read as a
            // solid color. Both paths enable useDrawable.
            if (DrawableParser.isGradientString(value)) {
                // This flag holds the type of the pressed background only; onPress reads it.
                richGradient = true;
                richDrawable = DrawableParser.parseGradient(value);
            } else {
                solidColor = DrawableParser.parseColor(value);
                richGradient = false;
            }
            useDrawable = true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{56839, 110, 106, 102, 96, 98}))) {
            // The stored URL is read by loadImage on the next render.
            imageUrl = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{48725, 61, 60, 50, 61, 57, 60, 50, 61, 33, 48, 49, 1, 48, 45, 33, 22, 58, 57, 58, 39}))) {
            textColor = DrawableParser.parseColor(value);
            useTextColor = true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{43230, 182, 183, 185, 182, 178, 183, 185, 182, 170, 156, 191, 189, 181, 185, 172, 177, 171, 176, 186, 151, 179, 191, 185, 187}))) {
            tag = value;
        }
    }
}
