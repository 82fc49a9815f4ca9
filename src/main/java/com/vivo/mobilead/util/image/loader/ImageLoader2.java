/*
 * Starts asynchronous image loads by URL and reports each result to a LoadCallback. One lazily
 * created instance owns a background HandlerThread. Its Handler runs, in order, the changes
 * LoadRunnable makes to the static tasks map of in-flight loads keyed by URL. An empty URL never
 * reaches LoadRunnable; its error is posted through HandlerManager instead. bindAdInfo fills an
 * ending card's views from ad data and fetches the card's icon through the same loader.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader2 {

    /**
     * volatile is needed for double-checked locking, so that another thread never sees a
     * half-constructed instance.
     */
    private static volatile ImageLoader2 instance;
    private HandlerThread thread;
    Handler handler;
    /**
     * In-flight loads keyed by URL. LoadRunnable puts entries on its worker thread and removes
     * them through handler, so a second request for the same URL can attach its callback instead
     * of starting another download.
     */
    static ConcurrentHashMap<String, ImageTask> tasks = new ConcurrentHashMap<>();

    private ImageLoader2() {
        // The thread must be started before getLooper() can return its looper; the handler built
        // on it runs posted work one item at a time on that single thread.
        this.thread = new HandlerThread(decrypt_string.decrypt(new int[]{27628, 186, 133, 154, 131, 165, 129, 141, 139, 137, 128, 131, 141, 136, 137, 158}));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ImageLoader2 getInstance() {
        // The unsynchronised check skips the lock once an instance exists; the second check inside
        // the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * With a null callback a cache miss still downloads into the file cache, but nobody is
     * notified.
     */
    public void loadImage(String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final LoadCallback callback) {
        // Null or empty URL: the error is still delivered asynchronously through HandlerManager,
        // so callers get the same callback path as for a failed load; with a null callback nothing
        // is posted to anyone.
        if (TextUtils.isEmpty(url)) {
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(decrypt_string.decrypt(new int[]{38366, 129407, 127703, 117665, 115092, 125182, 127630, 92882, 117540, 73328, 66579, 73227}), 40219));
                    }
                }
            });
            return;
        }
        // The cache lookup, the download and the notification all happen in LoadRunnable, off the
        // calling thread.
        AdLoaderHelper.execute( new LoadRunnable(this, url, callback));
    }

    /** The same as loadImage. */
    public void load(String url, LoadCallback callback) {
        loadImage(url, callback);
    }

    /**
     * Fills an ending card with its ad: the title (the app's name for an app ad), the install
     * button, and the icon, loaded here and handed to the card. layoutType follows the card's
     * orientation (2 landscape, 0 portrait) and picks the title's line count.
     */
    public static void bindAdInfo(android.content.Context context, com.vivo.ad.config.AdData adData,
                                  android.widget.TextView titleView, String source,
                                  com.vivo.mobilead.unified.base.view.ClickableWidget installView,
                                  final com.vivo.ad.appinfo.EndingCardView card, com.vivo.ad.appinfo.EndingCardStyle.Type style, int layoutType) {
        if (adData == null) {
            return;
        }
        if (titleView != null) {
            titleView.setMaxLines(layoutType == 2 ? 1 : 2);
            titleView.setText(com.vivo.mobilead.util.AdDataUtil.getAppName(adData));
        }
        if (installView != null) {
            installView.setText(adData);
        }
        String iconUrl = com.vivo.mobilead.util.AdDataUtil.getIconUrl(adData);
        // The title and install button are already set at this point, so a missing card or an
        // empty icon URL only skips the icon.
        if (card == null || android.text.TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // Results arrive through HandlerManager, and each is then passed to card.post so that the
        // icon update goes through the card's own queue; only the file and bitmap results are
        // handled here.
        getInstance().loadImage(iconUrl, new com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback() {
            @Override
            public void onFileLoaded(String url, final byte[] bytes, final java.io.File file) {
                card.post(new Runnable() {
                    @Override
                    public void run() {
                        card.loadIconBytes(bytes, file);
                    }
                });
            }

            @Override
            public void onBitmapLoaded(String url, final android.graphics.Bitmap bitmap) {
                card.post(new Runnable() {
                    @Override
                    public void run() {
                        card.setIcon(bitmap);
                    }
                });
            }
        });
    }
}
