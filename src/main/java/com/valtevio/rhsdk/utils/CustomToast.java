/*
 * Shows a message in two ways. show() inflates a layout looked up by name and displays it as a
 * Toast at the top center, with a width of 40% of the screen. showPoPuToast() inflates a layout
 * into a PopupWindow over an Activity and closes it after three seconds. Both paths resolve
 * resource IDs at run time through ResourceHelper.getIdentifier, using names produced by
 * decrypt_string.decrypt. The last PopupWindow created is kept in a static field so that dismiss()
 * can close it early.
 */
package com.valtevio.rhsdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

public class CustomToast {

    /**
     * Shared by showPoPuToast() and dismiss(). Each popup call replaces it, so dismiss() only
     * reaches the most recently created popup.
     */
    private static PopupWindow popupWindow;

    public static void show(Context context) {
        // Both the inflater service and the layout ID are looked up by decoded names at run time
        // rather than through generated constants.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(decrypt_string.decrypt(new int[]{25517, 193, 204, 212, 194, 216, 217, 242, 196, 195, 203, 193, 204, 217, 200, 223}));
        int layoutId = ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{18119, 190, 163, 152, 177, 152, 164, 178, 180, 179, 152, 179, 174, 183, 180}), decrypt_string.decrypt(new int[]{41122, 206, 195, 219, 205, 215, 214}));
        // Inflating with a null parent leaves the root view without LayoutParams, which is why
        // configureToastForOrientation builds new ones.
        @SuppressLint("InflateParams") View view = inflater.inflate(layoutId, null);

        // 动态创建 Toast 对象
        Toast toast = new Toast(context);

        // 根据屏幕方向调整 Toast 的位置和大小
        configureToastForOrientation(context, toast, view);

        // Sizing and gravity are applied before the view is attached and the toast is shown.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * The result here is the same in every orientation. The view gets a width of 40% of the
     * current screen width, and the toast is anchored at the top center with zero offset. For a
     * 1080-pixel-wide screen, minWidth is (int)(1080 * 0.4) = 432.
     */
    private static void configureToastForOrientation(Context context, Toast toast, View view) {
        // 获取屏幕宽度和高度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 计算全屏 40% 的宽度
        int minWidth = (int) (screenWidth * 0.4); // 全屏 40% 的宽度

        // 设置最小宽度
        view.setMinimumWidth(minWidth);

        // 获取视图的 LayoutParams
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view inflated with a null parent has no params yet, so a fixed-width, height-wrapping
        // set is built. Otherwise only the existing width is overwritten.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(minWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = minWidth;
        }
        // 设置宽度
        view.setLayoutParams(layoutParams);

        int margin = screenHeight / 10;
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0); // 顶部水平居中
    }

    /**
     * dp转换成px
     */
    private static int dpToPx(Context context, int dp) {
        // The cast truncates rather than rounds: 50 dp at density 2.75 gives 137.5, which is
        // returned as 137.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Only an Activity can host the popup; any other Context is logged and ignored. A finishing or
     * destroyed Activity is rejected before any view is built.
     */
    public static void showPoPuToast(Context context) {
        // 仅在 Activity 中显示弹窗
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            // 检查 Activity 是否正在销毁或已销毁
            if (activity.isFinishing() || activity.isDestroyed()) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{38568, 219, 192, 199, 223, 248, 199, 248, 221, 252, 199, 201, 219, 220, 136, 201, 203, 220, 193, 222, 193, 220, 209, 136, 193, 219, 136, 206, 193, 198, 193, 219, 192, 193, 198, 207, 136, 199, 218, 136, 204, 205, 219, 220, 218, 199, 209, 205, 204}));
                return;
            }

            int orientation = context.getResources().getConfiguration().orientation;
            LayoutInflater inflater = LayoutInflater.from(context); // 使用 LayoutInflater 加载布局
            int layoutId = ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{32478, 167, 186, 129, 168, 129, 189, 171, 173, 170, 129, 170, 183, 174, 173}), decrypt_string.decrypt(new int[]{63703, 187, 182, 174, 184, 162, 163}));
            @SuppressLint("InflateParams") View view = inflater.inflate(layoutId, null); // 填充布局
            // 获取布局中的 TextView 并设置内容
            TextView tvMessage = view.findViewById(ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{40497, 69, 94, 80, 66, 69, 110, 69, 84, 73, 69}), decrypt_string.decrypt(new int[]{17698, 75, 70})));
            // The message text is replaced only in portrait. In landscape, or when the TextView is
            // not found, the layout's own text stays.
            if (tvMessage != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                tvMessage.setText(ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{47151, 86, 75, 112, 93, 74, 78, 67, 112, 65, 78, 66, 74, 112, 75, 74, 92, 76, 112, 95}), decrypt_string.decrypt(new int[]{64989, 174, 169, 175, 180, 179, 186})));
            }
            // 获取屏幕宽度
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Portrait uses 85% of the screen width and landscape 60%. For example, 1080 px in
            // portrait gives (int)(1080 * 0.85) = 918, and 2400 px in landscape gives 1440.
            float scaleFactor = 0.85f; // 竖屏下宽度为 85%
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                scaleFactor = 0.6f; // 横屏下宽度为 60%
            }
            // 根据屏幕方向动态调整宽度
            int screenWidth = (int) (displayMetrics.widthPixels * scaleFactor);
            int margin = dpToPx(context, 50); // 弹窗距离屏幕顶部的间距
            try {
                // 创建 PopupWindow
                popupWindow = new PopupWindow(view, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setClippingEnabled(false);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                // A transparent background drawable is set so that only the inflated layout's own
                // drawing is visible.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 检查 Activity 是否有效
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The Activity state is checked again just before showing. The popup is
                    // centered horizontally and placed margin pixels below the top edge.
                    popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, margin);
                    // The timer captures this local reference, so it closes this popup even if a
                    // later call has replaced the static field.
                    final PopupWindow shownPopup = popupWindow;
                    // new Handler() binds to the calling thread's Looper, so this method must run
                    // on a thread that has one, normally the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // 隐藏弹窗
                            if (shownPopup.isShowing()) {
                                shownPopup.dismiss();
                            }
                        }
                    }, 3 * 1000L); // 3秒后关闭
                }
            } catch (Exception e) {
                // Failures while creating or showing the window are printed and swallowed; the
                // caller gets no signal.
                e.printStackTrace();
            }
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3127, 68, 95, 88, 64, 103, 88, 103, 66, 99, 88, 86, 68, 67, 23, 84, 88, 89, 67, 82, 79, 67, 23, 94, 68, 23, 89, 88, 67, 23, 86, 89, 23, 118, 84, 67, 94, 65, 94, 67, 78}));
        }
    }

    // 添加关闭方法
    public static void dismiss() {
        // Does nothing when no popup has been created or when the latest one is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


}
