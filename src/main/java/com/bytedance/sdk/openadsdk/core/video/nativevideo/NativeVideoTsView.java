package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdLoadListener;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionManager;

/**
 * The view a native (feed) ad's video plays in: a texture render view with the ad's panel over
 * it, played by a NativeVideoTsController. A tap on the video is the ad's creative click; the
 * host's listeners hear load, play steps and progress.
 */
public class NativeVideoTsView extends FrameLayout implements NativeVideoView {

    public interface AdCreativeClickListener {
        void onCreativeClick(View view, int action);
    }

    /**
     * Play state mirrored to the host on each progress tick: completed, video duration, total
     * played time, current position (ms), auto play and mute.
     */
    public interface ControllerStatusCallBack {
        void onStatusChanged(boolean completed, long duration, long playedTime, long position,
                             boolean autoPlay, boolean muted);
    }

    protected final AdModel adModel;
    private final boolean fromVideoDetailPage;
    private final boolean fromDetailPage;
    private final String tag;
    private final boolean fullScreen;
    private final boolean reusable;
    private final SSRenderTextureView renderView;
    private final UGenVideoPanelView panelView;
    private final NativeVideoTsController controller;
    private ViewGroup registerContainer;
    private Object nativeAd;
    private AdCreativeClickListener creativeClickListener;
    private ControllerStatusCallBack statusCallBack;
    private InteractionManager.EventSender eventSender;
    private VideoAdInteractionListener interactionListener;
    private boolean autoPlay = true;
    private boolean quiet;

    public NativeVideoTsView(Context context, AdModel adModel, boolean fromVideoDetailPage,
                             boolean fromDetailPage, String tag, boolean fullScreen, boolean reusable) {
        super(context);
        this.adModel = adModel;
        this.fromVideoDetailPage = fromVideoDetailPage;
        this.fromDetailPage = fromDetailPage;
        this.tag = tag;
        this.fullScreen = fullScreen;
        this.reusable = reusable;
        this.controller = new NativeVideoTsController(context, adModel, this);
        this.renderView = new SSRenderTextureView(context);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                controller.onSurfaceTextureAvailable(NativeVideoTsView.this, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                controller.onSurfaceTextureDestroyed(NativeVideoTsView.this, surface);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.panelView = new UGenVideoPanelView(context);
        addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setProgressListener(new NativeVideoTsController.ProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                if (statusCallBack != null) {
                    statusCallBack.onStatusChanged(controller.isCompleted(), total,
                            controller.getCurrentPosition(), current, autoPlay, quiet);
                }
            }
        });
        // The host's listener hears each play step; the first start also tells the ad's
        // interaction layer that the ad is showing.
        controller.setVideoAdInteractionListener(new VideoAdInteractionListener() {
            @Override
            public void onVideoAdStartPlay() {
                if (eventSender != null) {
                    eventSender.notifyShow();
                }
                if (interactionListener != null) {
                    interactionListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (interactionListener != null) {
                    interactionListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (interactionListener != null) {
                    interactionListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                if (interactionListener != null) {
                    interactionListener.onProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoAdComplete() {
                if (interactionListener != null) {
                    interactionListener.onVideoAdComplete();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creativeClickListener != null) {
                    creativeClickListener.onCreativeClick(v, 1);
                }
            }
        });
    }

    public NativeVideoController getNativeVideoController() {
        return controller;
    }

    public UGenVideoPanelView getGenVideoPanelView() {
        return panelView;
    }

    /** The host container the ad's views are registered in. */
    public void setRegisterContainer(ViewGroup container) {
        this.registerContainer = container;
    }

    /** The native ad whose clicks this video reports. */
    public void setVideoAdClickListenerTTNativeAd(Object ad) {
        this.nativeAd = ad;
    }

    public void setAdCreativeClickListener(AdCreativeClickListener listener) {
        this.creativeClickListener = listener;
    }

    public void setControllerStatusCallBack(ControllerStatusCallBack callBack) {
        this.statusCallBack = callBack;
    }

    /** The sender the ad's interaction (easy playable) events go out through. */
    public void setEasyPlayableEventSender(InteractionManager.EventSender sender) {
        this.eventSender = sender;
    }

    public void setVideoAdLoadListener(VideoAdLoadListener listener) {
        controller.setVideoAdLoadListener(listener);
    }

    public void setVideoAdInteractionListener(VideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** A quiet video plays muted and takes no audio focus. */
    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
        controller.setSoundEnabled(!quiet);
    }

    /**
     * Opens the ad's video at position (ms). With autoStart it plays as soon as it is prepared,
     * when the view is set to auto play. False when the ad has no video to play.
     */
    public boolean initPlayer(long position, boolean autoStart, boolean restart) {
        if (restart) {
            controller.release();
        }
        if (adModel == null || VideoModelHolder.getOrCreateMainVideoInfo(adModel) == null) {
            return false;
        }
        VideoParams params = VideoModelHolder.buildVideoPlayRequest(fullScreen ? 1 : 0, adModel);
        return controller.play(params, position, autoStart && autoPlay);
    }

    /** A click on the ad: pauses a playing video, else starts or resumes it. */
    public void handleClick() {
        if (controller.isPlaying()) {
            controller.pause();
        } else {
            controller.resume();
        }
    }

    public void release() {
        controller.release();
    }

    @Override
    public boolean isViewReady() {
        return isAttachedToWindow() && renderView.isAvailable();
    }

    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public void onSoundEnabledChanged(boolean enabled) {
        this.quiet = !enabled;
    }
}
