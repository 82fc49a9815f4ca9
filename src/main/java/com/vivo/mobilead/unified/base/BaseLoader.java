package com.vivo.mobilead.unified.base;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Base of the unified ad loaders; here only its callback types.
 */
public class BaseLoader {

    /** Receives an image the cache decoded (null when there is none). */
    public interface LoadCallback {
        void onResult(String key, Bitmap bitmap);
    }

    /** Receives the click of an ad widget with its click info. */
    public interface AdWidgetClickListener {
        void onClick(View view, AdClickInfo clickInfo);
    }
}
