/*
 * Passes clicks on this AdContainer subclass to the inherited widget click listener. Each click is
 * described by an AdClickInfo built from the inherited down and up coordinates and finished by
 * applyView.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class InterstitialClickView extends AdContainer implements S7View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public InterstitialClickView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{14109, 44});
        this.subTag = decrypt_string.decrypt(new int[]{34981, 145});
        this.extraTag = decrypt_string.decrypt(new int[]{2766, 251});

    }

    @Override
    public void onClick(View view) {
        // The info is built before the listener check and outside any try block. Building happens
        // on each onClick call, and its exceptions reach the caller.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).applyView(view);


        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
