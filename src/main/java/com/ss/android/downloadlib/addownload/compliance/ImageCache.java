/*
 * Caches ad images as bitmaps keyed by ad id and delivers each one to at most one waiting
 * callback. requestBitmap either answers at once from the cache or parks a soft-referenced
 * callback. downloadBitmap fetches the image off the main path, decodes it downsampled toward a
 * 60dp square, reports its sizes, caches it, and then hands the result to the parked callback and
 * removes it. A later requestBitmap for the same ad id replaces any callback that is still
 * waiting.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.install.TaskRunner;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.LruCache2;
import com.ss.android.socialbase.downloader.network.HttpResponse2;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImageCache extends LruCache2<Long, Bitmap> {
    /**
     * Soft references mean the caller must keep its own strong reference to the callback, or
     * delivery may be silently skipped.
     */
    private final Map<Long, SoftReference<BitmapCallback>> callbacks = new HashMap<>();

    private ImageCache() {
        super(8, 8);
    }

    public static ImageCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Because delivery happens only from downloadBitmap, a parked callback waits until a download
     * for this ad id is triggered.
     */
    public void requestBitmap(long adId, BitmapCallback callback) {
        if (get(adId) != null) {
            callback.onBitmapLoaded(get(adId));
        } else {
            callbacks.put(adId, new SoftReference<>(callback));
        }
    }

    /**
     * A cache hit skips the network and delivers the bitmap straight to the parked callback. An
     * empty URL reports status 12 and leaves the callback parked.
     */
    public void downloadBitmap(final long adId, final long downloadId, String url) {
        if (get(adId) != null) {
            SoftReference<BitmapCallback> reference = callbacks.remove(adId);
            if (reference != null && reference.get() != null) {
                reference.get().onBitmapLoaded(get(adId));
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            DownloadEventReporter.reportStatusById(12, downloadId);
            return;
        }

        TaskRunner.run(new TaskRunner.TaskCallback<Object, Object>() {
            @Override
            public Object call(Object input) {
                InputStream is = null;

                try {
                    // A null response ends the fetch step without caching anything, but the
                    // delivery step still runs its lookup.
                    HttpResponse2 response = DownloaderManager.downloadWithRetry(true, 0, url, null);
                    if (response == null) {
                        return null;
                    }

                    is = new BufferedInputStream(response.getInputStream());
                    // Mark so the stream can be read again after decoding only the bounds.
                    is.mark(Integer.MAX_VALUE);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and
                    // returns no bitmap.
                    BitmapFactory.decodeStream(is, null, options);
                    int originalWidth = options.outWidth;
                    int originalHeight = options.outHeight;

                    int targetSize = JsonUtils2.dpToPx(AdGlobals.getContext(), 60.f);
                    // The sample size is derived from the bounds pass so that the real decode
                    // allocates only about as many pixels as the target needs.
                    options.inSampleSize = calculateInSampleSize(targetSize, targetSize, options);
                    options.inJustDecodeBounds = false;

                    // Rewinds to the mark so the second decode starts from the first byte; without
                    // it the decode would see only the bytes left after the bounds pass.
                    is.reset();
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                    JSONObject extra = new JSONObject();
                    try {
                        String key = decrypt_string.decrypt(new int[]{23300, 112, 112, 96, 107, 115, 106, 104, 107, 101, 96, 97, 118, 91, 112, 125, 116, 97});
                        String value = decrypt_string.decrypt(new int[]{42848, 12, 15, 1, 4, 63, 2, 9, 20, 13, 1, 16});
                        extra.putOpt(key, value);
                        String originalWidthKey = decrypt_string.decrypt(new int[]{15344, 146, 157, 175, 159, 130, 153, 151, 153, 158, 145, 156, 175, 135});
                        extra.putOpt(originalWidthKey, originalWidth);
                        String originalHeightKey = decrypt_string.decrypt(new int[]{45347, 65, 78, 124, 76, 81, 74, 68, 74, 77, 66, 79, 124, 75});
                        extra.putOpt(originalHeightKey, originalHeight);
                        String bitmapSizeKey = decrypt_string.decrypt(new int[]{24471, 245, 250, 200, 245, 238, 227, 242, 228});
                        // -1 records a failed decode, since decodeStream returns null when it
                        // cannot decode.
                        extra.putOpt(bitmapSizeKey, bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendEventByIdWithExtras(decrypt_string.decrypt(new int[]{23032, 140, 140, 156, 167, 136, 138, 157, 158, 167, 149, 151, 150, 145, 140, 151, 138}), extra, downloadId);

                    put(adId, bitmap);
                } catch (Exception e) {
                    ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{64490, 168, 131, 158, 135, 139, 154, 169, 139, 137, 130, 143, 202, 134, 133, 139, 142, 168, 131, 158, 135, 139, 154}));
                } finally {
                    IoUtils.closeAll(new Closeable[]{is});
                }
                return null;
            }
        }, null).then(new TaskRunner.TaskCallback<Object, Object>() {
            @Override
            public Object call(Object input) {
                // The callback is removed before it is invoked, so each parked callback fires at
                // most once. It receives whatever get(adId) returns at this point.
                SoftReference<BitmapCallback> reference = callbacks.remove(adId);
                if (reference != null && reference.get() != null) {
                    reference.get().onBitmapLoaded(get(adId));
                }
                return null;
            }
        }).execute();
    }

    /**
     * Uses the smaller rounded ratio so neither side is shrunk far below the target. With a 180px
     * target, a 720x540 image gives round(4.0)=4 and round(3.0)=3, so 3. A 200x100 image gives
     * round(1.11)=1, so 1. Failed bounds leave outWidth at -1, which keeps the size at 1.
     */
    private static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.min(Math.round((float) width / (float) reqWidth), Math.round((float) height / (float) reqHeight));
        }
        return inSampleSize;
    }

    /**
     * The instance is created on the first getInstance call, when this holder class is loaded.
     */
    private static class InstanceHolder {
        private static ImageCache instance = new ImageCache();
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
