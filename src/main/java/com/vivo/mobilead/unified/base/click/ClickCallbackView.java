/*
 * Turns clicks on this AdActionView subclass into listener callbacks. Each callback passes an
 * AdClickInfo built from the inherited touch coordinates, with true as its fifth argument.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdActionView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickCallbackView extends AdActionView implements S6View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ClickCallbackView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{52250, 43});
        this.subTag = decrypt_string.decrypt(new int[]{44009, 221});
        this.extraTag = decrypt_string.decrypt(new int[]{42242, 55});
    }

    @Override
    public void onClick(View view) {
        // The listener is checked first, so a click with no listener set creates no AdClickInfo
        // and calls nothing.
        if (this.widgetClickListener != null) {
            // applyView(view) completes the info from the clicked view before it is handed over.
            AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, ((AdConfig) null).adType).applyView(view);
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
