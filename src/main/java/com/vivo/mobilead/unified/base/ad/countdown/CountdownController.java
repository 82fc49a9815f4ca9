/*
 * Drives a countdown overlay made of a text view, a skip view and a divider line, which bindViews
 * or bindSkipAndText look up by name in a virtual view tree and hide at first. Later calls such as
 * refreshCountdown, showFinalState and restoreInitialState switch the bound views between layouts,
 * each returning early while finished is set and touching only views that were found. The
 * plainCountdown flag chooses between showing the raw remaining number with the skip view forced
 * on, and formatted text with the line shown only beside an already visible skip view. Binding
 * must come first, since unbound views stay null and are passed over.
 */
package com.vivo.mobilead.unified.base.ad.countdown;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * 在任意视图对象内完成控件绑定、显隐与倒计时/文案的刷新； 用于管理倒计时控制器。
 * <p>
 * 可见性取值：1 为可见，2 为隐藏。
 */
public class CountdownController {
    private NativeText textView;        // 文案视图
    private ViewBase skipView;          // 跳过按钮视图
    private NativeLine lineView;        // 分割线视图
    /**
     * Outer container; every path that shows the overlay makes it visible when it is non-null.
     */
    private ViewBase rootView;
    private boolean finished = false;   // 是否已结束（停止后逻辑隔离标志）
    /**
     * When true, refreshCountdown shows the raw difference and showFinalState uses the partial
     * layout; when false, formatted text and the full layout are used.
     */
    private boolean plainCountdown = false;

    /**
     * Binds all three views; each is kept only if found, and line and text only when they are
     * NativeLine and NativeText, so a match of another type leaves the earlier field value in
     * place.
     */
    public void bindViews(ViewBase root) {
        // 跳过按钮组件初始状态：隐藏
        ViewBase skipView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{16426, 88, 79, 93, 75, 88, 78, 105,
                70, 69, 89, 79}));
        if (null != skipView) {
            skipView.setVisibility(2);
            this.skipView = skipView;
        }
        ViewBase lineView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{25111, 101, 114, 96, 118, 101, 115,
                84, 123, 120, 100, 114, 83, 126, 97, 126, 115, 114, 101}));
        if (lineView instanceof NativeLine) {
            lineView.setVisibility(2);
            this.lineView = (NativeLine) lineView;
        }
        ViewBase textView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{34473, 219, 204, 222, 200, 219, 205,
                234, 198, 220, 199, 221, 237, 198, 222, 199}));
        if (textView instanceof NativeText) {
            textView.setVisibility(2);
            this.textView = (NativeText) textView;
        }
    }

    /**
     * Looks up only skip and text views, under other names, so any lineView bound earlier stays as
     * it was.
     */
    public void bindSkipAndText(ViewBase rootView) {
        ViewBase skipView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{61970, 113, 126, 125, 97, 119}));
        if (null != skipView) {
            skipView.setVisibility(2);
            this.skipView = skipView;
        }
        ViewBase textView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{39972, 71, 72, 75, 87, 65, 112, 65,
                92, 80}));
        if (textView instanceof NativeText) {
            textView.setVisibility(2);
            this.textView = (NativeText) textView;
        }
    }

    /**
     * Returns false when no skip view is bound.
     */
    public boolean isSkipVisible() {
        return skipView != null && skipView.getVisibility() == 1;
    }

    /**
     * 显示“结束态”浮层（隐藏文案/分割线，显示跳过按钮与根视图）。 注意：不更改 finished。
     */
    public void showEndState() {
        if (finished) {
            return;
        }
        // Switches to the skip-only layout, hiding text and line.
        resetLayout();
        if (rootView != null && rootView.getVisibility() != 1) {
            rootView.setVisibility(1);
        }
    }

    /**
     * 显示“最终态”浮层（跳过按钮/文案/分割线等可见）。不改变 finished。
     */
    public void showFinalState() {
        if (finished) {
            return;
        }
        // The plain mode keeps the text view's current visibility, while the other mode forces
        // text, line and skip all visible.
        if (plainCountdown) {
            showPartialLayout();
        } else {
            showAllViews();
            if (rootView != null && rootView.getVisibility() != 1) {
                rootView.setVisibility(1);
            }
        }

    }

    public void showTextOnly() {
        if (null != textView) {
            textView.setVisibility(1);
        }
    }

    /**
     * 将界面恢复到“初始态”（显示文案视图、分割线、跳过按钮与根容器）。
     * <p>
     * 注意：不会重置 finished。
     */
    public void restoreInitialState() {
        if (finished) {
            return;
        }
        showInitialState();
    }

    /**
     * 仅处理倒计时文案与分割线显隐。
     */
    private void updateCountdownText(long total, long remain, String format) {
        // Negative inputs return without touching any view.
        if (total < 0 || remain < 0) {
            return;
        }
        // For total 5000 and remain 2000, left is 3000, and format "%d" renders "3000"; if remain
        // exceeds total, left is negative and the skip-only layout is shown instead.
        long left = total - remain;
        if (left < 0) {
            resetLayout();
            return;
        }
        setTipText(String.format(format, left));
        // The line is shown only when both skip and line exist and skip is already visible; this
        // path never makes skip visible itself.
        if (null != skipView && null != lineView) {
            if (skipView.getVisibility() == 1) {
                if (lineView.getVisibility() != 1) {
                    lineView.setVisibility(1);
                }
            }
        }
    }

    /**
     * 隐藏所有视图。
     */
    public void hideAll() {
        if (null != skipView) {
            skipView.setVisibility(2);
        }
        if (null != textView) {
            textView.setVisibility(2);
        }
        if (null != lineView) {
            lineView.setVisibility(2);
        }
    }

    /**
     * 隐藏文案视图。
     */
    public void hideText() {
        if (null != textView) {
            textView.setVisibility(2);
        }
    }

    public void refreshCountdown(long total, long remain, String format) {
        if (finished) {
            return;
        }
        // 1) 更新文案
        if (plainCountdown) {
            // Both branches end up calling setTipText, which also shows the text view.
            showRemaining(total, remain);
        } else {
            updateCountdownText(total, remain, format);
        }
        // 2) 同步显示根容器
        if (rootView != null && rootView.getVisibility() != 1) {
            rootView.setVisibility(1);
        }
    }

    public void setSkipClickable(boolean clickable) {
        // Both the skip view and its native view must be present before clickability is set.
        if (null != skipView && null != skipView.getNativeView()) {
            skipView.getNativeView().setClickable(clickable);
        }
    }

    /**
     * 在文案区域显示提示文本，并确保该视图可见。
     */
    public void setTipText(String tip) {
        // A null tip leaves every view, including the root, unchanged.
        if (tip == null) {
            return;
        }
        if (textView != null) {
            if (textView.getVisibility() != 1) {
                textView.setVisibility(1);
            }
            textView.setText(String.valueOf(tip));
        }
        if (rootView != null && rootView.getVisibility() != 1) {
            rootView.setVisibility(1);
        }
    }

    /**
     * 在文案区域显示剩余值。
     */
    private void showRemaining(long total, long remain) {
        if (total < 0 || remain < 0) {
            return;
        }
        // Shows the plain difference with no format, e.g. total 5 and remain 2 give "3"; there is
        // no check for remain above total here, so the text can be negative.
        setTipText(String.valueOf(total - remain));
        // Skip is forced visible here, and the line follows only when skip exists.
        if (null != skipView) {
            skipView.setVisibility(1);
            if (null != lineView && lineView.getVisibility() != 1) {
                lineView.setVisibility(1);
            }
        }
    }

    /**
     * Each view is changed only when its visibility differs from the target, avoiding redundant
     * setVisibility calls.
     */
    private void resetLayout() {
        if (null != textView) {
            if (textView.getVisibility() != 2) {
                textView.setVisibility(2);
            }
        }
        if (null != lineView) {
            if (lineView.getVisibility() != 2) {
                lineView.setVisibility(2);
            }
        }
        if (null != skipView) {
            if (skipView.getVisibility() != 1) {
                skipView.setVisibility(1);
            }
        }
    }

    private void showPartialLayout() {
        if (null != skipView) {
            if (skipView.getVisibility() != 1) {
                skipView.setVisibility(1);
            }
        }
        // The divider is added only next to text that is already visible, so hidden text never
        // leaves a stray line.
        if (null != textView && textView.getVisibility() == 1) {
            if (null != lineView) {
                if (lineView.getVisibility() != 1) {
                    lineView.setVisibility(1);
                }
            }
        }
    }

    /**
     * Makes text, line and skip visible, changing each only when it is not already visible.
     */
    private void showAllViews() {
        if (null != textView) {
            if (textView.getVisibility() != 1) {
                textView.setVisibility(1);
            }
        }
        if (null != lineView) {
            if (lineView.getVisibility() != 1) {
                lineView.setVisibility(1);
            }
        }
        if (null != skipView) {
            if (skipView.getVisibility() != 1) {
                skipView.setVisibility(1);
            }
        }
    }

    /**
     * Unlike showAllViews, this also resets the text to a fixed initial string and sets visibility
     * without first checking the current state.
     */
    private void showInitialState() {
        if (null != textView) {
            textView.setText(decrypt_string.decrypt(new int[]{12913, 92967, 90304, 94083, 97402, 90528}));
            textView.setVisibility(1);
        }
        if (null != lineView) {
            lineView.setVisibility(1);
        }
        if (null != skipView) {
            skipView.setVisibility(1);
        }
        if (rootView != null && rootView.getVisibility() != 1) {
            rootView.setVisibility(1);
        }
    }
}
