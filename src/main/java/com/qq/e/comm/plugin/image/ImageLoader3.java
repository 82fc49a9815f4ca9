package com.qq.e.comm.plugin.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads ad images: downloads a URL once into the app's cache folder, decodes it, keeps recent
 * bitmaps in memory, shows the result in the given view and tells the callback, both on the main
 * thread. Status codes for onError: 1 no URL or file, 2 download failed (the HTTP status when
 * there is one), 3 not an image.
 */
public class ImageLoader3 {
    private static final String CACHE_DIR = "gdt_img";

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader3() {
    }

    public static ImageLoader3 getInstance() {
        return Holder.INSTANCE;
    }

    public void load(String url, ImageView imageView) {
        loadUrl(url, imageView, null);
    }

    public void load(String url, ImageCallback callback) {
        loadUrl(url, null, callback);
    }

    public void load(String url, ImageView imageView, ImageCallback callback) {
        loadUrl(url, imageView, callback);
    }

    public void loadUrl(final String url, final ImageView imageView, final ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            fail(url, 1, null, callback);
            return;
        }
        Bitmap cached = memory.get(url);
        if (cached != null) {
            deliver(url, imageView, new ImageResult(1, cacheFile(url), cached, null, null), callback);
            return;
        }
        ThreadPools.commonPool.execute(new Runnable() {
            @Override
            public void run() {
                File file;
                try {
                    file = download(url);
                } catch (HttpStatusException e) {
                    fail(url, e.status, e, callback);
                    return;
                } catch (IOException e) {
                    fail(url, 2, e, callback);
                    return;
                }
                decodeAndDeliver(url, file, imageView, callback);
            }
        });
    }

    public void loadFile(final File file, final ImageView imageView, final ImageCallback callback) {
        if (file == null || !file.isFile()) {
            fail(file == null ? null : file.getAbsolutePath(), 1, null, callback);
            return;
        }
        ThreadPools.commonPool.execute(new Runnable() {
            @Override
            public void run() {
                decodeAndDeliver(file.getAbsolutePath(), file, imageView, callback);
            }
        });
    }

    /**
     * Downloads into the cache only; the callback gets the file, not a bitmap.
     */
    public void preload(final String url, final ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            fail(url, 1, null, callback);
            return;
        }
        ThreadPools.commonPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File existing = cacheFile(url);
                    boolean cached = existing != null && existing.isFile() && existing.length() > 0;
                    ImageResult result = new ImageResult(0, download(url), null, null, null);
                    result.cached = cached;
                    deliver(url, null, result, callback);
                } catch (HttpStatusException e) {
                    fail(url, e.status, e, callback);
                } catch (IOException e) {
                    fail(url, 2, e, callback);
                }
            }
        });
    }

    private void decodeAndDeliver(String key, File file, ImageView imageView, ImageCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            fail(key, 3, null, callback);
            return;
        }
        memory.put(key, bitmap);
        deliver(key, imageView, new ImageResult(1, file, bitmap, null, null), callback);
    }

    /**
     * Null before the SDK has its context.
     */
    private static File cacheFile(String url) {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /**
     * A file already in the cache is used as it is.
     */
    private static File download(String url) throws IOException {
        File file = cacheFile(url);
        if (file == null) {
            throw new IOException("no cache folder");
        }
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status);
            }
            File part = File.createTempFile(file.getName(), ".part", dir);
            try {
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cache file not kept");
                }
                return file;
            } finally {
                // Each load has its own part file: one left by a failed load is removed.
                part.delete();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(final String url, final ImageView imageView, final ImageResult result, final ImageCallback callback) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (imageView != null && result.getBitmap() != null) {
                    imageView.setImageBitmap(result.getBitmap());
                }
                if (callback != null) {
                    callback.onComplete(url, imageView, result);
                }
            }
        });
    }

    private static void fail(final String url, final int status, final Exception e, final ImageCallback callback) {
        if (callback == null) {
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(url, status, e);
            }
        });
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    private static class Holder {
        static final ImageLoader3 INSTANCE = new ImageLoader3();
    }
}
