/*
 * Shows a dialog with the name, version, developer and icon of one ad download entry, which it
 * looks up by id in AdInfoManager when constructed. From the dialog the user can open the detail
 * or privacy page, give up, or retry the download, and each of these reports an event through
 * DownloadEventReporter keyed by the entry's download id. The overridden dismiss also finishes the
 * host activity, so closing the dialog by any route ends that activity. If the entry is missing,
 * onCreate dismisses at once without building the layout.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;

public class AppInfoDialog extends Dialog {

    private ClipImageView iconView;

    private TextView nameText;

    private TextView versionText;

    private TextView developerText;

    private TextView detailText;

    private TextView privacyText;

    private TextView giveUpText;

    private LinearLayout downloadButton;

    /**
     * Looked up once in the constructor, so the entry must already be in AdInfoManager when the
     * dialog is created; it may be null, which onCreate handles.
     */
    private final AdInfo downloadModel;

    private final long modelId;

    /**
     * Stays 0 until onCreate copies it from the entry; every listener and the icon callback read
     * it only after that.
     */
    private long downloadId;

    /**
     * Used to start the detail and privacy pages and is finished by dismiss.
     */
    private Activity activity;

    public AppInfoDialog(Activity activity, long id) {
        super(activity);
        this.activity = activity;
        modelId = id;
        downloadModel = AdInfoManager.getInstance().getAdInfo(modelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no entry, the dialog closes before any view exists, and because of the dismiss
        // override the host activity is finished too.
        if (downloadModel == null) {
            dismiss();
            return;
        }
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        // Back presses and outside touches cancel the dialog; Dialog.cancel calls dismiss, so
        // these paths also finish the activity and fire the cancel listener below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        String key = decrypt_string.decrypt(new int[]{29882, 214, 202, 229, 219, 202, 202, 229, 222, 211, 219, 214, 213, 221, 229, 201, 210, 213, 205});
        // Events and the retry are keyed by the entry's download id, while the icon, detail and
        // privacy pages use the id passed to the constructor.
        downloadId = downloadModel.downloadId;
        // Views must be bound before the icon callback or any click listener can run, since they
        // use the fields set here.
        bindViews();
        DownloadEventReporter.reportRefer(key, downloadId);

        // Fires only on cancel (back or outside touch); the give-up and download buttons call
        // dismiss directly, so they report their own events instead.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String key = decrypt_string.decrypt(new int[]{36905, 69, 89, 118, 72, 89, 89, 118, 77, 64, 72, 69, 70, 78, 118, 74, 72, 71, 74, 76, 69});
                DownloadEventReporter.setReferAndReport(key, downloadId);
            }
        });
    }

    private void bindViews() {
        nameText = findViewById(R.id.tv_app_name);
        versionText = findViewById(R.id.tv_app_version);
        developerText = findViewById(R.id.tv_app_developer);
        detailText = findViewById(R.id.tv_app_detail);
        privacyText = findViewById(R.id.tv_app_privacy);
        giveUpText = findViewById(R.id.tv_give_up);
        iconView = findViewById(R.id.iv_app_icon);
        downloadButton = findViewById(R.id.ll_download);

        // One fallback string serves both the name and the version lines, while the developer line
        // below is given its own fallback.
        String defaultStr = decrypt_string.decrypt(new int[]{6463, 18, 18});
        String appName = JsonUtils2.firstNotEmpty(new String[]{downloadModel.appName, defaultStr});
        nameText.setText(appName);

        String version = JsonUtils2.firstNotEmpty(new String[]{downloadModel.versionName, defaultStr});
        String versionStr = decrypt_string.decrypt(new int[]{22127, 74791, 78147, 66968, 108917}) + version;
        versionText.setText(versionStr);

        String developer = JsonUtils2.firstNotEmpty(new String[]{downloadModel.developerName, decrypt_string.decrypt(new int[]{24083, 65671, 76603, 70130, 81532, 79216, 67899, 66975, 68503, 69694})});
        String developerStr = decrypt_string.decrypt(new int[]{22313, 67625, 66808, 120620, 108595}) + developer;
        developerText.setText(developerStr);

        // The 8dp corner radius is converted to pixels for the current screen density.
        iconView.setRoundRadius(JsonUtils2.dp2px(AdGlobals.getContext(), 8.0F));

        String localColor = decrypt_string.decrypt(new int[]{52444, 255, 153, 158, 153, 158, 153, 158});
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
        iconView.setBackgroundColor(Color.parseColor(localColor));

        // The bitmap is looked up by the constructor id; a null result leaves the background color
        // in place and reports status 8 for the download id.
        ImageCache.getInstance().requestBitmap(modelId, new ImageCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    DownloadEventReporter.reportStatusById(8, downloadId);
                } else {
                    iconView.setImageBitmap(bitmap);
                }
            }
        });

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is handed to ComplianceDownloadHandler before the page is
                // launched, and the dialog is left open.
                ComplianceDownloadHandler.getInstance().setActivity(activity);
                AppDetailInfoActivity.start(activity, modelId);
                String key = decrypt_string.decrypt(new int[]{29265, 61, 33, 14, 48, 33, 33, 14, 53, 56, 48, 61, 62, 54, 14, 50, 61, 56, 50, 58, 14, 53, 52, 37, 48, 56, 61});
                DownloadEventReporter.setReferAndReport(key, downloadId);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplianceDownloadHandler.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.start(activity, modelId);
                String key = decrypt_string.decrypt(new int[]{7033, 21, 9, 38, 24, 9, 9, 38, 29, 16, 24, 21, 22, 30, 38, 26, 21, 16, 26, 18, 38, 9, 11, 16, 15, 24, 26, 0});
                DownloadEventReporter.setReferAndReport(key, downloadId);
            }
        });

        giveUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the event is sent; downloadId is a field, so it
                // can still be read afterwards.
                dismiss();
                String key = decrypt_string.decrypt(new int[]{20335, 3, 31, 48, 14, 31, 31, 48, 11, 6, 14, 3, 0, 8, 48, 12, 3, 6, 12, 4, 48, 8, 6, 25, 10, 26, 31});
                DownloadEventReporter.setReferAndReport(key, downloadId);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported, then the retry is started for the download id, and only
                // then is the dialog dismissed and the host activity finished.
                String key = decrypt_string.decrypt(new int[]{48576, 172, 176, 159, 161, 176, 176, 159, 164, 169, 161, 172, 175, 167, 159, 163, 172, 169, 163, 171, 159, 164, 175, 183, 174, 172, 175, 161, 164});
                DownloadEventReporter.setReferAndReport(key, downloadId);
                ComplianceDownloadHandler.getInstance().retryDownload(downloadId);
                dismiss();
            }
        });
    }

    /**
     * Every close path runs this, including cancel and the early exit in onCreate, so the activity
     * passed to the constructor is always finished along with the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ApkInstallHelper.finishActivity(activity);
    }
}
