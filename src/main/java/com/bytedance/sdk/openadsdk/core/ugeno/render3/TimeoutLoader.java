/*
 * Bounds one render step in a chain with a timer. A timer is scheduled for config.getTimeout()
 * milliseconds, and then the owner renderer is asked to render. Whichever comes first ends the
 * step: render success, render failure or the timer firing. Success cancels the timer and reports
 * onRendered. A failure or the timer goes through failLoad, which cancels the timer, reports the
 * code to the monitor, and then either hands over to the next step in the chain or reports
 * onRenderFailed. The finished flag and chain.isFinished() keep the outcome from being reported
 * twice.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.RenderInfo;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.Renderer;
import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TimeoutLoader
 *  此类 Ugeno的超时处理器
 */
public class TimeoutLoader implements Renderer {

    /**
     * Pending timer task; cancelTimeout cancels it and sets this field back to null, so a second
     * cancel call skips the work.
     */
    private ScheduledFuture<?> timeoutFuture;
    private Context context;
    private AdMaterial config;
    private DynamicRenderer owner;

    /**
     * Set at the end of failLoad, so a later timer or render failure for this step returns early
     * at the second guard there.
     */
    private AtomicBoolean finished;

    /**
     * 创建超时处理器
     *
     * @param context 上下文
     * @param owner             渲染器
     * @param interactCallback  交互监听器
     * @param config            渲染参数配置
     */
    public TimeoutLoader(Context context, DynamicRenderer owner, ClickListener interactCallback, AdMaterial config) {
        this.context = context;
        this.owner = owner;
        this.config = config;
        this.finished =   new AtomicBoolean(false);
        // Installed at construction, before startLoad, so clicks from the rendered view already
        // reach the listener once the view exists.
        this.owner.setInteractListener(interactCallback);
    }

    /**
     * 加载超时控制
     *
     * @param chain 加载结果回调
     */
    @Override
    public boolean startLoad(final Renderer.Callback chain) {
        int timeout = config.getTimeout();
        // A negative timeout fails at once with code 137, the same code the timer uses, and render
        // is never called. A timeout of 0 is scheduled and fires right away.
        if (timeout < 0) {
            failLoad(chain, 137);
        } else {
            // The timer is scheduled before render starts, so the whole render, including any
            // synchronous part, falls inside the timeout window.
            this.timeoutFuture = TaskExecutor.getScheduler().schedule(new TimeoutRunnable(1, chain), timeout, TimeUnit.MILLISECONDS);
            owner.render(new RenderCallback() {
                @Override
                public void onRenderSuccess(View view, SizeInfo sizeInfo) {
                    // Cancelled first so the timer cannot fire and report a failure after this
                    // success.
                    cancelTimeout();
                    // Another step or the timer already finished the chain, so this success is
                    // dropped.
                    if (chain.isFinished()) {
                        return;
                    }
                    RenderInfo info = new RenderInfo();
                    // Code 0 marks success to the monitor; failures report their error code
                    // through the same call in failLoad.
                    info.setCode(0);
                    ((UgenoRenderer)config).getRenderMonitor().onRenderResult(info);
                    ((UgenoRenderer)config).getRenderStats().markRenderFinished();

                    RenderListener callback = chain.getRenderListener();
                    // With no listener it returns without marking the chain finished.
                    if (callback == null) {
                        return;
                    }
                    callback.onRendered(owner, sizeInfo);
                    chain.setFinished(true);
                }

                @Override
                public void onRenderFail(final int errCode, final String errMessage) {
                    // Failed the same way as a timeout: reported once, with the timeout cancelled.
                    failLoad(chain, errCode);
                }
            });
        }

        // True is returned on every path, including the immediate failure for a negative timeout.
        return true;
    }

    /**
     * Runs on the shared scheduler thread, not the caller's, when the timeout expires.
     */
    private class TimeoutRunnable implements Runnable {

        private int timeoutType;

        Renderer.Callback callback;

        TimeoutRunnable(int timeoutType, Renderer.Callback callback) {
            this.timeoutType = timeoutType;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Only type 1 acts, and startLoad always creates this task with type 1.
            if (timeoutType == 1) {
                Logger2.log(com.common.decrypt_string.decrypt(new int[]{56302,188,139,128,138,139,156,167,128,154,139,156,141,139,158,154,129,156}), com.common.decrypt_string.decrypt(new int[]{49797,240,226,224,235,165,215,224,235,225,224,247,165,241,236,232,224,234,240,241}));
                // The owner is flagged as cancelled before the failure is reported with code 137.
                owner.setCancelled(true);

                failLoad(callback, 137);
            }
        }
    }

    /**
     * cancel(false) does not interrupt a timer task that is already running. Any throwable from
     * cancelling is printed, and the method returns before logging.
     */
    private void cancelTimeout() {
        try {
            if(timeoutFuture != null && !timeoutFuture.isCancelled()) {
                this.timeoutFuture.cancel(false);
                this.timeoutFuture = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger2.log(com.common.decrypt_string.decrypt(new int[]{27783,213,226,233,227,226,245,206,233,243,226,245,228,226,247,243,232,245}),
                    com.common.decrypt_string.decrypt(new int[]{61331,230,244,246,253,179,193,246,253,247,246,225,179,240,242,253,240,246,255,179,231,250,254,246,252,230,231,179,231,250,254,246,225}));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载失败回调
     *
     * @param fromDynamic 加载结果回调
     * @param type     错误类型
     */
    private void failLoad(Renderer.Callback fromDynamic, int type) {
        // Two guards: the chain as a whole is finished, or this step already failed once.
        if (fromDynamic.isFinished()) {
            return;
        }
        if(this.finished.get()) {
            return;
        }
        // Stops the timer, so a render failure is not followed by a second failure from the
        // timeout.
        cancelTimeout();

        RenderInfo info = new RenderInfo();
        info.setCode(type);
        ((UgenoRenderer)config).getRenderMonitor().onRenderResult(info);

        // If the chain has a step after this one, the load passes to it instead of failing. For
        // example, a timeout with a next step calls proceed, while a timeout at the last step
        // calls onRenderFailed(137).
        if (fromDynamic.hasNext(this)) {
            fromDynamic.proceed(this);
        } else {
            if (fromDynamic.isFinished()) {
                return;
            }
            RenderListener callback = fromDynamic.getRenderListener();

            if (callback == null) {
                return;
            }
            // Marked finished before the listener runs, so any re-entrant call sees the chain
            // closed.
            fromDynamic.setFinished(true);
            callback.onRenderFailed(type);
        }

        // Reached on both the proceed branch and the reported branch, so this step will not act
        // again.
        this.finished.getAndSet(true);
    }

    /** The step is closed: its timeout timer stops, so it no longer fails the load. */
    public void onClosed() {
        cancelTimeout();
    }

    /**
     * Cancelling only stops the timer; it does not stop the owner's render.
     */
    @Override
    public void cancel() {
        onClosed();
    }
}
