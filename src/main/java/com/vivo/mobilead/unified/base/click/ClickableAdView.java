/*
 * Reports clicks on this index-constructed AdImageView subclass to the inherited widget click
 * listener. The AdClickInfo holds the touch coordinates plus the jump and area that NativeManager
 * returns for the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableAdView extends AdImageView implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ClickableAdView(Context context, int index) {
        super(context, index);
        this.TAG = decrypt_string.decrypt(new int[]{40026, 107});
        this.subTag = decrypt_string.decrypt(new int[]{46899, 0});
        this.extraTag = decrypt_string.decrypt(new int[]{11004, 201});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Only Exception is caught here, so an Error raised in create, handlerJump or getArea
            // propagates out of onClick. Any Exception leaves the default info for the listener.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keep the empty click info on failure
        }
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
