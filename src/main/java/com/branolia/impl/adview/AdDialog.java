/*
 * Shows an ad web view full-screen in a translucent dialog over a dark backdrop, with an optional
 * close button placed according to SDK settings. The constructor only checks and stores its
 * arguments. onCreate calls setupLayout, which builds the container and adds the web view; unless
 * the ad skips the close button, it also calls addCloseButton and then showCloseButtonDelayed. The
 * button starts hidden and unclickable, fades in on the UI thread, and FadeInListener enables
 * clicks when the fade ends. A click or the back key sends an event string to the web view, then
 * calls dismiss, which detaches the web view and closes the dialog on the UI thread.
 */
package com.branolia.impl.adview;

import com.branolia.impl.adview.player.AdPlayerState;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.branolia.impl.Dismissible;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

/**
 * Dialog that shows an ad web view together with a close button.
 */
class AdDialog extends Dialog implements Dismissible {

    /**
     * Host activity: it supplies the dialog context, the dp-to-pixel conversion, the UI thread and
     * the window flags that onStart copies.
     */
    private final Activity activity;
    private final SdkCore sdk;
    private final Logger2 logger;

    private final AdWebView adView;
    private final AdInfo ad;

    /**
     * Created in setupLayout, so it is null until onCreate has run, and both addCloseButton and
     * dismiss use it.
     */
    private RelativeLayout container;
    /**
     * Package-private so FadeInListener can make it clickable; it stays null when the ad skips the
     * close button.
     */
    CloseButton closeButton;

    /**
     * A null argument throws IllegalArgumentException before any field is set. The dialog is not
     * cancelable, so the only ways out are closeAd and the overridden onBackPressed.
     */
    AdDialog(AdInfo ad, AdWebView adView, Activity activity, SdkCore sdk) {
        //noinspection ResourceType
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        if (ad == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33384, 38, 7, 72, 9, 12, 72, 27, 24, 13, 11, 1, 14, 1, 13, 12}));
        if (adView == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{40554, 36, 5, 74, 7, 11, 3, 4, 74, 28, 3, 15, 29, 74, 25, 26, 15, 9, 3, 12, 3, 15, 14}));
        if (sdk == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{9523, 125, 92, 19, 64, 87, 88, 19, 64, 67, 86, 80, 90, 85, 90, 86, 87}));
        if (activity == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30535, 9, 40, 103, 38, 36, 51, 46, 49, 46, 51, 62, 103, 52, 55, 34, 36, 46, 33, 46, 34, 35}));

        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.activity = activity;

        this.adView = adView;
        this.ad = ad;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    private int dpToPx(int dp) {
        return AppLovinSdkUtils.dpToPx(activity, dp);
    }

    /**
     * The event goes to the page before dismiss, so it is sent while the web view is still
     * attached to the container.
     */
    private void closeAd() {
        adView.notifyEvent(decrypt_string.decrypt(new int[]{49158, 108, 103, 112, 103, 117, 101, 116, 111, 118, 114, 60, 103, 106, 89, 105, 104, 69, 106, 105, 117, 99, 82, 103, 118, 118, 99, 98, 46, 47, 61}));

        dismiss(decrypt_string.decrypt(new int[]{43486, 187, 166, 174, 191, 176, 186, 187, 186, 129, 191, 186, 129, 186, 183, 191, 178, 177, 185, 129, 189, 178, 177, 173, 187, 129, 188, 171, 170, 170, 177, 176}));
    }

    /**
     * Adds the close button and its enlarged touch area to the screen.
     */
    private void addCloseButton(AdPlayerState playerStyle) {
        // A second call keeps the existing button and adds nothing; it logs a warning only when
        // debug logging is on.
        if (closeButton == null) {
            closeButton = CloseButton.create(playerStyle, activity);
        } else {
            if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(decrypt_string.decrypt(new int[]{20577, 36, 25, 17, 0, 15, 5, 4, 5, 32, 5, 37, 8, 0, 13, 14, 6}), decrypt_string.decrypt(new int[]{2812, 189, 136, 136, 153, 145, 140, 136, 149, 146, 155, 220, 136, 147, 220, 159, 142, 153, 157, 136, 153, 220, 152, 137, 140, 144, 149, 159, 157, 136, 153, 220, 159, 144, 147, 143, 153, 220, 158, 137, 136, 136, 147, 146}));
            }

            return;
        }

        // Hidden and unclickable at first: showCloseButtonDelayed makes it visible, and
        // FadeInListener enables clicks only after the fade-in ends.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(view -> closeAd());
        closeButton.setClickable(false);

        final int buttonSize = dpToPx((Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_SIZE));

        final RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);

        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        final boolean isLeft = (Boolean) sdk.getSetting(SettingKeys.CLOSE_BUTTON_ALIGN_LEFT);
        closeButtonLayoutParams.addRule(isLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setSize(buttonSize);

        final int normalizeTopMargin = dpToPx((Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_TOP_MARGIN));
        final int normalizeSideMargin = dpToPx((Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_SIDE_MARGIN));
        // The side margin is set on both sides so one value works for left or right alignment; the
        // bottom margin is 0 because the button is pinned to the top.
        closeButtonLayoutParams.setMargins(normalizeSideMargin, normalizeTopMargin, normalizeSideMargin, 0);

        container.addView(closeButton, closeButtonLayoutParams);
        closeButton.bringToFront();

        // The transparent view is larger than the button by the touch padding, which widens the
        // tap target. For example, a 60 px button with 20 px padding gives an 80 px square. Its
        // margins are the button's margins less 5 dp, so it reaches a little further into the
        // corner.
        final int buttonTouchPadding = dpToPx((Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_TOUCH_PADDING));
        final View closeButtonTouchArea = new View(activity);
        closeButtonTouchArea.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        RelativeLayout.LayoutParams closeButtonTouchAreaLayoutParams = new RelativeLayout.LayoutParams(buttonSize + buttonTouchPadding, buttonSize + buttonTouchPadding);

        closeButtonTouchAreaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonTouchAreaLayoutParams.addRule((Boolean) sdk.getSetting(SettingKeys.CLOSE_BUTTON_ALIGN_LEFT) ?
                RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonTouchAreaLayoutParams.setMargins(normalizeSideMargin - dpToPx(5),
                normalizeTopMargin - dpToPx(5),
                normalizeSideMargin - dpToPx(5),
                0 );

        // Taps are forwarded only after the fade-in has made the button clickable, so taps during
        // the animation do nothing.
        closeButtonTouchArea.setOnClickListener(view -> {
            if (closeButton.isClickable()) {
                closeButton.performClick();
            }
        });

        container.addView(closeButtonTouchArea, closeButtonTouchAreaLayoutParams);
        // Added and raised after the button, so this larger view sits on top and receives the taps
        // first.
        closeButtonTouchArea.bringToFront();
    }

    private void setupLayout() {
        // The web view fills the container and is centred in it.
        final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(lp1);

        container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Translucent black, alpha 0xBB, dims the screen behind the ad.
        container.setBackgroundColor(0xBB000000);
        container.addView(adView);

        // When the ad skips the close button, closeButton stays null and the back key is the only
        // way this class dismisses the dialog.
        if (!ad.isCloseButtonSkipped()) {
            addCloseButton(ad.getCloseStyle());
            showCloseButtonDelayed();
        }

        setContentView(container);
    }

    /**
     * Shows the close button with a 300 ms fade-in on the UI thread.
     */
    private void showCloseButtonDelayed() {
        // Views are touched only on the UI thread. Any Throwable from showing or animating the
        // button is logged when debug logging is on, and the ad is then closed.
        activity.runOnUiThread(() -> {
            try {
                if (closeButton == null) {
                    closeAd();
                }
                closeButton.setVisibility(View.VISIBLE);
                closeButton.bringToFront();

                Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                // A 300 ms fade from fully transparent to opaque; its listener makes the button
                // clickable when the fade ends.
                fadeInAnimation.setDuration(300);
                fadeInAnimation.setAnimationListener(new FadeInListener(AdDialog.this));

                closeButton.startAnimation(fadeInAnimation);
            } catch (Throwable th) {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorWithThrowable(decrypt_string.decrypt(new int[]{48175, 106, 87, 95, 78, 65, 75, 74, 75, 110, 75, 107, 70, 78, 67, 64, 72}), decrypt_string.decrypt(new int[]{56435, 38, 29, 18, 17, 31, 22, 83, 7, 28, 83, 21, 18, 23, 22, 83, 26, 29, 83, 16, 31, 28, 0, 22, 83, 17, 6, 7, 7, 28, 29}), th);
                }

                closeAd();
            }
        });
    }

    public AdInfo getAd() {
        return ad;
    }

    public AdWebView getAdView() {
        return adView;
    }

    @Override
    public void dismiss(String source) {
        // The source string is not used here. The web view is removed from the container before
        // the superclass dismiss, and both steps run on the UI thread, so calls from other threads
        // are queued.
        activity.runOnUiThread(() -> {
            container.removeView(adView);
            AdDialog.super.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        // This sends the web view an event string and then dismisses, the same order as closeAd
        // but with a different source string.
        adView.notifyEvent(decrypt_string.decrypt(new int[]{45562, 144, 155, 140, 155, 137, 153, 136, 147, 138, 142, 192, 155, 150, 165, 149, 148, 184, 155, 153, 145, 170, 136, 159, 137, 137, 159, 158, 210, 211, 193}));

        dismiss(decrypt_string.decrypt(new int[]{16978, 55, 42, 34, 51, 60, 54, 55, 54, 13, 51, 54, 13, 54, 59, 51, 62, 61, 53, 13, 48, 51, 49, 57, 13, 48, 39, 38, 38, 61, 60}));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    @Override
    protected void onStart() {
        final String TAG = decrypt_string.decrypt(new int[]{5084, 153, 164, 172, 189, 178, 184, 185, 184, 157, 184, 152, 181, 189, 176, 179, 187});
        super.onStart();
        // Copy the host activity's window flags and enable hardware acceleration
        try {
            Window w = getWindow();
            if (w != null) {
                // The activity's flags serve as both the value and the mask, so every flag set on
                // the activity window is also set on the dialog and other bits stay unchanged; a
                // fullscreen activity gives a fullscreen dialog. Hardware acceleration is then
                // added on top.
                w.setFlags(activity.getWindow().getAttributes().flags, activity.getWindow().getAttributes().flags);
                w.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorMessage(TAG, decrypt_string.decrypt(new int[]{25533, 232, 211, 220, 223, 209, 216, 157, 201, 210, 157, 201, 200, 207, 211, 157, 210, 211, 157, 213, 220, 207, 217, 202, 220, 207, 216, 157, 220, 222, 222, 216, 209, 216, 207, 220, 201, 212, 210, 211, 157, 144, 157, 202, 212, 211, 217, 210, 202, 157, 212, 206, 157, 211, 200, 209, 209}));
                }
            }
        } catch (Throwable error) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(TAG, decrypt_string.decrypt(new int[]{23606, 101, 83, 66, 66, 95, 88, 81, 22, 65, 95, 88, 82, 89, 65, 22, 80, 90, 87, 81, 69, 22, 80, 87, 95, 90, 83, 82, 24}), error);
            }
        }
    }
}
