package com.qq.e.comm.plugin.gdtnativead.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.comm.plugin.video.VideoControlBar;
import com.qq.e.comm.plugin.video.VideoController;

/**
 * The control bar of a native ad's video: a play / pause button over the video, shown and hidden
 * by taps; it is told the video's size so it can fit the video's area.
 */
public class NativeMediaController extends FrameLayout implements VideoControlBar {
    private final ImageView playButton;
    private VideoController player;
    private int videoWidth;
    private int videoHeight;

    public NativeMediaController(Context context) {
        super(context);
        playButton = new ImageView(context);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        });
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void bindPlayer(VideoController player) {
        this.player = player;
    }

    /** The video's size (px), which the bar's area follows. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }
}
