/*
 * Polls a view on a background HandlerThread to detect whether it renders blank. After startDelay,
 * scanView copies the view's window pixels with PixelCopy (API 26+), samples a grid, and counts
 * frames in which no pixel is bright or differs from the first sampled color. Any content pixel or
 * zero-sized view resets that count. When the count reaches maxFrames or minFrames, the listener
 * is notified through runOnUiThread. Polling continues until both have been reported or a capture
 * fails. start begins a run; stop clears the view, handler and listener; destroy also quits the
 * thread.
 */
package com.branolia.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class ViewabilityChecker {
    private final SdkCore sdk;
    private final Logger2 logger;
    /**
     * Both are milliseconds given to postDelayed; a pollInterval of zero or less makes a run take
     * a single sample and then stop.
     */
    private final long pollInterval;
    private final long startDelay;
    /**
     * Used as the number of grid divisions per axis, not as a pixel stride; the two thresholds
     * below are compared against 0–255 channel values.
     */
    private final int sampleStep;
    private final int brightnessThreshold;
    private final int colorTolerance;
    /**
     * blankCount is compared to each with >=, and each fires at most once per run because of the
     * reported flags.
     */
    private final int minFrames;
    private final int maxFrames;

    /**
     * Held weakly so watching does not keep the view alive; a cleared referent ends polling at the
     * next scan, and a live one makes start refuse a second view.
     */
    private WeakReference viewRef = new WeakReference(null);
    /**
     * First non-content pixel seen since the last reset; it persists across blank frames until a
     * content pixel or a zero-sized view resets it.
     */
    private Integer backgroundColor;
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Set once the matching notification is sent; scheduleNextSample keeps posting polls only
     * while at least one is still false.
     */
    private volatile boolean minReported;
    private volatile boolean maxReported;
    /**
     * captureCount counts successfully copied bitmaps and is cleared by neither reset nor start;
     * blankCount counts blank frames since the last reset.
     */
    private int captureCount;
    private int blankCount;
    private SampleListener listener;
    /**
     * One Runnable instance so that removeCallbacks in stop can cancel a pending poll.
     */
    private final java.lang.Runnable pollRunnable = this::scanView;

    /**
     * onThreshold is sent by notifyMaxReached and onSample by notifyMinReached, both through
     * AppLovinSdkUtils.runOnUiThread.
     */
    public interface SampleListener {
        void onSample(int blankCount, int total);

        void onThreshold(int minFrames, int blankCount, int total);
    }

    /**
     * All tuning values are read once here, so later setting changes do not affect this instance.
     */
    public ViewabilityChecker(SdkCore sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();

        this.pollInterval = sdk.getSetting(SettingKeys.VIEWABILITY_POLL_INTERVAL_MS);
        this.startDelay = sdk.getSetting(SettingKeys.VIEWABILITY_START_DELAY_MS);
        this.sampleStep = sdk.getSetting(SettingKeys.VIEWABILITY_SAMPLE_GRID_SIZE);
        this.brightnessThreshold = sdk.getSetting(SettingKeys.VIEWABILITY_BRIGHTNESS_THRESHOLD);
        this.colorTolerance = sdk.getSetting(SettingKeys.VIEWABILITY_COLOR_TOLERANCE);
        this.minFrames = sdk.getSetting(SettingKeys.VIEWABILITY_MIN_BLANK_FRAMES);
        this.maxFrames = sdk.getSetting(SettingKeys.VIEWABILITY_MAX_BLANK_FRAMES);
    }

    /**
     * Runs on the handler thread for each poll; every exit either schedules another poll, stops,
     * or, in the low-memory case, ends this pass without posting another one.
     */
    private void scanView() {
        View view = (View) viewRef.get();
        String TAG = decrypt_string.decrypt(new int[]{19720, 74, 100, 105, 107, 99, 94, 97, 109, 127, 76, 109, 124, 109, 107, 124, 103, 122});

        // The view was collected or stop cleared the reference, so the run ends.
        if (view == null) {
            if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(TAG, decrypt_string.decrypt(new int[]{2489, 244, 214, 215, 208, 205, 214, 203, 220, 221, 153, 207, 208, 220, 206, 153, 215, 214, 153, 213, 214, 215, 222, 220, 203, 153, 220, 193, 208, 202, 205, 202, 151}));
            }

            stop();
            return;
        }

        // Memory threshold check
        Long memoryThreshold = sdk.getSetting(SettingKeys.VIEWABILITY_MIN_AVAILABLE_MEMORY);
        // A threshold of zero or less turns the check off; below the threshold the pass returns
        // without capturing and without posting another poll.
        if (memoryThreshold > 0) {
            ActivityManager.MemoryInfo memoryInfo = AlertDialogHelper.getMemoryInfo(
                    (ActivityManager) SdkCore.getAppContext().getSystemService(decrypt_string.decrypt(new int[]{21155, 194, 192, 215, 202, 213, 202, 215, 218})));
            if (memoryInfo != null && memoryInfo.availMem < memoryThreshold) {
                if (Logger2.isDebugEnabled()) {
                    logger.logWarningMessage(TAG, decrypt_string.decrypt(new int[]{35155, 16, 50, 61, 48, 54, 63, 63, 58, 61, 52, 115, 49, 63, 50, 48, 56, 115, 37, 58, 54, 36, 115, 55, 54, 39, 54, 48, 39, 58, 60, 61, 115, 55, 38, 54, 115, 39, 60, 115, 63, 60, 36, 115, 62, 54, 62, 60, 33, 42}));
                }
                return;
            }
        }


        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{7144, 171, 128, 141, 139, 131, 129, 134, 143, 200, 142, 135, 154, 200, 138, 132, 137, 139, 131, 200, 158, 129, 141, 159, 210, 200})).append(view).toString());
        }

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // An unmeasured view cannot be sampled; counters reset so that only consecutive measured
        // blank frames add up, and polling continues.
        if (width == 0 || height == 0) {
            if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{44822, 91, 121, 120, 127, 98, 121, 100, 115, 114, 54, 96, 127, 115, 97, 54, 127, 101, 54, 120, 121, 98, 54, 96, 127, 101, 127, 116, 122, 115, 54, 114, 99, 115, 54, 98, 121, 54, 114, 127, 123, 115, 120, 101, 127, 121, 120, 101, 54, 62, 97, 127, 114, 98, 126, 54, 43, 54})).append(width).append(decrypt_string.decrypt(new int[]{19123, 159, 147, 219, 214, 218, 212, 219, 199, 147, 142, 147})).append(height).append(decrypt_string.decrypt(new int[]{9507, 10})).toString());
            }

            reset();
            scheduleNextSample();
            return;
        }

        // requestBitmap creates PixelCopy's Handler on the current thread, which is the handler
        // thread, so these callbacks run here as well, possibly after this method has returned.
        requestBitmap(view, new CaptureCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                try {
                    captureCount++;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // Example: a width of 400 with sampleStep 10 gives stepX 40 and startX 20,
                    // sampling x = 20, 60, … 380, ten centered columns; rows follow the same rule.
                    int stepX = width / sampleStep;
                    int stepY = height / sampleStep;

                    int startX = stepX / 2;
                    int startY = stepY / 2;

                    for (int y = startY; y < height; y += stepY) {
                        for (int x = startX; x < width; x += stepX) {
                            int pixel = bitmap.getPixel(x, y);

                            // One content pixel is enough to make the frame non-blank: the bitmap
                            // is released, the blank streak and background restart, and polling
                            // goes on.
                            if (isContentPixel(pixel)) {
                                bitmap.recycle();
                                reset();
                                scheduleNextSample();
                                return;
                            }

                            // The first pixel is tested before it becomes the background, so it is
                            // judged by brightness alone.
                            if (backgroundColor == null) {
                                backgroundColor = pixel;
                            }
                        }
                    }

                    // Reached only when every sampled pixel was dark and within tolerance of the
                    // background.
                    blankCount++;
                    bitmap.recycle();
                    scheduleNextSample();
                } catch (Exception e) {
                    // if sampling the bitmap fails, cancel the polling
                    sdk.getEventTracker().logError(decrypt_string.decrypt(new int[]{36763, 217, 247, 250, 248, 240, 205, 242, 254, 236, 223, 254, 239, 254, 248, 239, 244, 233}), decrypt_string.decrypt(new int[]{65141, 26, 27, 38, 22, 7, 16, 16, 27, 6, 29, 26, 1, 54, 20, 5, 1, 0, 7, 16, 17}), e);
                    stop();
                }

            }

            @Override
            public void onComplete(boolean hasFailed) {
                // true ends the run; false means the capture was skipped, for example when no
                // activity is resumed, and a poll is retried after the usual interval.
                if (hasFailed) {
                    stop();
                } else {
                    scheduleNextSample();
                }
            }
        });
    }

    /**
     * Ends in either onBitmap for a successful copy or onComplete with true (stop) or false
     * (retry). A successful request returns early, so the final onComplete(true) is reached only
     * before API 26 or after an exception while creating the bitmap or requesting the copy.
     */
    private void requestBitmap(View view, CaptureCallback callback) {
        // PixelCopy API is only available on API 26+
        String TAG = decrypt_string.decrypt(new int[]{10757, 71, 105, 100, 102, 110, 83, 108, 96, 114, 65, 96, 113, 96, 102, 113, 106, 119});
        if (DisplayUtils.isAndroidOOrLater()) {
            // PixelCopy needs a window; with no resumed activity this reports false, so scanView
            // retries later instead of stopping.
            Activity activity = sdk.getCacheManager().getResumedActivity();
            if (activity == null) {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorMessage(TAG, decrypt_string.decrypt(new int[]{26509, 203, 236, 228, 225, 232, 233, 173, 249, 226, 173, 238, 236, 253, 249, 248, 255, 232, 173, 254, 238, 255, 232, 232, 227, 254, 229, 226, 249, 173, 233, 248, 232, 173, 249, 226, 173, 227, 226, 173, 236, 238, 249, 228, 251, 232, 173, 236, 238, 249, 228, 251, 228, 249, 244}));
                }
                callback.onComplete(false);
                return;
            }

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int[] location = new int[2];
            // Window coordinates match the window PixelCopy reads from; e.g. a 300x250 view at
            // (20, 100) yields Rect(20, 100, 320, 350).
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];

            Rect rect = new Rect(left, top, left + width, top + height);

            try {
                // Sized to the view's measured size so the copied rect fills the bitmap exactly.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                PixelCopy.request(activity.getWindow(), rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int result) {
                        if (result == PixelCopy.SUCCESS) {
                            callback.onBitmap(bitmap);
                        } else {
                            if (Logger2.isDebugEnabled()) {
                                logger.logErrorMessage(decrypt_string.decrypt(new int[]{6757, 39, 9, 4, 6, 14, 51, 12, 0, 18, 33, 0, 17, 0, 6, 17, 10, 23}), new StringBuilder(decrypt_string.decrypt(new int[]{57274, 252, 219, 211, 214, 223, 222, 154, 206, 213, 154, 217, 219, 202, 206, 207, 200, 223, 154, 201, 217, 200, 223, 223, 212, 201, 210, 213, 206, 154, 205, 211, 206, 210, 154, 223, 200, 200, 213, 200, 154, 217, 213, 222, 223, 128, 154})).append(result).toString());
                            }

                            // Any result other than success stops polling.
                            callback.onComplete(true);
                        }
                    }
                }, new Handler());
                return;
            } catch (Throwable th) {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorMessage(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{48366, 168, 143, 135, 130, 139, 138, 206, 154, 129, 206, 141, 143, 158, 154, 155, 156, 139, 206, 157, 141, 156, 139, 139, 128, 157, 134, 129, 154, 206, 138, 155, 139, 206, 154, 129, 206, 139, 150, 141, 139, 158, 154, 135, 129, 128, 212, 206})).append(th).toString());
                }
            }
        } else if (Logger2.isDebugEnabled()) {
            logger.logWarningMessage(TAG, decrypt_string.decrypt(new int[]{53729, 180, 143, 128, 131, 141, 132, 193, 149, 142, 193, 130, 128, 145, 149, 148, 147, 132, 193, 146, 130, 147, 132, 132, 143, 146, 137, 142, 149, 146, 193, 142, 143, 193, 151, 136, 132, 150, 146, 193, 131, 132, 141, 142, 150, 193, 160, 177, 168, 193, 211, 215}));
        }

        callback.onComplete(true);
    }

    /**
     * Alpha is ignored. Example with threshold 30 and tolerance 10: pixel (20,20,20) against
     * background (5,5,5) counts as content because 20−5=15>10, even though no channel exceeds 30.
     */
    private boolean isContentPixel(int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);

        // first, check if any channel is brighter than the threshold
        boolean hasHighContrast = r > brightnessThreshold ||
                g > brightnessThreshold ||
                b > brightnessThreshold;

        // otherwise, check if the pixel color differs from the first sampled color
        boolean hasContentContrast = false;
        if (backgroundColor != null) {
            int bgR = Color.red(backgroundColor);
            int bgG = Color.green(backgroundColor);
            int bgB = Color.blue(backgroundColor);

            hasContentContrast = Math.abs(r - bgR) > colorTolerance ||
                    Math.abs(g - bgG) > colorTolerance ||
                    Math.abs(b - bgB) > colorTolerance;
        }

        return hasHighContrast || hasContentContrast;
    }

    /**
     * Max is checked before min, so when one call meets both thresholds notifyMaxReached runs
     * before notifyMinReached.
     */
    private void checkThresholds() {
        if (blankCount >= maxFrames && !maxReported) {
            maxReported = true;
            notifyMaxReached();
        }

        if (blankCount >= minFrames && !minReported) {
            minReported = true;
            notifyMinReached();
        }
    }

    /**
     * With a positive interval the thresholds are checked and the next poll is posted while either
     * notification is pending; once both are sent, or the handler is gone, it falls through to
     * stop. With a zero or negative interval only one sample counts: a blank first frame
     * (blankCount 1) fires both notifications, and any other outcome stops without one.
     */
    private void scheduleNextSample() {
        if (pollInterval > 0) {
            checkThresholds();
            if (handler != null) {
                if (!minReported || !maxReported) {
                    handler.postDelayed(pollRunnable, pollInterval);
                    return;
                }
            } else if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(decrypt_string.decrypt(new int[]{52472, 186, 148, 153, 155, 147, 174, 145, 157, 143, 188, 157, 140, 157, 155, 140, 151, 138}), decrypt_string.decrypt(new int[]{16878, 163, 129, 128, 135, 154, 129, 156, 135, 128, 137, 206, 134, 143, 128, 138, 130, 139, 156, 206, 153, 143, 157, 206, 155, 128, 139, 150, 158, 139, 141, 154, 139, 138, 130, 151, 206, 128, 155, 130, 130}));
            }
        } else if (blankCount == 1) {
            if (!maxReported) {
                maxReported = true;
                notifyMaxReached();
            }
            if (!minReported) {
                minReported = true;
                notifyMinReached();
            }
        }
        stop();
    }

    private void notifyMaxReached() {
        View view = (View) viewRef.get();
        if (Logger2.isDebugEnabled()) {
            logger.logWarningMessage(decrypt_string.decrypt(new int[]{35818, 168, 134, 139, 137, 129, 188, 131, 143, 157, 174, 143, 158, 143, 137, 158, 133, 152}), new StringBuilder(decrypt_string.decrypt(new int[]{24543, 145, 176, 171, 182, 185, 166, 182, 177, 184, 255, 189, 179, 190, 188, 180, 255, 169, 182, 186, 168, 255, 188, 176, 177, 185, 182, 173, 178, 186, 187, 229, 255})).append(view).toString());
        }

        // The lambda reads blankCount and captureCount when it runs on the UI thread, which may be
        // after further samples have changed them.
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (listener != null) {
                listener.onThreshold(minFrames, blankCount, captureCount);
            }
        });
    }

    private void notifyMinReached() {
        View view = (View) viewRef.get();
        if (Logger2.isDebugEnabled()) {
            logger.logWarningMessage(decrypt_string.decrypt(new int[]{4752, 210, 252, 241, 243, 251, 198, 249, 245, 231, 212, 245, 228, 245, 243, 228, 255, 226}), new StringBuilder(decrypt_string.decrypt(new int[]{16549, 235, 202, 209, 204, 195, 220, 204, 203, 194, 133, 199, 201, 196, 198, 206, 133, 211, 204, 192, 210, 133, 193, 192, 209, 192, 198, 209, 192, 193, 159, 133})).append(view).toString());
        }

        AppLovinSdkUtils.runOnUiThread(() -> {
            if (listener != null) {
                listener.onSample(blankCount, captureCount);
            }
        });
    }

    /**
     * Leaves captureCount and both reported flags untouched.
     */
    private void reset() {
        blankCount = 0;
        backgroundColor = null;
    }

    /**
     * Keeps handlerThread alive so a later start can reuse it; only destroy quits the thread.
     */
    private void stop() {
        if (viewRef.get() != null) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{17223, 5, 43, 38, 36, 44, 17, 46, 34, 48, 3, 34, 51, 34, 36, 51, 40, 53}), new StringBuilder(decrypt_string.decrypt(new int[]{3587, 80, 119, 108, 115, 115, 102, 103, 35, 110, 108, 109, 106, 119, 108, 113, 106, 109, 100, 35, 117, 106, 102, 116, 57, 35})).append(viewRef.get()).toString());
            }

            viewRef.clear();
        }

        Handler localHandler = handler;
        if (localHandler != null) {
            localHandler.removeCallbacks(pollRunnable);
            handler = null;
        }

        if (listener != null) {
            // Cleared through the same runOnUiThread helper that delivers the listener callbacks.
            AppLovinSdkUtils.runOnUiThread(() -> listener = null);
        }
    }

    /**
     * Returns without action when the feature setting is off or a view is already being watched;
     * otherwise the first poll runs after startDelay on the handler thread.
     */
    public void start(View view, SampleListener sampleListener) {
        if (!((Boolean) sdk.getSetting(SettingKeys.VIEWABILITY_CHECK_ENABLED))) {
            return;
        }

        View view2 = (View) viewRef.get();
        String TAG = decrypt_string.decrypt(new int[]{31724, 174, 128, 141, 143, 135, 186, 133, 137, 155, 168, 137, 152, 137, 143, 152, 131, 158});

        if (view2 != null) {
            if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{2353, 124, 94, 95, 88, 69, 94, 67, 88, 95, 86, 17, 88, 66, 17, 80, 93, 67, 84, 80, 85, 72, 17, 88, 95, 17, 65, 67, 94, 86, 67, 84, 66, 66, 17, 87, 94, 67, 17, 80, 17, 71, 88, 84, 70, 11, 17})).append(view2).toString());
            }

            return;
        }

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{35650, 17, 54, 35, 48, 54, 39, 38, 98, 47, 45, 44, 43, 54, 45, 48, 43, 44, 37, 98, 52, 43, 39, 53, 120, 98})).append(view).toString());
        }

        try {
            // The thread is created once and reused across runs until destroy quits it.
            if (handlerThread == null) {
                String THREAD_NAME = decrypt_string.decrypt(new int[]{37068, 141, 188, 188, 128, 163, 186, 165, 162, 159, 168, 167, 246, 174, 160, 173, 175, 167, 147, 186, 165, 169, 187, 147, 168, 169, 184, 169, 175, 184, 163, 190});
                handlerThread = new HandlerThread(THREAD_NAME);
                handlerThread.start();
            } else {
                // the existing thread is reused after reporting and clearing the previous state
                sdk.getEventTracker().trackEvent(EventType.VIEWABILITY_THREAD_ALREADY_RUNNING, decrypt_string.decrypt(new int[]{62788, 6, 40, 37, 39, 47, 18, 45, 33, 51, 0, 33, 48, 33, 39, 48, 43, 54, 126, 41, 37, 61, 38, 33, 23, 48, 37, 54, 48, 9, 43, 42, 45, 48, 43, 54, 45, 42, 35, 108, 109, 100, 49, 42, 33, 60, 52, 33, 39, 48, 33, 32, 40, 61, 100, 39, 37, 40, 40, 33, 32, 100, 41, 49, 40, 48, 45, 52, 40, 33, 100, 48, 45, 41, 33, 55}));
                // Cancels any poll still queued on the old handler before a new handler replaces
                // it.
                stop();
            }

            // Per-run state is set after stop, so a run begins with no blank frames and neither
            // threshold reported.
            this.listener = sampleListener;
            this.viewRef = new WeakReference(view);
            reset();
            this.minReported = false;
            this.maxReported = false;

            // HandlerThread.getLooper waits until the thread's looper is ready, so the handler is
            // bound to a running loop.
            Looper looper = handlerThread.getLooper();
            handler = new Handler(looper);
            handler.postDelayed(pollRunnable, startDelay);
        } catch (Throwable th) {
            // Any failure while starting leaves the checker stopped, and the error is logged.
            stop();

            sdk.getEventTracker().logError(TAG, decrypt_string.decrypt(new int[]{10715, 182, 186, 162, 185, 190, 136, 175, 186, 169, 175, 150, 180, 181, 178, 175, 180, 169, 178, 181, 188}), th);
        }
    }

    /**
     * After destroy, a later start creates a fresh handler thread.
     */
    public void destroy() {
        stop();

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }


    private interface CaptureCallback {
        void onBitmap(Bitmap bitmap);

        /**
         * scanView's implementation names this hasFailed: true stops polling, false schedules
         * another poll.
         */
        void onComplete(boolean canceled);
    }
}
