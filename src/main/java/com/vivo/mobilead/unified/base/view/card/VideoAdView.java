package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.player.VideoPlayerView;

/**
 * The video of a material card: the player bound to the card's ad, with the source it reports
 * under, the scene tag and whether it takes the audio focus (null: the player's default).
 */
public class VideoAdView extends VideoPlayerView {
    protected String sourceAppend;
    protected String scene;
    protected Boolean audioFocus;

    public VideoAdView(Context context) {
        super(context);
    }

    public void bind(AdData adData, String sourceAppend, String scene, Boolean audioFocus) {
        this.sourceAppend = sourceAppend;
        this.scene = scene;
        this.audioFocus = audioFocus;
        bindAd(adData);
    }
}
