package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images while listening. An image whose path names a
 * screenshot is reported with its path; a change whose image cannot be read is reported as a bare
 * screenshot event.
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);

        void onShotEvent();
    }

    private static final String KEYWORD = "screenshot";

    private static ScreenShotListenManager instance;

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;

    private ScreenShotListenManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ScreenShotListenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotListenManager(context);
        }
        return instance;
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen(Context ctx) {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                handleChange(uri);
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private void handleChange(Uri uri) {
        OnScreenShotListener l = listener;
        if (l == null) {
            return;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path == null) {
            l.onShotEvent();
        } else if (path.toLowerCase().contains(KEYWORD)) {
            l.onShot(path);
        }
    }
}
