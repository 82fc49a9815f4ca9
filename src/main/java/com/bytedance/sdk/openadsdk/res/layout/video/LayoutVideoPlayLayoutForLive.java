package com.bytedance.sdk.openadsdk.res.layout.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.res.layout.LayoutCreator;

/**
 * The video play layout (also used for live rooms), built in code: the texture the video draws
 * on (centred), its cover, a loading spinner, a play / pause button, a seek bar, and the end
 * view shown when the play is over. createView builds it once; the getters give its parts.
 */
public class LayoutVideoPlayLayoutForLive implements LayoutCreator {
    private final Context context;
    private RelativeLayout root;
    private SSRenderTextureView renderView;
    private ImageView coverView;
    private ProgressBar loadingView;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView endView;

    public LayoutVideoPlayLayoutForLive(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        if (root != null) {
            return root;
        }
        Context c = context != null ? context : this.context;
        root = new RelativeLayout(c);
        renderView = new SSRenderTextureView(c);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(renderView, center);
        coverView = new ImageView(c);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(c);
        RelativeLayout.LayoutParams loading = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loading.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loadingView, loading);
        playButton = new ImageView(c);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        RelativeLayout.LayoutParams play = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        play.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(playButton, play);
        seekBar = new SeekBar(c);
        seekBar.setMax(100);
        RelativeLayout.LayoutParams bar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(seekBar, bar);
        endView = new TextView(c);
        endView.setGravity(Gravity.CENTER);
        endView.setVisibility(View.GONE);
        root.addView(endView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public SSRenderTextureView getRenderView() {
        return renderView;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public ProgressBar getLoadingView() {
        return loadingView;
    }

    public ImageView getPlayButton() {
        return playButton;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getEndView() {
        return endView;
    }
}
