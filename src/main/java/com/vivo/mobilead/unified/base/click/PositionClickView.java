/*
 * A BannerView documented as a coordinate click control, which reports each click with its press
 * and release coordinates and the clicked view's visible size, filled in field by field.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.BannerView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.view.ViewUtils;

/**
 * 坐标点击控件
 */
public class PositionClickView extends BannerView implements S9View {

    private String primaryText = decrypt_string.decrypt(new int[]{59615, 237});
    private String secondaryText = decrypt_string.decrypt(new int[]{33930, 190});
    private String extraText = decrypt_string.decrypt(new int[]{62333, 72});

    public PositionClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Raw x and y take the press point and x and y take the release point; restricted is set
        // to true and the view is attached.
        final AdClickInfo clickInfo = new AdClickInfo()
                .setRawX(downX)
                .setRawY(downY)
                .setX(upX)
                .setY(upY)
                .setRestricted(true)
                .setScene(((AdConfig) null).scene)
                .setView(v);
        // Width and height come from the minimum visible size that ViewUtils reports for the
        // clicked view.
        clickInfo.width = ViewUtils.getMinVisibleWidth(v);
        clickInfo.height = ViewUtils.getMinVisibleHeight(v);
        // The width is also stored as text and the height copied to reportedHeight; for example, a
        // visible width of 320 gives widthText "320".
        clickInfo.widthText = String.valueOf(clickInfo.width);
        clickInfo.reportedHeight = clickInfo.height;
        if (clickListener != null) {
            clickListener.onWidgetClick(v, clickInfo);
        }
    }
}
