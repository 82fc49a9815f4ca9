/*
 * TouchLayout subclass that, once setSlideEnable(true) is called, asks its parents not to
 * intercept touch events from the start of a gesture until its up event. With the flag false,
 * which is the default, touch dispatch is unchanged.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.widget.TouchLayout;

public class SlideEnableView extends TouchLayout implements S14View{
    private String TAG;
    private String subTag;
    private String extraTag;
    /**
     * The flag is read on every dispatched event, so changing it mid-gesture affects the remaining
     * events of that gesture.
     */
    private boolean slideEnable;

    public SlideEnableView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{31390, 175});
        this.subTag = decrypt_string.decrypt(new int[]{51777, 114});
        this.extraTag = decrypt_string.decrypt(new int[]{55519, 235});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // keep parents from intercepting the gesture while sliding is enabled
        if (this.slideEnable && ev != null) {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                this.requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                this.requestDisallowInterceptTouchEvent(false);
            }

        }
        // The parent request is made before normal dispatch, and super always runs, so child views
        // still receive every event.
        return super.dispatchTouchEvent(ev);
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }
}
