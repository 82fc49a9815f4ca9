/*
 * Shows a full-window ad dialog whose content view comes from a DynamicPresenter loaded for the
 * ad, and passes the user's choice to a DownloadCallback. The constructor loads the presenter and
 * sets up cleanup on dismissal. show() refuses to display when no content view was produced, and
 * throttles repeated shows through a static timestamp shared by every AdDialog. onCreate
 * configures the window and installs the event handler that turns presenter events into confirm or
 * cancel calls. Configuration changes count as a cancel, and each confirm, cancel and successful
 * show is reported per package through ApkReporter.
 */
package com.qq.e.comm.plugin.appdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dynamic.ConfigSetHelper;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.dynamic.DynamicEventHandler;
import com.qq.e.comm.plugin.dynamic.DynamicPresenter;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.l.swipe.SwipeConfig;

public class AdDialog extends Dialog implements ComponentCallbacks {

    private static final String TAG = "com.qq.e.comm.plugin.f0.b";

    /**
     * Time in milliseconds of the last successful show of any AdDialog, written by show() and
     * reset to 0 on dismiss; 0 means no show is being throttled.
     */
    private static volatile long lastShowTime = 0;

    private final AdInfo2 adData;

    private final Context context;

    private View contentView;

    private final boolean fullScreen;

    private final DownloadCallback listener;

    private final DynamicPresenter dialogModel;

    /**
     * Holds the app's package name from the ad, which keys the ReportHelper data and every
     * ApkReporter event here.
     */
    private final String posId;

    /**
     * Set true once a presenter event confirms or cancels, and handed to onDialogDismiss; a cancel
     * caused by a configuration change leaves it unchanged.
     */
    private boolean responded = false;

    private ReportParams reportData;

    public AdDialog(Context context, AdInfo2 adInfo2, final DownloadCallback downloadCallback) {
        super(context);
        this.context = context;
        this.adData = adInfo2;
        this.posId = adInfo2.getAppInfo().getPackageName();
        this.listener = downloadCallback;
        ReportHelper.getReportData(this.posId).dialogStyle = 9;
        boolean isFullScreen = PluginManager.getInstance().getPluginInfo().isDialogFullScreen();
        this.fullScreen = isFullScreen;
        // Mode 2 asks for the full-screen layout and 1 for the normal one; a null result leaves
        // contentView and reportData null, which show() detects.
        this.dialogModel = DynamicAdLoader.getInstance().loadFirstAd(context, adInfo2, isFullScreen ? 2 : 1);
        DynamicPresenter dynamicPresenter = this.dialogModel;
        if (dynamicPresenter != null) {
            this.contentView = dynamicPresenter.getRootView();
            this.reportData = ReportParams.from(adInfo2);
        }
        // On every dismissal this tells the listener whether the user responded, clears the
        // throttle so the next show() is allowed at once, and destroys the presenter.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (downloadCallback != null) {
                    downloadCallback.onDialogDismiss(AdDialog.this.responded);
                }
                AdDialog.lastShowTime = 0L;
                if (AdDialog.this.dialogModel != null) {
                    AdDialog.this.dialogModel.destroy();
                }
            }
        });
    }

    /**
     * Posts to the main thread, then dismisses when no Activity is found for the context or
     * ActivityUtil reports it alive; an Activity that exists but is not alive leaves the dialog
     * open. Exceptions are logged, not rethrown.
     */
    private void dismissIfActivityGone() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityUtil.findActivity(AdDialog.this.context);
                    if (activity == null || ActivityUtil.isActivityAlive(activity)) {
                        AdDialog.this.dismiss();
                    }
                } catch (Throwable th) {
                    Logger2.errorWithThrowable(AdDialog.TAG, decrypt_string.decrypt(new int[]{54487, 163, 165, 174, 147, 190, 164, 186, 190, 164, 164, 247, 146, 175, 180, 178, 167, 163, 190, 184, 185}), th);
                }
            }
        });
    }

    /**
     * Any configuration change, such as a rotation, counts as a cancel: with a listener, onCancel
     * runs and 1100959 is reported, and then the dialog closes.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            downloadCallback.onCancel();
            ApkReporter.reportByPackage(this.posId, 1100959, this.reportData);
        }
        dismissIfActivityGone();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int systemUiVisibility;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().gravity = Gravity.CENTER;
        // Full screen is kept if the window already had FLAG_FULLSCREEN or the plugin asked for
        // it; otherwise the flag is cleared.
        if (((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) || this.fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setPadding(0, 0, 0, 0);
            systemUiVisibility = decorView.getSystemUiVisibility();
            // Above API 19 the navigation bar is always hidden with sticky immersive mode, and the
            // status bar is hidden too when fullScreen is set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (this.fullScreen) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
        setCanceledOnTouchOutside(false);
        getContext().registerComponentCallbacks(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // contentView is non-null here, because show() returns before super.show() when it is
        // null, and a non-null view means dialogModel was loaded, so setCallback below never sees
        // null.
        setContentView(this.contentView, layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.dialogModel.setCallback(new DynamicEventHandler(this.dialogModel, this.adData) {
            @Override
            public void initFilters() {
                // Adds one filter built from the secondary set of the ad config that findAdConfig
                // returns for a null argument.
                SetEventFilter setEventFilter = new SetEventFilter(ConfigSetHelper.getSecondarySet(this.findAdConfig(null)));
                this.filters.add(setEventFilter);
            }

            // Handled as a confirm: 1100958 is reported whatever onConfirm returns, and the dialog
            // closes only when onConfirm returns true.
            @Override
            public void prepareSpecialEvent(SwipeConfig swipeConfig) {
                super.prepareSpecialEvent(swipeConfig);
                AdDialog.this.responded = true;
                if (AdDialog.this.listener != null) {
                    boolean confirmed = AdDialog.this.listener.onConfirm();
                    ApkReporter.reportByPackage(AdDialog.this.posId, 1100958, AdDialog.this.reportData);
                    if (confirmed) {
                        AdDialog.this.dismissIfActivityGone();
                    }
                }
            }

            // Handled as a cancel: 1100959 is reported when a listener exists, and the dialog
            // closes even when there is none.
            @Override
            public void onPause(SwipeConfig swipeConfig) {
                super.onPause(swipeConfig);
                AdDialog.this.responded = true;
                if (AdDialog.this.listener != null) {
                    AdDialog.this.listener.onCancel();
                    ApkReporter.reportByPackage(AdDialog.this.posId, 1100959, AdDialog.this.reportData);
                }
                AdDialog.this.dismissIfActivityGone();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterComponentCallbacks(this);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void show() {
        // Without a content view the dialog is never shown; the listener, if any, gets
        // onShowResult(false), and nothing is reported.
        if (this.contentView == null) {
            DownloadCallback downloadCallback = this.listener;
            if (downloadCallback != null) {
                downloadCallback.onShowResult(false);
                return;
            }
            return;
        }
        // A show within 1000 ms of the last one is dropped with no callback. Example: after a show
        // at 5000 ms, a call at 5600 ms gives 600 < 1000 and returns; a call at 6000 ms passes and
        // records 6000.
        if (lastShowTime != 0) {
            if (System.currentTimeMillis() - lastShowTime < 1000) {
                return;
            }
        }
        lastShowTime = System.currentTimeMillis();
        super.show();
        DownloadCallback downloadCallback2 = this.listener;
        if (downloadCallback2 != null) {
            downloadCallback2.onShowResult(true);
            ApkReporter.reportByPackage(this.posId, 1100957, this.reportData);
        }
    }
}
