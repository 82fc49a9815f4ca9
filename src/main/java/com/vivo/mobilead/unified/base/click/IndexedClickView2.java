/*
 * An AdImageView created with an index and marked as an S1View. Each click turns the inherited
 * touch coordinates into an AdClickInfo, passing false as the fifth create argument, adds
 * NativeManager's jump and area, and hands it to the listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class IndexedClickView2 extends AdImageView implements S1View {

    private String primaryText = decrypt_string.decrypt(new int[]{30449, 192});
    private String secondaryText = decrypt_string.decrypt(new int[]{23274, 216});
    private String extraText = decrypt_string.decrypt(new int[]{11849, 125});

    public IndexedClickView2(Context context, int index) {
        // The index goes unchanged to the AdImageView constructor.
        super(context, index);
    }

    @Override
    public void onClick(View v) {
        // Pre-filled with an empty AdClickInfo so a failure in create or the NativeManager lookups
        // still leaves something to report.
        AdClickInfo adClick = new AdClickInfo();
        try {
            adClick = AdClickInfo.create(downX, downY, upX, upY, false, ((AdConfig) null).scene)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable t) {
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClick);
        }
    }
}
