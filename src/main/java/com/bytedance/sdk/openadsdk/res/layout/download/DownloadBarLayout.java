/*
 * Builds a white vertical bar entirely in code and returns its root: a 44dp header row above a
 * 77dp details panel that starts hidden. The header holds two round image buttons side by side at
 * the start, a centered single-line title and a trailing label whose text comes from string
 * resources. The panel holds a 1dp divider, two small text lines and a bottom row with two fixed
 * labels split by a thin divider. The title and the two panel lines get no text here. Every view
 * gets a fixed numeric id, and the only id referenced inside this code is the first button's.
 */
package com.bytedance.sdk.openadsdk.res.layout.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.res.CornerDrawable;
import com.bytedance.sdk.openadsdk.res.CornerShapeDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutCreator;
import com.common.decrypt_string;

/**
 * Has no fields, so each createView call builds a fresh, independent view tree and nothing is
 * shared between calls.
 */
public class DownloadBarLayout implements LayoutCreator {
    @Override
    public View createView(Context context) {
        // Width fills the parent and height wraps its content. The root is therefore 44dp tall
        // while the panel is GONE, and 44 + 8 + 77 = 129dp once the panel is shown, counting the
        // panel's 8dp top margin.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(2114387605);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(2114387604);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 44.0f)));
        ImageView imageView = new ImageView(context);
        imageView.setId(2114387708);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL centers it. With 5dp margins and 5dp padding on each side, the drawable
        // gets 44 - 20 = 24dp of height.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f));
        imageView.setLayoutParams(layoutParams);
        // Clickable lets a touch put the view into the pressed state that the StateListDrawable
        // below switches on.
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setPadding(ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f));
        // Pressed-state fill color, reused for the second button's pressed drawable.
        int pressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{30659, 224, 245, 134, 245, 134, 245, 134}));
        // Two drawables are built that differ only in fill color. Both get the same stroke width,
        // so the outline does not change between states.
        CornerDrawable cornerDrawable = new CornerDrawable(48);
        cornerDrawable.setColor(pressedColor);
        // Converted once to whole pixels and shared by all four button drawables.
        float strokeWidth = ViewUtils.dpToPxInt(context, 2.0f);
        cornerDrawable.setStrokeWidth(strokeWidth);
        int defaultColor = Color.parseColor(decrypt_string.decrypt(new int[]{861, 126, 31, 108, 31, 108, 31, 108}));
        CornerDrawable cornerDrawable2 = new CornerDrawable(48);
        cornerDrawable2.setColor(defaultColor);
        cornerDrawable2.setStrokeWidth(strokeWidth);
        // A StateListDrawable uses the first entry whose state set matches. The empty set added
        // last matches every state, so the pressed entry must be added before it or it would never
        // show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, cornerDrawable);
        stateListDrawable.addState(new int[0], cornerDrawable2);
        imageView.setImageDrawable(stateListDrawable);
        relativeLayout.addView(imageView);
        // Unlike the first button it has no margins, so it starts right after the first button's
        // 5dp end margin.
        ImageView imageView2 = new ImageView(context);
        imageView2.setId(2114387707);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF places this button after the view with id 2114387708. That id must stay
        // equal to the first button's id.
        layoutParams2.addRule(RelativeLayout.END_OF, 2114387708);
        imageView2.setLayoutParams(layoutParams2);
        imageView2.setClickable(true);
        imageView2.setFocusable(true);
        imageView2.setPadding(ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f), ViewUtils.dpToPxInt(context, 5.0f));
        // Uses the same two colors, stroke width and state order as the first button. Only the
        // drawable class differs.
        CornerShapeDrawable cornerShapeDrawable = new CornerShapeDrawable(48);
        cornerShapeDrawable.setColor(pressedColor);
        cornerShapeDrawable.setStrokeWidth(strokeWidth);
        CornerShapeDrawable cornerShapeDrawable2 = new CornerShapeDrawable(48);
        cornerShapeDrawable2.setColor(defaultColor);
        cornerShapeDrawable2.setStrokeWidth(strokeWidth);
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, cornerShapeDrawable);
        stateListDrawable2.addState(new int[0], cornerShapeDrawable2);
        imageView2.setImageDrawable(stateListDrawable2);
        relativeLayout.addView(imageView2);
        TextView textView = new TextView(context);
        textView.setId(2114387952);
        // Fixed 200dp width centered in the row. Its 25dp padding on each side leaves 200 - 50 =
        // 150dp for the text. The 25dp side margins keep it clear of the row edges.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 200.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams3.setMargins(ViewUtils.dpToPxInt(context, 25.0f), 0, ViewUtils.dpToPxInt(context, 25.0f), 0);
        textView.setLayoutParams(layoutParams3);
        // Single-line marquee text scrolls only while the view is selected or focused. Otherwise
        // the overflow is just cut off.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ViewUtils.dpToPxInt(context, 25.0f), 0, ViewUtils.dpToPxInt(context, 25.0f), 0);
        textView.setSingleLine(true);
        relativeLayout.addView(textView);
        TextView textView2 = new TextView(context);
        textView2.setId(2114387630);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_END with ALIGN_PARENT_RIGHT keeps the label at the trailing edge
        // on both RTL-aware and older layouts.
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.setMargins(0, 0, ViewUtils.dpToPxInt(context, 15.0f), 0);
        textView2.setLayoutParams(layoutParams4);
        textView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView2.setGravity(Gravity.END);
        textView2.setSingleLine(true);
        // Text is looked up from string resources by name, not set as a literal.
        textView2.setText(ResourceUtils2.getString(context, decrypt_string.decrypt(new int[]{35777, 181, 181, 158, 167, 164, 164, 165, 163, 160, 162, 170})));
        textView2.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28177, 50, 41, 33, 41, 33, 41, 33})));
        relativeLayout.addView(textView2);
        linearLayout.addView(relativeLayout);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setId(2114387679);
        // The panel height is fixed at 77dp. A 1dp divider plus two 15dp lines with 8dp and 7dp
        // top margins use 46dp, leaving 31dp for the bottom row. It starts GONE, so the
        // panel takes no space until shown.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 77.0f));
        linearLayout2.setLayoutParams(layoutParams5);
        // Panel background color. It is drawn behind the divider, both text lines and the bottom
        // row.
        linearLayout2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{37608, 203, 142, 142, 142, 142, 142, 142})));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setVisibility(View.GONE);
        ImageView imageView3 = new ImageView(context);
        imageView3.setId(2114387603);
        // Full-width 1dp line at the very top of the panel.
        imageView3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 1.0f)));
        imageView3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60598, 149, 240, 132, 240, 132, 240, 132})));
        linearLayout2.addView(imageView3);
        TextView textView3 = new TextView(context);
        textView3.setId(2114387613);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 15.0f));
        // 16dp side insets keep the text lines indented from the panel edges. This line sits 8dp
        // below the divider.
        layoutParams6.setMargins(ViewUtils.dpToPxInt(context, 16.0f), ViewUtils.dpToPxInt(context, 8.0f), ViewUtils.dpToPxInt(context, 16.0f), 0);
        textView3.setLayoutParams(layoutParams6);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setSingleLine(true);
        // One color string is kept so both panel text lines share the same color.
        String textColor = decrypt_string.decrypt(new int[]{53467, 248, 226, 226, 226, 226, 226, 226});
        textView3.setTextColor(Color.parseColor(textColor));
        // The size is in sp, so it follows the user's font scale while the 15dp line height stays
        // fixed.
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        linearLayout2.addView(textView3);
        TextView textView4 = new TextView(context);
        textView4.setId(2114387704);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 15.0f));
        // Sits 7dp below the first line, with the same 16dp side insets.
        layoutParams7.setMargins(ViewUtils.dpToPxInt(context, 16.0f), ViewUtils.dpToPxInt(context, 7.0f), ViewUtils.dpToPxInt(context, 16.0f), 0);
        textView4.setLayoutParams(layoutParams7);
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setSingleLine(true);
        textView4.setTextColor(Color.parseColor(textColor));
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        linearLayout2.addView(textView4);
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(2114387602);
        // MATCH_PARENT height inside the vertical panel gives this row whatever the earlier
        // children leave, which is 31dp of the fixed 77dp.
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The top margin is set on the outer panel's params
        layoutParams5.setMargins(0, ViewUtils.dpToPxInt(context, 8.0f), 0, 0);
        relativeLayout2.setLayoutParams(layoutParams8);
        relativeLayout2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{27801, 186, 171, 175, 218, 173, 218, 173, 218, 173})));
        TextView textView5 = new TextView(context);
        textView5.setId(2114387601);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 70.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
        // START/LEFT pin this 70dp label 64dp in from the leading edge. TOP/BOTTOM
        // stretch it to the row height so Gravity.CENTER centers the text vertically.
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Worked example on a 360dp-wide row: this label covers 64 to 134dp, the divider sits at
        // 180dp, and the mirrored end label covers 226 to 296dp.
        layoutParams9.setMargins(ViewUtils.dpToPxInt(context, 64.0f), 0, 0, 0);
        textView5.setLayoutParams(layoutParams9);
        textView5.setGravity(Gravity.CENTER);
        // Set directly from a decoded literal, not from resources, unlike the header's trailing
        // label.
        textView5.setText(decrypt_string.decrypt(new int[]{64160, 107572, 102280, 105955, 93424}));
        textView5.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{27254, 85, 71, 55, 65, 69, 51, 78})));
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        relativeLayout2.addView(textView5);
        ImageView imageView4 = new ImageView(context);
        imageView4.setId(2114387600);
        // A 0.5dp by 9dp divider centered between the two labels.
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 0.5f), ViewUtils.dpToPxInt(context, 9.0f));
        // CENTER_IN_PARENT puts it at the row's middle, between the two 70dp labels.
        layoutParams10.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView4.setLayoutParams(layoutParams10);
        imageView4.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{14754, 129, 230, 154, 230, 154, 230, 154})));
        relativeLayout2.addView(imageView4);
        TextView textView6 = new TextView(context);
        textView6.setId(2114387703);
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 70.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
        // This mirrors the left label: END/RIGHT pin it 64dp in from the trailing edge.
        layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams11.setMargins(0, 0, ViewUtils.dpToPxInt(context, 64.0f), 0);
        textView6.setLayoutParams(layoutParams11);
        textView6.setGravity(Gravity.CENTER);
        // Also a literal, set the same way as the start label.
        textView6.setText(decrypt_string.decrypt(new int[]{41400, 79656, 120953, 127735, 76310}));
        textView6.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{35639, 20, 6, 118, 0, 4, 114, 15})));
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        relativeLayout2.addView(textView6);
        // Adding the bottom row last keeps it beneath the two text lines in the vertical panel.
        linearLayout2.addView(relativeLayout2);
        linearLayout.addView(linearLayout2);
        // The panel is still GONE here, so showing it is left to whoever holds the returned tree.
        return linearLayout;
    }
}
