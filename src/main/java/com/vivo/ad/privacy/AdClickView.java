/*
 * A touch view that turns a click into an AdClickInfo and hands it to a registered
 * AdWidgetClickListener. The constructor makes the view its own click listener. onClick builds the
 * info from the down and up coordinates inherited from the base touch view, plus jump and area
 * values from NativeManager, and passes it on.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.bean.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.BaseLoader.AdWidgetClickListener;

public class AdClickView extends com.vivo.mobilead.config.BaseTouchView implements View.OnClickListener, S8View {
    private String titleText = decrypt_string.decrypt(new int[]{2419, 66});
    private String subtitleText = decrypt_string.decrypt(new int[]{29248, 115});
    private String buttonText = decrypt_string.decrypt(new int[]{27186, 7});

    private AdWidgetClickListener adClickListener;

    public AdClickView(Context context) {
        this(context, null);
    }

    public AdClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A default object is made first, so the listener still gets a non-null AdClickInfo when
        // the builder chain below throws.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(downX, downY, upX, upY, false,
                    ((AdConfig) null).clickSource)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // the default click info is reported instead
        }

        // With no listener set, the click is dropped after the info is built.
        if (adClickListener != null) {
            adClickListener.onClick(v, adClickInfo);
        }
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnADWidgetClickListener(AdWidgetClickListener adClickListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.adClickListener = adClickListener;
    }
}
