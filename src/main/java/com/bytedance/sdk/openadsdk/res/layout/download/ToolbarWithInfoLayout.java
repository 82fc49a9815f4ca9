/*
 * Builds a two-part header in code and returns its root for the caller to attach. On top is a 44dp
 * title bar with close and back image buttons, a centred single-line title and a menu label on the
 * end edge. Below it is a 77dp info panel that stacks a divider, two small text lines and a row of
 * two centred labels split by a short vertical line. The panel starts GONE, so only the bar takes
 * space until something shows it. No view references are kept, so the code that fills texts, shows
 * the panel and wires clicks must find each child by its R.id.
 */
package com.bytedance.sdk.openadsdk.res.layout.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.res.CornerDrawable;
import com.bytedance.sdk.openadsdk.res.CornerShapeDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutCreator;
import com.bytedance.gromore.R;
import com.common.decrypt_string;

/**
 * 工具栏带信息的布局
 */
public class ToolbarWithInfoLayout implements LayoutCreator {
    @Override
    public View createView(Context context) {
        // 根布局（LinearLayout）
        LinearLayout rootLayout = new LinearLayout(context);
        // The root is vertical so the bar sits above the panel, and its height wraps: 44dp while
        // the panel is GONE, 44 + 77 = 121dp once it is shown.
        rootLayout.setId(R.id.tt_ad_logo_id);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        
        // 标题栏容器
        RelativeLayout titleContainer = new RelativeLayout(context);
        titleContainer.setId(R.id.tt_layout_title);
        // These are RelativeLayout params, but the bar is added to a LinearLayout.
        // LinearLayout.addView converts them through generateLayoutParams, and because
        // RelativeLayout.LayoutParams extends MarginLayoutParams, the full width and 44dp height
        // carry over.
        titleContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 44F)
        ));
        
        // 关闭按钮
        ImageView closeBtn = new ImageView(context);
        closeBtn.setId(R.id.tt_titlebar_close);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margin lies outside the view and the padding lies inside it. The 5dp padding
        // therefore enlarges the clickable area by 5dp per side, while the 5dp margin keeps that
        // area clear of the bar's edges.
        closeLp.setMargins(
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F)
        );
        closeBtn.setLayoutParams(closeLp);
        closeBtn.setClickable(true);
        closeBtn.setFocusable(true);
        closeBtn.setPadding(
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F)
        );
        
        // 创建关闭按钮的Drawable
        int selectedColor = Color.parseColor(decrypt_string.decrypt(new int[]{2696, 171, 188, 176, 188, 176, 188, 176}));
        CornerDrawable roundBg = new CornerDrawable(Gravity.TOP);
        roundBg.setColor(selectedColor);
        // dpToPxInt returns an int that is widened to float for setRadius, so the radius is always
        // a whole number of pixels.
        float radius = ViewUtils.dpToPxInt(context, 2F);
        roundBg.setRadius(radius);
        
        int defColor = Color.parseColor(decrypt_string.decrypt(new int[]{45071, 44, 57, 57, 57, 57, 57, 57}));
        CornerDrawable roundBgDef = new CornerDrawable(Gravity.TOP);
        roundBgDef.setColor(defColor);
        roundBgDef.setRadius(radius);
        
        StateListDrawable closeSrc = new StateListDrawable();
        // StateListDrawable draws the first entry whose state set matches. The empty set matches
        // every state, so it must be added last as the fallback; otherwise the pressed colour
        // would never show.
        closeSrc.addState(new int[]{android.R.attr.state_pressed}, roundBg);
        closeSrc.addState(new int[]{}, roundBgDef);
        // ImageView forwards its drawable state to the image drawable, which is what lets the
        // state list switch colours. setClickable(true) above is what makes the view enter the
        // pressed state on touch.
        closeBtn.setImageDrawable(closeSrc);
        
        titleContainer.addView(closeBtn);
        
        // 返回按钮
        ImageView backBtn = new ImageView(context);
        backBtn.setId(R.id.tt_titlebar_back);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF anchors to the sibling with id R.id.tt_titlebar_close. The back button sits just
        // after the close button only while that id stays on it; with no matching sibling, the
        // rule has no anchor.
        backLp.addRule(RelativeLayout.END_OF, R.id.tt_titlebar_close);
        backBtn.setLayoutParams(backLp);
        backBtn.setClickable(true);
        backBtn.setFocusable(true);
        backBtn.setPadding(
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F),
                ViewUtils.dpToPxInt(context, 5F)
        );
        
        // 创建返回按钮的Drawable
        CornerShapeDrawable roundBg1 = new CornerShapeDrawable(Gravity.TOP);
        // The back drawables reuse the close button's two colours and radius but are
        // CornerShapeDrawable instances, each with its own state list.
        roundBg1.setColor(selectedColor);
        roundBg1.setRadius(radius);
        
        CornerShapeDrawable roundBgDef1 = new CornerShapeDrawable(Gravity.TOP);
        roundBgDef1.setColor(defColor);
        roundBgDef1.setRadius(radius);
        
        StateListDrawable backSrc = new StateListDrawable();
        backSrc.addState(new int[]{android.R.attr.state_pressed}, roundBg1);
        backSrc.addState(new int[]{}, roundBgDef1);
        backBtn.setImageDrawable(backSrc);
        
        titleContainer.addView(backBtn);
        
        // 标题文本
        TextView titleText = new TextView(context);
        titleText.setId(R.id.tt_title_text);
        // The width is fixed at 200dp, and with 25dp padding on each side the text gets 200 − 25 −
        // 25 = 150dp. The 25dp margins lie outside that width.
        RelativeLayout.LayoutParams titleTextLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 200F),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // CENTER_IN_PARENT already centres on both axes, so the title stays in the middle of the
        // bar whatever the buttons on either side do.
        titleTextLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTextLp.setMargins(
                ViewUtils.dpToPxInt(context, 25F),
                0,
                ViewUtils.dpToPxInt(context, 25F),
                0
        );
        titleText.setLayoutParams(titleTextLp);
        // Marquee scrolling runs only while the TextView is selected or focused; otherwise
        // overlong text is just cut at the 150dp content edge.
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(
                ViewUtils.dpToPxInt(context, 25F),
                0,
                ViewUtils.dpToPxInt(context, 25F),
                0
        );
        // No text is set, so the title stays blank until something sets it through
        // R.id.tt_title_text.
        titleText.setSingleLine(true);
        titleContainer.addView(titleText);
        
        // 菜单按钮
        TextView menuText = new TextView(context);
        menuText.setId(R.id.tt_menu_text);
        RelativeLayout.LayoutParams menuTextLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // ALIGN_PARENT_END follows the layout direction for right-to-left text on API 17 and
        // later. ALIGN_PARENT_RIGHT keeps the label on the right where END rules are not
        // understood.
        menuTextLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        menuTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        menuTextLp.setMargins(
                0,
                0,
                ViewUtils.dpToPxInt(context, 15F),
                0
        );
        menuText.setLayoutParams(menuTextLp);
        menuText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        menuText.setGravity(Gravity.END);
        menuText.setSingleLine(true);
        // This label is resolved through ResourceUtils2.getString from a name returned by
        // decrypt_string.decrypt. The uninstall and open labels below instead pass their decrypted
        // strings straight to setText.
        menuText.setText(ResourceUtils2.getString(context, decrypt_string.decrypt(new int[]{34001, 165, 165, 142, 183, 180, 180, 181, 179, 176, 178, 186})));
        menuText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{20348, 95, 68, 76, 68, 76, 68, 76})));
        titleContainer.addView(menuText);
        
        // The bar is added before the panel, so in the vertical root it is always on top.
        rootLayout.addView(titleContainer);
        
        // 信息栏布局（LinearLayout）
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setId(R.id.tt_layout_tip);
        // The height is a fixed 77dp rather than wrapping, so the children below share a set
        // budget and the last row absorbs whatever is left.
        LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 77F)
        );
        infoLayout.setLayoutParams(infoLp);
        infoLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{43880, 75, 14, 14, 14, 14, 14, 14})));
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        // GONE rather than INVISIBLE, so the hidden panel takes no height and the root measures
        // only the 44dp bar.
        infoLayout.setVisibility(View.GONE);
        
        // 分割线
        ImageView divider = new ImageView(context);
        divider.setId(R.id.tt_bar_divider);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 1F)
        );
        divider.setLayoutParams(dividerLp);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{40961, 34, 71, 51, 71, 51, 71, 51})));
        infoLayout.addView(divider);
        
        // 名称文本
        TextView nameText = new TextView(context);
        nameText.setId(R.id.tt_bar_name);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 15F)
        );
        // The 16dp side margins inset the line from both panel edges, and the 8dp top margin
        // separates it from the 1dp divider.
        nameLp.setMargins(
                ViewUtils.dpToPxInt(context, 16F),
                ViewUtils.dpToPxInt(context, 8F),
                ViewUtils.dpToPxInt(context, 16F),
                0
        );
        nameText.setLayoutParams(nameLp);
        // With a single line and END ellipsis, a long name is cut with an ellipsis inside its
        // fixed 15dp-tall box instead of wrapping.
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setSingleLine(true);
        // One colour string serves both the name and the version text, so it is produced once and
        // parsed at each use.
        String textColor = decrypt_string.decrypt(new int[]{27847, 228, 254, 254, 254, 254, 254, 254});
        nameText.setTextColor(Color.parseColor(textColor));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        infoLayout.addView(nameText);
        
        // 版本文本
        TextView versionText = new TextView(context);
        versionText.setId(R.id.tt_bar_version);
        LinearLayout.LayoutParams versionLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 15F)
        );
        versionLp.setMargins(
                ViewUtils.dpToPxInt(context, 16F),
                ViewUtils.dpToPxInt(context, 7F),
                ViewUtils.dpToPxInt(context, 16F),
                0
        );
        versionText.setLayoutParams(versionLp);
        versionText.setEllipsize(TextUtils.TruncateAt.END);
        versionText.setSingleLine(true);
        versionText.setTextColor(Color.parseColor(textColor));
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        infoLayout.addView(versionText);
        
        // 卸载容器
        RelativeLayout uninstallContainer = new RelativeLayout(context);
        uninstallContainer.setId(R.id.tt_layout_uninstall);
        // A MATCH_PARENT height inside the fixed 77dp panel takes the space left by earlier
        // siblings. The divider uses 1dp, the name 8 + 15, the version 7 + 15 and this row's top
        // margin 8, for 54dp in total, which leaves 77 − 54 = 23dp. Growing any earlier height or
        // margin shrinks this row.
        LinearLayout.LayoutParams uninstallLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        uninstallLp.setMargins(
                0,
                ViewUtils.dpToPxInt(context, 8F),
                0,
                0
        );
        uninstallContainer.setLayoutParams(uninstallLp);
        uninstallContainer.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{11898, 89, 72, 76, 57, 78, 57, 78, 57, 78})));
        
        // 卸载文本
        TextView uninstallText = new TextView(context);
        uninstallText.setId(R.id.tt_uninstall_text);
        // Each label is 70dp wide and stretched from top to bottom by the TOP and BOTTOM rules,
        // with gravity centring the text in both directions.
        RelativeLayout.LayoutParams uninstallTextLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 70F),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // setMargins sets the left margin, so this label starts 64dp in from the left edge; the
        // open label mirrors it with 64dp on the right.
        uninstallTextLp.setMargins(
                ViewUtils.dpToPxInt(context, 64F),
                0,
                0,
                0
        );
        uninstallText.setLayoutParams(uninstallTextLp);
        uninstallText.setGravity(Gravity.CENTER);
        // The label text comes straight from decrypt_string.decrypt, not through ResourceUtils2.
        uninstallText.setText(decrypt_string.decrypt(new int[]{7603, 82727, 92315, 97008, 101347}));
        uninstallText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{31582, 125, 111, 31, 105, 109, 27, 102})));
        uninstallText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        uninstallContainer.addView(uninstallText);
        
        // 卸载分割线
        ImageView uninstallDivider = new ImageView(context);
        uninstallDivider.setId(R.id.tt_uninstall_divider);
        // The divider measures 0.5dp by 9dp and is centred on both axes, so it sits midway between
        // the two mirrored labels. Its pixel width is the int that dpToPxInt returns for half a
        // dp.
        RelativeLayout.LayoutParams uninstallDividerLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 0.5F),
                ViewUtils.dpToPxInt(context, 9F)
        );
        uninstallDividerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallDivider.setLayoutParams(uninstallDividerLp);
        uninstallDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{42211, 192, 167, 219, 167, 219, 167, 219})));
        uninstallContainer.addView(uninstallDivider);
        
        // 打开文本
        TextView openText = new TextView(context);
        openText.setId(R.id.tt_open_text);
        RelativeLayout.LayoutParams openTextLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 70F),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The open label mirrors the uninstall label: aligned to the parent's end and right edges
        // with a 64dp right margin.
        openTextLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        openTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        openTextLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        openTextLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        openTextLp.setMargins(
                0,
                0,
                ViewUtils.dpToPxInt(context, 64F),
                0
        );
        openText.setLayoutParams(openTextLp);
        openText.setGravity(Gravity.CENTER);
        openText.setText(decrypt_string.decrypt(new int[]{48806, 75830, 116583, 126441, 79112}));
        openText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{16015, 172, 190, 206, 184, 188, 202, 183})));
        openText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        uninstallContainer.addView(openText);
        
        // The row is added after the divider, name and version, so it fills the bottom of the
        // panel with whatever height they leave.
        infoLayout.addView(uninstallContainer);
        rootLayout.addView(infoLayout);
        
        // The returned root has no parent yet; the caller attaches it and from then on reaches the
        // children only through their ids.
        return rootLayout;
    }
}
