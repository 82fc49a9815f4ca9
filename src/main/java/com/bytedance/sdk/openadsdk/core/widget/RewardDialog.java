package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reward pages' dialog: icon, title, subtitle and message over an optional content layout or
 * custom view, a close button and the confirm / cancel buttons. Its setters chain; the texts are
 * laid out when the dialog is first shown.
 */
public class RewardDialog extends Dialog {

    /**
     * The buttons' callbacks; each is optional. The confirm (positive) button calls onConfirm,
     * which the exit popup takes under the name onClose.
     */
    public abstract static class DialogListener {
        public void onConfirm() {
            onClose();
        }

        public void onCancel() {
        }

        public void onClose() {
        }
    }

    private final Activity activity;
    private Drawable icon;
    private String title;
    private String subtitle;
    private String message;
    private String confirmText;
    private String cancelText;
    private int themeColor = Color.parseColor("#FF6D00");
    private Drawable background;
    private View customView;
    private ViewGroup contentLayout;
    private DialogListener dialogListener;
    private View.OnClickListener closeListener;
    private FrameLayout loadingHolder;

    public RewardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public RewardDialog setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public RewardDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public RewardDialog setTitle(String title) {
        return setTitleText(title);
    }

    public RewardDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public RewardDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public RewardDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public RewardDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public RewardDialog setButtonText(String text) {
        return setConfirmText(text);
    }

    public RewardDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public RewardDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public RewardDialog setThemeColor(int color) {
        this.themeColor = color;
        return this;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    /** The layout the dialog's parts are placed in (ResourceViewFactory builds the usual ones). */
    public void setContentLayout(View layout) {
        if (layout instanceof ViewGroup) {
            this.contentLayout = (ViewGroup) layout;
        } else if (layout != null) {
            this.customView = layout;
        }
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /** Covers the dialog with the given progress view until hideLoading. */
    public void showLoading(View progress) {
        if (loadingHolder == null || progress == null) {
            return;
        }
        loadingHolder.removeAllViews();
        loadingHolder.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingHolder.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingHolder != null) {
            loadingHolder.removeAllViews();
            loadingHolder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(activity);
        ViewGroup body = contentLayout != null ? contentLayout : new LinearLayout(activity);
        if (body instanceof LinearLayout) {
            ((LinearLayout) body).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout) body).setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if (background != null) {
            body.setBackground(background);
        }
        if (icon != null) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageDrawable(icon);
            body.addView(iconView);
        }
        addText(body, title, 18);
        addText(body, subtitle, 14);
        addText(body, message, 14);
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            body.addView(customView);
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(cancelText)) {
            Button cancel = addButton(buttons, cancelText, Color.GRAY);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogListener != null) {
                        dialogListener.onCancel();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(confirmText)) {
            Button confirm = addButton(buttons, confirmText, themeColor);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogListener != null) {
                        dialogListener.onConfirm();
                    }
                }
            });
        }
        body.addView(buttons);
        frame.addView(body);
        TextView close = new TextView(activity);
        close.setText("\u00D7");
        close.setTextSize(20);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        loadingHolder = new FrameLayout(activity);
        loadingHolder.setVisibility(View.GONE);
        frame.addView(loadingHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frame);
    }

    private void addText(ViewGroup body, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        body.addView(view);
    }

    private Button addButton(LinearLayout row, String text, int color) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(color);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }
}
