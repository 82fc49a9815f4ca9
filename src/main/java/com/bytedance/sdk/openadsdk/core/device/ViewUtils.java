/*
 * Provides static Android helpers for unit conversion, screen size, view visibility and margins,
 * window UI flags, notch detection, WebView and view capture, ad tag styling and a dominant-colour
 * check on captured bitmaps. Display values are cached in static fields by refreshScreenInfo on
 * first use and afterwards only swapped to match orientation; the cache-based getters run it
 * before reading. Notch detection starts in updateNotchStatus, which posts isNotchDevice to the
 * decor view and stores the answer once in notchStatus for isNotchChecked and isNotchUncertain.
 * WebView capture goes from captureWebViewBitmap through drawWebViewToBitmap, falling back to
 * captureWebViewPicture, while saveBitmapAsync runs getDominantColorPercent on a bitmap and
 * reports the result through AdEventReporter.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.ExpandedTouchDelegate;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeViewHelper;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ViewUtils {
    /**
     * Cached display values start at -1, which isInfoMissing reads as not yet filled;
     * refreshScreenInfo fills all five together from the first usable context's DisplayMetrics and
     * afterwards only swaps width and height for orientation, so later density changes are not
     * picked up by these getters.
     */
    private static volatile int screenWidth = -1;
    private static volatile float density = -1;
    private static volatile float scaledDensity = -1;
    /**
     * Top safe inset of a display cutout in pixels, read by adjustTopMargin on API 28+; 0 means
     * nothing has been cached yet, so a zero inset is read again on each call.
     */
    private static float safeInsetTop = 0;
    private static volatile int screenHeight = -1;
    private static volatile int densityDpi = -1;
    /**
     * Notch result shared across the process: -1 until updateNotchStatus has run its check, then 1
     * when isNotchDevice reported a notch and 0 otherwise; nothing here sets it back to -1.
     */
    public static volatile int notchStatus = -1;
    /**
     * Text size for showToast and createTagView; TextView.setTextSize(float) reads it as scaled
     * pixels (sp).
     */
    private static int defaultTextSize = 13;

    /**
     * Converts with the context's live DisplayMetrics, so the cached scaledDensity is not used;
     * the refresh call only makes sure the cache is filled. Unlike refreshScreenInfo, this needs a
     * non-null context because applyDimension reads its metrics directly.
     */
    public static float spToPx(Context context, float sp) {
        refreshScreenInfo(context);
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Divides by the cached scaledDensity and rounds to nearest: 42 px at 2.625 gives 16 + 0.5,
     * truncated to 16. A scale of 0 or below, which includes the -1 left when the cache could not
     * be filled, falls back to 1 so the division stays finite.
     */
    public static int pxToSp(Context context, float px) {
        refreshScreenInfo(context);

        float scale = getScaledDensity(context);
        if (scale <= 0) {
            scale = 1.0f;
        }

        return (int) (px / scale + 0.5f);
    }

    /**
     * Reads the window size from WindowManager, using the current window bounds on API 30+ and the
     * default display's metrics below that; on API 14 to 16 it then overwrites both values through
     * two reflective Display getters. Returns null only for a null context; the result is a fresh
     * [width, height] array and nothing is cached.
     */
    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        int[] screenSize = new int[2];

        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{52306, 37, 59, 60, 54, 61, 37}));
        } catch (Exception ignored) {
        }

        if (wm != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Rect rect = wm.getCurrentWindowMetrics().getBounds();
                    screenSize[0] = rect.width();
                    screenSize[1] = rect.height();
                } else {
                    DisplayMetrics metric = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metric);
                    screenSize[0] = metric.widthPixels;
                    screenSize[1] = metric.heightPixels;
                }

                // Failures of the reflective getters are swallowed and keep the values read above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Display display = wm.getDefaultDisplay();
                    try {
                        Method mGetRawW = Display.class.getMethod(decrypt_string.decrypt(new int[]{7555, 228, 230, 247, 209, 226, 244, 212, 234, 231, 247, 235}));
                        screenSize[0] = (Integer) mGetRawW.invoke(display);
                        Method mGetRawH = Display.class.getMethod(decrypt_string.decrypt(new int[]{51549, 58, 56, 41, 15, 60, 42, 21, 56, 52, 58, 53, 41}));
                        screenSize[1] = (Integer) mGetRawH.invoke(display);
                    } catch (Throwable ignored2) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // If either side is still 0 or negative, including when every step above failed, both
        // sides come from the context's resource metrics.
        if (screenSize[0] <= 0 || screenSize[1] <= 0) {
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            screenSize[0] = metric.widthPixels;
            screenSize[1] = metric.heightPixels;
        }
        return screenSize;
    }

    /**
     * Converts density-independent pixels (dp) to integer pixels (px).
     *
     * @param mContext the context used to get display metrics
     * @param dip      the value in dp
     * @return the value in px, rounded to nearest integer
     */
    public static int dpToPxInt(Context mContext, float dip) {
        // Reads density live from the context, or the application context when null, not from the
        // cache; 16 dp at density 2.75 gives 44 + 0.5, truncated to 44.
        return (int) (getDensityFactor(mContext) * dip + 0.5f);
    }

    /**
     * Unlike dpToPxInt, the 0.5 rounding offset stays in the float result: 16 dp at density 2.75
     * returns 44.5, so callers that truncate get the rounded value.
     */
    public static float dpToPx(Context mContext, float dip) {
        refreshScreenInfo(mContext);
        return getDensityFactor(mContext) * dip + 0.5f;
    }

    /**
     * 100 px at density 2.75 is 36.36 + 0.5, truncated to 36; a non-positive density falls back to
     * 1.
     */
    public static int pxToDp(Context context, float pxValue) {
        refreshScreenInfo(context);

        float scale = getDensityFactor(context);
        if (scale <= 0) {
            scale = 1.0f;
        }

        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * True while any cached value is still below 0; all start at -1 and refreshScreenInfo writes
     * all five at once, so after one successful fill this stays false.
     */
    private static boolean isInfoMissing() {
        return ViewUtils.density < 0 || ViewUtils.densityDpi < 0 || ViewUtils.scaledDensity < 0 || ViewUtils.screenWidth < 0 || ViewUtils.screenHeight < 0;
    }

    /**
     * Reads density from live metrics on each call; with a null context it uses the application
     * context held by AppContextHolder.
     */
    private static float getDensityFactor(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Fills the cache only while isInfoMissing is true, so the first context with resources
     * decides density and size. Returns early without touching the cache when no context or
     * resources are available, leaving the -1 values in place.
     */
    public static void refreshScreenInfo(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        if (isInfoMissing()) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            density = dm.density;
            densityDpi = dm.densityDpi;
            scaledDensity = dm.scaledDensity;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        // The swap runs on every call and keeps width the shorter side in portrait and the longer
        // side otherwise: a cache of 1080 x 2340 read while the configuration is landscape becomes
        // 2340 x 1080. Orientations other than portrait, such as undefined, are handled like
        // landscape.
        if (resources.getConfiguration() != null) {
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (screenWidth > screenHeight) {
                    int tem = screenWidth;
                    screenWidth = screenHeight;
                    screenHeight = tem;
                }
            } else {
                if (screenWidth < screenHeight) {
                    int tem = screenWidth;
                    screenWidth = screenHeight;
                    screenHeight = tem;
                }
            }
        }
    }

    /**
     * Returns a new array from the cached, orientation-adjusted values; each side is -1 if the
     * cache could never be filled.
     */
    public static int[] getCachedScreenSize(Context context) {
        refreshScreenInfo(context);
        return new int[]{ViewUtils.screenWidth, ViewUtils.screenHeight};
    }

    /**
     * These getters refresh first, so the orientation swap applies to their result; each returns
     * -1 when no context or resources were ever available.
     */
    public static int getScreenWidth(Context context) {
        refreshScreenInfo(context);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        refreshScreenInfo(context);
        return screenHeight;
    }

    public static float getDensity(Context context) {
        refreshScreenInfo(context);
        return density;
    }

    public static float getScaledDensity(Context context) {
        refreshScreenInfo(context);
        return scaledDensity;
    }

    public static int getDensityDpi(Context context) {
        refreshScreenInfo(context);
        return densityDpi;
    }

    /**
     * Grows the view's hit rectangle by each amount in pixels and installs it as the parent's
     * touch delegate, replacing any delegate the parent had. getHitRect reports the laid-out
     * frame, so calling this before layout grows an empty rectangle at the origin; the parent must
     * be a View or the cast throws.
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        ExpandedTouchDelegate targetDelegate = new ExpandedTouchDelegate(bounds, view);
        ((View) view.getParent()).setTouchDelegate(targetDelegate);
    }

    /**
     * Gets the view location on screen.
     */
    public static int[] getVisibleLocationOnScreen(View view) {
        // Only the view's own visibility flag is checked, so a visible view inside a hidden parent
        // still gets coordinates; null for a null or non-visible view.
        int[] locationOnScreen = null;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            locationOnScreen = new int[2];
            view.getLocationOnScreen(locationOnScreen);
        }
        return locationOnScreen;
    }

    /**
     * Unlike getVisibleLocationOnScreen, visibility is not checked; the result is null only for a
     * null view.
     */
    public static int[] getLocationOnScreen(View view) {
        int[] locationOnScreen = null;
        if (view != null) {
            locationOnScreen = new int[2];
            view.getLocationOnScreen(locationOnScreen);
        }
        return locationOnScreen;
    }

    /**
     * Gets the view width and height.
     */
    public static int[] getViewSize(View view) {
        if (view != null) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        return null;
    }

    /**
     * Skips the call when the value is already set or is not one of the three visibility
     * constants, so a stray value such as -1 is ignored rather than passed on.
     */
    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE ||
                visibility == View.GONE ||
                visibility == View.INVISIBLE;
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Shown and at least minPercent of its area on screen; a view smaller than minSizePx on
     * either side counts as not visible.
     */
    public static boolean isVisible(View view, int minPercent, int minSizePx) {
        // isShown also requires every ancestor to be visible, and both sides must reach minSizePx.
        if (!isVisible(view) || !view.isShown() || view.getWidth() < minSizePx || view.getHeight() < minSizePx) {
            return false;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Areas are multiplied in long so large views times 100 cannot overflow int. A 200 x 100
        // view with a visible 200 x 40 rectangle passes at minPercent 40: 8000 * 100 = 800000 and
        // 20000 * 40 = 800000.
        long shown = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return shown * 100 >= total * minPercent;
    }

    /**
     * Returns true only when the web view reported it could pause and pause was called.
     */
    public static boolean pauseWebView(SSWebView webView) {
        if (webView == null) {
            return false;
        }

        if (webView.canPause()) {
            webView.pause();
            return true;
        }

        return false;
    }

    public static void resetTextZoom(final WebViewHost webViewHost) {
        if (webViewHost == null) {
            return;
        }
        // The settings change goes through ThreadUtils2.runOnMainThread, and the web view is
        // fetched inside the task, so one released before it runs is skipped. 100 is the
        // WebSettings text zoom percentage for unscaled text.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = webViewHost.getWebView();
                if (webView == null) {
                    return;
                }
                WebSettings webSettings = webView.getSettings();
                if (webSettings == null) {
                    return;
                }
                webSettings.setTextZoom(100);
            }
        });
    }

    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Only views whose layout params are MarginLayoutParams are changed; other params, or none,
     * leave the view as it is.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams) lp, left, top, right, bottom);
        }
    }

    // A margin of -3 leaves that side unchanged.
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        if (view == null || params == null) {
            return;
        }
        // setLayoutParams, which requests a new layout, runs only when at least one side differs.
        // A -3 argument counts as different unless the margin is itself -3: margins 10, 0, 10, 0
        // with arguments -3, 8, -3, 8 keep left and right at 10 and set top and bottom to 8.
        if (params.leftMargin != left ||
                params.topMargin != top ||
                params.rightMargin != right ||
                params.bottomMargin != bottom) {
            if (left != -3) {
                params.leftMargin = left;
            }
            if (top != -3) {
                params.topMargin = top;
            }
            if (right != -3) {
                params.rightMargin = right;
            }
            if (bottom != -3) {
                params.bottomMargin = bottom;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Checks if the device is unlocked.
     *
     * @return true if the device is unlocked
     */
    public static boolean isUnlocked() {
        // Reads keyguard restricted input mode from the KeyguardManager of the application
        // context; any failure, including a missing context, reports the device as locked.
        try {
            Context context = AppContextHolder.getContext();
            KeyguardManager km = (KeyguardManager) context.getSystemService(decrypt_string.decrypt(new int[]{52021, 94, 80, 76, 82, 64, 84, 71, 81}));
            return !km.inKeyguardRestrictedInputMode();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Adds each of three fields only when its key is absent, so values a caller already put are
     * kept: the SDK enabled state as 1 or 0, 1 when isUnlocked is false, and extraValue only when
     * it is non-empty. A null json gets a new object; on an error the message is logged and the
     * object is returned with whatever was added before the failure.
     */
    public static JSONObject appendDeviceInfo(JSONObject json, String extraValue) {
        final String extraKey = decrypt_string.decrypt(new int[]{63608, 25, 13, 12, 23, 39, 11, 16, 23, 15, 39, 27, 16, 29, 27, 19});
        final String lockKey = decrypt_string.decrypt(new int[]{44531, 159, 156, 144, 152, 172, 128, 144, 150, 157, 150});
        final String sdkStateKey = decrypt_string.decrypt(new int[]{38046, 255, 238, 238, 193, 237, 253, 251, 240, 251});
        try {
            if (json == null) {
                json = new JSONObject();
            }
            if (!json.has(sdkStateKey)) {
                json.put(sdkStateKey, SdkManager.getInstance().isEnabled() ? 1 : 0);
            }
            if (!json.has(lockKey)) {
                json.put(lockKey, !ViewUtils.isUnlocked() ? 1 : 0);
            }
            if (extraValue != null && !extraValue.isEmpty()) {
                if (!json.has(extraKey)) {
                    json.put(extraKey, extraValue);
                }
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{34086, 71, 66, 66, 117, 78, 73, 81, 117, 69, 67, 72, 67, 6, 67, 84, 84, 73, 84, 6}) + e.toString());
        }
        return json;
    }

    /**
     * Fallback capture for captureWebViewBitmap: draws the web view's captured Picture into a new
     * ARGB_8888 bitmap of the picture's size, returning null when there is no picture or either
     * side is 0.
     */
    private static Bitmap captureWebViewPicture(WebView view) {
        Bitmap bitmap = null;
        try {
            Picture picture = view.capturePicture();
            if (picture == null) {
                return null;
            }

            if (picture.getWidth() <= 0 || picture.getHeight() <= 0) {
                return null;
            }
            bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            return bitmap;
        }
    }

    /**
     * Animates a view out over 800 ms.
     * Sets the view visibility to {@link View#GONE} after the animation ends.
     *
     * @param view the view to fade out
     */
    public static void fadeOut(final View view) {
        if (view == null) {
            return;
        }
        // The property animated here and reset below is named by a decoded string; it runs from 1
        // to 0 over 800 ms.
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{13754, 219, 214, 202, 210, 219}), 1.0f, 0.0f);
        rightAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After hiding, the property is set back to 1 with a zero-length animator, so a
                // later change to VISIBLE shows the view at that value instead of at 0.
                ViewUtils.setVisibilitySafe(view, View.GONE);
                ObjectAnimator tmp = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{63011, 66, 79, 83, 75, 66}), 0.0f, 1.0f);
                tmp.setDuration(0);
                tmp.start();
            }
        });
        rightAnimator.setDuration(800);
        rightAnimator.start();
    }

    /**
     * Animates a view in over 300 ms.
     * Sets the view visibility to {@link View#VISIBLE} before starting the animation.
     *
     * @param view the view to fade in
     */
    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        // Visibility is set before the animator starts so the change from 0 to 1 over 300 ms is
        // seen; setVisibilitySafe skips the call when the view is already visible.
        setVisibilitySafe(view, View.VISIBLE);
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{36158, 95, 82, 78, 86, 95}), 0.0f, 1.0f);
        rightAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        rightAnimator.setDuration(300);
        rightAnimator.start();
    }

    /**
     * Gets the actual screen height including non-decorative areas (such as navigation bar).
     *
     * @param context the context used to obtain display metrics
     * @return the real screen height in pixels
     */
    public static int getRealScreenHeight(Context context) {
        // With a null context the application context is used. On API 17+ getRealMetrics includes
        // system decoration areas; below that the plain metrics leave them out.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{32259, 116, 106, 109, 103, 108, 116}));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * Gets the actual screen width including any system UI areas.
     *
     * @param context the context used to obtain display metrics
     * @return the real screen width in pixels
     */
    public static int getRealScreenWidth(Context context) {
        // Same lookup as getRealScreenHeight, returning the width instead.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{35771, 204, 210, 213, 223, 212, 204}));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Looks up a resource identifier by decoded name, type and package in the application
     * context's resources and returns its pixel size as a float. Returns 0 when the identifier is
     * not found or the lookup throws; the error is logged at info level.
     */
    public static float getStatusBarHeight(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }

        float statusBarHeight = 0;
        try {
            Resources resources = context.getApplicationContext().getResources();
            int resourceId = resources.getIdentifier(decrypt_string.decrypt(new int[]{52731, 136, 143, 154, 143, 142, 136, 164, 153, 154, 137, 164, 147, 158, 146, 156, 147, 143}),
                    decrypt_string.decrypt(new int[]{44607, 91, 86, 82, 90, 81}),
                    decrypt_string.decrypt(new int[]{6083, 162, 173, 167, 177, 172, 170, 167}));
            if (resourceId > 0) {
                statusBarHeight = context.getApplicationContext().getResources()
                        .getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {
            String tips = decrypt_string.decrypt(new int[]{63775, 88, 122, 107, 63, 76, 107, 126, 107, 106, 108, 93, 126, 109, 87, 122, 118, 120, 119, 107, 63, 121, 126, 118, 115, 122, 123, 37}) + e.getMessage();
            Logger2.info(decrypt_string.decrypt(new int[]{51741, 73, 73, 72, 105, 116, 113, 110}), tips);
        }
        return statusBarHeight;
    }

    /**
     * Requires API 24+ and a non-null host; returns null below that or when the host has no web
     * view. The layer type is switched to software while drawing and restored afterwards, with
     * captureWebViewPicture as the fallback when the direct draw gives nothing. The result is
     * scaled to a sixth on each side: 1080 x 1920 becomes 180 x 320.
     */
    public static Bitmap captureWebViewBitmap(WebViewHost webViewHost) {
        WebView webView = webViewHost.getWebView();
        if (webView == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        int currentLayerType = webView.getLayerType();
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Bitmap bmp = drawWebViewToBitmap(webView);
        if (bmp == null) {
            bmp = captureWebViewPicture(webView);
        }
        webView.setLayerType(currentLayerType, null);
        if (bmp == null) {
            return null;
        }
        return BitmapUtils.scaleBitmap(bmp, bmp.getWidth() / 6, bmp.getHeight() / 6);
    }

    /**
     * Sets immersive mode for the activity window.
     */
    public static void setImmersive(Activity activity) {
        // On API 12 to 18 this writes the raw system UI visibility value 8; on API 19+ it writes
        // the immersive layout and hide flags and then calls setImmersiveFullScreen.
        if (activity == null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Use immersive mode for KitKat and above
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
                // setSystemUiVisibility replaces the whole value, so after this call the flags in
                // effect are the hide-navigation and immersive pair that setImmersiveFullScreen
                // writes, plus its translucent-navigation window flag.
                setImmersiveFullScreen(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the navigation bar in immersive mode and makes the navigation bar translucent.
     */
    public static void setImmersiveFullScreen(Activity activity) {
        // On API 19+ hides the navigation bar with the immersive flag; the translucent-navigation
        // window flag is added on every version that reaches it. A null activity throws inside the
        // try and is only printed.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if the activity window has a navigation bar.
     *
     * @param activity the activity to check
     * @return true if the activity has navigation bar, false otherwise
     */
    private static boolean hasNavigationBar(Activity activity) {
        // Can report true on API 26+ only, and only once the decor view has a size; the real
        // screen size is compared with the decor view and any leftover on either axis counts.
        // Example: a real height of 2400 with a decor height of 2274 leaves 126, so true.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false;
            }
            if (activity.getWindow().getDecorView().getHeight() <= 0 ||
                    activity.getWindow().getDecorView().getWidth() <= 0) {
                return false;
            }
            return getRealScreenHeight(activity) - activity.getWindow().getDecorView().getHeight() > 0 ||
                    getRealScreenWidth(activity) - activity.getWindow().getDecorView().getWidth() > 0;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Detects if the device has a notch (display cutout).
     *
     * @param activity the activity used for detection
     * @return true if the device supports notch display
     */
    public static boolean isNotchDevice(final Activity activity) {
        // Checks run in this order and stop at the first hit: a display cutout on API 28+, a value
        // of 1 from callStaticIntMethod, two reflective class checks, the brand list, the
        // manufacturer match, hasNavigationBar and a system feature. hasDisplayCutout and
        // hasNavigationBar give false before the window is attached and laid out, so
        // updateNotchStatus posts this call to the decor view.
        return hasDisplayCutout(activity)
                || callStaticIntMethod(decrypt_string.decrypt(new int[]{18388, 166, 187, 250, 185, 189, 161, 189, 250, 186, 187, 160, 183, 188}), activity) == 1
                || checkSystemClassFlag(activity)
                || checkSystemClassFlagWithArg(activity)
                || isSpecialRom(activity)
                || isSpecificManufacturer(activity)
                || hasNavigationBar(activity)
                || hasFeature(activity);
    }

    /**
     * Updates the cached notch status for the given activity.
     * The check runs from a task posted to the decor view.
     *
     * @param activity the activity used to detect the notch status
     */
    public static void updateNotchStatus(Activity activity) {
        // Returns at once when notchStatus is already 0 or 1. The decor view post delays the check
        // until the view's queue runs it after attachment, and the WeakReference lets the activity
        // be collected meanwhile; the status is tested again before writing so a finished check is
        // not repeated. Errors at either stage leave notchStatus at -1 so a later call can retry.
        if (isNotchChecked()) {
            return;
        }
        try {
            final WeakReference<Activity> ref = new WeakReference<>(activity);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{57408, 35, 40, 37, 35, 43, 31, 46, 47, 52, 35, 40})) {
                        @Override
                        public void run() {
                            try {
                                Activity activity = ref.get();
                                if (activity != null && !isNotchChecked()) {
                                    ViewUtils.notchStatus = ViewUtils.isNotchDevice(activity) ? 1 : 0;
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true when the notch status is unknown ({@link #notchStatus} == {@code -1}) or
     * a notch was detected (== {@code 1}).
     */
    public static boolean isNotchUncertain() {
        return notchStatus == 1 || notchStatus == -1;
    }

    /**
     * Whether {@link #notchStatus} has been determined.
     */
    public static boolean isNotchChecked() {
        return notchStatus != -1;
    }

    /**
     * Adds the larger of getStatusBarHeight and the cached cutout top inset to the target's
     * existing top margin; each call adds again, so calling twice doubles the shift. Nothing
     * changes while the inset is 0, which covers API 27 and below, a root without insets and
     * displays without a cutout. Example: top margin 10, getStatusBarHeight 63 and inset 80 give
     * 90.
     */
    public static void adjustTopMargin(View root, View target) {
        if (root == null || target == null) {
            return;
        }
        try {
            // The inset is read from root only while the cached value is 0; once non-zero it is
            // reused for every later root and target.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && safeInsetTop == 0) {
                WindowInsets windowInsets = root.getRootWindowInsets();
                DisplayCutout displayCutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
                if (displayCutout != null) {
                    safeInsetTop = displayCutout.getSafeInsetTop();
                }
            }
            if (safeInsetTop == 0) {
                return;
            }
            float margin = Math.max(getStatusBarHeight(target.getContext()), safeInsetTop);
            final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // Only these three margin-bearing types are changed; other params are still reapplied
            // unchanged.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.topMargin = (int) (params.topMargin + margin);
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.topMargin = (int) (params.topMargin + margin);
            }
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = (int) (params.topMargin + margin);
            }
            target.setLayoutParams(layoutParams);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Callback for onLayoutReady, given the view whose layout finished.
     */
    public interface LayoutCallback {
        void onReady(View view);
    }

    /**
     * Checks if the activity has display cutout (notch) on API 28+.
     *
     * @param activity the activity to check
     * @return true if the device has display cutout on API 28+
     */
    public static boolean hasDisplayCutout(Activity activity) {
        // Returns false on API 27 and below, and also while the root insets are still null because
        // the decor view is not yet attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        try {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
            return displayCutout != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 unless DeviceUtils.isMiui reports true. Otherwise loads a class by decoded name
     * through the activity's class loader and calls its static method taking a String and an int,
     * passing classname and 0. Each reflective failure listed is printed and leaves the result at
     * 0.
     */
    public static int callStaticIntMethod(String classname, Activity activity) {
        if (DeviceUtils.isMiui() == false) {
            return 0;
        }

        int result = 0;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class targetClass = cl.loadClass(decrypt_string.decrypt(new int[]{2779, 186, 181, 191, 169, 180, 178, 191, 245, 180, 168, 245, 136, 162, 168, 175, 190, 182, 139, 169, 180, 171, 190, 169, 175, 178, 190, 168}));
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;

            Method targetMethod = targetClass.getMethod(decrypt_string.decrypt(new int[]{4920, 95, 93, 76, 113, 86, 76}), typeArgs);
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(classname);
            valueArgs[1] = new Integer(0);

            result = (Integer) targetMethod.invoke(targetClass, valueArgs);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads a class by decoded name through the context's class loader and returns the Boolean
     * from its static no-argument method; any failure, including a missing class, gives false.
     */
    public static boolean checkSystemClassFlag(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();

            Class targetClass = cl.loadClass(decrypt_string.decrypt(new int[]{27977, 42, 38, 36, 103, 33, 60, 40, 62, 44, 32, 103, 40, 39, 45, 59, 38, 32, 45, 103, 60, 61, 32, 37, 103, 1, 62, 7, 38, 61, 42, 33, 26, 32, 51, 44, 28, 61, 32, 37}));
            Method targetMethod = targetClass.getMethod(decrypt_string.decrypt(new int[]{37394, 122, 115, 97, 92, 125, 102, 113, 122, 91, 124, 65, 113, 96, 119, 119, 124}));

            return (Boolean) targetMethod.invoke(targetClass);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean checkSystemClassFlagWithArg(Context context) {
        // Returns false at once when AdInfoUtils.getBrand equals the decoded excluded value;
        // otherwise it calls a static method of a reflectively loaded class with the int argument
        // 32 and returns its Boolean. Any failure gives false.
        final String excludedTag = decrypt_string.decrypt(new int[]{20748, 90, 61, 53, 63, 52, 79, 88});
        try {
            if (excludedTag.equals(AdInfoUtils.getBrand())) {
                return false;
            }

            ClassLoader cl = context.getClassLoader();
            Class targetClass = cl.loadClass(decrypt_string.decrypt(new int[]{25164, 45, 34, 40, 62, 35, 37, 40, 98, 57, 56, 37, 32, 98, 10, 56, 10, 41, 45, 56, 57, 62, 41}));
            Method targetMethod = targetClass.getMethod(decrypt_string.decrypt(new int[]{61016, 49, 43, 30, 61, 57, 44, 45, 42, 61, 11, 45, 40, 40, 55, 42, 44}), int.class);
            return (Boolean) targetMethod.invoke(targetClass, 32);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasFeature(Context context) {
        // The feature name is a decoded string passed through AppLaunchUtils.normalizeHost before
        // the lookup. A null context or package manager gives false, while an exception from the
        // lookup gives true, which makes isNotchDevice report a notch.
        String featureName = AppLaunchUtils.normalizeHost(decrypt_string.decrypt(new int[]{28445, 126, 114, 112, 51, 118, 113, 113, 118, 51, 123, 120, 124, 105, 104, 111, 120, 51, 110, 126, 111, 120, 120, 115, 51, 117, 120, 105, 120, 111, 114, 112, 114, 111, 109, 117, 116, 110, 112}));
        if (context != null && context.getPackageManager() != null) {
            try {
                return context.getPackageManager().hasSystemFeature(featureName);
            } catch (Throwable e) {
                return true;//传个默认值
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive comparisons of AdInfoUtils.getBrand against three decoded values; the
     * context is not read.
     */
    public static boolean isSpecialRom(Context context) {
        String brand = AdInfoUtils.getBrand();
        return brand.equals(decrypt_string.decrypt(new int[]{18164, 189, 186, 198, 196, 197, 196}))
                || brand.equals(decrypt_string.decrypt(new int[]{13717, 220, 219, 167, 165, 167, 165}))
                || brand.equals(decrypt_string.decrypt(new int[]{22113, 42, 35, 83, 81, 81, 81}));
    }

    /**
     * Case-sensitive match of Build.MANUFACTURER against one decoded value; the context is not
     * read.
     */
    public static boolean isSpecificManufacturer(Context context) {
        return Build.MANUFACTURER.equals(decrypt_string.decrypt(new int[]{1349, 54, 36, 40, 54, 48, 43, 34}));
    }

    /**
     * With a null view only a warning naming invokeMethod is logged; otherwise the listener is
     * set, and a null listener clears the previous one.
     */
    public static void setClickListenerSafe(View clickableView, View.OnClickListener listener, String invokeMethod) {
        if (clickableView == null) {
            String message = invokeMethod + decrypt_string.decrypt(new int[]{27930, 58, 115, 105, 58, 116, 111, 118, 118, 58, 54, 58, 121, 123, 116, 58, 116, 117, 110, 58, 105, 127, 110, 58, 85, 116, 89, 118, 115, 121, 113, 86, 115, 105, 110, 127, 116, 127, 104, 58, 59, 59, 59});
            Logger2.warn(decrypt_string.decrypt(new int[]{36292, 139, 170, 167, 168, 173, 167, 175, 136, 173, 183, 176, 161, 170, 161, 182, 228}), message);
        } else {
            clickableView.setOnClickListener(listener);
        }
    }

    /**
     * Same as setClickListenerSafe, for touch listeners.
     */
    public static void setTouchListenerSafe(View clickableView, View.OnTouchListener listener, String invokeMethod) {
        if (clickableView == null) {
            String message = invokeMethod + decrypt_string.decrypt(new int[]{61228, 12, 69, 95, 12, 66, 89, 64, 64, 12, 0, 12, 79, 77, 66, 12, 66, 67, 88, 12, 95, 73, 88, 12, 99, 66, 120, 67, 89, 79, 68, 96, 69, 95, 88, 73, 66, 73, 94, 12, 13, 13, 13});
            Logger2.warn(decrypt_string.decrypt(new int[]{25363, 92, 125, 71, 124, 102, 112, 123, 95, 122, 96, 103, 118, 125, 118, 97, 51}), message);
        } else {
            clickableView.setOnTouchListener(listener);
        }
    }

    /**
     * Measures the web view with unspecified specs, lays it out at that size and draws it into an
     * RGB_565 bitmap, which has no alpha channel and uses two bytes per pixel. Returns null when
     * the measured size has a zero side or any step throws, so captureWebViewBitmap falls back to
     * the Picture path.
     */
    private static Bitmap drawWebViewToBitmap(WebView webView) {
        if (webView == null) {
            return null;
        }
        try {
            webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            if (webView.getMeasuredWidth() <= 0 || webView.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap long_bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView .getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas long_canvas = new Canvas(long_bitmap);
            Paint paint = new Paint();
            long_canvas.drawBitmap(long_bitmap, 0f, long_bitmap.getHeight(), paint);
            webView.draw(long_canvas);
            return long_bitmap;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Runs the callback once, after the next global layout of the view.
     *
     * @param view     The view whose layout needs to be complete before the task is executed.
     * @param callback The task to be executed.
     */
    public static void onLayoutReady(final View view, final LayoutCallback callback) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before the callback runs, so a layout triggered by the
                // callback does not call it again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (callback != null) {
                    callback.onReady(view);
                }
            }
        });
    }

    /**
     * Bind click action to a view.
     * Sets clickable and focusable to true, and delegates click to
     * {@link DelegateLauncher#reportAndLaunch(Context, AdModel)}.
     *
     * @param view    the view to bind click to
     * @param adModel the bound ad model
     */
    public static void bindClickAction(final View view, final AdModel adModel) {
        // The click reports and launches with the application context from AppContextHolder rather
        // than the view's own context; any click listener already on the view is replaced.
        if (view == null || adModel == null) {
            return;
        }

        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelegateLauncher.reportAndLaunch(
                        AppContextHolder.getContext(), adModel
                );
            }
        });
    }

    /**
     * Sets the tag text and applies a small, centered style on a rounded background.
     *
     * @param tagView   the TextView to bind tag style to
     * @param tag       the tag text string
     * @param context   context for resource access
     */
    public static void setupTagStyle(TextView tagView, String tag, Context context) {
        // Returns without changes for a null view or context or an empty tag. Sizes come from
        // dpToPxInt: at density 3 the 3 dp corner radius is 9 px and the padding is 6 px left and
        // right, 9 px top and bottom. The background colour and the text colour resource are named
        // by decoded strings.
        if (tagView == null || TextUtils.isEmpty(tag) || context == null) {
            return;
        }

        // Plain text tag
        tagView.setText(tag);

        // Apply default tag style
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        GradientDrawable form = new GradientDrawable();
        form.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{4149, 22, 4, 115, 4, 3, 4, 13, 7, 6})));
        form.setCornerRadius(dpToPxInt(context, 3));
        tagView.setBackgroundDrawable(form);

        tagView.setTextColor(ResourceUtils2.getColor(context, decrypt_string.decrypt(new int[]{12626, 38, 38, 13, 51, 54, 42, 13, 62, 61, 53, 61, 13, 54, 55, 33, 49})));
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(
                dpToPxInt(context, 2),
                dpToPxInt(context, 3),
                dpToPxInt(context, 2),
                dpToPxInt(context, 3)
        );
    }

    /**
     * Binds the ad's tag text to the view. Without tag text, the view gets the default
     * tag size and a click action.
     *
     * @param tagView   the tag TextView
     * @param adModel   bound ad model
     */
    public static void bindTag(TextView tagView, AdModel adModel) {
        // A null view or ad model only gets the 32 x 14 dp default size, and setDefaultTagSize
        // returns at once for a null view. An empty tag text also binds the click action; a
        // non-empty tag gets setupTagStyle with the application context and keeps its current
        // size.
        if (tagView == null || adModel == null) {
            setDefaultTagSize(tagView);
            return;
        }

        String tag = adModel.getTagText();
        if (TextUtils.isEmpty(tag)) {
            setDefaultTagSize(tagView);
            bindClickAction(tagView, adModel);
            return;
        }
        setupTagStyle(tagView, tag, AppContextHolder.getContext());
    }

    /**
     * Same flow as bindTag but with the given size in dp; zero or negative sides fall back to 32
     * and 14 in setTagSize.
     */
    public static void bindTagWithSize(TextView tagView, AdModel adModel, int tagWidth, int tagHeight) {
        if (tagView == null || adModel == null) {
            setTagSize(tagView, tagWidth, tagHeight);
            return;
        }

        String tag = adModel.getTagText();
        if (TextUtils.isEmpty(tag)) {
            setTagSize(tagView, tagWidth, tagHeight);
            bindClickAction(tagView, adModel);
            return;
        }
        setupTagStyle(tagView, tag, AppContextHolder.getContext());
    }

    /**
     * Render a {@link View} to a {@link Bitmap}.
     * Triggers measure and layout passes before drawing, so the view does not need
     * to be attached to a window.
     *
     * @param view the view to render
     * @return the rendered {@link Bitmap}, or {@code null} if the view is null
     */
    public static Bitmap viewToBitmap(View view) {
        // Measures with unspecified specs so the view takes its content size. There is no minimum,
        // so a view measuring 0 on either side makes Bitmap.createBitmap throw; toBitmap clamps to
        // 1 instead.
        if (view == null) {
            return null;
        }
        // 需要手动 测量(measure)->布局(Layout)->绘制（Draw）
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int width = view.getMeasuredWidth();
        final int height = view.getMeasuredHeight();
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        canvas.save();

        return bitmap;
    }

    /**
     * The tag view must already have layout params, for example from its parent layout, because
     * they are read and changed in place. Both sides use the application context's density: at
     * 3.0, 32 x 14 dp becomes 96 x 42 px.
     */
    private static void setDefaultTagSize(TextView tagView) {
        if (tagView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
        layoutParams.width = dpToPxInt(AppContextHolder.getContext(), 32);
        layoutParams.height = dpToPxInt(AppContextHolder.getContext(), 14);
        tagView.setLayoutParams(layoutParams);
    }

    private static void setTagSize(TextView tagView, int width, int height) {
        if (tagView == null) {
            return;
        }
        // Example: width 0 and height 20 become 32 x 20 dp before conversion.
        if (width <= 0) {
            width = 32;
        }

        if (height <= 0) {
            height = 14;
        }
        ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
        layoutParams.width = dpToPxInt(AppContextHolder.getContext(), width);
        layoutParams.height = dpToPxInt(AppContextHolder.getContext(), height);
        tagView.setLayoutParams(layoutParams);
    }

    /**
     * On API 21+ the reflective path passes the activity's own options object along; below that a
     * single-argument private method is used. Failures on either path are swallowed, so the caller
     * cannot tell whether it worked.
     */
    public static void hideStatusBar(Activity activity) {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                invokeActivityMethodWithOptions(activity);
            } else {
                invokePrivateActivityMethod(activity);
            }
        } catch (Throwable e) {
            // Fail silently
        }
    }

    /**
     * Looks up a nested class of Activity by decoded name, then a private Activity method taking
     * it, and calls that method with a null argument. If no nested class matches, the method
     * lookup fails and the swallowed exception leaves the activity unchanged.
     */
    public static void invokePrivateActivityMethod(Activity activity) {
        try {
            Class internalClass = null;

            // The last matching declared class is used
            for (Class clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains(decrypt_string.decrypt(new int[]{5545, 253, 219, 200, 199, 218, 197, 220, 202, 204, 199, 221, 234, 198, 199, 223, 204, 219, 218, 192, 198, 199, 229, 192, 218, 221, 204, 199, 204, 219}))) {
                    internalClass = clazz;
                }
            }

            Method targetMethod = Activity.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{16285, 254, 242, 243, 235, 248, 239, 233, 201, 242, 201, 239, 252, 243, 238, 241, 232, 254, 248, 243, 233}), internalClass);
            targetMethod.setAccessible(true);
            targetMethod.invoke(activity, new Object[]{null});
        } catch (Throwable e) {
            // Fail silently
        }
    }

    private static void invokeActivityMethodWithOptions(Activity activity) {
        try {
            // First reads the activity's options through a private no-argument getter, then passes
            // them, with a null first argument, to a private method taking the matched nested
            // class and ActivityOptions.
            Method getOptionsMethod = Activity.class
                    .getDeclaredMethod(decrypt_string.decrypt(new int[]{49029, 226, 224, 241, 196, 230, 241, 236, 243, 236, 241, 252, 202, 245, 241, 236, 234, 235, 246}));
            getOptionsMethod.setAccessible(true);

            Object options = getOptionsMethod.invoke(activity);
            Class internalClass = null;

            // The last matching declared class is used
            for (Class clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().startsWith(decrypt_string
                        .decrypt(new int[]{8511, 107, 77, 94, 81, 76, 83, 74, 92, 90, 81, 75, 124, 80, 81, 73, 90, 77, 76, 86, 80, 81, 115, 86, 76, 75, 90, 81, 90, 77}))) {
                    internalClass = clazz;
                }
            }

            Method targetMethod = Activity.class
                    .getDeclaredMethod(decrypt_string.decrypt(new int[]{34999, 212, 216, 217, 193, 210, 197, 195, 227, 216, 227, 197, 214, 217, 196, 219, 194, 212, 210, 217, 195}), internalClass, ActivityOptions.class);
            targetMethod.setAccessible(true);
            targetMethod.invoke(activity, null, options);
        } catch (Throwable e) {
            // Fail silently
        }
    }

    /**
     * Gives the view rounded corners: on API 21+ by clipping to a rounded outline,
     * below that by replacing its background with a black rounded GradientDrawable.
     *
     * @param view   the target view
     * @param radius the corner radius in pixels
     */
    public static void setRoundCorners(View view, final float radius) {
        // A radius of 0 or below returns without changes. On API 21+ the outline is rebuilt from
        // the view's current width and height whenever it is requested, so it follows size
        // changes; below API 21 any existing background is replaced.
        if (view == null) {
            return;
        }

        if (radius <= 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (outline == null) {
                        return;
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.BLACK);
            drawable.setCornerRadius(radius);
            view.setBackground(drawable);
        }
    }

    /**
     * Show a toast message with custom styling.
     *
     * @param context      the context to use
     * @param message      the message text
     * @param durationMsec the value passed to {@link Toast#setDuration(int)}
     */
    public static void showToast(Context context, String message, int durationMsec) {
        // Builds a custom toast view: a LinearLayout with a rounded background whose 4 dp radius
        // comes from DislikeViewHelper, holding a non-clickable white TextView padded 20 dp by 11
        // dp. The toast is centred with no offset, and durationMsec is handed straight to
        // setDuration.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        Toast toast = new Toast(context);
        final LinearLayout container = new LinearLayout(context);
        final GradientDrawable layout = new GradientDrawable();
        layout.setShape(GradientDrawable.RECTANGLE);
        layout.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{27806, 189, 221, 221, 174, 174, 174, 174, 174, 174})));
        layout.setCornerRadius(DislikeViewHelper.getInstance().dpToPx(context, 4.0f));
        container.setBackground(layout);
        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);
        FrameLayout.LayoutParams textViewLayoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
        textViewLayoutParams.gravity = Gravity.CENTER;
        int horizontal = dpToPxInt(context, 20);
        int vertical = dpToPxInt(context, 11);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(defaultTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        container.addView(textView);

        toast.setView(container);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(durationMsec);
        toast.show();
    }

    /**
     * Creates a centered TextView with white text on a rounded background, shifted up
     * by 30% of the screen height.
     * The caller is responsible for adding the returned view to their own layout.
     */
    public static TextView createTagView(Context context) {
        // Returns null for a null context. The negative top margin uses the cached screen height
        // from getScreenHeight: at 2340 px it is -702, which with centre gravity raises the view
        // above the middle. Unlike showToast, the rounded background is set on the TextView itself
        // and no text is set.
        if (context == null) return null;
        final GradientDrawable layout = new GradientDrawable();
        layout.setShape(GradientDrawable.RECTANGLE);
        layout.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{19193, 218, 186, 186, 201, 201, 201, 201, 201, 201})));
        layout.setCornerRadius(DislikeViewHelper.getInstance().dpToPx(context, 4.0f));

        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setBackground(layout);
        FrameLayout.LayoutParams textViewLayoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
        textViewLayoutParams.gravity = Gravity.CENTER;
        textViewLayoutParams.topMargin = (int) (ViewUtils.getScreenHeight(context) * -0.3);
        int horizontal = dpToPxInt(context, 20);
        int vertical = dpToPxInt(context, 11);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(defaultTextSize);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Remove a view from its parent ViewGroup if it has one.
     * Safely does nothing if the view has no parent or the parent is not a ViewGroup.
     *
     * @param view the view to remove
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 判断 Activity 是否存活
     *
     * @param activity 需要判断的 Activity
     * @return Activity 是否存活
     */
    public static boolean isActivityAlive(Activity activity) {
        // The activity must be non-null. isDestroyed is only checked on API 17+, so below that a
        // destroyed activity that is not finishing counts as alive.
        return !activity.isFinishing() &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    /**
     * Copies every pixel into an int array and rebuilds each colour with Color.rgb, which drops
     * the alpha byte and makes every value opaque: 0x80FF0000 becomes 0xFFFF0000. Memory grows
     * with the pixel count, one int plus one boxed Integer each; any error, such as running out of
     * memory, returns null.
     */
    private static ArrayList<Integer> extractPixelColors(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelColorCount = width * height;
            int[] pixels = new int[pixelColorCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < pixelColorCount; i++) {
                int color = pixels[i];
                int red = (color & 0xff0000) >> 16;
                int green = (color & 0x00ff00) >> 8;
                int blue = (color & 0x0000ff);
                colors.add(Color.rgb(red, green, blue));
            }

            return colors;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Counts each opaque colour from extractPixelColors and returns the share of the most frequent
     * one as a truncated whole percent: 6,000 of 10,000 pixels gives 60. Every counted colour
     * carries the opaque alpha byte and so is never 0, so -1 comes back only when there are no
     * pixels or extraction or counting fails. Ties keep whichever colour the HashMap iteration
     * reaches first.
     */
    public static int getDominantColorPercent(Bitmap bitmap) {
        try {
            ArrayList<Integer> colors = extractPixelColors(bitmap);
            if (colors == null) {
                return -1;
            }
            Map<Integer, Integer> colorCounts = new HashMap<>();

            Integer color, newCount;
            for (Integer pixelColor : colors) {
                color = pixelColor;
                if (colorCounts.containsKey(color)) {
                    newCount = colorCounts.get(color) + 1;
                    colorCounts.remove(color);
                    colorCounts.put(color, newCount);
                } else {
                    colorCounts.put(color, 1);
                }
            }

            int maxCount = 0;
            int maxColorValue = 0;
            for (Map.Entry<Integer, Integer> entry : colorCounts.entrySet()) {
                int count = entry.getValue();
                if (maxCount < count) {
                    maxCount = count;
                    maxColorValue = entry.getKey();
                }
            }
            if (maxColorValue != 0) {
                return (int) ((maxCount / (bitmap.getWidth() * bitmap.getHeight() * 1.0f)) * 100);
            }
        } catch (Throwable e) {
            return -1;
        }
        return -1;
    }

    /**
     * Skips null, empty or recycled bitmaps. Reports only when the dominant colour covers at least
     * 50 percent or check is true: 72 is reported either way, while 30 is reported only with check
     * set; the percent and delay go to AdEventReporter.report. Errors are logged as a warning and
     * nothing is reported.
     */
    private static void saveBitmap(Context context, AdModel model, String adType, String event, Bitmap bitmap, boolean check, int delay) {
        try {
            if (bitmap == null || bitmap.getWidth() <= 0
                    || bitmap.getHeight() <= 0 || bitmap.isRecycled()) {
                return;
            }

            final int color0Percent = getDominantColorPercent(bitmap);
            if (color0Percent < 50 && !check) {
                return;
            }

            AdEventReporter.report(model, adType, event, color0Percent, delay);
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{58810, 146, 113338, 112235, 91583, 112213, 113223, 102623, 102110, 101754, 100593, 113336, 113538, 147, 217, 210, 223, 217, 209, 237, 223, 216, 236, 211, 223, 205, 243, 201, 238, 200, 219, 212, 201, 202, 219, 200, 223, 212, 206, 151, 132, 206, 210, 200, 213, 205, 219, 216, 214, 223, 154, 223, 194, 132, 132, 132}) + e.toString();
            Logger2.warn(decrypt_string.decrypt(new int[]{13248, 149, 137, 149, 180, 169, 172, 179}), message);
        }
    }

    /**
     * Wraps saveBitmap in an AsyncTask2 handed to TaskExecutor.execute together with the value 5;
     * the bitmap is passed by reference, and saveBitmap returns early if it has been recycled by
     * the time the task runs.
     */
    public static void saveBitmapAsync(final Context context, final AdModel model, final String adType, final String event, final Bitmap bitmap, final boolean check, final int delay) {
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{61200, 99, 100, 113, 98, 100, 83, 120, 117, 115, 123, 64, 124, 113, 105, 113, 114, 124, 117, 67, 100, 113, 100, 101, 99, 64, 117, 98, 115, 117, 126, 100, 113, 119, 117})) {
            @Override
            public void run() {
                saveBitmap(context, model, adType, event, bitmap, check, delay);
            }
        }, 5);
    }

    /** Writes an ad's logo text into the view the logo is drawn from: small white text on a dim, rounded background. */
    public static void setLogoText(TextView textView, String text, Context context) {
        // The view must be non-null. At density 3 the 2 dp padding is 6 px top and bottom and 12
        // px left and right; alpha 102 of 255 gives black at 40 percent, and the corner radius
        // goes through dpToPx, so it keeps the 0.5 offset and is 6.5 px.
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        int padding = dpToPxInt(context, 2);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(102, 0, 0, 0));
        background.setCornerRadius(dpToPx(context, 2));
        textView.setBackground(background);
    }

    /** Draws a view that is not laid out on screen into a bitmap of its measured size (at least 1 x 1). */
    public static Bitmap toBitmap(View view) {
        // Math.max keeps each side at least 1 so createBitmap never gets a zero size; the layout
        // uses the clamped size, so a view measuring 0 x 0 is laid out and drawn into a 1 x 1
        // bitmap.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
