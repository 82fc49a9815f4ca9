package com.qq.e.comm.plugin.dynamic;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LPCallback;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.view.host.HostView;
import com.qq.e.dl.util.DisplayUtil;

public class DialogLandingPageComponent extends DynamicPresenter {

    private boolean finished;

    /**
     * Order matters: the size report is queued first, then the dialog and landing-page listeners
     * are bound. The boolean parameter is never read.
     */
    public DialogLandingPageComponent(HostView hostView, AdInfo2 adInfo2, boolean z) {
        super(hostView, adInfo2, adInfo2.getDynamicData());
        postRootSize();
        bindDialogCallbacks(adInfo2);
        bindLandingPageCallbacks(adInfo2);
    }

    private void bindDialogCallbacks(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return;
        }
        DialogStateCallback dialogStateCallback = ComponentRegistry.getInstance(adInfo2.getCallbackKey(), DialogStateCallback.class);
        // Each event looks up getBiz() again, so a biz set after binding still gets the event.
        // Events that arrive while there is no biz are dropped.
        dialogStateCallback.onShow().addListener(new CallbackListener<Integer>(this) {
            @Override
            public void onChanged(Integer num) {
                Logger2.debugFormat(DynamicPresenter.TAG, decrypt_string.decrypt(new int[]{18770, 61, 60, 22, 59, 51, 62, 61, 53, 1, 58, 61, 37, 104, 114, 38, 43, 34, 55, 114, 111, 114, 119, 33}), num);
                IGDTBiz biz = getBiz();
                if (biz != null) {
                    biz.onDialogShow(num);
                }
            }
        });
        dialogStateCallback.onDismiss().addListener(new CallbackListener<Integer>(this) {
            @Override
            public void onChanged(Integer num) {
                Logger2.debugFormat(DynamicPresenter.TAG, decrypt_string.decrypt(new int[]{59, 84, 85, 127, 82, 90, 87, 84, 92, 127, 82, 72, 86, 82, 72, 72, 1, 27, 79, 66, 75, 94, 27, 6, 27, 30, 72}), num);
                IGDTBiz biz = getBiz();
                if (biz != null) {
                    biz.onDialogDismiss(num);
                }
            }
        });
    }

    private void bindLandingPageCallbacks(AdInfo2 adInfo2) {
        // These listeners are registered only if a biz exists when the constructor runs. A biz
        // that appears later never gets landing-page events.
        if (adInfo2 != null && getBiz() != null) {
            LPCallback callback = ComponentRegistry.getInstance(adInfo2.getCallbackKey(), LPCallback.class);
            callback.onOpen().addListener(new CallbackListener<Void>(this) {
                @Override
                public void onChanged(Void ignored) {
                    getBiz().onLandingPageOpen();
                }
            });
            callback.onClose().addListener(new CallbackListener<Void>(this) {
                @Override
                public void onChanged(Void ignored) {
                    getBiz().onLandingPageClose();
                }
            });
        }
    }

    private void postRootSize() {
        // Posted to the UI queue so the parent's size is read later instead of during
        // construction.
        dynamicView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                int width;
                int height;
                ViewParent parent = dynamicView.getRootView().getParent();
                if (parent != null) {
                    View view = (View) parent;
                    width = DisplayUtil.px2dp(view.getWidth());
                    height = DisplayUtil.px2dp(view.getHeight());
                } else {
                    height = 0;
                    width = 0;
                }
                // Nothing is reported if either dimension is 0, which covers having no parent or
                // not yet being laid out.
                if (!(width == 0 || height == 0)) {
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{56817, 134}), width);
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{3374, 70}), height);
                    onDataReceived(new ReportParamsBuilder().putText(jsonWrapper.toString()).getJson());
                }
            }
        });
    }

    public void notifyReward(int i) {
        IGDTBiz biz = getBiz();
        if (biz != null) {
            biz.onReward(i);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the LPCallback entry is removed here. The DialogStateCallback under the same key
        // stays registered.
        ComponentRegistry.removeInstance(adItem.getCallbackKey(), LPCallback.class);
    }

    /**
     * The ad's play is over (finished, skipped or timed up): the template's timer ticks stop and
     * the biz hears no more time.
     */
    public void finish() {
        finished = true;
    }

    /** Whether the template has built its view and the page's play was finished. */
    public boolean isLoadingFinished() {
        return finished && getRootView() != null;
    }

    @Override
    public void onTimerTick(long interval) {
        if (!finished) {
            super.onTimerTick(interval);
        }
    }

    /** The template's player view, as the layout a native video's player layers go into; null without one. */
    public FrameLayout getLayout() {
        PlayerContract.EventHandler player = getPlayerView();
        return player instanceof FrameLayout ? (FrameLayout) player : null;
    }

    public boolean isReady() {
        return ExposureHelper.isAdEnabled(adItem);
    }

    public int getCount() {
        return ExposureHelper.getCountdown(adItem);
    }

    public boolean isVisible() {
        return ExposureHelper.isTrackingEnabled(adItem);
    }

    /**
     * Attaching sends the initial report, and detaching reports exposure for adItem.
     */
    public void attachToView() {
        ExposureHelper.sendInitialReport(this);
    }

    public void detachFromView() {
        ExposureHelper.reportExposure(this, adItem);
    }
}
