package com.vivo.mobilead.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.PositionClickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A click on a position widget reports the widget's size as far as its parents let it show
 * (ViewUtils' smallest size along the parent chain).
 */
@RunWith(RobolectricTestRunner.class)
public class ClickSizeTest {

    @Test
    public void clickReportsTheSizeClippedByTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        PositionClickView widget = new PositionClickView(activity);
        parent.addView(widget, new FrameLayout.LayoutParams(300, 120));
        activity.setContentView(parent, new FrameLayout.LayoutParams(200, 400));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 400);
        widget.layout(0, 0, 300, 120);

        final AdClickInfo[] reported = new AdClickInfo[1];
        widget.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickInfo) {
                reported[0] = clickInfo;
            }
        });
        widget.performClick();

        assertNotNull(reported[0]);
        assertEquals(200, reported[0].width);
        assertEquals("200", reported[0].widthText);
        assertEquals(120, reported[0].height);
    }
}
