/*
 * TouchLayout subclass implementing S8View. The one- and two-argument constructors pass null
 * attributes and a 0 style attribute down to the three-argument constructor, which calls
 * TouchLayout and then sets three string fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.TouchLayout;

public class TouchInfoView extends TouchLayout implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public TouchInfoView(Context context) {
        this(context, (AttributeSet)null);
    }
    public TouchInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TouchInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // super runs first, as Java requires, so TouchLayout is set up before the string fields
        // are assigned.
        super(context, attrs, defStyleAttr);
        this.TAG = decrypt_string.decrypt(new int[]{49914, 203});
        this.subTag = decrypt_string.decrypt(new int[]{5135, 60});
        this.extraTag = decrypt_string.decrypt(new int[]{39927, 194});
        new TouchInfo();
    }
}
