/*
 * ClickableWidget subclass implementing S2View whose three constructors chain to the
 * three-argument one. On click, when a widget click listener is set, it records the inherited
 * click state. It then sends the listener an AdClickInfo built from the touch coordinates, click
 * type 1, an end value of -1.0, and NativeManager's area and jump for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.ClickableWidget;

public class ReportClickView extends ClickableWidget implements S2View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ReportClickView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ReportClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = decrypt_string.decrypt(new int[]{37048, 137});
        this.subTag = decrypt_string.decrypt(new int[]{16903, 51});
        this.extraTag = decrypt_string.decrypt(new int[]{4080, 197});
    }

    @Override
    public void onClick(View view) {
        if (this.widgetClickListener != null) {
            // The state is recorded before the info is built, so a failure while building does not
            // undo the recording.
            this.recordClick(this.clickState);
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // Any Throwable in this chain leaves the default AdClickInfo, which the listener
                // still receives.
                clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, ((AdConfig) null).adType).setClickType(1).setEndValue(-1.0D).setEndValue(-1.0D).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable t) {
                // keep the empty click info on failure
            }

            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
