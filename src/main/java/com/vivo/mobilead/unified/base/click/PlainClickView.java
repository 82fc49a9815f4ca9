/*
 * A TextAdView that reports each click as an AdClickInfo carrying the inherited touch coordinates
 * and the clicked view itself, with no jump or area lookup.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.TextAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainClickView extends TextAdView implements S1View {

    private String primaryText = decrypt_string.decrypt(new int[]{61112, 137});
    private String secondaryText = decrypt_string.decrypt(new int[]{34160, 66});
    private String extraText = decrypt_string.decrypt(new int[]{21092, 80});

    public PlainClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // There is no try block here, so an exception from create or setView propagates out of
        // onClick and the listener is not called.
        final AdClickInfo clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, ((AdConfig) null).scene)
                .setView(v);
        if (clickListener != null) {
            clickListener.onWidgetClick(v, clickInfo);
        }
    }
}
