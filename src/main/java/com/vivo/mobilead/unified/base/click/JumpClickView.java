/*
 * A FeedbackView documented as a jump click control. On each click it builds an AdClickInfo from
 * the inherited press and release coordinates plus NativeManager's jump and area for the clicked
 * view, then passes it to the click listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.FeedbackView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

/**
 * 跳转点击控件
 */
public class JumpClickView extends FeedbackView implements S2View {

    private String primaryText = decrypt_string.decrypt(new int[]{1771, 218});
    private String secondaryText = decrypt_string.decrypt(new int[]{19934, 234});
    private String extraText = decrypt_string.decrypt(new int[]{37129, 60});

    public JumpClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Empty default; exceptions from the chained build are swallowed and this object is sent
        // instead.
        AdClickInfo adClick = new AdClickInfo();
        try {
            adClick = AdClickInfo.create(downX, downY, upX, upY, true, ((AdConfig) null).scene)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        // The build runs even with no listener set; only the delivery is skipped.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClick);
        }
    }
}
