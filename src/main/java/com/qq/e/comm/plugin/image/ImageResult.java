package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * What an image load produced. The type tells which form is set: 1 a decoded bitmap, 2 a
 * drawable, 3 raw bytes, 0 only the cached file.
 */
public class ImageResult {
    private final int type;
    private final File file;
    private final Bitmap bitmap;
    private final Drawable drawable;
    private final byte[] data;
    /** Set by preload: the file was in the loader's cache already, nothing was fetched. */
    boolean cached;

    ImageResult(int type, File file, Bitmap bitmap, Drawable drawable, byte[] data) {
        this.type = type;
        this.file = file;
        this.bitmap = bitmap;
        this.drawable = drawable;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    /**
     * True when the image or its file is there.
     */
    public boolean isSuccess() {
        return bitmap != null || drawable != null || data != null || (file != null && file.isFile());
    }

    public boolean isCached() {
        return cached;
    }

    public String getPath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
