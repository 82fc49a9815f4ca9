package com.bytedance.sdk.openadsdk.core.ugeno;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.DownloadTask2;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressCallback;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;

import java.io.File;
import java.io.IOException;

/**
 * Fetches ugeno template files ahead of rendering. A template is stored once in the app's cache
 * directory under the md5 of its URL; a file already there is answered without a download.
 */
public class TemplateLoader {

    static final String DIR_NAME = "tt_ugeno_template";

    public static void load(AdModel.ResourceInfo resourceInfo) {
        if (resourceInfo == null) {
            return;
        }
        load(resourceInfo.getDirPath(), resourceInfo.getName(), null);
    }

    public static void load(String url, String name) {
        load(url, name, null);
    }

    public static void load(String url, String name, final NativeExpressCallback callback) {
        File dir = getTemplateDir();
        if (TextUtils.isEmpty(url) || dir == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        final File file = getTemplateFile(url);
        if (file.exists() && file.length() > 0) {
            if (callback != null) {
                callback.onResult(true, file);
            }
            return;
        }
        DownloadTask2 task = new DownloadTask2(AdComponentHolder.getInstance().getNetwork().getClient());
        task.setUrl(url);
        task.setTag(name);
        task.init(dir.getAbsolutePath(), file.getName());
        task.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                boolean ok = response != null && response.isSuccessful() && file.exists();
                if (callback != null) {
                    callback.onResult(ok, ok ? file : null);
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /** Whether the ad comes with a ugeno template (a resource with a non-empty path). */
    public static boolean isTemplateAd(AdModel model) {
        AdModel.ResourceInfo info = model == null ? null : model.getResourceInfo();
        return info != null && !TextUtils.isEmpty(info.getDirPath());
    }

    /** A page drawn by the ad's ugeno template. */
    public static boolean isDynamicTemplate(AdModel model) {
        return isTemplateAd(model);
    }

    /** A full-screen template page: the ugeno template takes the whole page. */
    public static boolean isFullScreenTemplate(AdModel model) {
        return isTemplateAd(model);
    }

    /** The simple page: no template, the page's own views. */
    public static boolean isSimpleTemplate(AdModel model) {
        return !isTemplateAd(model);
    }

    /** A template ad whose template file is already stored can open its page at once. */
    public static boolean canLaunchDirectly(Context context, AdModel model, String title) {
        if (!isTemplateAd(model) || getTemplateDir() == null) {
            return false;
        }
        File file = getTemplateFile(model.getResourceInfo().getDirPath());
        return file.exists() && file.length() > 0;
    }

    /**
     * The report category of a template ad that cannot open its page at once: 6 when its template
     * is not stored yet (the fetch is started again), 0 otherwise.
     */
    public static int resolveAction(Context context, AdModel model, String title) {
        if (!isTemplateAd(model) || canLaunchDirectly(context, model, title)) {
            return 0;
        }
        load(model.getResourceInfo());
        return 6;
    }

    /**
     * The page URL of the stored template with the payload and the link as its query; without a
     * stored template the link itself.
     */
    public static String buildUrl(Context context, String payload, AdModel model, String link) {
        if (!canLaunchDirectly(context, model, null)) {
            return link;
        }
        File file = getTemplateFile(model.getResourceInfo().getDirPath());
        Uri.Builder builder = Uri.fromFile(file).buildUpon();
        if (payload != null) {
            builder.appendQueryParameter("data", payload);
        }
        if (link != null) {
            builder.appendQueryParameter("link", link);
        }
        return builder.build().toString();
    }

    private static final java.util.Set<String> SHOW_REPORTED = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /**
     * Whether the show of this template ad was already reported in this process. The first ask
     * for an ad answers false and marks it, as its caller reports the show then.
     */
    public static boolean isShowReported(AdModel model) {
        return model != null && !SHOW_REPORTED.add(String.valueOf(model.getAdId()));
    }

    /** The most ads a ugeno video feed of this ad shows in one batch: the ad's page count. */
    public static int getMaxCount(AdModel model) {
        return model == null ? 0 : model.getPageCount();
    }

    /** The video settings a ugeno video template is given with its data (none known here: empty). */
    public static org.json.JSONObject getVideoParams() {
        return new org.json.JSONObject();
    }

    /** Whether the feed shows its scroll guide: only an ad with feed settings has one. */
    public static boolean isScrollGuideEnabled(AdModel model) {
        return model != null && model.getFeedConfig() != null;
    }

    /** The stored file of the template at url (it may not exist yet). */
    public static File getTemplateFile(String url) {
        return new File(getTemplateDir(), HashUtils.md5(url));
    }

    static File getTemplateDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
