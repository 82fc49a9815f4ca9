/*
 * Runs an ad request through a fixed order of handlers: an AdLoader first, which ends the run if
 * it handles the request, then the MediatedAdUnit fallback, then the handler classes given to the
 * constructor, and finally a FinalHandler. Every handler gets the same LoadCallbackWrapper around
 * the caller's callback. The hasSkipped flag lasts across both tryHandlers passes and sets each
 * request's fallbackAllowed.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;
import com.qq.e.comm.plugin.navigation.download.LoadCallbackWrapper;

class ChainExecutor implements Chain {

  /**
   * Pause in milliseconds, read from the plugin store with 500 as the default; zero or a negative
   * value turns the sleep off.
   */
  private static final int delayMillis = PluginManager.getInstance().getStore()
      .getInt(decrypt_string.decrypt(new int[]{53166, 218, 205, 202}), 500);
  private static final Class<Handler2>[] fallbackHandlers = new Class[]{MediatedAdUnit.class};
  private Class<Handler2>[] handlerClasses;
  private boolean hasSkipped = false;

  public ChainExecutor(Class<Handler2>[] handlerClasses) {
    this.handlerClasses = handlerClasses;
  }

  /**
   * Creates each class through its no-arg constructor and skips any class that fails to
   * instantiate. Returns true at the first handler that both accepts and handles the request, and
   * false for a null or empty array. Once a ConditionalHandler reports canSkip, hasSkipped stays
   * true, so later handlers see fallbackAllowed as false.
   */
  private boolean tryHandlers(Class<Handler2>[] handlerClasses, AdRequest r, LoadCallback callback) {
    if (handlerClasses != null && handlerClasses.length != 0) {
      for (Class<Handler2> handlerClass : handlerClasses) {
        Handler2 handler;
        try {
          handler = handlerClass.newInstance();
        } catch (Exception e) {
          continue;
        }
        r.fallbackAllowed = !hasSkipped;

        if (handler.canHandle(r) && handler.handle(r, callback)) {
          return true;
        }

        if (handler instanceof ConditionalHandler) {
          hasSkipped |= !hasSkipped && ((ConditionalHandler) handler).canSkip();
        }
      }

    }
    return false;
  }

  @Override
  public void execute(AdRequest r, LoadCallback callback) {
    LoadCallbackWrapper wrapper = new LoadCallbackWrapper(callback);
    ReportHelper.reportStatus(false, 0, r);
    Handler2 h = new AdLoader();

    if (h.canHandle(r) && h.handle(r, wrapper)) {
      return;
    }

    // wait a little after a fallback handler took the request
    if (tryHandlers(fallbackHandlers, r, wrapper)) {

      if (delayMillis > 0) {
        try {
          Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
        }
      }
    }

    // The result is ignored, so the FinalHandler still gets its turn whether or not a handler here
    // took the request.
    tryHandlers(handlerClasses, r, wrapper);
    h = new FinalHandler();

    if (h.canHandle(r)) {
      h.handle(r, wrapper);
    }
  }
}
