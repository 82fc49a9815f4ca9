/*
 * Shows a bottom bar over a video activity: a title, a tappable detail label and a blurred cover
 * image underneath. attach must come first, because it stores the container and content view and
 * adds the cover image. showBar builds the bar, starts the cover load and slides the bar up while
 * shifting the content up by the bar height. dismiss undoes the slide and hides both views. The
 * VideoController hears of the dismissal, and of the end of startFadeOut's fade.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.playbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

public class RewardBarView {
    private final TTBaseVideoActivity activity;
    private final AdModel materialMeta;
    private final VideoController videoController;
    private ViewGroup container;
    private View contentView;
    private ObjectAnimator layoutAnimator;
    private ObjectAnimator viewAnimator;
    private LinearLayout bottomBar;
    private TextView titleView;
    private ImageView coverImage;

    public RewardBarView(TTBaseVideoActivity activity, AdModel meta, VideoController controller) {
        this.activity = activity;
        materialMeta = meta;
        videoController = controller;
    }

    public void attach(ViewGroup decorView, View videoView) {
        container = decorView;
        contentView = videoView;
        coverImage = new ImageView(activity);

        // The cover sits at the bottom of the container, at the same 76 dp height as the bar, so
        // the blurred image lies behind it.
        FrameLayout.LayoutParams coverLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(activity, 76.0f));
        coverLp.gravity = Gravity.BOTTOM;
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(coverImage, coverLp);
    }

    public void showBar() {
        // The animated property is named by an encoded string; both animators below use it.
        final String translationY = decrypt_string.decrypt(new int[]{60909, 153, 159, 140, 131, 158, 129, 140, 153, 132, 130, 131, 180});
        bottomBar = new LinearLayout(activity);
        bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomBar.setPadding(0, ViewUtils.dpToPxInt(activity, 16.0f), 0, 0);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(activity, 76.0f));
        titleView = new TextView(activity);
        titleView.setTextSize(12.0f);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.START);
        titleView.setGravity(Gravity.RIGHT);
        titleView.setMaxWidth(ViewUtils.dpToPxInt(activity, 260.0f));
        bottomBar.addView(titleView);
        TextView detailView = new TextView(activity);
        detailView.setTextSize(12.0f);
        detailView.setTextColor(Color.WHITE);
        detailView.setTypeface(Typeface.DEFAULT_BOLD);
        detailView.setGravity(Gravity.CENTER);
        detailView.setSingleLine();
        detailView.setText(decrypt_string.decrypt(new int[]{43517, 129579, 115829}));
        // Tapping the detail label runs the same dismissal as any other close.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams detailLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        detailLp.leftMargin = ViewUtils.dpToPxInt(activity, 10.0f);
        bottomBar.addView(detailView, detailLp);
        // The cover is loaded asynchronously with a blur radius of 25; its result can arrive
        // before or after the slide-in below.
        loadBlurredCover(25, VideoModelHolder.getVideoMd5(materialMeta));
        int barHeight = ViewUtils.dpToPxInt(activity, 76.0f);
        container.addView(bottomBar, containerLp);
        try {
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            // The target position puts the bar's top one bar height above the bottom, e.g. 2000 -
            // 228 = 1772 px.
            final int contentTargetY = screenHeight - barHeight;
            int endY = contentTargetY;
            // On notch devices the offset adds the real extra height minus the navigation bar:
            // 1772 + 2200 - 2000 - 130 = 1842. Other devices add the status bar height instead.
            if (ViewUtils.isNotchDevice(activity)) {
                endY = contentTargetY + DisplayUtils.getRealScreenHeight(activity) - screenHeight - getNavigationBarHeight();
            } else {
                endY += getStatusBarHeight();
            }
            // The bar slides from just below the visible screen height to the computed target over
            // 300 ms.
            layoutAnimator = ObjectAnimator.ofFloat(bottomBar, translationY, screenHeight, endY);
            layoutAnimator.setDuration(300);
            layoutAnimator.start();
            // The content moves up by the bar height at the same time, so the bar does not cover
            // it.
            viewAnimator = ObjectAnimator.ofFloat(contentView, translationY, 0, -barHeight);
            viewAnimator.setDuration(300);
            viewAnimator.start();
        } catch (Throwable e) {
            Logger2.log(decrypt_string.decrypt(new int[]{48368, 156, 145, 137, 159, 133, 132}),
                    decrypt_string.decrypt(new int[]{10599}) + e.getMessage());
        }
    }
    /**
     * Looks up a system dimension resource by encoded name, type and package; getIdentifier
     * returns 0 when none exists, and this method then returns 0.
     */
    private int getStatusBarHeight() {
        int resourceId = activity.getResources().getIdentifier(
                decrypt_string.decrypt(new int[]{4992, 238, 225, 246, 233, 231, 225, 244, 233, 239, 238, 223, 226, 225, 242, 223, 232, 229, 233, 231, 232, 244}),
                decrypt_string.decrypt(new int[]{56467, 247, 250, 254, 246, 253}),
                decrypt_string.decrypt(new int[]{53104, 17, 30, 20, 2, 31, 25, 20}));
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getNavigationBarHeight() {
        int resourceId = activity.getResources().getIdentifier(
                decrypt_string.decrypt(new int[]{56312, 139, 140, 153, 140, 141, 139, 167, 154, 153, 138, 167, 144, 157, 145, 159, 144, 140}),
                decrypt_string.decrypt(new int[]{49355, 175, 162, 166, 174, 165}),
                decrypt_string.decrypt(new int[]{65422, 239, 224, 234, 252, 225, 231, 234}));
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Loads the image keyed by the video's MD5, makes sure it is ARGB_8888, blurs it, and hands
     * the result to the main thread.
     */
    public void loadBlurredCover(final int blurRadius, String videoMd5) {
        ImageLoader.load(videoMd5).setDisplayMode(2).setConfig(Bitmap.Config.ARGB_8888).loadWithPriority(new ImageListener() {
            @Override
            @ATSMethod(1)
            public void onResult(ImageResult result) {
                try {
                    Object data = result.getResult();
                    // Results that are not bitmaps are ignored, so the cover and bar keep their
                    // current look.
                    if (!(data instanceof Bitmap)) {
                        return;
                    }
                    Bitmap inputBitmap = (Bitmap) data;
                    // RGB_565 bitmaps are copied to a mutable ARGB_8888 bitmap before blurring.
                    if (inputBitmap.getConfig() == Bitmap.Config.RGB_565) {
                        inputBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    Bitmap blurred = DimensionUtils.blurBitmap(
                            activity, inputBitmap, blurRadius);
                    if (blurred == null) {
                        return;
                    }
                    final Drawable drawable = new BitmapDrawable(
                            activity.getResources(), blurred);
                    // View changes are posted to the main thread because Android views may be
                    // touched only there. The null checks cover a bar that showBar has not yet
                    // created.
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bottomBar != null) {
                                bottomBar.setBackgroundColor(Color.parseColor(
                                        decrypt_string.decrypt(new int[]{24287, 252, 233, 233, 239, 239, 239, 239, 239, 239})));
                            }
                            if (coverImage != null) {
                                coverImage.setImageDrawable(drawable);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Logger2.log(decrypt_string.decrypt(new int[]{28884, 184, 181, 173, 187, 161, 160}), e.getMessage());
                }
            }

            // Load errors are ignored; the cover simply stays empty.
            @Override
            @ATSMethod(2)
            public void onError(int code, String message, Throwable t) {
            }
        }, 4);
    }

    public void startFadeOut() {
        // The bar is dismissed first, so the controller gets onBarDismissed before onFadeOutEnd.
        dismiss();
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentView,
                decrypt_string.decrypt(new int[]{3547, 186, 183, 171, 179, 186}),
                new float[]{1.0f, 0.3f});
        contentAnimator.setDuration(1000);
        contentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Alpha is reset to 1 when the fade ends, so the content is fully visible again
                // once the controller takes over.
                contentView.setAlpha(1.0f);
                videoController.onFadeOutEnd();
            }
        });
        contentAnimator.start();
    }

    /**
     * Sends a synthetic click, with a null view and a flagged ClickInfo, through the listener; a
     * null listener means nothing happens.
     */
    public void showEndCard(ActionListener listener) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setFlag(true);
        if (listener != null) {
            listener.setClickInfo(clickInfo);
            listener.onClick(null, clickInfo);
        }
    }

    public void dismiss() {
        // Only running animators are cancelled and released; finished ones stay referenced but do
        // nothing.
        if (layoutAnimator != null && layoutAnimator.isRunning()) {
            layoutAnimator.cancel();
            layoutAnimator = null;
        }
        if (viewAnimator != null && viewAnimator.isRunning()) {
            viewAnimator.cancel();
            viewAnimator = null;
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setTranslationY(0.0f);
        }
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        // The controller is notified on every call, even when the bar was never shown or was
        // already hidden.
        videoController.onBarDismissed();
    }

    /**
     * Has no effect until showBar has created the title; the remaining value sits between two
     * encoded text pieces.
     */
    public void updateCountdown(long remaining) {
        if (titleView != null) {
            titleView.setText(decrypt_string.decrypt(new int[]{34441, 121723, 116915, 124449, 119849, 68084, 123005, 122771, 68975, 124492, 96645}) + remaining + decrypt_string.decrypt(new int[]{36480, 128850, 121486, 126025, 66551, 119509, 128954}));
        }
    }
}
