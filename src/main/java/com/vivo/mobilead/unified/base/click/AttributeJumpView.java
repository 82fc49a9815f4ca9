/*
 * A feedback view that, on click, packages the inherited press and release coordinates into an
 * AdClickInfo, adds jump and area values that NativeManager reports for the clicked view, and
 * forwards the result to the registered widget click listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.FeedbackView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AttributeJumpView extends FeedbackView implements S9View {

    private String primaryText = decrypt_string.decrypt(new int[]{34623, 13});
    private String secondaryText = decrypt_string.decrypt(new int[]{51176, 220});
    private String extraText = decrypt_string.decrypt(new int[]{61327, 186});

    public AttributeJumpView(Context context) {
        // Chains to the three-argument constructor with null attributes and default style 0, so
        // every construction path ends in one superclass call.
        this(context, null);
    }

    public AttributeJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Starts as an empty AdClickInfo so the listener still receives a non-null object if any
        // step of the chained build below throws.
        AdClickInfo adClick = new AdClickInfo();
        try {
            adClick = AdClickInfo.create(downX, downY, upX, upY, true, ((AdConfig) null).scene)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {

        }
        // With no listener set, the click info is still built but then dropped.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClick);
        }
    }

}
