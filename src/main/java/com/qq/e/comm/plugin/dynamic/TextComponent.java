/*
 * Renders an ad's resource item as a styled string inside a vertical LinearLayout that holds one
 * TextView. Attributes set colour, size, gravity, orientation, max lines and a numeric style on
 * the container. The ad attribute triggers bind, which formats the item with a template chosen by
 * style, appends three underlined parts and installs a touch listener whose hit test covers that
 * underlined range. Clicks go through the container's own stored listener, and bindClick passes
 * the first swipe config, or a new type-1 one, to the component listener. Because bind reads
 * colour, size, style and max lines when it runs, those attributes take effect only if applied
 * before the ad attribute.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResourceItem;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.ComponentView;
import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.l.trail.OverlayLayer;
import com.qq.e.dl.util.DisplayUtil;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;

import java.util.List;

import org.json.JSONObject;

class TextComponent extends BaseComponent<TextComponent.TextContainer> {

    public static class Factory implements com.qq.e.dl.node.Component.Factory {
        @Override
        public com.qq.e.dl.node.Component create(DynamicContext dynamicContext) {
            return new TextComponent(dynamicContext);
        }
    }

    static class TextContainer extends LinearLayout implements ComponentView<TextComponent> {
        /**
         * Static pixel sizes, computed on the first construction that finds them at 0 and then
         * shared by every container.
         */
        private static int largeTextSize;
        private static int smallTextSize;
        private OnClickListener clickListener;
        private TextComponent owner;
        private int style = 0;
        /**
         * Built from the container's context once super has run; it is added to the layout only in
         * bind.
         */
        private TextView textView = new TextView(getContext());
        private int textColor;
        private int textSize;
        /**
         * Only a positive value makes bind apply a line limit with an end ellipsis.
         */
        private int maxLines;

        public TextContainer(Context context) {
            super(context);
            // Zero means not yet computed, so the dp-to-pixel conversions run only once.
            if(smallTextSize == 0) {
                smallTextSize = DisplayUtil.dp2px(9.000000E+000);
            }

            if(largeTextSize == 0) {
                largeTextSize = DisplayUtil.dp2px(1.200000E+001);
            }

            // Defaults are opaque white, the small size, and a vertical
            // orientation.
            this.textColor = 0xFFFFFFFF;
            this.textSize = smallTextSize;
            this.setOrientation(LinearLayout.VERTICAL);
        }

        private void appendUnderlinedParts(SpannableStringBuilder ssb) {
            String part1 = "";
            String part2 = "";
            String part3 = "";
            // Style 0 picks one set of three parts; every other style value picks the second set.
            if(this.style == 0) {
                part1 = decrypt_string.decrypt(new int[]{48971, 120840, 76059, 79021, 122766});
                part2 = decrypt_string.decrypt(new int[]{44042, 80538, 120267, 130885, 75684});
                part3 = decrypt_string.decrypt(new int[]{11073, 96734, 109500, 91530, 87436});
            }
            else {
                part1 = decrypt_string.decrypt(new int[]{1020, 91327, 103852});
                part2 = decrypt_string.decrypt(new int[]{27911, 129943, 70854});
                part3 = decrypt_string.decrypt(new int[]{38079, 116256, 70722});
            }

            // Appending with a span uses the SpannableStringBuilder overload added in API 21, so
            // each part gets its own UnderlineSpan there, with a separator between parts.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ssb.append(part1, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String decs = decrypt_string.decrypt(new int[]{50436, 36, 120, 36});
                ssb.append(decs);
                ssb.append(part2, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(decs);
                ssb.append(part3, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                // Older versions append a single formatted String, so no spans are attached.
                ssb.append(String.format(decrypt_string.decrypt(new int[]{4586, 207, 153, 202, 212, 202, 150, 202, 207, 153, 202, 212, 202, 150, 202, 207, 153, 202, 212}), part1, part2, part3));
            }
        }

        private void appendContent(SpannableStringBuilder ssb, ResourceItem resourceItem) {
            String templateStr = "";
            // Styles 1, 2 and 3 each have their own template, and any other value uses the last
            // one.
            if(this.style == 1) {
                templateStr = decrypt_string.decrypt(new int[]{3151, 106, 60, 111, 51, 111, 106, 60, 111, 51, 111, 106, 60, 111, 51, 111, 106, 60, 111, 51, 111, 105549, 103371, 106, 60, 111, 51, 111});
            }
            else if(this.style == 2) {
                templateStr = decrypt_string.decrypt(new int[]{7770, 127, 41, 122, 38, 122, 127, 41, 122, 38, 122, 127, 41, 122, 38, 122, 101976, 98782, 127, 41, 122, 38, 122});
            }
            else if(this.style == 3) {
                templateStr = decrypt_string.decrypt(new int[]{2020, 88292, 87093, 100321, 129278, 193, 151, 196, 152, 196, 88432, 94924, 95660, 90312, 129278, 193, 151, 196, 152, 196, 89827, 94124, 87059, 129278, 193, 151, 196, 152, 196, 104422, 104544, 193, 151, 196, 152, 196});
            }
            else {
                templateStr = decrypt_string.decrypt(new int[]{22040, 67724, 74544, 66069, 77800, 108802, 61, 107, 56, 100, 56, 67864, 67017, 120349, 108802, 61, 107, 56, 100, 56, 67724, 74544, 74832, 78132, 108802, 61, 107, 56, 100, 56, 69407, 81488, 67055, 108802, 61, 107, 56, 100, 56, 116250, 74544, 67692, 117148, 108802, 61, 107, 56, 100, 56});
            }

            // The local path is the shown content; TextUtils.isEmpty treats null and "" alike, and
            // either is replaced by a fixed string.
            String content = resourceItem.getLocalPath();
            if(TextUtils.isEmpty(content)) {
                content = decrypt_string.decrypt(new int[]{47807, 122261, 123832, 119543});
            }

            // Styles 2 and 3 are formatted with four values, starting from the value. All other
            // styles are formatted with five, with the key first.
            if(this.style == 2 || this.style == 3) {
                content = String.format(templateStr, resourceItem.getValue(), resourceItem.getVersion(), content, resourceItem.getType());
            }
            else {
                content = String.format(templateStr, resourceItem.getKey(), resourceItem.getValue(), resourceItem.getVersion(), content, resourceItem.getType());
            }

            // The utility's result replaces content, so any characters it adds count in the start
            // offset that bind reads afterwards.
            content = CommonUtil.insertZeroWidthSpaces(content);
            ssb.append(content);
        }

        /**
         * Hit-tests touches against the character range from startIndex inclusive to endIndex
         * exclusive.
         */
        private void setTouchRange(final TextView textView, final int startIndex, final int endIndex) {
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    boolean ret = false;
                    float x = event.getX();
                    float y = event.getY();
                    switch (event.getAction()) {
                        // On ACTION_UP the stored click listener runs and consumes the event
                        // whenever one is set.
                        case MotionEvent.ACTION_UP: {
                            if(TextContainer.this.clickListener != null) {
                                TextContainer.this.clickListener.onClick(view);
                                return true;
                            }

                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            Layout layout = textView.getLayout();
                            // Maps y to a line and x to a character offset on it. For example,
                            // with range [30, 42), offset 35 returns true and offset 42 returns
                            // false.
                            int idx = layout.getOffsetForHorizontal(layout.getLineForVertical(((int)y)), x);
                            if(idx >= startIndex && idx < endIndex) {
                                ret = true;
                            }

                            break;
                        }
                    }

                    // Any other action, and an ACTION_UP with no stored listener, returns false.
                    return ret;
                }
            });
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public void bind(TextComponent owner) {
            setComponent(owner);
        }

        public void setComponent(TextComponent owner) {
            this.owner = owner;
        }

        /**
         * Returns early without changes when the ad, its inner info or its resource item is null,
         * so a fresh container then stays GONE.
         */
        public void bind(AdInfo2 adInfo) {
            if(adInfo == null) {
                return;
            }

            AdInfo adx = adInfo.getAdInfo();
            if(adx == null) {
                return;
            }

            ResourceItem item = adx.getResourceItem();
            if(item == null) {
                return;
            }

            // Colour, size and max lines are read from fields here, so setters called later leave
            // the shown text unchanged until bind runs again.
            this.textView.setTextColor(this.textColor);
            // textSize is in pixels.
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            SpannableStringBuilder str = new SpannableStringBuilder();
            this.appendContent(str, item);
            // The underlined range starts where the content ends. For example, 30 characters of
            // content plus 12 for the parts gives [30, 42).
            int indexFrom = str.length();
            this.appendUnderlinedParts(str);
            int xindexTo = str.length();
            this.textView.setText(str);
            // Each bind installs a new touch listener, replacing the previous one, so the range
            // follows the latest text.
            this.setTouchRange(textView, indexFrom, xindexTo);
            // With maxLines 0 or less nothing is set, so a limit left by an earlier bind stays on
            // the TextView.
            if(this.maxLines > 0) {
                this.textView.setMaxLines(this.maxLines);
                this.textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The parent check lets bind run repeatedly without adding the TextView twice.
            if(this.textView.getParent() == null) {
                this.addView(this.textView, params);
            }
            this.setVisibility(View.VISIBLE);
        }

        public void setShadowLayer(int[] args) {
            if(args == null) {
                return;
            }

            // Only arrays of exactly four values are used. Index 2 is the radius, 0 and 1 the x
            // and y offsets, and 3 the colour, in TextView.setShadowLayer's (radius, dx, dy,
            // color) order.
            if(args.length == 4) {
                this.textView.setShadowLayer(((float)args[2]), ((float)args[0]), ((float)args[1]), args[3]);
            }
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        @Override
        public void draw(Canvas canvas) {
            // Unlike onVisibilityChanged, this does not check owner for null, so drawing needs
            // bind(TextComponent) to have run first.
            OverlayLayer overlay = this.owner.getOverlay();
            int w = 0;
            int h = 0;
            if(overlay != null) {
                w = this.getWidth();
                h = this.getHeight();
                overlay.drawBackground(canvas, w, h);
            }

            super.draw(canvas);
            if(overlay != null) {
                overlay.drawForeground(canvas, w, h);
                return;
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if(this.owner != null) {
                this.owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }

        /**
         * Stores the listener instead of handing it to View, so it fires only from the touch
         * listener's ACTION_UP branch, which bind installs.
         */
        @Override
        public void setOnClickListener(OnClickListener listener) {
            this.clickListener = listener;
        }
    }


    TextComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    public void afterUpdate() {
        refresh();
    }

    protected void refresh() {
        super.afterUpdate();
        // ViewGroups are set not to draw themselves by default, and then the overridden draw with
        // its overlay calls can be skipped. Clearing the flag when the trail needs drawing keeps
        // it running.
        if (this.trail != null && this.trail.needsDraw() && getView() != null) {
            getView().setWillNotDraw(false);
        }
    }

    @Override
    protected boolean applyAttribute(String str, ParamValue value) {
        return setParam(str, value);
    }

    protected boolean setParam(String str, ParamValue value) {
        char c ;
        // Hash first, then equals. c is 0 for the ad, 1 for colour, 2 for size, 3 for gravity, 4
        // for orientation, 5 for max lines, 6 for style, and 65535 for an unknown name.
        switch (str.hashCode()) {
            case -1169023802:
                if (str.equals(decrypt_string.decrypt(new int[]{26904, 121, 124, 85, 119, 124, 125, 116}))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1571:
                if (str.equals(decrypt_string.decrypt(new int[]{51028, 101, 96}))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 1692:
                if (str.equals(decrypt_string.decrypt(new int[]{59991, 98, 102}))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1755:
                if (str.equals(decrypt_string.decrypt(new int[]{57971, 68, 65}))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1756:
                if (str.equals(decrypt_string.decrypt(new int[]{26215, 80, 84}))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1758:
                if (str.equals(decrypt_string.decrypt(new int[]{38023, 176, 178}))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 3575610:
                if (str.equals(decrypt_string.decrypt(new int[]{42584, 44, 33, 40, 61}))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }

        switch(c) {
            case 0:
                // Binds at once, using whatever colour, size, style and max lines were set before
                // this attribute.
                this.view.bind(((AdInfo2)(value.getObject())));
                return true;
            case 1:
                this.view.setTextColor(PropertyParser.getColor(value));
                return true;
            case 2:
                // Resolved with no extra JSON context. The number is stored as pixels, because
                // bind applies it with COMPLEX_UNIT_PX.
                this.view.setTextSize(value.resolveInt(new JSONObject[0]));
                return true;
            case 3:
                // Gravity and orientation go to the LinearLayout itself, not to the inner
                // TextView.
                this.view.setGravity(PropertyParser.getFlags(value));
                return true;
            case 4:
                this.view.setOrientation(value.getInt());
                return true;
            case 5:
                this.view.setMaxLines(value.getInt());
                return true;
            case 6:
                this.view.setStyle(value.getInt());
                return true;
        }

        // Unknown names, including hash matches that fail equals, fall through to the base class.
        return super.applyAttribute(str, value);
    }

    @Override
    protected TextContainer createView(DynamicContext dynamicContext) {
        return createHolder(dynamicContext);
    }

    protected TextContainer createHolder(DynamicContext dynamicContext) {
        TextContainer container = new TextContainer(dynamicContext.getContext());
        // Starts hidden; only a bind that finds a resource item makes it visible.
        container.setVisibility(View.GONE);
        return container;
    }

    @Override
    public void setShadowLayer(int[] args) {
        this.view.setShadowLayer(args);
    }

    @Override
    protected void bindClick() {
        // Needs both a component listener and a click handler reported by the base class; without
        // either, no click is wired.
        if(this.listener == null) {
            return;
        }

        if(!this.hasClickListener()) {
            return;
        }

        List swipeList = this.getSwipeConfigs();
        // Uses the first swipe config whatever its type. With an empty list, a new type-1 config
        // is built but not added to the list.
        final SwipeConfig currConfig = swipeList.size() > 0 ? ((SwipeConfig)swipeList.get(0)) : new SwipeConfig(1, decrypt_string.decrypt(new int[]{28238, 35, 39, 39, 58, 15, 45, 58, 39, 56, 39, 58, 55}));
        // This reaches the container's override, so the component listener is called only through
        // the touch listener's ACTION_UP path.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextComponent.this.listener.onComponentClick(TextComponent.this, currConfig);
            }
        });
    }
}
