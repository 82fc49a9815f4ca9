/*
 * StyledLayout subclass implementing S7View with the usual three Android view constructors. The
 * shorter two delegate, so every path calls StyledLayout's three-argument constructor and then
 * sets three string fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.widget.StyledLayout;

public class StyledView extends StyledLayout implements S7View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public StyledView(Context context) {
        this(context, (AttributeSet)null);
    }

    public StyledView(Context context, AttributeSet attrs) {
        // A missing style attribute is passed on as 0.
        this(context, attrs, 0);
    }

    public StyledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = decrypt_string.decrypt(new int[]{12302, 63});
        this.subTag = decrypt_string.decrypt(new int[]{1504, 212});
        this.extraTag = decrypt_string.decrypt(new int[]{27868, 233});
    }
}
