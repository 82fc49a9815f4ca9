/*
 * Builds and posts the system notification for one download, drawing its body with a custom
 * RemoteViews layout. refreshNotification calls buildNotification, which maps the base class's raw
 * status to a display type through ApkInstallHelper.mapStatus and then gets a builder from
 * createBuilder, an icon from resolveIcon and service PendingIntents from createActionIntent. It
 * then fills text, progress and view visibility on the layout from createRemoteViews. Per-download
 * DownloadSettings, looked up by the notification id, switch layout variants throughout, and
 * resolveProgressViewId picks which progress bar is driven.
 */
package com.ss.android.socialbase.appdownloader.settings;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.ResourceIds;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

/**
 * 应用下载通知，使用自定义 RemoteViews 展示下载进度与状态
 */
public class AppDownloadNotification extends DownloadNotification {

    /**
     * Application context taken in the constructor; it is used for resources, the package name of
     * the layout and the PendingIntents.
     */
    private final Context context;
    private final Resources resources;
    /**
     * savePath, fileName and extra are replaced by updateDownloadInfo; buildNotification reads
     * only extra, through ApkInstallHelper.parseBooleanFlag, to decide whether the action view is
     * shown.
     */
    private String savePath;
    private String fileName;
    private String extra;

    /**
     * Passes the id and title to the base class, then caches the application context and its
     * Resources for the string lookups in buildNotification.
     */
    public AppDownloadNotification(Context context, int downloadId, String title, String savePath, String fileName, String extra) {
        super(downloadId, title);
        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
        this.context = context.getApplicationContext();
        resources = this.context.getResources();
    }

    /**
     * Lets the base class take the info first, then overwrites the three cached strings from the
     * same DownloadInfo.
     */
    @Override
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        super.updateDownloadInfo(downloadInfo);
        savePath = downloadInfo.getSavePath();
        fileName = downloadInfo.getName();
        extra = downloadInfo.getExtra();
    }

    /**
     * Rebuilds the notification and hands it to updateNotification; any exception from building or
     * posting is printed and swallowed, so it never reaches the caller.
     */
    @Override
    public void refreshNotification(BaseException baseException, boolean isIndeterminateForCanceled) {
        if (context == null) {
            return;
        }
        try {
            notification = buildNotification(baseException, isIndeterminateForCanceled);
            updateNotification(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses content by display type: 1 and 4 show byte progress, 2 has its own strings and a
     * progress threshold, 3 shows status and error text, and 0 produces nothing. Each branch sets
     * sizeText, statusText and actionText, which are written to the layout at the end.
     */
    private Notification buildNotification(BaseException baseException, boolean isIndeterminateForCanceled) {
        final int notificationStatus = rawStatus();
        final int type = ApkInstallHelper.mapStatus(notificationStatus);
        // Type 0 returns null before any builder or layout work is done.
        if (type == 0) { //不弹
            return null;
        }
        NotificationCompat.Builder builder = createBuilder();
        builder.setWhen(getNotifyTime());
        boolean iconFlag = true;    //如果设置了单独的small，则使用单独icon
        DownloadSettings downloadSettings;
        final int id = getId();
        downloadSettings = DownloadSettings.obtain(id);
        // On API 24 and above, a per-download setting equal to 1 (default 0) places this
        // notification in a fixed group as a non-summary member; otherwise it stays ungrouped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && downloadSettings.optInt(decrypt_string.decrypt(new int[]{22008, 139, 157, 140, 167, 150, 151, 140, 145, 158, 145, 155, 153, 140, 145, 151, 150, 167, 159, 138, 151, 141, 136}), 0) == 1) {
            builder.setGroup(decrypt_string.decrypt(new int[]{27529, 234, 230, 228, 167, 250, 250, 167, 232, 231, 237, 251, 230, 224, 237, 167, 250, 230, 234, 224, 232, 229, 235, 232, 250, 236, 167, 200, 217, 217, 214, 205, 198, 222, 199, 197, 198, 200, 205, 204, 219}));
            builder.setGroupSummary(false);
        }

        // A nonzero dedicated small icon from ResourceIds wins, and clearing iconFlag keeps the
        // status icon from resolveIcon from replacing it below.
        int iconSmall = ResourceIds.smallIcon();
        if (iconSmall != 0) {
            builder.setSmallIcon(iconSmall);
            iconFlag = false;
        }
        // The decorated style keeps the system header around the custom content view assigned
        // after build.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // The status icon is still computed when a dedicated small icon exists, because it is also
        // placed in the layout's icon view.
        int icon = resolveIcon(type, id);
        if (iconFlag && icon != 0) {
            builder.setSmallIcon(icon);
        }

        // Default content action for every type; only the type 3 branch may replace it before
        // creating its intents.
        String action = decrypt_string.decrypt(new int[]{37018, 251, 244, 254, 232, 245, 243, 254, 180, 233, 233, 180, 243, 244, 238, 255, 244, 238, 180, 251, 249, 238, 243, 245, 244, 180, 222, 213, 205, 212, 214, 213, 219, 222, 197, 217, 214, 211, 217, 209, 197, 217, 213, 212, 206, 223, 212, 206});
        // Types 1, 4 and 2 open the handler service on tap and stay in the shade after the tap,
        // because auto-cancel is off.
        if (type == 1 || type == 4 || type == 2) {
            builder.setContentIntent(createActionIntent(action, type, id));
            builder.setAutoCancel(false);
        } else if (type == 3) {
            builder.setAutoCancel(true);
            if (notificationStatus != -1 && notificationStatus != -4) {
                if (notificationStatus == -3
                        && downloadSettings.optInt(decrypt_string.decrypt(new int[]{23926, 24, 25, 2, 31, 16, 31, 21, 23, 2, 31, 25, 24, 41, 21, 26, 31, 21, 29, 41, 31, 24, 5, 2, 23, 26, 26, 41, 23, 3, 2, 25, 41, 21, 23, 24, 21, 19, 26}), 1) == 0) {
                    builder.setAutoCancel(false);
                }
                action = decrypt_string.decrypt(new int[]{57951, 62, 49, 59, 45, 48, 54, 59, 113, 44, 44, 113, 54, 49, 43, 58, 49, 43, 113, 62, 60, 43, 54, 48, 49, 113, 27, 16, 8, 17, 19, 16, 30, 27, 0, 16, 15, 26, 17});
            }

            builder.setContentIntent(createActionIntent(action, type, id));
            builder.setDeleteIntent(createActionIntent(decrypt_string.decrypt(new int[]{64468, 181, 186, 176, 166, 187, 189, 176, 250, 167, 167, 250, 189, 186, 160, 177, 186, 160, 250, 181, 183, 160, 189, 187, 186, 250, 144, 155, 131, 154, 152, 155, 149, 144, 139, 156, 157, 144, 145}), type, id));
        }

        // The percentage uses long arithmetic before the int cast. For example, 512 of 2048 bytes
        // gives 51200 / 2048 = 25. A total of 0 or less leaves progress at 0 and avoids dividing
        // by zero.
        long currentBytes = getCurBytes();
        long totalBytes = getTotalBytes();
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) (currentBytes * 100 / totalBytes);
        }

        String title = getTitle();
        // An empty title falls back to a string resource found by name through ResourceLookup.
        if (TextUtils.isEmpty(title)) {
            int resourceId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{24581, 113, 113, 90, 100, 117, 117, 97, 106, 114, 107, 105, 106, 100, 97, 96, 119, 90, 97, 106, 114, 107, 105, 106, 100, 97, 90, 112, 107, 110, 107, 106, 114, 107, 90, 113, 108, 113, 105, 96}));
            title = resources.getString(resourceId);
        }

        RemoteViews remoteViews = createRemoteViews();
        int actionId = ResourceIds.actionViewId();
        // This setting key is read again in the type 2 and raw -3 branches. Unless it equals 1,
        // tapping the action view sends its own action to the service.
        if (DownloadSettings.obtain(id).getInt(decrypt_string.decrypt(new int[]{25417, 39, 38, 61, 32, 47, 32, 42, 40, 61, 32, 38, 39, 22, 38, 57, 61, 22, 123})) != 1) {
            remoteViews.setOnClickPendingIntent(actionId, createActionIntent(decrypt_string.decrypt(new int[]{2874, 91, 84, 94, 72, 85, 83, 94, 20, 73, 73, 20, 83, 84, 78, 95, 84, 78, 20, 91, 89, 78, 83, 85, 84, 20, 126, 117, 109, 116, 118, 117, 123, 126, 101, 121, 118, 115, 121, 113, 101, 120, 110, 116}), type, id));
        }

        DownloadSettings settings = DownloadSettings.obtain(id);
        String key = decrypt_string.decrypt(new int[]{51417, 188, 183, 184, 187, 181, 188, 134, 183, 182, 173, 176, 191, 176, 186, 184, 173, 176, 182, 183, 134, 172, 176});
        // progressStyle drives several variants: 1 or more gives the styled action view, the
        // styled progress bar and the cached icon bitmap, and 2 or more adds the size formats and
        // visibility changes in the branches below.
        final int progressStyle = settings.getInt(key);
        String intSetterName = decrypt_string.decrypt(new int[]{41449, 154, 140, 157, 171, 136, 138, 130, 142, 155, 134, 156, 135, 141, 187, 140, 154, 134, 156, 155, 138, 140});
        if (progressStyle >= 1) {
            // The int setter is invoked by a method name from decrypt_string; -1 as an ARGB colour
            // is opaque white text.
            remoteViews.setInt(actionId, intSetterName, ResourceIds.styledBackground());
            remoteViews.setTextColor(actionId, -1);
        }

        remoteViews.setTextViewText(ResourceIds.titleViewId(), title);
        // The chosen bar is made visible with maximum 100. RemoteViews applies its actions in the
        // order they were added, so later visibility calls in the type branches override this one.
        int progressBarId = resolveProgressViewId(id);
        remoteViews.setViewVisibility(progressBarId, View.VISIBLE);
        remoteViews.setProgressBar(progressBarId, 100, progress, isIndeterminateForCanceled);

        int notification_icon = ResourceIds.iconViewId();
        // A zero icon leaves the layout's own image in place.
        if (icon != 0) {
            remoteViews.setImageViewResource(notification_icon, icon);
        }
        // With the styled variant, a cached bitmap from NotificationIconCache replaces the
        // resource icon and its background is made transparent; without a bitmap the styled
        // background is applied instead.
        if (DownloadSettings.obtain(id).getInt(key) >= 1) {
            Bitmap iconBitmap = NotificationIconCache.getInstance().getIcon(id);
            if (iconBitmap != null) {
                remoteViews.setInt(notification_icon, decrypt_string.decrypt(new int[]{38844, 207, 217, 200, 254, 221, 223, 215, 219, 206, 211, 201, 210, 216, 255, 211, 208, 211, 206}), Color.TRANSPARENT);
                remoteViews.setImageViewBitmap(notification_icon, iconBitmap);
            } else {
                remoteViews.setInt(notification_icon, intSetterName, ResourceIds.styledBackground());
            }
        }

        // The initial sizeText is kept by branches that do not replace it, and the fallback
        // branches copy it into statusText and actionText.
        String sizeText = decrypt_string.decrypt(new int[]{4423});
        String separator = decrypt_string.decrypt(new int[]{40573, 82});
        String statusText;
        String actionText;
        // Types 1 and 4 show current and total bytes joined by the separator. Type 1 picks one of
        // two status strings depending on whether the raw status is 11, and type 4 uses a third.
        // The progress group is shown and the status group is hidden.
        if (type == 1 || type == 4) {
            sizeText = ApkInstallHelper.formatBytes(currentBytes) + separator + ApkInstallHelper.formatBytes(totalBytes);

            int titleId = ResourceLookup.getStringId(type == 1 ? (rawStatus() == 11 ? decrypt_string.decrypt(new int[]{8935, 147, 147, 184, 134, 151, 151, 131, 136, 144, 137, 139, 136, 134, 131, 130, 149, 184, 137, 136, 147, 142, 129, 142, 132, 134, 147, 142, 136, 137, 184, 144, 134, 142, 147, 142, 137, 128, 184, 131, 136, 144, 137, 139, 136, 134, 131, 184, 132, 136, 138, 151, 139, 130, 147, 130, 184, 143, 134, 137, 131, 139, 130, 149}) : decrypt_string.decrypt(new int[]{22341, 49, 49, 26, 36, 53, 53, 33, 42, 50, 43, 41, 42, 36, 33, 32, 55, 26, 43, 42, 49, 44, 35, 44, 38, 36, 49, 44, 42, 43, 26, 33, 42, 50, 43, 41, 42, 36, 33, 44, 43, 34}) ) : decrypt_string.decrypt(new int[]{53252, 112, 112, 91, 101, 116, 116, 96, 107, 115, 106, 104, 107, 101, 96, 97, 118, 91, 106, 107, 112, 109, 98, 109, 103, 101, 112, 109, 107, 106, 91, 116, 118, 97, 116, 101, 118, 97}));
            statusText = this.context.getResources().getString(titleId);

            int subtitleId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{10248, 124, 124, 87, 105, 120, 120, 108, 103, 127, 102, 100, 103, 105, 108, 109, 122, 87, 102, 103, 124, 97, 110, 97, 107, 105, 124, 97, 103, 102, 87, 108, 103, 127, 102, 100, 103, 105, 108, 87, 120, 105, 125, 123, 109}));
            actionText = this.context.getResources().getString(subtitleId);

            remoteViews.setViewVisibility(resolveProgressViewId(id), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);
            int descriptionId = ResourceIds.actionViewId();
            // The action view is hidden when extra parses as a true flag, and it is hidden again
            // for progressStyle 2 or more whatever extra says.
            if (ApkInstallHelper.parseBooleanFlag(extra)) {
                remoteViews.setViewVisibility(descriptionId, View.GONE);
            } else {
                remoteViews.setViewVisibility(descriptionId, View.VISIBLE);
            }

            if (downloadSettings.getInt(key) >= 2) {
                remoteViews.setViewVisibility(descriptionId, View.GONE);
            }
        } else if (type == 2) {
            // Type 2 starts from the same byte text but uses its own status and action strings.
            sizeText = ApkInstallHelper.formatBytes(currentBytes) + separator + ApkInstallHelper.formatBytes(totalBytes);
            int titleId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{30117, 209, 209, 250, 196, 213, 213, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 250, 203, 202, 209, 204, 195, 204, 198, 196, 209, 204, 202, 203, 250, 213, 196, 208, 214, 204, 203, 194}));
            statusText = this.context.getResources().getString(titleId);

            int subtitleId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{39922, 134, 134, 173, 147, 130, 130, 150, 157, 133, 156, 158, 157, 147, 150, 151, 128, 173, 156, 157, 134, 155, 148, 155, 145, 147, 134, 155, 157, 156, 173, 150, 157, 133, 156, 158, 157, 147, 150, 173, 128, 151, 129, 135, 159, 151}));
            actionText = this.context.getResources().getString(subtitleId);

            // With the setting equal to 1, the threshold defaults to 70. At progress 45 the status
            // group and a dedicated status string are shown and the secondary size text is hidden;
            // at progress 80 the bar and progress group are shown.
            if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{25417, 39, 38, 61, 32, 47, 32, 42, 40, 61, 32, 38, 39, 22, 38, 57, 61, 22, 123})) == 1) {
                // 进度未达到阈值时隐藏进度条，只显示状态区域
                if (progress < downloadSettings.optInt(decrypt_string.decrypt(new int[]{1291, 101, 100, 127, 98, 84, 123, 121, 100, 108, 121, 110, 120, 120, 84, 120, 99, 100, 124, 84, 127, 99}), 70)) {
                    remoteViews.setViewVisibility(resolveProgressViewId(id), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.secondarySizeTextViewId(), View.GONE);
                    int descriptionId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{41232, 100, 100, 79, 113, 96, 96, 116, 127, 103, 126, 124, 127, 113, 116, 117, 98, 79, 126, 127, 100, 121, 118, 121, 115, 113, 100, 121, 127, 126, 79, 116, 127, 103, 126, 124, 127, 113, 116, 79, 115, 127, 126, 100, 121, 126, 101, 117}));
                    statusText = resources.getString(descriptionId);
                } else {
                    remoteViews.setViewVisibility(resolveProgressViewId(id), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
                }
            } else {
                // Without that setting, the progress group is always shown but the bar itself only
                // for progressStyle 2 or more.
                remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);
                remoteViews.setViewVisibility(resolveProgressViewId(id), downloadSettings.getInt(key) >= 2 ? View.VISIBLE : View.GONE);
                remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
            }

            int descriptionId = ResourceIds.actionViewId();
            // When the action view is visible and progressStyle is 2 or more, the size text is
            // rebuilt with formatSize(…, false) in place of formatBytes.
            if (ApkInstallHelper.parseBooleanFlag(extra)) {
                remoteViews.setViewVisibility(descriptionId, View.GONE);
            } else {
                remoteViews.setViewVisibility(descriptionId, View.VISIBLE);
                if (downloadSettings.getInt(key) >= 2) {
                    sizeText = ApkInstallHelper.formatSize(currentBytes, false) + separator + ApkInstallHelper.formatSize(totalBytes, false);
                }
            }
        } else if (type == 3) {
            // Type 3 fetches the stored DownloadInfo, which may be null; every use below checks
            // for null or passes it to a helper.
            final DownloadInfo downloadInfo = Downloader.getInstance(DownloaderManager.getAppContext()).getDownloadInfo(id);
            if (rawStatus() != -1 && rawStatus() != -4) {

                // Raw status -3: for one specific mime type, the strings depend on
                // ApkInstallHelper.isUpToDate. Otherwise a default string is used, swapped for
                // another while DownloadTaskManager still holds a task for this id.
                if (rawStatus() == -3) {
                    String totalSizeText = ApkInstallHelper.formatBytes(totalBytes);
                    int resId = 0;
                    int messageResId = 0;

                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                            && downloadInfo.getMimeType().equals(decrypt_string.decrypt(new int[]{25919, 94, 79, 79, 83, 86, 92, 94, 75, 86, 80, 81, 16, 73, 81, 91, 17, 94, 81, 91, 77, 80, 86, 91, 17, 79, 94, 92, 84, 94, 88, 90, 18, 94, 77, 92, 87, 86, 73, 90}))) {
                        if (ApkInstallHelper.isUpToDate(context, downloadInfo, false)) {
                            resId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{4282, 206, 206, 229, 219, 202, 202, 222, 213, 205, 212, 214, 213, 219, 222, 223, 200, 229, 212, 213, 206, 211, 220, 211, 217, 219, 206, 211, 213, 212, 229, 211, 212, 201, 206, 219, 214, 214, 229, 220, 211, 212, 211, 201, 210, 223, 222, 229, 213, 202, 223, 212}));
                            messageResId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{64958, 202, 202, 225, 223, 206, 206, 218, 209, 201, 208, 210, 209, 223, 218, 219, 204, 225, 208, 209, 202, 215, 216, 215, 221, 223, 202, 215, 209, 208, 225, 218, 209, 201, 208, 210, 209, 223, 218, 225, 209, 206, 219, 208}));
                        } else {
                            resId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{4536, 204, 204, 231, 217, 200, 200, 220, 215, 207, 214, 212, 215, 217, 220, 221, 202, 231, 214, 215, 204, 209, 222, 209, 219, 217, 204, 209, 215, 214, 231, 220, 215, 207, 214, 212, 215, 217, 220, 231, 219, 215, 213, 200, 212, 221, 204, 221, 231, 207, 209, 204, 208, 231, 209, 214, 203, 204, 217, 212, 212}));
                            messageResId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{43193, 205, 205, 230, 216, 201, 201, 221, 214, 206, 215, 213, 214, 216, 221, 220, 203, 230, 215, 214, 205, 208, 223, 208, 218, 216, 205, 208, 214, 215, 230, 221, 214, 206, 215, 213, 214, 216, 221, 230, 208, 215, 202, 205, 216, 213, 213}));
                        }
                    } else {
                        resId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{19433, 157, 157, 182, 136, 153, 153, 141, 134, 158, 135, 133, 134, 136, 141, 140, 155, 182, 135, 134, 157, 128, 143, 128, 138, 136, 157, 128, 134, 135, 182, 141, 134, 158, 135, 133, 134, 136, 141, 182, 138, 134, 132, 153, 133, 140, 157, 140, 182, 158, 128, 157, 129, 134, 156, 157, 182, 128, 135, 154, 157, 136, 133, 133}));
                        if (DownloadTaskManager.getInstance().getDownloadTask(id) != null) {
                            resId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{19250, 70, 70, 109, 83, 66, 66, 86, 93, 69, 92, 94, 93, 83, 86, 87, 64, 109, 92, 93, 70, 91, 84, 91, 81, 83, 70, 91, 93, 92, 109, 86, 93, 69, 92, 94, 93, 83, 86, 109, 81, 93, 95, 66, 94, 87, 70, 87, 109, 93, 66, 87, 92}));
                        }
                    }
                    statusText = resources.getString(resId);
                    builder.setContentText(statusText);
                    // messageResId is set only in the mime-type branch; when it stays 0, sizeText
                    // keeps its initial value.
                    if (messageResId != 0) {
                        sizeText = resources.getString(messageResId);
                    }

                    // With the shared setting equal to 1, the action view carries the message and
                    // the secondary size is hidden; otherwise the action view is hidden, and the
                    // later text assignment does not make it visible again.
                    if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{25417, 39, 38, 61, 32, 47, 32, 42, 40, 61, 32, 38, 39, 22, 38, 57, 61, 22, 123})) == 1) {
                        remoteViews.setTextViewText(ResourceIds.actionViewId(), sizeText);
                        remoteViews.setViewVisibility(ResourceIds.secondarySizeTextViewId(), View.GONE);
                    } else {
                        remoteViews.setViewVisibility(ResourceIds.actionViewId(), View.GONE);
                    }
                    // The message moves into actionText and the size slot then shows only the
                    // formatted total.
                    actionText = sizeText;
                    sizeText = totalSizeText;
                } else {
                    // Other type 3 statuses (not -1, -4 or -3) reuse the initial sizeText for both
                    // texts.
                    statusText = sizeText;
                    actionText = statusText;
                }
            } else {
                // For raw -1 with progressStyle 2 or more, storage-unavailable and
                // insufficient-space errors keep a current/total byte text.
                if (downloadSettings.getInt(key) >= 2 && rawStatus() == -1) {
                    if (IoUtils.isStorageUnavailable(baseException) || IoUtils.isInsufficientSpace(baseException)) {
                        sizeText = ApkInstallHelper.formatBytes(currentBytes) + separator + ApkInstallHelper.formatBytes(totalBytes);
                    }
                }

                remoteViews.setViewVisibility(ResourceIds.secondarySizeTextViewId(), View.GONE);
                // Error code 1006 gets its own string. Otherwise isApkInstallable chooses between
                // a Wi-Fi-only and a general variant, and every other case gets a generic string.
                if (baseException != null && baseException.getErrorCode() == 1006) {
                    int descriptionId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{23765, 161, 161, 138, 180, 165, 165, 177, 186, 162, 187, 185, 186, 180, 177, 176, 167, 138, 187, 186, 161, 188, 179, 188, 182, 180, 161, 188, 186, 187, 138, 177, 186, 162, 187, 185, 186, 180, 177, 138, 166, 165, 180, 182, 176, 138, 179, 180, 188, 185, 176, 177}));
                    statusText = this.context.getResources().getString(descriptionId);
                } else if (isApkInstallable(baseException, downloadSettings, downloadInfo)) {
                    boolean onlyWifi = downloadInfo != null && downloadInfo.isOnlyWifi();

                    int descriptionId;
                    if (onlyWifi) {
                        descriptionId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{37329, 165, 165, 142, 176, 161, 161, 181, 190, 166, 191, 189, 190, 176, 181, 180, 163, 142, 191, 190, 165, 184, 183, 184, 178, 176, 165, 184, 190, 191, 142, 181, 190, 166, 191, 189, 190, 176, 181, 142, 166, 176, 184, 165, 184, 191, 182, 142, 166, 184, 183, 184}));
                    } else {
                        descriptionId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{2226, 198, 198, 237, 211, 194, 194, 214, 221, 197, 220, 222, 221, 211, 214, 215, 192, 237, 220, 221, 198, 219, 212, 219, 209, 211, 198, 219, 221, 220, 237, 214, 221, 197, 220, 222, 221, 211, 214, 237, 197, 211, 219, 198, 219, 220, 213, 237, 220, 215, 198}));
                    }
                    statusText = this.context.getResources().getString(descriptionId);
                } else {
                    int descriptionId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{2535, 147, 147, 184, 134, 151, 151, 131, 136, 144, 137, 139, 136, 134, 131, 130, 149, 184, 137, 136, 147, 142, 129, 142, 132, 134, 147, 142, 136, 137, 184, 131, 136, 144, 137, 139, 136, 134, 131, 184, 129, 134, 142, 139, 130, 131}));
                    statusText = this.context.getResources().getString(descriptionId);
                }

                // actionText gets a fixed string, but the action view is hidden here and the final
                // text assignment does not unhide it.
                int descriptionId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{28798, 10, 10, 33, 31, 14, 14, 26, 17, 9, 16, 18, 17, 31, 26, 27, 12, 33, 16, 17, 10, 23, 24, 23, 29, 31, 10, 23, 17, 16, 33, 26, 17, 9, 16, 18, 17, 31, 26, 33, 12, 27, 13, 10, 31, 12, 10}));
                actionText = this.context.getResources().getString(descriptionId);
                remoteViews.setViewVisibility(ResourceIds.actionViewId(), View.GONE);
                // In the progressStyle 2 or more, raw -1 case the status string is refined.
                // Storage unavailable gives a text that depends on IoUtils.canResume. Insufficient
                // space formats the remaining bytes into its string; for example, total 100 MB and
                // current 40 MB pass formatSize of 60 MB.
                if (downloadSettings.getInt(key) >= 2 && rawStatus() == -1) {
                    if (IoUtils.isStorageUnavailable(baseException)) {
                        if (IoUtils.canResume(baseException, downloadInfo)) {
                            int bindingId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{8257, 53, 53, 30, 32, 49, 49, 37, 46, 54, 47, 45, 46, 32, 37, 36, 51, 30, 47, 46, 53, 40, 39, 40, 34, 32, 53, 40, 46, 47, 30, 47, 46, 30, 54, 40, 39, 40, 30, 32, 47, 37, 30, 40, 47, 30, 47, 36, 53}));
                            statusText = this.context.getResources().getString(bindingId);
                            int titleBindingId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{39922, 134, 134, 173, 147, 130, 130, 150, 157, 133, 156, 158, 157, 147, 150, 151, 128, 173, 156, 157, 134, 155, 148, 155, 145, 147, 134, 155, 157, 156, 173, 150, 157, 133, 156, 158, 157, 147, 150, 173, 128, 151, 129, 135, 159, 151}));
                            actionText = this.context.getResources().getString(titleBindingId);
                        } else {
                            int bindingId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{21998, 154, 154, 177, 143, 158, 158, 138, 129, 153, 128, 130, 129, 143, 138, 139, 156, 177, 128, 129, 154, 135, 136, 135, 141, 143, 154, 135, 129, 128, 177, 128, 129, 177, 135, 128, 154, 139, 156, 128, 139, 154, 177, 139, 156, 156, 129, 156}));
                            statusText = this.context.getResources().getString(bindingId);
                        }
                    } else if (IoUtils.isInsufficientSpace(baseException)) {
                        int bindingId = ResourceLookup.getStringId(decrypt_string.decrypt(new int[]{41672, 188, 188, 151, 169, 184, 184, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 151, 166, 167, 188, 161, 174, 161, 171, 169, 188, 161, 167, 166, 151, 161, 166, 187, 189, 174, 174, 161, 171, 161, 173, 166, 188, 151, 187, 184, 169, 171, 173, 151, 173, 186, 186, 167, 186}));
                        statusText = this.context.getResources().getString(bindingId, ApkInstallHelper.formatSize(totalBytes - currentBytes));
                    }
                }
            }

            // Type 3 defaults to the status layout: bar and progress group hidden, status group
            // shown.
            remoteViews.setViewVisibility(resolveProgressViewId(id), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.GONE);

            // The two storage errors above restore the progress layout instead. The action view
            // shows a formatSize current/total text only when the download can resume.
            if (downloadSettings.getInt(key) >= 2 && rawStatus() == -1
                    && (IoUtils.isStorageUnavailable(baseException) || IoUtils.isInsufficientSpace(baseException))) {

                remoteViews.setViewVisibility(resolveProgressViewId(id), View.VISIBLE);
                remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
                remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);

                int descriptionId2 = ResourceIds.actionViewId();
                if (IoUtils.canResume(baseException, downloadInfo)) {
                    remoteViews.setViewVisibility(descriptionId2, View.VISIBLE);
                    sizeText = ApkInstallHelper.formatSize(currentBytes, false) + separator + ApkInstallHelper.formatSize(totalBytes, false);
                } else {
                    remoteViews.setViewVisibility(descriptionId2, View.GONE);
                }
            }
        } else {
            // Any other type returned by mapStatus falls back to the initial sizeText for both
            // texts.
            statusText = sizeText;
            actionText = statusText;
        }
        // The same texts go to both the primary and secondary views; the group visibility chosen
        // above decides which pair the user sees.
        remoteViews.setTextViewText(ResourceIds.sizeTextViewId(), sizeText);
        remoteViews.setTextViewText(ResourceIds.statusTextViewId(), statusText);

        remoteViews.setTextViewText(ResourceIds.secondarySizeTextViewId(), sizeText);
        remoteViews.setTextViewText(ResourceIds.secondaryStatusTextViewId(), statusText);

        int actionViewId = ResourceIds.actionViewId();
        // An empty actionText hides the action view; a nonempty one only sets its text, so an
        // earlier GONE stays in effect.
        if (TextUtils.isEmpty(actionText)) {
            remoteViews.setViewVisibility(actionViewId, View.GONE);
        } else {
            remoteViews.setTextViewText(actionViewId, actionText);
        }

        Notification notification = builder.build();
        // The custom layout is assigned after build, so it replaces whatever content view the
        // builder produced.
        notification.contentView = remoteViews;
        return notification;
    }

    /**
     * True only when the exception is non-null with code 1013 or 1049, the mime type is non-null
     * and contained in the decrypted string (a substring test), and a setting equals 1 (default
     * 0).
     */
    private boolean isApkInstallable(BaseException baseException, DownloadSettings downloadSettings, DownloadInfo downloadInfo) {
        return baseException != null && (baseException.getErrorCode() == 1013 || baseException.getErrorCode() == 1049)
                && (downloadInfo != null && downloadInfo.getMimeType() != null
                && decrypt_string.decrypt(new int[]{5455, 46, 63, 63, 35, 38, 44, 46, 59, 38, 32, 33, 96, 57, 33, 43, 97, 46, 33, 43, 61, 32, 38, 43, 97, 63, 46, 44, 36, 46, 40, 42, 98, 46, 61, 44, 39, 38, 57, 42}).contains(downloadInfo.getMimeType())
                && downloadSettings.optInt(decrypt_string.decrypt(new int[]{51180, 130, 131, 152, 133, 138, 133, 143, 141, 152, 133, 131, 130, 179, 152, 137, 148, 152, 179, 131, 156, 152}), 0) == 1);
    }

    /**
     * Inflates the layout from ResourceIds in this app's package. On API above 20, when
     * ApkInstallHelper.isColorMatched holds, the root view gets a colour resource through a
     * reflective int setter; any Throwable, including a missing colour resource, leaves the layout
     * unchanged.
     */
    private RemoteViews createRemoteViews() {
        int layoutId = ResourceIds.notificationLayoutId();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                if (ApkInstallHelper.isColorMatched(context)) {
                    remoteViews.setInt(ResourceIds.rootViewId(), decrypt_string.decrypt(new int[]{16698, 73, 95, 78, 120, 91, 89, 81, 93, 72, 85, 79, 84, 94, 121, 85, 86, 85, 72}), context.getResources().getColor(ResourceIds.rootColorId()));
                }
            } catch (Throwable ex) {
                // 设置失败时保留默认样式
            }
        }

        return remoteViews;
    }

    /**
     * A setting equal to 1 forces the done icon for every type. Otherwise types 1 and 4 get the
     * ongoing icon, 2 the paused icon and 3 the done icon; any other type yields 0, which callers
     * treat as no icon.
     */
    private int resolveIcon(int type, final int id) {
        DownloadSettings downloadSettings = DownloadSettings.obtain(id);
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{40556, 2, 3, 24, 5, 10, 5, 15, 13, 24, 5, 3, 2, 51, 3, 28, 24, 51, 94})) == 1) {
            return ResourceIds.doneIcon();
        }

        int icon = 0;
        if (type == 1 || type == 4) {
            icon = ResourceIds.ongoingIcon();
        } else if (type == 2) {
            icon = ResourceIds.pausedIcon();
        } else if (type == 3) {
            icon = ResourceIds.doneIcon();
        }
        return icon;
    }

    /**
     * Explicit intent to DownloadHandlerService carrying the id, the type and a true flag as
     * extras.
     */
    private PendingIntent createActionIntent(String action, int type, int id) {
        final Intent intent = new Intent(context, DownloadHandlerService.class);
        intent.setAction(action);

        intent.putExtra(decrypt_string.decrypt(new int[]{23876, 33, 60, 48, 54, 37, 27, 39, 40, 45, 39, 47, 27, 32, 43, 51, 42, 40, 43, 37, 32, 27, 45, 32, 55}), id);
        intent.putExtra(decrypt_string.decrypt(new int[]{16127, 154, 135, 139, 141, 158, 160, 156, 147, 150, 156, 148, 160, 155, 144, 136, 145, 147, 144, 158, 155, 160, 139, 134, 143, 154}), type);
        intent.putExtra(decrypt_string.decrypt(new int[]{52013, 72, 85, 89, 95, 76, 114, 75, 95, 66, 64, 114, 67, 66, 89, 68, 75, 68, 78, 76, 89, 68, 66, 67}), true);
        // The id is the request code, so each download keeps its own PendingIntent per action.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one, and the distinct
        // actions keep the content, delete and button intents apart.
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Below API 26 a builder without a channel is used. From API 26 the controller's channel id is
     * used, or ApkInstallHelper.ensureNotificationChannel when it is empty, and an optional
     * builder provider may supply the builder.
     */
    private NotificationCompat.Builder createBuilder() {
        final String channelId = DownloadController2.getInstance().getNotificationChannelId();
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            String channel = channelId;
            if (TextUtils.isEmpty(channel)) {
                channel = ApkInstallHelper.ensureNotificationChannel(context);
            }

            try {
                if (DownloadController2.getInstance().getNotificationBuilderProvider() != null) {
                    builder = DownloadController2.getInstance().getNotificationBuilderProvider().createBuilder(context, channel);
                } else {
                    builder = new NotificationCompat.Builder(context, channel);
                }
            } catch (NoSuchMethodError e) {
                builder = new NotificationCompat.Builder(context);
            }
        }
        return builder;
    }

    /**
     * Reads the style setting again on each call; 1 or more selects the styled progress bar,
     * anything else the plain one, so every visibility call in buildNotification targets the same
     * bar for a given id.
     */
    private int resolveProgressViewId(final int id) {
        final DownloadSettings downloadSettings = DownloadSettings.obtain(id);
        final int progressStyle = downloadSettings.getInt(decrypt_string.decrypt(new int[]{11772, 153, 146, 157, 158, 144, 153, 163, 146, 147, 136, 149, 154, 149, 159, 157, 136, 149, 147, 146, 163, 137, 149}));
        return progressStyle >= 1 ? ResourceIds.styledProgressBarId() : ResourceIds.progressBarId();
    }
}
