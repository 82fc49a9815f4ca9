/*
 * Caches decoded bitmaps keyed by path and scale, loading them either on the calling thread or on
 * a background HandlerThread started in the constructor. getBitmap clamps a cache level and acts
 * on it: 0 returns what is cached, 1 only sizes the entry, 2 queues a byte fetch, 3 queues a
 * decode, and 4 decodes at once. Decoding goes through BitmapMemoryCache with bytes from
 * AssetBytesLoader. When a decode completes, a Runnable posted to the main looper notifies
 * callbacks registered through load. Shared maps and settings are guarded by this object's
 * monitor.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description  图像缓存管理类
 */
public class BitmapCache {
  /**
   * Keyed by buildKey(path, scale); entries are removed only by destroy.
   */
  HashMap<String, BitmapEntry> entries = new HashMap<String, BitmapEntry>();
  private StopHandler cancelHandler;
  private StopHandler prefetchCancelHandler;
  private MainHandler mainHandler;
  AssetBytesLoader fetcher = new AssetBytesLoader();
  BitmapMemoryCache memoryCache = new BitmapMemoryCache();
  Handler uiHandler = new Handler(Looper.getMainLooper());
  private LoadHandler loadHandler;
  private HandlerThread workerThread;
  /**
   * Number of first requests forced to level 4 while preloading is enabled.
   */
  private int concurrency = 1;
  private ArrayList<BitmapEntry> cachedBitmaps = new ArrayList<BitmapEntry>();
  /**
   * Estimated bytes per entry at 4 bytes per pixel; cachedBitmaps holds the same entries in
   * insertion order for recycleAll.
   */
  private HashMap<BitmapEntry, Long> cacheSizes = new HashMap<BitmapEntry, Long>();
  /**
   * Stays -1 until setScreenSize is called.
   */
  private int screenWidth = -1;
  private int screenHeight = -1;
  private int maxLevel = 4;
  private int minLevel = 0;
  private boolean preloadEnabled = false;
  /**
   * Starts at -1 so the first request is numbered 0.
   */
  private int requestCounter = -1;
  private boolean released = false;
  private boolean enabled = true;

  public BitmapCache() {
    startThread();
  }

  private BitmapFactory.Options decodeBounds(String path) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, opts);
    return opts;
  }

  private synchronized void cancelLoad() {
    if ( mainHandler != null ) {
      mainHandler.removeMessages(0);
    }
  }

  private synchronized void enqueue(BitmapEntry entry, boolean urgent) {
    // The handler is created lazily on the worker looper, before the enabled check.
    if ( loadHandler == null ) {
      loadHandler = new LoadHandler(workerThread.getLooper());
    }

    if ( !enabled ) {
      return;
    }
    // what 0 marks an urgent byte fetch and what 1 a decode; hasMessages(what, entry) drops a
    // duplicate request for the same entry.
    int what = !urgent ? 1 : 0;
    if ( loadHandler.hasMessages(what, entry) ) {
      return;
    }
    Message msg = loadHandler.obtainMessage(what, entry);
    loadHandler.sendMessage(msg);
  }

  private synchronized BitmapEntry getOrCreateEntry(String path, float scale, boolean create) {
    String key = buildKey(path, scale);
    BitmapEntry entry = entries.get(key);
    // markEntry passes create=false so notifications never add entries.
    if ( create && entry == null ) {
      entry = new BitmapEntry(path, scale);
      entries.put(key, entry);
    }
    return entry;
  }

  public Bitmap getBitmap(String path, float scale, int cacheLevel) {
    synchronized ( this ) {
      int requestNumber = ++requestCounter;
      if ( cacheLevel > maxLevel ) {
        cacheLevel = maxLevel;
      } else if ( cacheLevel < minLevel ) {
        cacheLevel = minLevel;
      }

      // With concurrency 1, only request 0 is promoted to synchronous level 4.
      if ( preloadEnabled && requestNumber < concurrency ) {
        cacheLevel = 4;
      }
    }

    BitmapEntry en = getOrCreateEntry(path, scale, true);
    Bitmap bitmap = en.getBitmap();

    if ( bitmap == null && cacheLevel != 0 ) {
      try {
        // At levels 1–3 the target size is computed once per entry from the file bounds, without
        // decoding pixels.
        if ( cacheLevel != 4 && !en.hasSize() ) {
          BitmapFactory.Options opts = decodeBounds(path);
          // Scale -1 means fit to screen, so the screen size is used.
          if ( scale == -1 ) {
            int sw;
            int sh;
            synchronized ( this ) {
              sw = screenWidth;
              sh = screenHeight;
            }
            en.setSize(sw, sh);
          } else {
            // Adding 0.5f rounds to nearest: a 1080x1920 file at scale 0.5 gives 540x960.
            en.setSize((int) (opts.outWidth * scale + 0.5f), (int) (opts.outHeight * scale + 0.5f));
          }
          int bitmapSize = en.getHeight() * en.getWidth();
          synchronized ( this ) {
            if ( !cacheSizes.containsKey(en) ) {
              // For 540x960 this records 2,073,600 bytes.
              cacheSizes.put(en, bitmapSize * 4L);
              cachedBitmaps.add(en);
            }
          }
        }
      } catch ( Exception ignored ) {
      }

      try {
        if ( cacheLevel == 2 ) {
          enqueue(en, true);
        } else if ( cacheLevel == 3 ) {
          enqueue(en, false);
        }
      } catch ( Exception ignored ) {
      }

      // level 4 decodes synchronously on the calling thread
      if ( cacheLevel == 4 ) {
        bitmap = decodeBitmap(path, scale);
        if ( bitmap != null ) {
          en.setBitmap(bitmap);
          int sz = en.getHeight() * en.getWidth();
          synchronized ( this ) {
            if ( !cacheSizes.containsKey(en) ) {
              cacheSizes.put(en, sz * 4L);
              cachedBitmaps.add(en);
            }
          }
          postPreload(path, scale, true);
        }
      }

      // At levels 1–3 this is usually still null; the bitmap arrives later through callbacks.
      return en.getBitmap();
    }

    return bitmap;
  }

  private Bitmap decodeBitmap(String path, float scale) {
    int screenWidth;
    int screenHeight;
    // Screen size is passed only for fit-to-screen; otherwise 0x0, and the memory cache scales by
    // factor instead.
    if ( scale == -1f ) {
      synchronized ( this ) {
        screenWidth = this.screenWidth;
        screenHeight = this.screenHeight;
      }
    } else {
      screenHeight = 0;
      screenWidth = 0;
    }
    Bitmap bitmap = null;
    try {
      if ( memoryCache != null ) {
        // fetcher.load runs as an argument before the lookup, so bytes are fetched even when a
        // live cached bitmap is returned. Any Throwable, including OutOfMemoryError, yields null.
        bitmap = memoryCache.getBitmap(path, scale, screenWidth, screenHeight, fetcher.load(path));
      }
    } catch ( Throwable ignored ) {
    }
    return bitmap;
  }

  public synchronized void setConcurrency(int concurrency) {
    this.concurrency = concurrency;
  }

  public synchronized void setScreenSize(int width, int height) {
    // 480x853 is stored as 480x854, the size BitmapMemoryCache treats specially.
    if ( width == 480 && height == 853 ) {
      height = 854;
    }
    screenWidth = width;
    screenHeight = height;
  }

  public synchronized void setDelay(long delay) {
    if ( loadHandler == null ) {
      loadHandler = new LoadHandler(workerThread.getLooper());
    }
    // The next message handled waits up to delay ms, or until flushQueue or stopLoader; one wait
    // consumes the pause.
    loadHandler.pauseFor(delay);
  }

  public void load(String path, float scale, LoadCallback receiver) {
    BitmapEntry en = getOrCreateEntry(path, scale, true);
    // Only registers the callback; it fires after a later getBitmap or queued decode completes.
    en.addCallback(receiver);
  }

  public synchronized void flushQueue() {
    if ( loadHandler != null ) {
      loadHandler.resume();
    }
  }

  public synchronized BitmapEntry peek(String path, float scale) {
    String key = buildKey(path, scale);
    return entries.get(key);
  }

  public synchronized void destroy() {
    // released is set first so the notifications from recycleAll are dropped, and the loader is
    // stopped before bitmaps are recycled.
    released = true;
    stopLoader();
    recycleAll();
    clearAll();
    workerThread.quit();
    this.cancelLoad();
    entries.clear();
    fetcher.clear();
    // With memoryCache null, decodeBitmap returns null afterwards.
    memoryCache = null;
    cachedBitmaps.clear();
    cacheSizes.clear();
  }

  protected String buildKey(String path, float scale) {
    // The scale is appended as float text, so 1 and 1.0f map to the same key.
    return path + decrypt_string.decrypt(new int[]{26226, 45}) + scale;
  }

  private void startThread() {
    String name = decrypt_string.decrypt(new int[]{6878, 156, 183, 170, 179, 191, 174, 147, 191, 176, 191,
        185, 187, 172});
    workerThread = new HandlerThread(name, -1);
    workerThread.start();
  }

  private synchronized void cancelPrefetch() {
    StopHandler handler = prefetchCancelHandler;
    if ( handler != null ) {
      handler.setCancelled(true);
      throw null;
    }
  }

  private synchronized void cancelLoader() {
    StopHandler handler = cancelHandler;
    if ( handler != null ) {
      handler.setCancelled(true);
      throw null;
    }
  }

  public synchronized void clearAll() {
    this.cancelPrefetch();
    fetcher.clear();
  }

  public synchronized void recycleAll() {
    this.cancelLoader();
    for ( int i = 0; i < cachedBitmaps.size(); i++ ) {
      BitmapEntry en = cachedBitmaps.get(i);
      en.recycle();
      // Each recycled entry notifies its callbacks with isRef false, unless destroy already set
      // released.
      postPreload(en.path, en.scale, false);
    }
  }

  public synchronized void stopLoader() {
    if ( loadHandler != null ) {
      // Cancel sets the flag, wakes a paused wait and drops pending fetches. Decode messages still
      // arrive but return on the flag, and the next enqueue builds a new handler.
      loadHandler.cancel(true);
      loadHandler = null;
    }
  }

  private void markEntry(String path, float scale, boolean isRef) {
    if ( released ) {
      return;
    }
    BitmapEntry en = getOrCreateEntry(path, scale, false);

    if ( en == null ) {
      return;
    }
    // Entries with no registered callbacks are skipped.
    if ( en.getCallbackCount() == 0 ) {
      return;
    }
    en.notifyCallbacks(isRef);
  }

  private void postPreload(final String path, final float scale, final boolean isRef) {
    if ( released ) {
      return;
    }
    // Posting to the main looper makes callbacks run on the UI thread.
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        markEntry(path, scale, isRef);
      }
    });
  }

  /**
   * Runs queued fetch and decode requests on the worker thread, with pause and cancel flags shared
   * with the cache's threads.
   */
  class LoadHandler extends Handler {

    public volatile boolean cancelled = false;
    public volatile boolean paused = false;
    private volatile long pauseMillis = 0;

    public LoadHandler(Looper looper) {
      super(looper);
    }

    public synchronized void resume() {
      paused = false;
      this.notify();
    }

    public synchronized void pauseFor(long millis) {
      paused = true;
      pauseMillis = millis;
    }

    public synchronized void cancel(boolean willCancel) {
      cancelled = willCancel;
      this.resume();
      this.removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
      if ( cancelled ) {
        return;
      }

      synchronized ( this ) {
        if ( paused ) {
          try {
            // pauseMillis of 0 waits until resume's notify.
            this.wait(pauseMillis);
          } catch ( InterruptedException ignored ) {
          }
          paused = false;
        }
      }

      // Checked again because cancel can arrive during the wait.
      if ( cancelled ) {
        return;
      }
      BitmapEntry entry = (BitmapEntry) msg.obj;
      // Skips entries the synchronous path already decoded.
      if ( entry.getBitmap() != null ) {
        return;
      }

      if ( msg.what == 0 ) {
        // A fetch only warms the loader's bytes; no bitmap is stored.
        fetcher.load(entry.path);
      } else {
        Bitmap bitmap = decodeBitmap(entry.path, entry.scale);
        if ( bitmap != null ) {
          // A decode that finishes after cancel is recycled rather than stored.
          if ( cancelled ) {
            bitmap.recycle();
            return;
          }
          entry.setBitmap(bitmap);
          postPreload(entry.path, entry.scale, true);
        }
      }
    }
  }

  class MainHandler extends Handler {
  }

  class StopHandler extends Handler {
    public void setCancelled(boolean enabled) {
      throw null;
    }
  }
}
