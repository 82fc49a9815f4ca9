package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What an image task loaded: a bitmap, or a file's bytes (and the file), or the error.
 */
public class LoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
