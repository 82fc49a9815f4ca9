/*
 * Forwards clicks on this index-constructed AdWidgetView subclass to the inherited widget click
 * listener. Each click becomes an AdClickInfo built from the inherited down and up coordinates.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdWidgetView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class IndexClickView extends AdWidgetView implements S7View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public IndexClickView(Context context, int index) {
        super(context, index);
        this.TAG = decrypt_string.decrypt(new int[]{44703, 174});
        this.subTag = decrypt_string.decrypt(new int[]{2320, 36});
        this.extraTag = decrypt_string.decrypt(new int[]{19545, 108});
    }

    @Override
    public void onClick(View view) {
        // applyView(view) completes the info from the clicked view. Nothing here catches
        // exceptions, so a failure while building stops the click before the listener is reached.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).applyView(view);

        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
