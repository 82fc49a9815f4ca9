/*
 * Shows or hides two tagged child views of an ad container and, when they are missing, fills the
 * container with a colored background and an asynchronously loaded cover image. Every public entry
 * point first checks a stored config value and does nothing when it disables the feature. The show
 * path decides between making the tagged views visible, loading a cover at once for banners, or
 * measuring the container after a short delay and loading a cover only when the container is
 * larger than the ad view. Cover loads are timed and the duration is reported as a statistic.
 */
package com.qq.e.comm.plugin.video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.image.ImageLoader2;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.ads.comm.plugin.util.Logger2;

public class AdViewHelper {

    /**
     * Reads an integer setting with default 1, so only an explicit stored 0 disables these
     * helpers.
     */
    private static boolean isDisabledByConfig() {
        return PluginManager.getInstance()
                .getStore()
                .getInt(decrypt_string.decrypt(new int[]{12961, 215, 200, 197, 196, 206, 227, 230, 227, 205, 212, 211}), 1) == 0;
    }

    /**
     * 隐藏广告的底部和遮罩View
     */
    public static void hideAdViews(ViewGroup viewGroup) {
        if (isDisabledByConfig()) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{24992, 226, 231, 226, 204, 213, 210, 232, 197, 204, 208, 197, 210}),
                   decrypt_string.decrypt(new int[]{25099, 73, 76, 43, 73, 103, 126, 121, 43, 111, 98, 120, 106, 105, 103, 110}));
            return;
        }
        if (viewGroup == null) {
            return;
        }
        // Both views are looked up by tag anywhere in the container; each one is hidden on its own
        // if found.
        View adView = viewGroup.findViewWithTag(decrypt_string.decrypt(new int[]{53619, 17, 31, 6, 1, 58, 30, 18, 20, 22}));
        View cover = viewGroup.findViewWithTag(decrypt_string.decrypt(new int[]{47074, 128, 142, 151, 144, 160, 165}));
        if (adView != null) {
            // INVISIBLE keeps the view's layout space, so the container's size does not change.
            adView.setVisibility(View.INVISIBLE);
        }
        if (cover != null) {
            cover.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示广告的底部View
     */
    public static void showAdView(ViewGroup viewGroup, final String coverImageUrl, final AdResult adResult) {
        showAdViewWithBackground(viewGroup, coverImageUrl, adResult, false);
    }

    /**
     * 显示Banner广告的底部View以及黑色背景，无底部View时
     */
    public static void showAdViewWithColor(final ViewGroup viewGroup, final String coverImageUrl,
                                           final AdResult adResult, final int backgroundColor, final boolean isBanner) {
        String msg;
        // The branches are checked in order and each sets only the message logged at the end,
        // except the last one, which may change views.
        if (isDisabledByConfig()) {
            msg = decrypt_string.decrypt(new int[]{25309, 159, 154, 253, 159, 177, 168, 175, 253, 185, 180, 174, 188, 191, 177, 184});
        } else if (viewGroup == null || TextUtils.isEmpty(coverImageUrl)) {
            msg = decrypt_string.decrypt(new int[]{41080, 14, 17, 29, 15, 63, 10, 23, 13, 8, 88, 23, 10, 88, 17, 21, 31, 45, 10, 20, 88, 22, 13, 20, 20});
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            msg = decrypt_string.decrypt(new int[]{18007, 5, 50, 57, 51, 50, 37, 4, 52, 37, 62, 39, 35, 119, 57, 56, 57, 36, 34, 39, 39, 56, 37, 35, 119, 4, 19, 28, 119, 59, 50, 33, 50, 59});
        } else {
            View adView = viewGroup.findViewWithTag(decrypt_string.decrypt(new int[]{34121, 43, 37, 60, 59, 0, 36, 40, 46, 44}));
            View cover = viewGroup.findViewWithTag(decrypt_string.decrypt(new int[]{3591, 101, 107, 114, 117, 69, 64}));
            // Both tagged views must exist to take this path; if only one exists, a cover image is
            // added instead.
            if (adView != null && cover != null) {
                adView.setVisibility(View.VISIBLE);
                cover.setVisibility(View.VISIBLE);
                msg = decrypt_string.decrypt(new int[]{4675, 34, 47, 49, 38, 34, 39, 58, 99, 39, 44, 99, 33, 47, 54, 49, 111, 99, 41, 54, 48, 55, 99, 48, 43, 44, 52, 109});
            } else {
                // Banners get the cover immediately without comparing sizes.
                if (isBanner) {
                    loadCoverImage(viewGroup, coverImageUrl, backgroundColor);
                } else {
                    // Without an ad result the ad view size is unknown, so the method returns
                    // without a cover and without logging.
                    if (adResult == null) {
                        return;
                    }
                    // Delayed by 50 ms so the container and ad view have measured sizes when they
                    // are read.
                    viewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Width and height come from the container.
                            int width = viewGroup.getMeasuredWidth();
                            int height = viewGroup.getMeasuredHeight();
                            String widthMsg = decrypt_string.decrypt(new int[]{13319, 100, 104, 105, 115, 102, 110, 105, 80, 110, 99, 115, 111, 39, 61, 39}) + width + decrypt_string.decrypt(new int[]{58634, 42, 38, 105, 101, 100, 126, 107, 99, 100, 66, 111, 99, 109, 98, 126, 42, 48, 42}) + height;
                            String tag = decrypt_string.decrypt(new int[]{10894, 204, 201, 204, 226, 251, 252, 198, 235, 226, 254, 235, 252});
                            Logger2.debugMessage(tag, widthMsg);
                            int adWidth = adResult.getAdView().getMeasuredWidth();
                            int adHeight = adResult.getAdView().getMeasuredHeight();
                            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{14774, 192, 223, 210, 211, 217, 225, 223, 210, 194, 222, 150, 140, 150}) + adWidth + decrypt_string.decrypt(new int[]{16834, 226, 238, 180, 171, 166, 167, 173, 138, 167, 171, 165, 170, 182, 226, 248, 226}) + adHeight);
                            // Example: container 1080x600 and ad view 1080x400; the height is
                            // larger, so the cover is loaded to fill the uncovered area; with
                            // equal sizes nothing is added.
                            if (width > adWidth || height > adHeight) {
                                loadCoverImage(viewGroup, coverImageUrl, backgroundColor);
                            } else {
                                Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{12330, 68, 69, 10, 68, 79, 79, 78, 10, 72, 70, 95, 88}));
                            }
                        }
                    }, 50L);
                }
                // These branches log on their own or not at all, so the final log is skipped.
                return;
            }
        }
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{33231, 141, 136, 141, 163, 186, 189, 135, 170, 163, 191, 170, 189}), msg);
    }

    public static void showAdViewWithBackground(final ViewGroup viewGroup, final String coverImageUrl, final AdResult adResult, final boolean isBanner) {
        // Uses a fixed color parsed from a constant string, so only the banner flag varies.
        showAdViewWithColor(viewGroup, coverImageUrl, adResult, Color.parseColor(decrypt_string.decrypt(new int[]{31691, 232, 243, 243, 255, 255, 255, 255, 255, 255})), isBanner);
    }


    /**
     * 显示广告的底部View
     */
    public static void showAdViews(ViewGroup adViewGroup) {
        if (isDisabledByConfig()) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{62022, 4, 1, 4, 42, 51, 52, 14, 35, 42, 54, 35, 52}),
                    decrypt_string.decrypt(new int[]{51214, 76, 73, 46, 76, 98, 123, 124, 46, 106, 103, 125, 111, 108, 98, 107}));
            return;
        }
        if (adViewGroup == null) {
            return;
        }
        // Unlike showAdViewWithColor, each tagged view is shown independently if found and no
        // cover is created.
        View adView = adViewGroup.findViewWithTag(decrypt_string.decrypt(new int[]{35504, 210, 220, 197, 194, 249, 221, 209, 215, 213}));
        View cover = adViewGroup.findViewWithTag(decrypt_string.decrypt(new int[]{18546, 16, 30, 7, 0, 48, 53}));
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
    }

    private static void loadCoverImage(final ViewGroup viewGroup,final String coverImageUrl,final int backgroundColor) {
        // Start of the timing reported once the image has been applied.
        final long startTime = System.currentTimeMillis();
        final ImageView cover = new ImageView(viewGroup.getContext());
        cover.setTag(decrypt_string.decrypt(new int[]{2748, 222, 208, 201, 206, 245, 209, 221, 219, 217}));
        // The same params object is given to both image views, both filling the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cover.setLayoutParams(params);
        ImageView background = new ImageView(viewGroup.getContext());
        background.setTag(decrypt_string.decrypt(new int[]{25626, 120, 118, 111, 104, 88, 93}));
        background.setLayoutParams(params);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setBackgroundColor(backgroundColor);
        // The background is added at once beneath all existing children, even if the image load
        // later fails.
        viewGroup.addView(background, 0);
        // The cover view is created now but added only inside the callback when a usable bitmap
        // arrives.
        ImageLoader2.load(coverImageUrl, 3.0F, new ImageLoader2.ImageLoadCallback() {
            @Override
            public void onImageLoaded(ImageResult result) {
                applyLoadedImage(cover, result.getBitmap(), viewGroup, startTime);
            }
        });
    }

    private static void applyLoadedImage(ImageView cover, Bitmap bitmap, ViewGroup viewGroup, long startTime) {
        // A null or recycled bitmap or a missing container leaves only the background in place and
        // reports nothing.
        if (bitmap != null && !bitmap.isRecycled() && viewGroup != null) {
            cover.setImageBitmap(bitmap);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Inserted at index 1, just above the background added earlier at index 0 and
            // beneath the other children.
            viewGroup.addView(cover, 1);
            // Time from the start of loadCoverImage to the cover being added, sent as the long
            // value of the 2030019 statistic.
            long duration = System.currentTimeMillis() - startTime;
            String msg = decrypt_string.decrypt(new int[]{13795, 161, 164, 195, 161, 143, 150, 145, 195, 128, 140, 144, 151, 195, 217, 195}) + duration;
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{15715, 33, 36, 33, 15, 22, 17, 43, 6, 15, 19, 6, 17}), msg);
            IntParamBuilder intParamBuilder = new IntParamBuilder(2030019);
            intParamBuilder.setLongParam(duration);
            AdStats.report(intParamBuilder);
        }
    }
}
