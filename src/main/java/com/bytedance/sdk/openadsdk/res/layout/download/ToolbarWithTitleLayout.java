/*
 * Builds in code a header made of a 44dp title bar and a hidden 77dp info panel, and returns the
 * root for the caller to attach. The bar holds close and back image buttons whose pressed colour
 * comes from state-list drawables, a centred group of a 17dp icon plus a bold title, and a menu
 * label on the end edge. The icon image is requested through ImageLoader while the tree is being
 * built. The panel starts GONE and stacks a divider, name and version lines and a row of two
 * labels split by a short vertical line. Only the root is returned, so later code must reach every
 * child through its R.id.
 */
package com.bytedance.sdk.openadsdk.res.layout.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.bytedance.sdk.openadsdk.core.appinfo.UserAgentHelper;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.bytedance.sdk.openadsdk.res.CornerDrawable;
import com.bytedance.sdk.openadsdk.res.CornerShapeDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutCreator;
import com.bytedance.gromore.R;
import com.common.decrypt_string;

/**
 * 工具栏带标题的布局
 */
public class ToolbarWithTitleLayout implements LayoutCreator {
    @Override
    public View createView(Context context) {
        // 根布局（LinearLayout）
        LinearLayout rootLayout = new LinearLayout(context);
        // The root stacks its children vertically with a wrapping height: 44dp while the panel is
        // GONE, 121dp once the 77dp panel is shown.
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
        // RelativeLayout params on a child of a LinearLayout are converted by addView through
        // generateLayoutParams. As a MarginLayoutParams subclass, they keep the full width and the
        // 44dp height.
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
        // The margin keeps the button 5dp clear of the bar's edges, while the padding, being
        // inside the view, widens the touchable area by 5dp per side around the image.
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
        int selectedColor = Color.parseColor(decrypt_string.decrypt(new int[]{63380, 183, 160, 172, 160, 172, 160, 172}));
        CornerDrawable roundBg = new CornerDrawable(Gravity.TOP);
        roundBg.setColor(selectedColor);
        // The int from dpToPxInt is widened to float, so the corner radius is always a whole pixel
        // count.
        float radius = ViewUtils.dpToPxInt(context, 2F);
        roundBg.setRadius(radius);
        
        int defColor = Color.parseColor(decrypt_string.decrypt(new int[]{33582, 13, 24, 24, 24, 24, 24, 24}));
        CornerDrawable roundBgDef = new CornerDrawable(Gravity.TOP);
        roundBgDef.setColor(defColor);
        roundBgDef.setRadius(radius);
        
        StateListDrawable closeSrc = new StateListDrawable();
        // The pressed entry must come first, because StateListDrawable picks the first matching
        // entry and the empty state set below matches everything.
        closeSrc.addState(new int[]{android.R.attr.state_pressed}, roundBg);
        closeSrc.addState(new int[]{}, roundBgDef);
        // The drawable is set as the image so ImageView forwards its pressed state to it;
        // setClickable(true) is what lets a touch enter that state.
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
        // The back button is placed after whichever sibling carries R.id.tt_titlebar_close, so
        // that id must stay on the close button for this ordering to hold.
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
        
        // 标题容器（RelativeLayout）
        RelativeLayout titleInnerContainer = new RelativeLayout(context);
        titleInnerContainer.setId(R.id.tt_title);
        // The outer title container wraps its width, fills the 44dp height and is centred in the
        // bar, so it is only as wide as the icon-plus-title group and that group's margins.
        RelativeLayout.LayoutParams titleInnerLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        titleInnerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleInnerContainer.setLayoutParams(titleInnerLp);
        // Gravity on a RelativeLayout positions its children as a group; together with the child's
        // own CENTER_IN_PARENT, the group stays centred.
        titleInnerContainer.setGravity(Gravity.CENTER);
        
        // 标题内部容器（LinearLayout）
        LinearLayout titleContent = new LinearLayout(context);
        titleContent.setId(R.id.tt_msg_title_ll);
        RelativeLayout.LayoutParams titleContentLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        titleContentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 25dp margins make the wrapping container wider than the group. For example, a
        // 100dp-wide title gives 17 + 6 + 100 = 123dp of content inside 123 + 50 = 173dp.
        titleContentLp.setMargins(
                ViewUtils.dpToPxInt(context, 25F),
                0,
                ViewUtils.dpToPxInt(context, 25F),
                0
        );
        titleContent.setLayoutParams(titleContentLp);
        // CENTER_VERTICAL lines the icon and the title up on the same midline inside the
        // full-height row.
        titleContent.setGravity(Gravity.CENTER_VERTICAL);
        titleContent.setOrientation(LinearLayout.HORIZONTAL);
        
        // 图标
        ImageView iconView = new ImageView(context);
        iconView.setId(R.id.tt_msg_title_icon);
        // The icon box is a fixed 17dp by 17dp, so the title keeps the same position whatever size
        // of image arrives or if none does. The 6dp end margin separates the icon from the text.
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 17F),
                ViewUtils.dpToPxInt(context, 17F)
        );
        iconLp.setMargins(0, 0, ViewUtils.dpToPxInt(context, 6F), 0);
        iconView.setLayoutParams(iconLp);
        // 加载图标
        String iconUrl = UserAgentHelper.appendUserAgent(decrypt_string.decrypt(new int[]{5119, 152, 150, 153, 139, 160, 157, 144, 135, 209, 143, 145, 152}));
        ImageLoader.load(iconUrl).into(iconView);
        titleContent.addView(iconView);
        
        // 标题文本
        TextView titleText = new TextView(context);
        titleText.setId(R.id.tt_title_text);
        titleText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        // This title is set here from decrypt_string.decrypt and wraps its content, so its length
        // sets the width of the whole centred group.
        titleText.setText(decrypt_string.decrypt(new int[]{10397, 107370, 86672, 97427, 179, 179, 179}));
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleContent.addView(titleText);
        
        // The nesting order matters: the text row goes inside the centred container, which is then
        // added to the bar before the menu label.
        titleInnerContainer.addView(titleContent);
        titleContainer.addView(titleInnerContainer);
        
        // 菜单按钮
        TextView menuText = new TextView(context);
        menuText.setId(R.id.tt_menu_text);
        RelativeLayout.LayoutParams menuTextLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // ALIGN_PARENT_END follows right-to-left layout direction on API 17 and later, while
        // ALIGN_PARENT_RIGHT keeps the label on the right where END rules are not understood. The
        // 15dp margin sets it in from that edge.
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
        // Marquee only scrolls while the view is selected or focused; otherwise long text stops at
        // the view's edge.
        menuText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        menuText.setGravity(Gravity.END);
        menuText.setSingleLine(true);
        // The menu label is resolved through ResourceUtils2.getString from a name returned by
        // decrypt_string.decrypt, whereas the other labels here call setText with the decrypted
        // string directly.
        menuText.setText(ResourceUtils2.getString(context, decrypt_string.decrypt(new int[]{34395, 47, 47, 4, 61, 62, 62, 63, 57, 58, 56, 48})));
        // Color.parseColor throws IllegalArgumentException when the decrypted string is not an
        // accepted colour format, which aborts createView; the same holds for every parseColor
        // call here.
        menuText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53119, 92, 71, 79, 71, 79, 71, 79})));
        titleContainer.addView(menuText);
        
        // The bar is added first, so it stays above the info panel in the vertical root.
        rootLayout.addView(titleContainer);
        
        // 信息栏布局（LinearLayout）
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setId(R.id.tt_layout_tip);
        // The fixed 77dp height gives the panel's children a set budget, and the last row takes
        // what remains.
        LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 77F)
        );
        infoLayout.setLayoutParams(infoLp);
        infoLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{49731, 96, 37, 37, 37, 37, 37, 37})));
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        // GONE removes the panel from measurement entirely, so until it is shown the header is
        // just the 44dp bar.
        infoLayout.setVisibility(View.GONE);
        
        // 分割线
        ImageView divider = new ImageView(context);
        divider.setId(R.id.tt_bar_divider);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 1F)
        );
        divider.setLayoutParams(dividerLp);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{14497, 130, 231, 147, 231, 147, 231, 147})));
        infoLayout.addView(divider);
        
        // 名称文本
        TextView nameText = new TextView(context);
        nameText.setId(R.id.tt_bar_name);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 15F)
        );
        // Side margins of 16dp inset the name from the panel edges, and the 8dp top margin spaces
        // it from the divider.
        nameLp.setMargins(
                ViewUtils.dpToPxInt(context, 16F),
                ViewUtils.dpToPxInt(context, 8F),
                ViewUtils.dpToPxInt(context, 16F),
                0
        );
        nameText.setLayoutParams(nameLp);
        // A single line with END ellipsis trims a long name with an ellipsis inside its fixed 15dp
        // height.
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setSingleLine(true);
        // The name and the version text share one colour string, produced once here.
        String textColor = decrypt_string.decrypt(new int[]{21217, 194, 216, 216, 216, 216, 216, 216});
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
        // MATCH_PARENT here means the leftover of the 77dp panel. The divider takes 1dp, the name
        // 8 + 15, the version 7 + 15 and this row's own top margin 8, for 54dp, so the row gets 77
        // − 54 = 23dp and shrinks if any earlier size grows.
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
        uninstallContainer.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2472, 139, 154, 158, 235, 156, 235, 156, 235, 156})));
        
        // 卸载文本
        TextView uninstallText = new TextView(context);
        uninstallText.setId(R.id.tt_uninstall_text);
        // Each of the two labels is 70dp wide and stretched to the row's full height by the TOP
        // and BOTTOM rules, with centre gravity placing the text in the middle.
        RelativeLayout.LayoutParams uninstallTextLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 70F),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        uninstallTextLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // setMargins sets the left margin, so this label starts 64dp in from the left edge; the
        // open label uses the same inset on the right.
        uninstallTextLp.setMargins(
                ViewUtils.dpToPxInt(context, 64F),
                0,
                0,
                0
        );
        uninstallText.setLayoutParams(uninstallTextLp);
        uninstallText.setGravity(Gravity.CENTER);
        // This text is passed straight from decrypt_string.decrypt to setText, not looked up
        // through ResourceUtils2.
        uninstallText.setText(decrypt_string.decrypt(new int[]{12713, 94013, 83073, 87786, 108537}));
        uninstallText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12208, 147, 129, 241, 135, 131, 245, 136})));
        uninstallText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        uninstallContainer.addView(uninstallText);
        
        // 卸载分割线
        ImageView uninstallDivider = new ImageView(context);
        uninstallDivider.setId(R.id.tt_uninstall_divider);
        // The short 0.5dp by 9dp line is centred on both axes, so it marks the midpoint between
        // the two mirrored labels. Its pixel width is the int that dpToPxInt returns.
        RelativeLayout.LayoutParams uninstallDividerLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 0.5F),
                ViewUtils.dpToPxInt(context, 9F)
        );
        uninstallDividerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallDivider.setLayoutParams(uninstallDividerLp);
        uninstallDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{844, 111, 8, 116, 8, 116, 8, 116})));
        uninstallContainer.addView(uninstallDivider);
        
        // 打开文本
        TextView openText = new TextView(context);
        openText.setId(R.id.tt_open_text);
        RelativeLayout.LayoutParams openTextLp = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 70F),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The open label mirrors the uninstall label, pinned to the end and right edges with a
        // 64dp right margin.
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
        openText.setText(decrypt_string.decrypt(new int[]{52139, 89403, 111210, 104676, 81925}));
        openText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38151, 36, 54, 70, 48, 52, 66, 63})));
        openText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        uninstallContainer.addView(openText);
        
        // The label row is added after the divider and the two text lines, so it sits at the
        // bottom of the panel in the height they leave.
        infoLayout.addView(uninstallContainer);
        rootLayout.addView(infoLayout);
        
        // Only the root is returned and nothing else is kept, so every later change to these views
        // depends on the ids set above.
        return rootLayout;
    }
}
