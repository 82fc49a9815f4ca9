/*
 * Races a WebView render against a timer so that only the first outcome is delivered to the
 * caller's Callback. The constructor hands the click listener to the WebViewRender. startLoad
 * schedules a TimeoutTask for the ad's timeout in milliseconds, then asks the renderer to load
 * content. The render-success path, the render-failure path and the timer all check the shared
 * AtomicBoolean finished, so the first to flip it proceeds and later arrivals return early.
 * Failures are sent to the ad config's reporter before the callback's listener is told, and cancel
 * destroys the renderer and drops the pending timer.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.util.AdExpressUtils;
import com.bytedance.sdk.component.adexpress.webpool.WebViewRender;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RenderTimeout implements Renderer {
    private Context context;
    private AdMaterial adConfig;
    private ClickListener listener;
    private WebViewRender renderer;
    /**
     * Flipped from false to true by whichever of success, failure or timeout gets there first;
     * this is what stops a second result from reaching the listener.
     */
    private AtomicBoolean finished;
    /**
     * Handle to the scheduled TimeoutTask; cancelTimeout sets it back to null, so it is null both
     * before startLoad and after the timer is stopped.
     */
    private ScheduledFuture<?> timeoutFuture;

    public RenderTimeout(Context context, AdMaterial currAdCfg, WebViewRender r, ClickListener l) {
        this.context = context;
        this.adConfig = currAdCfg;
        this.listener = l;
        this.finished = new AtomicBoolean(false);

        this.renderer = r;
        // Passing the listener to the renderer here means clicks inside the rendered content reach
        // it without going through this class.
        this.renderer.setListener(this.listener);
    }

    @Override
    public boolean startLoad(final Callback callback) {
        int timeout = this.adConfig.getTimeout();
        // A negative timeout fails at once with code 107 and a reason that ends with the value, so
        // -1 gives the decrypted prefix followed by "-1"; no timer is scheduled and nothing is
        // loaded.
        if (timeout < 0) {
            fail(callback, 107, decrypt_string.decrypt(new int[]{44330, 94, 67, 71, 79, 10, 67, 89, 10}) + timeout);
        } else {
            // The timer is armed before loadContent, so a load that never calls back still ends in
            // a failure with code 107; mode 1 is the only mode TimeoutTask acts on.
            this.timeoutFuture = AdExpressUtils.schedule(new TimeoutTask(1, callback), timeout, TimeUnit.MILLISECONDS);
            this.renderer.loadContent(new RenderCallback() {
                @Override
                public void onRenderSuccess(View webView, SizeInfo size) {
                    // The timer is stopped before the finished check, so it is cancelled even when
                    // another path has already won.
                    RenderTimeout.this.cancelTimeout();
                    if (!RenderTimeout.this.finished.compareAndSet(false, true)) {
                        return;
                    }
                    if (callback.isCancelled()) {
                        return;
                    }
                    RenderListener listener = callback.getListener();
                    if (listener == null) {
                        return;
                    }
                    listener.onRendered(RenderTimeout.this.renderer, size);
                    // The callback is marked handled only after the listener has received the
                    // renderer and its size.
                    callback.setHandled(true);
                }

                @Override
                public void onRenderFail(int code, String reason) {
                    RenderTimeout.this.fail(callback, code, reason);
                }
            });
        }
        // Returns true in both branches, including when a negative timeout has already failed
        // synchronously.
        return true;
    }

    private void fail(Callback callback, int code, String reason) {
        // A cancelled callback returns before finished is set, so nothing is reported for it.
        if (callback.isCancelled()) {
            return;
        }
        if (!this.finished.compareAndSet(false, true)) {
            return;
        }
        cancelTimeout();
        // The report runs at most once per instance, because it sits behind the compare-and-set on
        // finished.
        this.adConfig.getReporter().report(code, reason);
        // If tryClaim succeeds the claim is released straight away and the listener is not called;
        // only when it fails does the listener hear about the failure.
        boolean success = callback.tryClaim(this);
        if (success) {
            callback.release(this);
        } else {
            if (callback.isCancelled()) {
                return;
            }
            RenderListener listener = callback.getListener();
            if (listener == null) {
                return;
            }
            // On this path handled is set before onRenderFailed, the reverse of the order used on
            // success.
            callback.setHandled(true);
            listener.onRenderFailed(code);
        }
        this.finished.getAndSet(true);
    }

    @Override
    public void cancel() {
        this.renderer.destroy();
        cancelTimeout();
    }

    private void cancelTimeout() {
        try {
            // cancel(false) lets a TimeoutTask that is already running finish rather than
            // interrupting it, and clearing the field turns any later call into a no-op.
            if (this.timeoutFuture != null && !this.timeoutFuture.isCancelled()) {
                this.timeoutFuture.cancel(false);
                this.timeoutFuture = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger2.log(decrypt_string.decrypt(new int[]{21912, 202, 253, 246, 252, 253, 234, 209, 246, 236, 253, 234, 251, 253, 232, 236, 247, 234}), decrypt_string.decrypt(new int[]{13644, 27, 41, 46, 26, 37, 41, 59, 108, 30, 41, 34, 40, 41, 62, 108, 47, 45, 34, 47, 41, 32, 108, 56, 37, 33, 41, 35, 57, 56, 108, 56, 37, 33, 41, 62}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public WebViewRender getRenderer() {
        return this.renderer;
    }

    /**
     * Runnable fired by the scheduler when the timeout elapses; it calls back into the enclosing
     * instance's renderer and fail.
     */
    private class TimeoutTask implements Runnable {
        private int mode;
        Callback callback;

        public TimeoutTask(int mode, Callback callback) {
            this.mode = mode;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (this.mode == 1) {
                Logger2.log(decrypt_string.decrypt(new int[]{48342, 132, 179, 184, 178, 179, 164, 159, 184, 162, 179, 164, 181, 179, 166, 162, 185, 164}), decrypt_string.decrypt(new int[]{17903, 184, 138, 141, 185, 134, 138, 152, 207, 189, 138, 129, 139, 138, 157, 207, 155, 134, 130, 138, 128, 154, 155}));
                // The renderer is set to keep alive before the timeout failure (code 107, null
                // reason) goes through fail.
                RenderTimeout.this.renderer.setKeepAlive(true);
                RenderTimeout.this.fail(this.callback, 107, null);
            }
        }
    }

}
