/*
 * Shows a popup that either confirms an app download or shows its landing page, sized and animated
 * by the screen orientation read at construction. The constructor picks a display mode from the
 * download state, the cached level and the network type, records the matching dialog style, and
 * builds either a LandingPageView or a DownloadConfirmView. onStart then lays the window out as a
 * bottom sheet in portrait or as a right-hand panel in landscape. Clicks and cancel() are passed
 * on to the DownloadCallback, and the result of a confirm decides whether the dialog closes.
 */
package com.qq.e.comm.plugin.appdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ReportData;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ResourceUtil;

public class AdPopupDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "c";

    /**
     * Milliseconds of the last successful show of any AdPopupDialog, kept apart from AdDialog's
     * field and reset to 0 on dismiss.
     */
    private static volatile long lastShowTime = 0;

    private BaseDialogView contentView;

    private final AdInfo2 adData;

    /**
     * The app's download state, tested through ApkStatus to choose the display mode and the button
     * text.
     */
    private final int actionType;

    private final Context context;

    /**
     * Mode 1 builds a LandingPageView; any other mode builds a DownloadConfirmView, and mode 3
     * also makes that view landscape.
     */
    private final int displayMode;

    private final boolean landscape;

    private final DownloadCallback listener;

    /**
     * Read once in the constructor, so a later rotation does not change the layout that
     * setupContent and onStart choose.
     */
    private final int orientation;

    private boolean responded = false;

    private final int sourceType;

    public AdPopupDialog(Context context, AdInfo2 adInfo2, DownloadCallback downloadCallback, int i) {
        super(context, ResourceUtil.getResourceId(context, decrypt_string.decrypt(new int[]{37592, 156, 177, 185, 180, 183, 191, 158, 173, 180, 180, 139, 187, 170, 189, 189, 182})));
        this.context = context;
        this.adData = adInfo2;
        this.listener = downloadCallback;
        this.actionType = i;
        int orientation = context.getResources().getConfiguration().orientation;
        this.orientation = orientation;
        // A download in progress always gets mode 2. Otherwise the cached level is kept, except
        // that level 3 drops to 2 when the app is already downloaded or the network is not Wi-Fi.
        // Example: level 3, not downloaded, on Wi-Fi stays 3; level 3 on mobile data becomes 2;
        // level 1 stays 1.
        if (ApkStatus.isDownloading(i)) {
            this.displayMode = 2;
        } else {
            int cachedLevel = ApkConfig.getCachedLevel(adInfo2);
            this.displayMode = (cachedLevel != 3 || (!ApkStatus.isDownloaded(i) && PluginManager.getInstance().getPluginInfo().getNetworkType() == NetworkType2.WIFI)) ? cachedLevel : 2;
        }
        this.sourceType = ApkConfig.getRequiredCount(adInfo2);
        // Landscape here means display mode 3, not the screen orientation.
        this.landscape = this.displayMode == 3;
        ReportData reportData = ReportHelper.getReportData(adInfo2.getAppInfo().getPackageName());
        int displayMode = this.displayMode;
        // Modes 1, 2 and 3 map to dialog styles 6, 7 and 8; any other mode leaves the style
        // unchanged.
        if (displayMode == 1) {
            reportData.dialogStyle = 6;
        } else if (displayMode == 2) {
            reportData.dialogStyle = 7;
        } else if (displayMode == 3) {
            reportData.dialogStyle = 8;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // In landscape above API 19, the status
        // bar is hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        // A touch outside the dialog calls cancel(), which reports a cancel to the listener.
        setCanceledOnTouchOutside(true);
        // This must run in the constructor, because onDismiss, onClick and onStart use contentView
        // without a null check.
        setupContent();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger2.debugMessage(AdPopupDialog.TAG, decrypt_string.decrypt(new int[]{63083, 47, 2, 10, 7, 4, 12, 75, 4, 5, 47, 2, 24, 6, 2, 24, 24}));
                AdPopupDialog.this.contentView.onDialogDismiss();
                if (AdPopupDialog.this.listener != null) {
                    AdPopupDialog.this.listener.onDialogDismiss(AdPopupDialog.this.responded);
                }
                AdPopupDialog.lastShowTime = 0L;
            }
        });
    }

    /**
     * Runs on the calling thread and dismisses when no Activity is found for the context or
     * ActivityUtil reports it alive; an Activity that exists but is not alive leaves the dialog
     * open. Exceptions are logged.
     */
    private void dismissIfActivityGone() {
        try {
            Activity activity = ActivityUtil.findActivity(this.context);
            if (activity == null || ActivityUtil.isActivityAlive(activity)) {
                dismiss();
            }
        } catch (Throwable th) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{53545, 93, 91, 80, 109, 64, 90, 68, 64, 90, 90, 9, 108, 81, 74, 76, 89, 93, 64, 70, 71}), th);
        }
    }

    /**
     * Reached by a back press or an outside touch; marks the user as responded and tells the
     * listener to cancel.
     */
    @Override
    public void cancel() {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{32107, 47, 2, 10, 7, 4, 12, 75, 8, 10, 5, 8, 14, 7}));
        super.cancel();
        this.responded = true;
        DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            downloadCallback.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        // The close view cancels and dismisses only when a listener exists; without one it returns
        // and the dialog stays open. The confirm button dismisses only if onConfirm returns true,
        // and any other view goes to the content view's onChildClick.
        if (view == this.contentView.getCloseView()) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{46798, 129114, 81743, 117742, 125431, 117849, 238, 141, 162, 161, 189, 171}));
            DownloadCallback downloadCallback = this.listener;
            if (downloadCallback == null) {
                return;
            }
            downloadCallback.onCancel();
            this.responded = true;
        } else {
            if (view != this.contentView.getConfirmButton()) {
                this.contentView.onChildClick(view);
                return;
            }
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{47716, 128240, 78821, 116548, 124253, 114931, 68, 39, 11, 10, 2, 13, 22, 9}));
            DownloadCallback downloadCallback2 = this.listener;
            if (downloadCallback2 == null) {
                return;
            }
            boolean confirmed = downloadCallback2.onConfirm();
            this.responded = true;
            if (!confirmed) {
                return;
            }
        }
        dismissIfActivityGone();
    }

    @Override
    protected void onStart() {
        int screenHeight = DensityUtil2.getScreenHeight(this.context);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int orientation = this.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Portrait makes a full-width bottom sheet: a landing page gets 60% of the screen
            // height, so 2000 px gives 1200, and the other modes wrap their content.
            attributes.height = this.displayMode == 1 ? (int) (screenHeight * 0.6d) : WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = ResourceUtil.getResourceId(this.context, decrypt_string.decrypt(new int[]{26421, 113, 92, 84, 89, 90, 82, 116, 91, 92, 88, 84, 65, 92, 90, 91, 96, 69}));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape makes a 375 dp panel pinned to the right edge at full height.
            attributes.width = DensityUtil2.dp2px(this.context, 375);
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.RIGHT;
            attributes.windowAnimations = ResourceUtil.getResourceId(this.context, decrypt_string.decrypt(new int[]{29863, 227, 206, 198, 203, 200, 192, 230, 201, 206, 202, 198, 211, 206, 200, 201, 245, 206, 192, 207, 211}));
        }
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        // The window animation is cleared once the dialog is showing; any failure while doing so
        // is ignored.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    AdPopupDialog.this.getWindow().setWindowAnimations(0);
                } catch (Throwable th) {
                }
            }
        });
        this.contentView.onDialogStart();
    }

    private void setupContent() {
        this.contentView = this.displayMode == 1 ? new LandingPageView(this.context, this, this.adData.getLandingData()) : new DownloadConfirmView(this.context, this, this.adData, this.landscape, this.sourceType, this.actionType);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(0, Color.TRANSPARENT);
        float radius = DensityUtil2.dp2px(this.context, 12);
        // The radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Portrait rounds the two top corners of the bottom sheet, landscape rounds the
        // two left corners of the right-hand panel, and any other orientation stays square.
        float[] fArr = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        int orientation = this.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fArr = new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fArr = new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius};
        }
        gradientDrawable.setCornerRadii(fArr);
        gradientDrawable.setColor(Color.WHITE);
        this.contentView.setBackgroundDrawable(gradientDrawable);
        // The button text follows the download state; while downloading, the format string is
        // filled with the integer that ApkManager reports for the package.
        if (ApkStatus.isDownloaded(this.actionType)) {
            this.contentView.setButtonText(decrypt_string.decrypt(new int[]{43009, 119498, 129906, 127880, 73924}));
        } else if (ApkStatus.isDownloading(this.actionType)) {
            this.contentView.setButtonText(String.format(decrypt_string.decrypt(new int[]{11940, 90287, 106969, 90249, 140, 129, 192, 129, 129, 141}), Integer.valueOf(ApkManager.getInstance().getStatus(this.adData.getAppInfo().getPackageName()))));
        } else {
            this.contentView.setButtonText(decrypt_string.decrypt(new int[]{12648, 84899, 90651, 98147, 114197}));
        }
        this.contentView.setClickListeners(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(this.contentView, layoutParams);
    }

    @Override
    public void show() {
        // A show within 1000 ms of the last one is dropped with no callback; a successful show
        // always reports onShowResult(true).
        if (lastShowTime != 0) {
            if (System.currentTimeMillis() - lastShowTime < 1000) {
                return;
            }
        }
        lastShowTime = System.currentTimeMillis();
        super.show();
        DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            downloadCallback.onShowResult(true);
        }
    }
}
