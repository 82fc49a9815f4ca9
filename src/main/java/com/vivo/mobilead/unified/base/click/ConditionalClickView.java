/*
 * An ActionView whose click handler does work only when a widget click listener is set. It builds
 * an AdClickInfo from the inherited press and release coordinates, sets both ratios to -1.0,
 * attaches NativeManager's jump and area values for the view, and delivers it.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ActionView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ConditionalClickView extends ActionView implements S9View {

    private String primaryText = decrypt_string.decrypt(new int[]{25278, 140});
    private String secondaryText = decrypt_string.decrypt(new int[]{65321, 29});
    private String extraText = decrypt_string.decrypt(new int[]{10500, 49});

    public ConditionalClickView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        AdClickInfo adClick;
        if (clickListener != null) {
            // Created only inside the listener check, so nothing is allocated when nobody listens;
            // this empty object is what gets sent if the build throws.
            adClick = new AdClickInfo();
            try {
                adClick = AdClickInfo.create(downX, downY, upX, upY, true, ((AdConfig) null).scene)
                        .setRatioX(-1.0D)
                        .setRatioY(-1.0D)
                        .setJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable t) {
            }
            // Reached whenever a listener exists, whether or not the build succeeded.
            clickListener.onWidgetClick(v, adClick);
        }
    }
}
