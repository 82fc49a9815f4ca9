/*
 * Forwards clicks on this AdInfoView subclass to the inherited widget click listener. Each click
 * is described by an AdClickInfo built from the inherited down and up coordinates.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdInfoView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ClickAdView extends AdInfoView implements S3View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ClickAdView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{36765, 174});
        this.subTag = decrypt_string.decrypt(new int[]{62933, 225});
        this.extraTag = decrypt_string.decrypt(new int[]{39073, 148});
    }

    @Override
    public void onClick(View view) {
        // applyView(view) finishes the info from the clicked view. The info is created before the
        // listener check, so it is built even when the click is then dropped.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).applyView(view);

        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
