/*
 * Decodes image bytes into bitmaps and holds them through weak references, keyed by path and
 * scale. Each key gets one CacheEntry whose target size is fixed when it is created. decode
 * returns the held bitmap while it is alive and not recycled. Otherwise it decodes the supplied
 * bytes, retries with bytes from a fresh AssetBytesLoader, then resizes.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @description 内存缓存
 */
class BitmapMemoryCache {
  private HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

  public Bitmap getBitmap(String path, float scale, int w, int h, byte[] data) {
    return getEntry(path, scale, w, h).decode(data);
  }

  private CacheEntry getEntry(String path, float scale, int w, int h) {
    String key = buildKey(path, scale);
    synchronized ( this ) {
      // The first caller's width and height stay with the key; later screen-size changes do not
      // reach it.
      if ( entries.get(key) == null ) {
        entries.put(key, new CacheEntry(path, scale, w, h));
      }
      return entries.get(key);
    }
  }

  protected String buildKey(String path, float scale) {
    return path + decrypt_string.decrypt(new int[]{33443, 252}) + scale;
  }

  class CacheEntry {
    private String path;
    private float scale;
    private int width;
    private int height;
    private WeakReference<Bitmap> bitmapRef;

    CacheEntry(String path, float scale, int width, int height) {
      this.path = path;
      this.scale = scale;
      this.width = width;
      this.height = height;
    }

    /**
     * Synchronized so concurrent calls for one key decode only once.
     */
    public synchronized Bitmap decode(byte[] data) {
      Bitmap bitmap;
      if ( bitmapRef != null ) {
        Bitmap ref = bitmapRef.get();
        if ( ref != null && !ref.isRecycled() ) {
          return ref;
        }
      }

      if ( data == null ) {
        return null;
      }
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

      if ( bitmap == null ) {
        byte[] newData = new AssetBytesLoader().load(path);
        bitmap = BitmapFactory.decodeByteArray(newData, 0, newData.length);
      }

      if ( bitmap == null ) {
        return null;
      }

      // Explicit scale: 0.5 turns 1080x1920 into 540x960 and 1.0 keeps it. Scale -1, or a 480x854
      // target, stretches to width x height unless it already matches.
      if ( scale != -1 && (width != 480 || height != 854) ) {
        if ( scale != 1.0f ) {
          Matrix matrix = new Matrix();
          matrix.postScale(scale, scale);
          Bitmap resizedBitmap =
              Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
          // The source is recycled once copied, so only the resized bitmap is kept.
          bitmap.recycle();
          bitmap = resizedBitmap;
        }
      } else if ( bitmap.getWidth() != width || bitmap.getHeight() != height ) {
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        bitmap = resizedBitmap;
      }

      // Weakly held, so it can be collected once no caller holds it, and the next decode rebuilds
      // it.
      bitmapRef = new WeakReference<Bitmap>(bitmap);
      return bitmapRef.get();
    }


  }
}
