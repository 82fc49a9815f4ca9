/*
 * Handles clicks on this ClickableWidget subclass only when a widget click listener is set. It
 * records the inherited click state, builds an AdClickInfo from the touch coordinates and
 * NativeManager's area and jump lookups for the view, then passes it to the listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.ClickableWidget;

public class ClickReportView extends ClickableWidget implements S4View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ClickReportView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{820, 5});
        this.subTag = decrypt_string.decrypt(new int[]{12272, 194});
        this.extraTag = decrypt_string.decrypt(new int[]{7989, 6});
    }

    @Override
    public void onClick(View view) {
        if (this.widgetClickListener != null) {
            // Recording comes before the info is built, so the click state is recorded even if
            // building the info throws.
            this.recordClick(this.clickState);
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // Start and end values are set to -1.0 and the click type to 1 before area and
                // jump are added.
                clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, ((AdConfig) null).adType).setStartValue(-1.0D).setEndValue(-1.0D).setClickType(1).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable t) {
                // keep the empty click info on failure
            }

            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
