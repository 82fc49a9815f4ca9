/*
 * Subclass of the fullscreen presenter that replaces its time handling, renderer event handler and
 * subscriptions. For video ads, onTimeUpdate marks the user as started and posts the time plus an
 * exposure event. The rendered or finish events finish the renderer and mark it rendered. A later
 * resume fires skip when both flags are set and resume otherwise. Percent updates are forwarded
 * into the renderer as JSON. Both overrides run from the base constructor, before this class's
 * field initializers.
 */
package com.qq.e.comm.plugin.fs.fullscreen.presenter;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dynamic.DynamicEventHandler;
import com.qq.e.comm.plugin.dynamic.ReportParamsBuilder;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;
import com.qq.e.comm.plugin.fs.launch.EventCenter;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.l.swipe.SwipeConfig;

public class ReadyFsPresenter extends BaseFsPresenter {

    /**
     * Set by the rendered and finish events and never cleared here; read by onResume.
     */
    private boolean rendered = false;
    /**
     * Set on the first video time update and never cleared; read by onResume.
     */
    private boolean userStarted = false;
    private static final String TAG4 = "b";

    public ReadyFsPresenter(Context context, AdInfo2 adModel, AdBehavior configStore) {
        super(context, adModel, configStore);
    }

    private void reportExposure(){
        // Dispatched on every video time update, not just the first, keyed by the ad's trace id.
        EventCenter.getInstance().dispatchEvent(adModel.getTraceId(), 10012);
    }

    @Override
    public void onTimeUpdate(long ms) {
        // Unlike the base class, this has no completed check and no skip or time-up path;
        // non-video ads get nothing here.
        if (adModel.isVideoAd()) {
            userStarted = true;
            fsCallback.timeUpdateEvent().post(ms);
            reportExposure();
        }
    }

    @Override
    protected void bindRendererListener() {
        // Has no idle or load overrides, so those renderer events get only the handler's default
        // behaviour.
        renderer.setCallback(new DynamicEventHandler(renderer, adModel) {
            @Override
            public void prepareSpecialAd(ActionEvent event, SwipeConfig page) {
                super.prepareSpecialAd(event, page);
                fsCallback.specialAdEvent().post(event);
            }

            @Override
            public void onResume(SwipeConfig page) {
                super.onResume(page);
                Logger2.debugMessage(TAG4,
                        decrypt_string.decrypt(new int[]{54714, 219, 222, 249, 214, 213, 201, 223}));
                // Once rendering is done and the video has started, this acts like a skip
                if (rendered && userStarted) {
                    fsCallback.skipEvent().fire();
                } else {
                    fsCallback.resumeEvent().fire();
                }
            }

            @Override
            public void onRetry(SwipeConfig page) {
                Logger2.debugMessage(TAG4, decrypt_string.decrypt(
                        new int[]{44467, 220, 221, 242, 215, 255, 220, 212, 220, 240, 223, 218, 208, 216}));
                fsCallback.retryEvent().fire();
            }

            @Override
            public void onSkip(SwipeConfig page) {
                Logger2.debugMessage(TAG4, decrypt_string.decrypt(
                        new int[]{51408, 191, 190, 149, 190, 180, 147, 177, 162, 180, 147, 188, 191, 163, 181}));
                fsCallback.skipEvent().fire();
            }
        });
    }

    @Override
    protected void registerCallbacks() {
        fsCallback.renderedEvent().subscribe(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                Logger2.debugMessage(TAG4, decrypt_string.decrypt(
                        new int[]{18546, 29, 28, 60, 29, 4, 23, 30, 62, 19, 1, 6, 34, 19, 21, 23, 49, 30, 27, 17, 25}));
                // The renderer is finished before the flag is set, so a resume that arrives after
                // this fires skip once the video has started.
                renderer.finish();
                rendered = true;
            }
        });

        fsCallback.percentEvent().subscribe(new CallbackListener<Float>(this) {
            @Override
            public void onChanged(Float percent) {
                onEvent(percent);
            }

            public void onEvent(Float percent) {
                // Each percent value goes out in a fresh builder, so no earlier time or flag
                // values travel with it.
                renderer.onDataReceived(new ReportParamsBuilder().putPercent(percent).getJson());
            }
        });

        fsCallback.finishEvent().subscribe(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                // Same effect as the rendered event, minus the log line.
                renderer.finish();
                rendered = true;
            }
        });

        ComponentRegistry.getInstance(adModel.getCallbackKey(),
                LifecycleCallback.class).lifecycleEvent()
                .subscribe(new CallbackListener<LifecycleCallback.State>(this) {
                    @Override
                    public void onChanged(LifecycleCallback.State state) {
                        onEvent(state);
                    }

                    // Same teardown as the base subscription, repeated because this override does
                    // not call the base registerCallbacks.
                    public void onEvent(LifecycleCallback.State state) {
                        if (LifecycleCallback.State.DESTROYED == state) {
                            ReadyFsPresenter.this.destroy();
                        }
                    }
                });
    }
}
