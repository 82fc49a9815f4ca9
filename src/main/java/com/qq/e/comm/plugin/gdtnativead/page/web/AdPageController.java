/*
 * Tracks one ad landing page in a PageViewApi and turns each stage into a PageDelegate callback.
 * reload resets the flags and starts the load. A page-finish event arrives through reloadPage and
 * sets shown. An error event arrives through load, sets requested and reloads the failing URL
 * once. tryLoad then decides from these flags whether the page may be made visible, and destroy
 * reports stages that were never reached. setView must come before reload or load, or no URL
 * reaches the view.
 */
package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.Logger2;

class AdPageController implements PageController {
  private static final String TAG = "b";

  private final PageDelegate adapter;
  private PageViewApi view;

  /**
   * shown is set when a page finishes with no error reported before it. requested is set once an
   * error has been reported. loadedInView is set once the failing URL has been reloaded into the
   * view.
   */
  private boolean shown;
  private boolean requested;
  private boolean loadedInView;
  /**
   * started means reload reached a view. released means release ran, which makes destroy skip
   * onPause.
   */
  private boolean started;
  private boolean released;

  public AdPageController(PageDelegate adapter) {
    this.adapter = adapter;
  }

  @Override
  public AdInfo2 getAd() {
    return adapter.getAd();
  }

  @Override
  public void setView(PageViewApi view) {
    this.view = view;
  }

  @Override
  public void load(String url) {
    loadPageInView(url, isLoadRequested(), isLoadFinished());
  }

  /**
   * Nothing is reset or reported when the URL is empty or the page already finished, so a reload
   * after a shown page does nothing.
   */
  void loadPage(String url, boolean adShown) {
    if (TextUtils.isEmpty(url)) {
      Logger2.warn(TAG,
          decrypt_string.decrypt(new int[] { 44445,241, 242, 252, 249, 177, 189, 200, 239, 241, 189, 244, 238, 216, 240, 237, 233, 228 }));
      return;
    }
    if (adShown) {
      Logger2.debugMessage(TAG,
          decrypt_string.decrypt(new int[] { 26890,102, 101, 107, 110, 38, 42, 98, 107, 121, 42, 102, 101, 107, 110, 111, 110, 48 }) + adShown);
      return;
    }
    loadedInView = false;
    shown = false;
    requested = false;

    if (this.view != null) {
      adapter.onStart();
      started = true;
      this.view.loadUrl(url);
    }
  }

  /**
   * Only the first error of a load is reported and retried. Later calls return early until
   * loadPage clears requested.
   */
  void loadPageInView(String url, boolean requested, boolean loadedInView) {
    if (requested) {
      return;
    }
    adapter.reportUrl(url);
    this.requested = true;
    if (!loadedInView && this.view != null) {
      this.view.loadUrl(url);
      this.loadedInView = true;
    }
  }

  void notifyShown(boolean requested) {
    if (requested) {
      return;
    }
    if (!shown) {
      adapter.onClosed();
    }
    this.shown = true;
  }

  /**
   * An error wins over a finished page: requested=true with shown=true still reports 9001 and
   * returns false. Only shown without an error calls onResume and returns true.
   */
  boolean verifyLoad(boolean requested, boolean shown) {
    int statusCode;
    if (requested) {
      Logger2.warn(TAG,
          decrypt_string.decrypt(new int[] { 8265,58, 33, 38, 62, 97, 96, 101, 105, 36, 30, 44, 43, 31, 32, 44, 62, 27, 44, 42, 44, 32, 63, 44, 45, 12, 59, 59, 38, 59, 105, 116, 105, 61, 59, 60, 44 }));
      statusCode = 9001;
    } else {
      if (shown) {
        adapter.onResume();
        return true;
      }
      Logger2.warn(TAG,
          decrypt_string.decrypt(new int[] { 64906,249, 226, 229, 253, 162, 163, 166, 170, 231, 194, 235, 249, 198, 229, 235, 238, 239, 238, 170, 183, 170, 236, 235, 230, 249, 239 }));
      statusCode = 9000;
    }
    adapter.reportStatus(statusCode);
    return false;
  }

  @Override
  public void reload() {
    loadPage(adapter.getPageUrl(), isShown());
  }

  @Override
  public boolean tryLoad() {
    return verifyLoad(isLoadRequested(), isShown());
  }

  @Override
  public void reloadPage() {
    notifyShown(isLoadRequested());
  }

  @Override
  public void release() {
    released = true;
    adapter.onShow();
  }

  @Override
  public void destroy() {
    // onHide fires only when the page neither finished nor failed.
    if (!shown && !requested) {
      adapter.onHide();
    }
    if (started && !released) {
      adapter.onPause();
    }
  }

  boolean isShown() {
    return shown;
  }

  boolean isLoadRequested() {
    return requested;
  }

  boolean isLoadFinished() {
    return loadedInView;
  }
}
