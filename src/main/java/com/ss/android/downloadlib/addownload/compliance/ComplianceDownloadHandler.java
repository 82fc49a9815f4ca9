/*
 * Decides what happens when an ad download is clicked: it shows a compliance dialog through
 * TTDelegateActivity when ad info for the click can be found or fetched, and otherwise restarts
 * the download task. handleDownloadClick first checks AdInfoManager for info keyed by the ad id
 * and download id. On a miss it sends a GET through the global button-click listener, and
 * parseDownloadResponse turns the reply into an AdInfo, stores it and starts the image fetch in
 * ImageCache. A follow-up step then either launches the dialog or calls retryDownload. The single
 * shared instance also hands one activity from setActivity to the next getActivity call.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.install.TaskRunner;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplianceDownloadHandler {
    /**
     * Held softly so the handler does not keep the activity alive, which means getActivity can
     * return null even after setActivity.
     */
    private SoftReference<Activity> activityRef;

    private ComplianceDownloadHandler() {
    }

    public static ComplianceDownloadHandler getInstance() {
        return InstanceHolder.instance;
    }

    public void launchDelegateActivity(long adId) {
        TTDelegateActivity.launchComplianceDialog(adId);
    }

    /**
     * Returns true only when the model is an ad, the extra-config flag is non-zero, a deep-link
     * web URL exists, and that URL does not match the block pattern.
     */
    public boolean canOpenDeepLink(DownloadModel model) {
        if (!model.isAd()) {
            return false;
        }

        // A missing key gives 0 from optInt, so the check is off unless the config sets the flag.
        int enable = AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{51393, 160, 165, 158, 173, 177, 158, 178, 169, 174, 182, 158, 160, 177, 177, 158, 165, 168, 160, 173, 174, 166}));
        if (enable == 0) {
            return false;
        }

        String deepLinkUrl = model.getDeepLink() == null ? null : model.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }

        String patternKey = decrypt_string.decrypt(new int[]{32084, 53, 48, 11, 53, 56, 56, 59, 35, 11, 35, 49, 54, 11, 33, 38, 56, 11, 38, 49, 51, 49, 44});
        String defaultPattern = decrypt_string.decrypt(new int[]{7166, 208, 213, 214, 137, 137, 137, 208, 157, 150, 155, 144, 153, 132, 151, 148, 151, 159, 144, 132, 150, 159, 144, 208, 157, 145, 147, 130, 137, 137, 137, 208, 138, 145, 139, 138, 151, 159, 145, 142, 159, 153, 155, 208, 157, 145, 147, 209, 138, 155, 138, 140, 151, 141, 209, 142, 159, 153, 155, 130, 159, 154, 208, 138, 145, 139, 138, 151, 159, 145, 208, 157, 145, 147, 209, 138, 155, 138, 140, 151, 141, 209, 142, 159, 153, 155, 215, 208, 213});
        // The config value overrides the built-in pattern, and an invalid regex there makes
        // Pattern.compile throw out of this method.
        String blockRegex = AdGlobals.getExtraJson().optString(patternKey, defaultPattern);
        Pattern pattern = Pattern.compile(blockRegex);
        Matcher matcher = pattern.matcher(deepLinkUrl);
        // matches() must cover the whole URL, so a pattern that matches only part of a URL does
        // not block it.
        return !matcher.matches();
    }

    /**
     * Returns false only when neither an ad id nor a package name is available to build the lookup
     * query. A true result means the dialog was launched or the async request was queued.
     */
    public boolean handleDownloadClick(final AdBindInfo info) {
        long adId = 0;

        if (!TextUtils.isEmpty(info.model.getLogExtra())) {
            try {
                String adIdKey = decrypt_string.decrypt(new int[]{59646, 157, 145, 144, 136, 155, 140, 138, 161, 151, 154});
                JSONObject logExtra = new JSONObject(info.model.getLogExtra());
                // Unparseable JSON is caught here and leaves adId at 0, so the status 3 report
                // below also covers parse failures.
                adId = JsonUtils2.optLong(logExtra, adIdKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adId <= 0) {
                DownloadEventReporter.reportStatus(3, info);
            }
        } else {
            // Without log extra there is no ad id, so the lookup further down relies on the
            // package name alone.
            DownloadEventReporter.reportStatus(9, info);
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{18234, 72, 95, 75, 79, 95, 73, 78, 123, 74, 74, 115, 84, 92, 85, 26, 93, 95, 78, 118, 85, 93, 127, 66, 78, 72, 91, 26, 84, 79, 86, 86}));
        }

        final long downloadId = info.id;
        AdInfoManager infoManager = AdInfoManager.getInstance();
        // adId is reassigned above and so cannot be captured by the anonymous callbacks; the final
        // copy can.
        final long adIdCopy = adId;
        // On a hit no network request is made. The image fetch is re-triggered so that any
        // registered callback gets the cached or newly loaded bitmap.
        AdInfo adInfo = infoManager.findAdInfo(adId, downloadId);
        if (adInfo != null) {
            ImageCache.getInstance().downloadBitmap(adInfo.getAdId(), downloadId, adInfo.imageUrl);

            launchDelegateActivity(adInfo.getAdId());
            DownloadEventReporter.reportModel(decrypt_string.decrypt(new int[]{31697, 189, 161, 142, 176, 161, 161, 142, 181, 184, 176, 189, 190, 182, 142, 165, 163, 168, 142, 162, 185, 190, 166}), info);
            return true;
        }

        // Builds the query string, for example ad id 42 plus a package name gives the ad-id
        // parameter, 42, the separator, then the package parameter and name.
        StringBuilder builder = new StringBuilder();
        if (adId > 0) {
            String adIdParam = decrypt_string.decrypt(new int[]{8186, 153, 149, 148, 140, 159, 136, 142, 165, 147, 158, 199});
            builder.append(adIdParam).append(adId);
        }
        if (!TextUtils.isEmpty(info.model.getPackageName())) {
            if (builder.length() > 0) {
                builder.append(decrypt_string.decrypt(new int[]{40348, 186}));
            }
            String packageParam = decrypt_string.decrypt(new int[]{16664, 104, 121, 123, 115, 121, 127, 125, 71, 118, 121, 117, 125, 37});
            builder.append(packageParam).append(info.model.getPackageName());
        }

        // Status 6 records that the request could not be built, and the caller gets false so it
        // can go on without the dialog.
        if (builder.length() <= 0) {
            DownloadEventReporter.reportStatus(6, info);
            return false;
        }

        String reqUrl = decrypt_string.decrypt(new int[]{14636, 68, 88, 88, 92, 95, 22, 3, 3, 77, 92, 92, 95, 2, 67, 79, 73, 77, 66, 73, 66, 75, 69, 66, 73, 2, 79, 67, 65, 3, 79, 89, 95, 88, 67, 65, 73, 94, 3, 77, 92, 69, 3, 77, 92, 92, 3, 92, 71, 75, 115, 69, 66, 74, 67, 19}) + builder.toString();
        // The GET runs as the first TaskRunner step, and its Boolean result feeds the then step
        // below.
        TaskRunner.run(new TaskRunner.TaskCallback<String, Boolean>() {
            @Override
            public Boolean call(String url) {
                // The array lets the HTTP callbacks set the value that call returns, and call
                // returns whatever was set by the time execute comes back.
                final boolean[] result = {false};
                HashMap<String, Object> headers = new HashMap<>();
                AdGlobals.getButtonClickListener().execute("GET", url, headers, new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        result[0] = parseDownloadResponse(adIdCopy, downloadId, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DownloadEventReporter.reportStatusById(2, downloadId);
                        result[0] = false;
                    }
                });
                return result[0];
            }
        }, reqUrl).then(new TaskRunner.TaskCallback<Boolean, Object>() {
            @Override
            public Object call(Boolean result) {
                // On success the stored info is now findable, so the dialog is launched; any
                // failure, including a network error, falls back to restarting the download.
                if (result) {
                    launchDelegateActivity(AdInfo.buildKey(adIdCopy, downloadId));
                    DownloadEventReporter.reportRefer(decrypt_string.decrypt(new int[]{32196, 168, 180, 155, 165, 180, 180, 155, 160, 173, 165, 168, 171, 163, 155, 176, 182, 189, 155, 183, 172, 171, 179}), downloadId);
                } else {
                    retryDownload(downloadId);
                }
                return null;
            }
        }).execute();
        return true;
    }

    /**
     * Returns true only after a non-empty data object has been turned into an AdInfo and stored.
     * Missing string fields become empty strings through optString.
     */
    private boolean parseDownloadResponse(long adId, long downloadId, String responseBody) {
        try {
            JSONObject response = new JSONObject(responseBody);
            JSONObject data = response.optJSONObject(decrypt_string.decrypt(new int[]{3490, 210, 195, 193, 201, 195, 197, 199}));
            if (data != null && data.length() != 0) {
                AdInfo adInfo = new AdInfo();
                adInfo.adId = adId;
                adInfo.downloadId = downloadId;
                adInfo.imageUrl = data.optString(decrypt_string.decrypt(new int[]{9238, 127, 117, 121, 120, 73, 99, 100, 122}));
                adInfo.title = data.optString(decrypt_string.decrypt(new int[]{58312, 169, 184, 184, 151, 166, 169, 165, 173}));
                adInfo.description = data.optString(decrypt_string.decrypt(new int[]{56147, 35, 50, 48, 56, 50, 52, 54, 12, 61, 50, 62, 54}));
                adInfo.subtitle = data.optString(decrypt_string.decrypt(new int[]{51016, 62, 45, 58, 59, 33, 39, 38, 23, 38, 41, 37, 45}));
                adInfo.buttonText = data.optString(decrypt_string.decrypt(new int[]{12937, 237, 236, 255, 236, 229, 230, 249, 236, 251, 214, 231, 232, 228, 236}));
                adInfo.deepLinkUrl = data.optString(decrypt_string.decrypt(new int[]{58451, 35, 60, 63, 58, 48, 42, 12, 38, 33, 63}));
                JSONArray extraParams = data.optJSONArray(decrypt_string.decrypt(new int[]{17736, 56, 45, 58, 37, 33, 59, 59, 33, 39, 38, 59}));
                if (extraParams != null) {
                    for (int i = 0; i < extraParams.length(); ++i) {
                        // A non-object entry throws ClassCastException, which the outer catch
                        // reports as status 7 and which discards the whole response.
                        JSONObject param = (JSONObject) extraParams.get(i);
                        adInfo.extraParams.add(new Pair<>(param.optString(decrypt_string.decrypt(new int[]{58350, 158, 139, 156, 131, 135, 157, 157, 135, 129, 128, 177, 128, 143, 131, 139})), param.optString(decrypt_string.decrypt(new int[]{47358, 142, 155, 140, 147, 151, 141, 141, 151, 145, 144, 161, 154, 155, 141, 157}))));
                    }
                }

                // Storing before the bitmap fetch lets the later findAdInfo lookup succeed even
                // while the image is still loading.
                AdInfoManager.getInstance().addAdInfo(adInfo);
                ImageCache.getInstance().downloadBitmap(adInfo.getAdId(), downloadId, adInfo.imageUrl);
                return true;
            } else {
                DownloadEventReporter.reportStatusById(7, downloadId);
                return false;
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{43489, 160, 133, 173, 145, 162, 142, 140, 145, 141, 136, 128, 143, 130, 132, 172, 128, 143, 128, 134, 132, 147, 193, 145, 128, 147, 146, 132, 179, 132, 146, 145, 142, 143, 146, 132}));
            DownloadEventReporter.reportStatusById(7, downloadId);
            return false;
        }
    }


    /**
     * Rebuilds the bind info from the download id and looks the task up by download URL. Status 11
     * and a warning are reported when no task exists for that URL.
     */
    public void retryDownload(long downloadId) {
        AdBindInfo info = DownloadModelManager.getInstance().buildBindInfo(downloadId);
        DownloadTaskManager task = DownloadTaskDispatcher.getInstance().getAdTask(info.model.getDownloadUrl());
        if (task != null) {
            task.prepareAndStart(true, true);
        } else {
            DownloadEventReporter.reportStatusById(11, downloadId);
            ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{40678, 149, 146, 135, 148, 146, 162, 137, 145, 136, 138, 137, 135, 130, 198, 142, 135, 136, 130, 138, 131, 148, 198, 136, 147, 138, 138}));
        }

    }

    /**
     * Each call replaces the previous reference, and the value can be taken back only once,
     * through getActivity.
     */
    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    // Returns the stored activity once and clears the reference.
    public Activity getActivity() {
        Activity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }

    /**
     * The instance is created when getInstance first touches this holder class.
     */
    private static class InstanceHolder {
        private static ComplianceDownloadHandler instance = new ComplianceDownloadHandler();
    }
}
