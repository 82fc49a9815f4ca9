package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.bykv.vk.openvk.component.video.api.control.ControlView;
import com.bykv.vk.openvk.component.video.api.control.VideoControlHandler;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionCallback;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoPlayer;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipDialog;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * The control layout a BaseVideoController plays in: the texture the video draws on (its
 * surface goes to the controller), cover, loading spinner, play / pause button, seek bar and end
 * view; taps and seeks go to the control handler. Controls hide 3 s after they were shown.
 */
public class NativeVideoLayout implements NativeVideoView, ControlView {
    private static final long HIDE_DELAY = 3000L;

    private final Context context;
    private final LayoutVideoPlayLayoutForLive layout;
    private final View root;
    private final boolean showControls;
    private final EnumSet<ControlView.Option> options;
    private final AdModel adModel;
    private final BaseVideoPlayer controller;
    private final InteractionCallback callback;
    private VideoControlHandler controlHandler;
    private NetworkTipDialog tipDialog;
    private ViewGroup container;
    private boolean fullscreen;
    private boolean endCardVisible;
    private int timeout;
    private int maxRetries;
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false, false);
        }
    };

    public NativeVideoLayout(Context context, LayoutVideoPlayLayoutForLive layout, boolean showControls,
                             EnumSet<ControlView.Option> options, AdModel adModel, BaseVideoPlayer controller,
                             InteractionCallback callback) {
        this.context = context;
        this.layout = layout;
        this.showControls = showControls;
        this.options = options;
        this.adModel = adModel;
        this.controller = controller;
        this.callback = callback;
        this.root = layout.createView(context);
        final SSRenderTextureView renderView = layout.getRenderView();
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                NativeVideoLayout.this.controller.onSurfaceTextureAvailable(NativeVideoLayout.this, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                NativeVideoLayout.this.controller.onSurfaceTextureDestroyed(NativeVideoLayout.this, surface);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlHandler != null) {
                    controlHandler.onVideoClick(NativeVideoLayout.this, v, NativeVideoLayout.this.showControls, fullscreen);
                }
            }
        });
        layout.getPlayButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlHandler != null) {
                    controlHandler.onPlayPauseClick(NativeVideoLayout.this, v);
                }
            }
        });
        layout.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && controlHandler != null) {
                    controlHandler.onSeekProgress(NativeVideoLayout.this, progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (controlHandler != null) {
                    controlHandler.onSeekStart(NativeVideoLayout.this, seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (controlHandler != null) {
                    controlHandler.onSeekStop(NativeVideoLayout.this, seekBar.getProgress());
                }
            }
        });
        setControlsVisible(false, false);
    }

    public void setControlHandler(VideoControlHandler handler) {
        this.controlHandler = handler;
    }

    public InteractionCallback getInteractionCallback() {
        return callback;
    }

    /** Puts the layout into the container (once; a layout in another parent moves over). */
    public void attachTo(ViewGroup container) {
        if (container == null) {
            return;
        }
        this.container = container;
        ViewParent parent = root.getParent();
        if (parent == container) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The buffering timeout (s) and retry count of the play. */
    public void setPlayConfig(int timeout, int maxRetries) {
        this.timeout = timeout;
        this.maxRetries = maxRetries;
    }

    public void setRootVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    public void setCoverVisibility(int visibility) {
        layout.getCoverView().setVisibility(visibility);
    }

    public void showLoading() {
        layout.getLoadingView().setVisibility(View.VISIBLE);
    }

    public void showBuffering() {
        showLoading();
    }

    /** The first frame is out or the wait is over: spinner and cover go. */
    public void hideLoading() {
        layout.getLoadingView().setVisibility(View.GONE);
        layout.getCoverView().setVisibility(View.GONE);
    }

    /** Back to the playing look: no end view, no tip. */
    public void resetUi() {
        endCardVisible = false;
        layout.getEndView().setVisibility(View.GONE);
        dismissTip();
    }

    public void setEndCardVisible(boolean visible) {
        endCardVisible = visible;
    }

    public boolean isEndCardVisible() {
        return endCardVisible;
    }

    /** The play is over on an ad with an end card: its title and description over the video. */
    public void showEndCard(AdModel adModel, WeakReference<Context> contextRef, boolean animate) {
        String title = adModel != null ? adModel.getTitle() : null;
        String description = adModel != null ? adModel.getDescription() : null;
        layout.getEndView().setText(description != null ? (title != null ? title + "\n" : "") + description : title);
        layout.getEndView().setVisibility(View.VISIBLE);
        setControlsVisible(false, false);
    }

    /** The play is over: the play button shows to replay. */
    public void showPlayEnd() {
        layout.getEndView().setVisibility(View.GONE);
        setPlayButtonState(true, false);
        layout.getPlayButton().setVisibility(View.VISIBLE);
    }

    /** Shows the mobile-network tip; false when it could not show. */
    public boolean showNetworkTip(int retryCount, long videoSize, boolean cancelable) {
        dismissTip();
        tipDialog = new NetworkTipDialog(root.getContext(), videoSize, null, new NetworkTipDialog.Listener() {
            @Override
            public void onNetworkTipAction(NetworkTipDialog.Action action, String path) {
                controller.onNetworkTipAction(action, path);
            }
        });
        return tipDialog.show();
    }

    public void dismissTip() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /** The play button follows the controller's player. */
    public void refreshPlayState() {
        setPlayButtonState(controller.getPlayer() == null || !controller.isPlaying(), false);
    }

    /** showPlay: the button offers play (the video is paused), else pause. */
    public void setPlayButtonState(boolean showPlay, boolean animate) {
        layout.getPlayButton().setImageResource(showPlay ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    public void showControls() {
        setControlsVisible(true, false);
    }

    public void scheduleHideControls() {
        root.removeCallbacks(hideControls);
        root.postDelayed(hideControls, HIDE_DELAY);
    }

    public void setControlsVisible(boolean visible, boolean animate) {
        int v = visible && showControls ? View.VISIBLE : View.GONE;
        layout.getPlayButton().setVisibility(v);
        layout.getSeekBar().setVisibility(v);
    }

    /** A tap on the video shows the controls when hidden and hides them when shown. */
    public void toggleControls(boolean fullscreen, boolean show, boolean animate) {
        boolean shown = layout.getPlayButton().getVisibility() == View.VISIBLE;
        setControlsVisible(show && !shown, animate);
    }

    public void setProgress(long current, long duration) {
        layout.getSeekBar().setSecondaryProgress(controller.getCurrentPosition2());
    }

    public void setProgressPercent(int percent) {
        layout.getSeekBar().setProgress(percent);
    }

    public void setSeekPosition(long position) {
        long total = controller.getVideoDuration();
        if (total > 0) {
            layout.getSeekBar().setProgress((int) (position * 100 / total));
        }
    }

    /** A seek while the controls are out resets them. */
    public boolean shouldResetOnSeek(int progress) {
        return layout.getSeekBar().getVisibility() == View.VISIBLE;
    }

    /** Fills the window's content with the video. */
    public void enterFullscreen(ViewGroup container) {
        fullscreen = true;
        View content = root.getRootView().findViewById(android.R.id.content);
        if (content instanceof ViewGroup && root.getParent() != content) {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            ((ViewGroup) content).addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Back into the ad's container. */
    public void exitFullscreen(ViewGroup container) {
        fullscreen = false;
        attachTo(container != null ? container : this.container);
    }

    public void setFullscreenState(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** Takes the layout out of its container and drops the tip. */
    public void release() {
        root.removeCallbacks(hideControls);
        dismissTip();
        ViewParent parent = root.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
    }

    public View getRoot() {
        return root;
    }

    @Override
    public boolean isViewReady() {
        return root.getParent() != null;
    }

    @Override
    public SSRenderTextureView getRenderView() {
        return layout.getRenderView();
    }

    @Override
    public void onSoundEnabledChanged(boolean enabled) {
    }
}
