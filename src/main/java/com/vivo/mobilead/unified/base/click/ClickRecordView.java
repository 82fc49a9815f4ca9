/*
 * Reports clicks on this index-constructed AdImageView subclass to the inherited widget click
 * listener. The AdClickInfo carries the inherited touch coordinates plus the jump and area values
 * that the NativeManager singleton derives from the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ClickRecordView extends AdImageView implements S3View {

    private String TAG;
    private String subTag;
    private String extraTag;

    public ClickRecordView(Context context, int index) {
        super(context, index);
        this.TAG = decrypt_string.decrypt(new int[]{24672, 83});
        this.subTag = decrypt_string.decrypt(new int[]{3492, 144});
        this.extraTag = decrypt_string.decrypt(new int[]{43961, 140});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Any Throwable from create, handlerJump or getArea leaves the default AdClickInfo in
            // place, and the listener is still called with it.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable t) {
            // keep the empty click info on failure
        }

        // A missing listener drops the click after the info has already been built.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
