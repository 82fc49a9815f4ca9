package com.vivo.mobilead.unified.base.component.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * The interactions a component recognises on an ad: the phone shaken, the ad slid.
 */
public interface InteractionListener {
    void onShake(AdClickInfo adClickInfo);

    void onSlide(View view, AdClickInfo adClickInfo);
}
