/*
 * Feedback dialog for an ad: it lists the ad's nested feedback options, lets the user drill one
 * level into an option's children, and submits the chosen leaf. The Builder constructs a new
 * dialog, whose constructor builds the window and view tree. It then passes in the ad data,
 * request id and listeners, and calls show. The overridden show refuses to open for an inactive
 * context or empty option list, and shows only a toast when feedback was already submitted.
 * Clicking a parent option inserts a back header above the list and loads the children into the
 * adapter, while the header's back button restores the top level. Clicking a leaf dismisses the
 * dialog, notifies the listener with the option's name, reports it, and marks the ad's feedback as
 * submitted.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.NestedItem;
import com.vivo.mobilead.ui.DismissListenerWrapper;
import com.vivo.mobilead.ui.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.util.ActivityChecker;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;

import java.util.ArrayList;

public class FeedbackDialog extends Dialog {
    private Context context;
    private MaxHeightLinearLayout container;
    private ListView listView;
    private FeedbackAdapter adapter;

    private AdData adData;
    private FeedbackListener listener;
    private View headerView;
    private TextView titleView;
    private String requestId;

    /**
     * All window setup and view building happen here, before setData, so the adapter starts empty
     * and is filled only when show runs refreshItems.
     */
    protected FeedbackDialog(Context context, int gravity, float yOffset) {
        super(context);
        this.context = context;

        setupWindow(gravity, yOffset);
    }

    @Override
    public void show() {
        // 页面销毁，触发点击反馈
        if (context == null || !ActivityChecker.isActive(context)) {
            return;
        }
        // 没有反馈数据
        if (null == adData || null == adData.getNestedItems() || adData.getNestedItems().size() == 0) {
            return;
        }
        // 反馈成功过后
        if (null != adData.getFeedbackStatus() && adData.getFeedbackStatus().isSubmitted()) {
            showToast();
            return;
        }

        // Each showing starts again at the top level, even if the user had drilled into children
        // the last time.
        refreshItems();

        // The superclass show is not called directly but handed to ActivityChecker.runIfActive as
        // a callback with this dialog's context.
        ActivityChecker.runIfActive(new ShowCallback() {
            @Override
            public void show() {
                FeedbackDialog.super.show();
            }
        }, context);
    }

    private void refreshItems() {
        // 移除子级列表头部
        if (null != headerView && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        // The container holds only the list at the top level and the header plus the list after
        // drilling in, so a child count of 2 means the header is attached. setItems also clears
        // the adapter's expanded flag.
        adapter.setItems(adData.getNestedItems());
    }

    private void showToast() {
        ActivityChecker.runIfActive(new ShowCallback() {
            @Override
            public void show() {
                // Toast text comes from decrypt_string at runtime; it is shown centered and
                // through the same activity check as the dialog.
                Toast toast = Toast.makeText(context, decrypt_string.decrypt(new int[]{
                        41494, 115465, 77364, 115390, 119954, 127451, 80798, 89370, 127451, 80798, 131044, 125980, 114867
                }), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }, context);
    }

    private void setupWindow(int gravity, float yOffset) {
        // requestWindowFeature has to run before setContentView at the end of this method, which
        // is why the title feature is removed first.
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dp offset is converted to pixels and written into the window attributes; with
            // the gravity set below, it shifts the dialog vertically from that anchor.
            lp.y = DensityUtils.dp2px(context, yOffset);

            dialogWindow.setGravity(gravity);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Activity activity = AdContextHelper.getActivity(context);
        if (null != activity) {
            setOwnerActivity(activity);
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 10));

        // The root is a MaxHeightLinearLayout built with 249dp in pixels; the list and, when
        // drilled in, the header stack vertically inside it.
        container = new MaxHeightLinearLayout(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(bg);

        adapter = new FeedbackAdapter(context);

        listView = new ListView(context);
        listView.setBackground(bg);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // The header is added to the container rather than as a ListView header view, so the click
        // position maps directly to an adapter index with no offset.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NestedItem item = adapter.getItem(position);
                if (null != item) {
                    // A leaf option ends the flow. A parent option stays in the dialog and swaps
                    // the list to its children.
                    if (null == item.getChildren() || item.getChildren().size() == 0) {
                        submitFeedback(item);
                    } else {
                        showHeader(item.getSummary(), item.getChildren());
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fixed 320dp width; the height wraps the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container, lp);
    }


    public void setData(AdData adData, String requestId) {
        this.adData = adData;
        this.requestId = requestId;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * The order matters for later calls. The dialog closes and the toast appears first, then the
     * listener gets the item's name (not its summary). After reporting, the submitted flag makes
     * any later show on this ad only display the toast.
     */
    private void submitFeedback(NestedItem item) {
        dismiss();
        showToast();
        if (null != listener) {
            listener.onFeedbackSelected(item.getName());
        }
        ReportUtil.reportFeedback(adData, item.getName(), requestId);
        adData.getFeedbackStatus().setSubmitted(true);
    }

    /**
     * Does nothing unless there are children and a non-empty summary to title the header with.
     */
    private void showHeader(String summary, ArrayList<NestedItem> children) {
        if (null == children || children.size() == 0 || TextUtils.isEmpty(summary)) {
            return;
        }
        // The header is built once and reused. createHeaderView also assigns the titleView field,
        // so it must run before titleView is used on the next line.
        if (null == headerView) {
            headerView = createHeaderView();
        }
        titleView.setText(summary);
        // Inserted at index 0 so the header sits above the list; refreshItems detects it by the
        // resulting child count of 2.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setExpandedItems(children);
    }

    /**
     * Header row with a back arrow on the left, the parent's summary centered, and a divider
     * underneath. The local container variable shadows the dialog's root field, so these views go
     * into the header, not into the dialog root.
     */
    private View createHeaderView() {
        RelativeLayout container = new RelativeLayout(context);
        container.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int margin = DensityUtils.dip2px(context, 10);

        RelativeLayout left = new RelativeLayout(context);
        left.setId(BackgroundUtils.generateViewId());
        left.setPadding(DensityUtils.dp2px(context, 20.33f), margin, margin, margin);

        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{
                48711, 49, 46, 49, 40, 24, 42, 40, 35, 50, 43, 34, 24, 33, 34, 34, 35, 37, 38, 36, 44, 24, 37, 38, 36, 44, 105, 55, 41, 32
        })));
        left.addView(arrow, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(left, lp);

        // 返回上一级列表
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshItems();
            }
        });

        titleView = new TextView(context);
        titleView.setId(BackgroundUtils.generateViewId());
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{49180, 63, 47, 47, 47, 47, 47, 47})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));

        // Matching the parent width while sitting RIGHT_OF the back area and aligned to the right
        // edge stretches the title across the remaining space, so its centered text stays between
        // the arrow and the right side.
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.RIGHT_OF, left.getId());
        lp.rightMargin = DensityUtils.dip2px(context, 17.67f);
        container.addView(titleView, lp);

        ImageView line = new ImageView(context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(decrypt_string.decrypt(new int[]{
                3014, 229, 131, 131, 131, 131, 131, 131
        }))));
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        // The 20.33dp left margin lines the header divider up with the rows' 20.33dp side padding.
        lp.leftMargin = DensityUtils.dp2px(context, 20.33f);
        container.addView(line, lp);
        return container;
    }

    public static class Builder {
        private Context context;
        private AdData adData;
        private FeedbackListener listener;
        private String requestId;
        private OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdData adData) {
            this.adData = adData;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setListener(FeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shortcut for a centered dialog with no vertical offset.
         */
        public void show() {
            showAt(Gravity.CENTER, 0);
        }

        /**
         * Each call creates and shows a fresh dialog with the builder's current values. The
         * dismiss and show listeners are passed wrapped in DismissListenerWrapper and
         * ShowListenerWrapper rather than set directly.
         */
        public void showAt(int gravity, float yOffset) {
            FeedbackDialog dialog = new FeedbackDialog(context, gravity, yOffset);
            dialog.setData(adData, requestId);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }

    public interface FeedbackListener {
        /**
         * Receives the selected leaf option's name, called after the dialog is dismissed and
         * before the report is sent.
         */
        void onFeedbackSelected(String name);
    }
}
