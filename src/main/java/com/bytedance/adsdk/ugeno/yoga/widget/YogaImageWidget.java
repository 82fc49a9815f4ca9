/*
 * A container widget whose content view is a YogaLayout. createContentView builds that layout and
 * keeps its YogaNode, which render and applyPadding later write to, so both need the content view
 * to exist first. applyAttribute stores five layout keys in fields that render passes to the node
 * after the base render. ImageWidgetAttributes turns per-child keys into YogaLayout.LayoutParams.
 * A background is shown as an ImageView inserted at index 0 of the content view, either loaded
 * directly or blurred first.
 */
package com.bytedance.adsdk.ugeno.yoga.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ImageCallback;
import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.layout.ViewContainer;
import com.bytedance.adsdk.ugeno.util.AttributeParser;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.bytedance.adsdk.ugeno.yoga.YogaEdge;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaNode;
import com.bytedance.adsdk.ugeno.yoga.ci;
import com.bytedance.adsdk.ugeno.yoga.ln;
import com.bytedance.adsdk.ugeno.yoga.ns;
import com.bytedance.adsdk.ugeno.yoga.p;
import com.bytedance.adsdk.ugeno.yoga.u_2;
import com.common.decrypt_string;

public class YogaImageWidget extends ViewContainer<YogaLayout> {
    /**
     * Null until dispatchDialogEvent runs; it is then taken from the layout created there.
     */
    private YogaNode yogaNode;
    /**
     * These defaults hold until applyAttribute replaces them with parsed values.
     */
    private ci alignItems = ci.z;
    private p justifyContent = p.u;
    private ln positionType = ln.u;
    private u_2 mainAxisSize = u_2.ci;
    private u_2 crossAxisSize = u_2.ci;

    public YogaImageWidget(Context context) {
        super(context);
    }

    /**
     * Passes this widget to the new layout before reading its node, so the node kept is the one
     * belonging to the layout returned here.
     */
    public YogaLayout dispatchDialogEvent() {
        YogaLayout layout = new YogaLayout(context);
        layout.u(this);
        yogaNode = layout.getYogaNode();
        return layout;
    }

    @Override
    protected void loadRemoteBackground() {
        // With blur on, the bitmap is blurred with blurRadius truncated to int, and the drawable
        // is set through DimensionUtils.runOnUiThread because setting it adds a view. A null
        // bitmap or null blur result leaves the background unchanged.
        if (blurEnabled) {
            ImageLoaderManager.getInstance().getImageLoader().loadBitmap(dataSource, backgroundUrl, new ImageCallback.Listener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap blurredBitmap = DimensionUtils.blurBitmap(context, bitmap, (int) blurRadius);
                        if (blurredBitmap != null) {
                            DimensionUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                                }
                            });
                        }
                    }
                }
            });
        } else {
            ImageView imageView = new ImageView(context);
            // The loader receives the content view's current size, which is 0 by 0 if that view
            // has not been laid out yet.
            ImageLoaderManager.getInstance().getImageLoader().loadImage(dataSource, backgroundUrl, imageView, contentView.getWidth(), contentView.getHeight());

            // A scale type other than FIT_XY is used only when one was set; otherwise FIT_XY
            // applies.
            if (hasScaleType && scaleType != ImageView.ScaleType.FIT_XY) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams(YogaLayout.LayoutParams.MATCH_PARENT, YogaLayout.LayoutParams.MATCH_PARENT);
            layoutParams.ln(ns.z.u());
            // Index 0 puts the image before all existing children, and a ViewGroup draws its
            // children in index order, so the image ends up behind them. Nothing is added when the
            // content view is not a YogaLayout.
            if (contentView instanceof YogaLayout) {
                contentView.addView(imageView, 0, layoutParams);
            }
        }
    }

    @Override
    protected void setBackgroundDrawable(Drawable backgroundDrawable) {
        // Each call adds a new ImageView and leaves any image added earlier in place.
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(backgroundDrawable);

        if (hasScaleType && scaleType != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(scaleType);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams(YogaLayout.LayoutParams.MATCH_PARENT, YogaLayout.LayoutParams.MATCH_PARENT);
        layoutParams.ln(ns.z.u());
        if (contentView instanceof YogaLayout) {
            contentView.addView(imageView, 0, layoutParams);
        }
    }

    @Override
    public void render() {
        // The base render runs first, then the stored values are passed to the node, which must
        // already have been set by createContentView.
        super.render();

        yogaNode.u(alignItems);
        yogaNode.u(justifyContent);
        yogaNode.u(positionType);
        yogaNode.u(mainAxisSize);
        yogaNode.z(crossAxisSize);
    }

    @Override
    protected void applyPadding() {
        // Each side uses its own padding only when its flag is set, otherwise basePadding. For
        // example, with only the left flag set, paddingLeft 8 and basePadding 4, the node gets 8,
        // 4, 4 and 4 for left, right, top and bottom.
        float tmpLeft = leftPaddingFlag ? paddingLeft : basePadding;
        float tmpRight = rightPaddingFlag ? paddingRight : basePadding;
        float tmpTop = topPaddingFlag ? paddingTop : basePadding;
        float tmpBottom = bottomPaddingFlag ? paddingBottom : basePadding;

        yogaNode.f(YogaEdge.u, tmpLeft);
        yogaNode.f(YogaEdge.z, tmpRight);
        yogaNode.f(YogaEdge.f, tmpTop);
        yogaNode.f(YogaEdge.it, tmpBottom);
    }

    @Override
    public void addChild(BaseWidget child) {
        super.addChild(child);
    }

    @Override
    public void addChild(BaseWidget child, ViewGroup.LayoutParams layoutParams) {
        // A null child is ignored. A child is recorded in children even when its view is null, and
        // its view is appended after any background image.
        if (child == null) {
            return;
        }

        children.add(child);
        View childView = child.getView();
        if (childView != null) {
            contentView.addView(childView, layoutParams);
        }
    }

    @Override
    public MarginParams applyTransform() {
        // Each call returns a new ImageWidgetAttributes holding only defaults.
        return updateContentDescription();
    }

    @Override
    public YogaLayout createContentView() {
        return dispatchDialogEvent();
    }

    public ImageWidgetAttributes updateContentDescription() {
        return new ImageWidgetAttributes();
    }

    @Override
    public void applyAttribute(String key, String value) {
        // The base class sees every key first. Only five keys then replace a field here, and the
        // change reaches the node at the next render.
        super.applyAttribute(key, value);

        if (key.equals(decrypt_string.decrypt(new int[]{32581, 36, 41, 44, 34, 43, 12, 49, 32, 40, 54}))) {
            mainAxisSize = u_2.u(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{35074, 100, 110, 103, 122, 70, 107, 112, 103, 97, 118, 107, 109, 108}))) {
            alignItems = ci.u(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{30483, 114, 127, 122, 116, 125, 80, 124, 125, 103, 118, 125, 103}))) {
            crossAxisSize = u_2.u(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{49458, 84, 94, 87, 74, 101, 64, 83, 66}))) {
            justifyContent = p.u(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{29571, 233, 246, 240, 247, 234, 229, 250, 192, 236, 237, 247, 230, 237, 247}))) {
            positionType = ln.u(value);
        }
    }

    /**
     * Per-child layout settings parsed from attribute strings. The private has-flags record which
     * keys were seen, so createLayoutParams passes on only those values, while the remaining
     * public fields always go through from their defaults.
     */
    public static class ImageWidgetAttributes extends MarginParams {
        public float flexGrow = 0.0f;
        public float flexShrink = 1.0f;
        public int alignValue = u_2.u.u();
        public int flexValue = 1;
        public float aspectRatio = -1;
        public int positionUnit = ns.f.u();
        private boolean hasAspectRatio;

        @Override
        public void parseAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            // Base parsing runs first. Size keys take an integer dp value with 0 as the fallback,
            // convert it through DimensionUtils.dpToPx and truncate the result to int.
            super.parseAttribute(context, key, value);

            if (key.equals(decrypt_string.decrypt(new int[]{35163, 61, 55, 62, 35, 25, 58, 40, 50, 40}))) {
                hasAspectRatio = true;
                // An unparsable ratio becomes -1 but still sets hasAspectRatio, so -1 is then
                // passed on.
                aspectRatio = AttributeParser.parseFloat(value, -1.0f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{60778, 8, 5, 30, 30, 5, 7}))) {
                hasWidth = true;
                widthValue = (int) DimensionUtils.dpToPx(context, (float) AttributeParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{51669, 161, 186, 165}))) {
                hasMarginStart = true;
                marginStart = (int) DimensionUtils.dpToPx(context, (float) AttributeParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{47533, 193, 200, 203, 217}))) {
                hasMarginEnd = true;
                marginEnd = (int) DimensionUtils.dpToPx(context, (float) AttributeParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{20733, 146, 143, 153, 152, 143}))) {
                flexValue = AttributeParser.parseInt(value, 1);
            } else if (key.equals(decrypt_string.decrypt(new int[]{38033, 227, 240, 229, 248, 254}))) {
                hasAlpha = true;
                alpha = AttributeParser.parseFloat(value, 0.0f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{28319, 237, 246, 248, 247, 235}))) {
                hasPadding = true;
                paddingValue = (int) DimensionUtils.dpToPx(context, (float) AttributeParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{45658, 42, 53, 41, 51, 46, 51, 53, 52}))) {
                positionUnit = ns.u(value).u();
            } else if (key.equals(decrypt_string.decrypt(new int[]{38260, 18, 24, 17, 12, 39, 28, 6, 29, 26, 31}))) {
                flexShrink = AttributeParser.parseFloat(value, 1.0f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{408, 254, 244, 253, 224, 223, 234, 247, 239}))) {
                flexGrow = AttributeParser.parseFloat(value, 0.0f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{20788, 85, 88, 93, 83, 90, 103, 81, 88, 82}))) {
                alignValue = u_2.u(value).u();
            }
        }

        private boolean hasPadding;
        public int paddingValue;

        private boolean hasMarginEnd;
        public int marginEnd;

        private boolean hasMarginStart;
        public int marginStart;

        private boolean hasWidth;
        public int widthValue;

        public float alpha;
        private boolean hasAlpha;

        /**
         * Returns false when both dimensions are MATCH_PARENT, and otherwise true if either one is
         * WRAP_CONTENT. For example, width MATCH_PARENT with height WRAP_CONTENT gives true, and
         * two fixed sizes give false.
         */
        public boolean isWrapContent() {
            if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT) {
                return false;
            }

            return width == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public ViewGroup.LayoutParams toLayoutParams() {
            return createLayoutParams();
        }

        @Override
        public String toString() {
            // Lists the flex, alignment, aspect, position, margin, width and padding values, each
            // after its own label.
            return decrypt_string.decrypt(new int[]{56337, 93, 112, 104, 126, 100, 101, 65, 112, 99, 112, 124, 98, 106, 124, 94, 99, 117, 116, 99, 44}) +
                    flexValue +
                    decrypt_string.decrypt(new int[]{4360, 36, 40, 101, 78, 100, 109, 112, 79, 122, 103, 127, 53}) +
                    flexGrow +
                    decrypt_string.decrypt(new int[]{45278, 242, 254, 179, 152, 178, 187, 166, 141, 182, 172, 183, 176, 181, 227}) +
                    flexShrink +
                    decrypt_string.decrypt(new int[]{43936, 140, 128, 205, 225, 204, 201, 199, 206, 243, 197, 204, 198, 157}) +
                    alignValue +
                    decrypt_string.decrypt(new int[]{33628, 112, 124, 49, 26, 48, 57, 36, 30, 61, 47, 53, 47, 97}) +
                    aspectRatio +
                    decrypt_string.decrypt(new int[]{7945, 37, 41, 100, 89, 102, 122, 96, 125, 96, 102, 103, 52}) +
                    positionUnit +
                    decrypt_string.decrypt(new int[]{37583, 227, 239, 162, 155, 160, 191, 242}) +
                    marginStart +
                    decrypt_string.decrypt(new int[]{41946, 246, 250, 183, 152, 181, 174, 174, 181, 183, 231}) +
                    widthValue +
                    decrypt_string.decrypt(new int[]{43906, 174, 162, 239, 206, 231, 228, 246, 191}) +
                    marginEnd +
                    decrypt_string.decrypt(new int[]{32393, 165, 169, 228, 219, 224, 238, 225, 253, 180}) +
                    paddingValue +
                    '}';
        }

        public YogaLayout.LayoutParams createLayoutParams() {
            // Width and height are truncated to int.
            YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams((int) width, (int) height);

            // Each margin uses its own value when its flag is set, otherwise defaultMargin.
            layoutParams.xz((int) (leftSet ? leftMargin : defaultMargin));
            layoutParams.p((int) (rightSet ? rightMargin : defaultMargin));
            layoutParams.d((int) (topSet ? topMargin : defaultMargin));
            layoutParams.ns((int) (endMarginSet ? endMargin : defaultMargin));

            layoutParams.u(flexValue);
            layoutParams.ci(alignValue);

            // flexGrow is passed every time, but flexShrink only when width is MATCH_PARENT.
            layoutParams.f(flexGrow);
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.z(flexShrink);
            }

            if (hasAspectRatio) {
                layoutParams.it(aspectRatio);
            }

            layoutParams.ln(positionUnit);


            if (hasMarginStart) {
                layoutParams.x(marginStart);
            }

            if (hasWidth) {
                layoutParams.dr(widthValue);
            }

            if (hasMarginEnd) {
                layoutParams.lb(marginEnd);
            }

            if (hasPadding) {
                layoutParams.oe(paddingValue);
            }

            // Alpha is passed only when it was parsed, is above 0 and the size involves
            // WRAP_CONTENT as isWrapContent decides.
            if (hasAlpha && isWrapContent() && alpha > 0) {
                layoutParams.i(alpha);
            }

            return layoutParams;
        }
    }
}
