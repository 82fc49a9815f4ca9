/*
 * AdContainer subclass that listens to its own clicks and reports them to a listener kept in its
 * own field rather than an inherited one. The constructor registers the view as its
 * OnClickListener. setOnADWidgetClickListener supplies the target that onClick later calls with an
 * AdClickInfo of coordinates, area and jump.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ListenerClickView extends AdContainer implements View.OnClickListener, S8View {
    private String TAG;
    private String subTag;
    private String extraTag;
    private AdWidgetClickListener clickListener;

    public ListenerClickView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{7071, 174});
        this.subTag = decrypt_string.decrypt(new int[]{53424, 131});
        this.extraTag = decrypt_string.decrypt(new int[]{42084, 81});
        // Because registration happens in the constructor, clicks reach onClick without outside
        // wiring. A later setOnClickListener call would replace this listener.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            // keep the empty click info on failure
        }
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        // Passing null stops click reports, but the AdClickInfo is still built for each click.
        this.clickListener = listener;
    }
}
