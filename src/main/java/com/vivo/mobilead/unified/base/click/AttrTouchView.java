/*
 * StyledLayout subclass implementing S8View that adds nothing beyond construction. The one- and
 * two-argument constructors chain down to the three-argument one, so every path runs the same
 * field setup.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.StyledLayout;

public class AttrTouchView extends StyledLayout implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public AttrTouchView(Context context) {
        this(context, (AttributeSet)null);
    }

    public AttrTouchView(Context context, AttributeSet attrs) {
        // When none are given, a null AttributeSet and a zero default style attribute are passed
        // on.
        this(context, attrs, 0);
    }

    public AttrTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = decrypt_string.decrypt(new int[]{28712, 25});
        this.subTag = decrypt_string.decrypt(new int[]{43096, 107});
        this.extraTag = decrypt_string.decrypt(new int[]{12938, 191});
    }
}
