/*
 * A CountdownView that, when a widget click listener is registered, restarts its countdown and
 * reports the click. The report is an AdClickInfo built from the inherited down and up
 * coordinates, with both ratios set to -1.0 and jump and area read from NativeManager.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.click.CountdownView;

public class DelegatingClickView extends CountdownView implements S9View {

    private String primaryText = decrypt_string.decrypt(new int[]{44599, 5});
    private String secondaryText = decrypt_string.decrypt(new int[]{3780, 240});
    private String extraText = decrypt_string.decrypt(new int[]{46972, 73});

    public DelegatingClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClick;
        if (clickListener != null) {
            // The countdown starts before the click info is built, so it runs even if building
            // fails; countdownTime is inherited state.
            startCountdown(countdownTime);
            // Fallback value delivered when the chained build below throws.
            adClick = new AdClickInfo();
            try {
                adClick = AdClickInfo.create(downX, downY, upX, upY, true, ((AdConfig) null).scene)
                        .setRatioX(-1.0D)
                        .setRatioY(-1.0D)
                        .setJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable t) {
            }
            clickListener.onWidgetClick(v, adClick);
        }
    }
}
