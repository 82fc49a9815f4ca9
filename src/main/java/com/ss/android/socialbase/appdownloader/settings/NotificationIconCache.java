package com.ss.android.socialbase.appdownloader.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Icons of the downloads' notifications: fetched once from the icon url given at start. */
public class NotificationIconCache {

    private static final NotificationIconCache INSTANCE = new NotificationIconCache();

    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getIcon(int downloadId) {
        synchronized (icons) {
            return icons.get(downloadId);
        }
    }

    /** Fetches the icon in the background and keeps it for the download's notifications. */
    public void recordInstall(final int downloadId, final String iconUrl) {
        if (downloadId == 0 || TextUtils.isEmpty(iconUrl) || getIcon(downloadId) != null) {
            return;
        }
        DownloaderManager.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = DownloaderManager.getOkHttpClient();
                if (client == null) {
                    return;
                }
                try {
                    Response response = client.newCall(new Request.Builder().url(iconUrl).build()).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            InputStream in = response.body().byteStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap != null) {
                                synchronized (icons) {
                                    icons.put(downloadId, bitmap);
                                }
                            }
                        }
                    } finally {
                        response.close();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
