/*
 * Wraps a PluginContext2 web container as a PageViewApi driven by a PageController. The
 * constructor registers a JsBridge so close and click events from the page reach the listener. It
 * also routes web errors to controller.load and page-finish events to controller.reloadPage, and
 * it leaves the view transparent and invisible. show asks the controller, calling release and then
 * tryLoad, and makes the view visible only when tryLoad returns true. dismiss fades the view out
 * over 700 ms, then hides it and restores its alpha.
 */
package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache5.BaseWebView;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.ActionHandler;

class AdPageView implements PageViewApi {
  /**
   * When no listener is set, notifyClick and notifyClose drop the event.
   */
  private PageViewCallbacks.Callback2 listener;

  private final PluginContext2 webView;
  private final PageController pageController;
  private ObjectAnimator animator;

  /**
   * dismiss does nothing while this is false, so only a view made visible by show is faded.
   */
  private boolean visible;

  public AdPageView(PageController pageController, PluginContext2 webView) {
    this.pageController = pageController;
    this.webView = webView;

    attachBridge(pageController);
  }

  /**
   * Without an action handler no bridge is registered, and close and click from the page never
   * reach the listener.
   */
  private void registerActionHandler(AdInfo2 ad) {
    ActionHandler handler = webView.getActionHandler();
    if (handler == null) {
      return;
    }
    // The bridge calls back through notifyClose and notifyClick, which read the listener field at
    // call time. A listener set later through setListener still receives the events.
    JsBridge bridge = new JsBridge(ad, new PageViewCallbacks.Callback2() {
      @Override
      public void onClose() {
        notifyClose();
      }

      @Override
      public void onClick(View view, String pos) {
        notifyClick(view, pos);
      }
    });
    handler.register(decrypt_string.decrypt(new int[]{19538,36, 59, 54, 55, 61, 1, 55, 32, 36, 59, 49, 55 }), bridge);
  }

  private void attachBridge(PageController pageController) {
    // Web 容器和业务的桥接
    registerActionHandler(pageController.getAd());

    bindWebListener();

    View view = getView();
    if (view != null) {
      view.setBackgroundColor(Color.TRANSPARENT);
    }
    
    // The view stays hidden until show succeeds.
    hideView();
  }

  private void hideView() {
    View view = getView();
    if (view != null) {
      view.setVisibility(View.INVISIBLE);
    }
    visible = false;
  }

  private void bindWebListener() {
    // WebView 加载状态变化的监听
    webView.setWebListener(new BaseWebView() {
      @Override
      public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        if (pageController != null) {
          pageController.load(failingUrl);
        }
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request,
          WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        String url;
        Uri uri;
        // WebResourceRequest.getUrl is read only on API 21 and above with a non-null request and
        // URI. Otherwise a fixed string is passed as the URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            && request != null && (uri = request.getUrl()) != null) {
          url = uri.toString();
        } else {
          url = decrypt_string.decrypt(new int[] { 11026 });
        }

        if (pageController != null) {
          pageController.load(url);
        }
      }

      @Override
      public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (pageController != null) {
          pageController.reloadPage();
        }
      }
    });
  }

  @Override
  public View getView() {
    return webView.getView();
  }

  void notifyClick(View clickView, String recordCacheMsgId) {
    if (this.listener != null) {
      listener.onClick(clickView, recordCacheMsgId);
    }
  }

  @Override
  public void setListener(PageViewCallbacks.Callback2 listener) {
    this.listener = listener;
  }

  void notifyClose() {
    if (this.listener != null) {
      listener.onClose();
    }
  }

  @Override
  public void destroy() {
    // The container is destroyed first, and then the controller reports the stages that were never
    // reached.
    webView.destroy();

    if (pageController != null) {
      pageController.destroy();
    }
  }

  @Override
  public void dismiss() {
    if (getView() == null || !visible) {
      return;
    }

    // Animates alpha from its current value down to 0.
    animator = ObjectAnimator.ofFloat(getView(), View.ALPHA, 0f);
    animator.setDuration(700);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View view = getView();

        if (view != null) {
          // Alpha goes back to 1 before hiding, because show changes only visibility and would
          // otherwise reveal a transparent view.
          view.setAlpha(1f);

          hideView();
        }

        animator = null;
      }
    });
    this.animator.start();
  }

  @Override
  public void loadUrl(String url) {
    webView.loadUrl(url);
  }

  @Override
  public boolean show() {
    if (pageController == null) {
      return false;
    }

    // release runs before tryLoad, so its onShow report fires on every show attempt, including
    // those that return false.
    pageController.release();
    if (pageController.tryLoad()) {
      View view = getView();
      if (view != null) {
        // Cancelling also runs onAnimationEnd, which hides the view. It therefore has to happen
        // before the view is set visible below.
        if (animator != null) {
          animator.cancel();
        }
        view.setVisibility(View.VISIBLE);
        this.visible = true;
        return true;
      }
    }
    return false;
  }
}
