/*
 * Reports a click on this AdLabelView subclass. It packs the inherited down and up touch
 * coordinates into an AdClickInfo and passes it to the inherited widget click listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickView extends AdLabelView implements S7View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public AdClickView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{21912, 172});
        this.subTag = decrypt_string.decrypt(new int[]{38115, 214});
        this.extraTag = decrypt_string.decrypt(new int[]{27125, 196});
    }

    @Override
    public void onClick(View view) {
        // The info is built with false as the fifth argument and finished by applyView(view). This
        // happens before the listener check, so the work is done even when nobody listens.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).applyView(view);

        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
