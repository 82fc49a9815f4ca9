package com.vivo.mobilead.player;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.config.AdData;

/**
 * What the ad views ask of a player: bind an ad, play it, and tell its events.
 */
public abstract class PlayerView extends RelativeLayout {

    public PlayerView(Context context) {
        super(context);
    }

    public abstract void bindAd(AdData ad);

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract int getDuration();

    public abstract void setMediaCallback(AdEventListener listener);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void setNeedLooper(boolean needLooper);
}
