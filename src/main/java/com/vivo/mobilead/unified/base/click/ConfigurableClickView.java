/*
 * AdWidgetView subclass that reports clicks to the inherited widget click listener. The
 * AdClickInfo is built from the touch coordinates and the jump and area NativeManager derives from
 * the view. It can be constructed from an int index or a float array, both passed straight to
 * AdWidgetView.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdWidgetView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ConfigurableClickView extends AdWidgetView implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ConfigurableClickView(Context context, int index) {
        super(context, index);
        this.TAG = decrypt_string.decrypt(new int[]{47711, 110});
        this.subTag = decrypt_string.decrypt(new int[]{32746, 217});
        this.extraTag = decrypt_string.decrypt(new int[]{27129, 204});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // An Exception thrown while building or decorating the info leaves the default
            // AdClickInfo, and the listener is still notified with it. Errors are not caught.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keep the empty click info on failure
        }
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }

    /**
     * This constructor hands the float array to AdWidgetView unchanged, then sets the string
     * fields from its own decrypt inputs.
     */
    public ConfigurableClickView(Context context, float[] values) {
        super(context, values);
        this.TAG = decrypt_string.decrypt(new int[]{62864, 161});
        this.subTag = decrypt_string.decrypt(new int[]{15221, 70});
        this.extraTag = decrypt_string.decrypt(new int[]{17656, 205});
    }
}
