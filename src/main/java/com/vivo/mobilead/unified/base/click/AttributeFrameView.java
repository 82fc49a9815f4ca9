/*
 * FrameAttrLayout subclass implementing S8View that adds only construction. The shorter
 * constructors delegate step by step to the three-argument constructor, which calls super first
 * and then fills the three string fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.FrameAttrLayout;

public class AttributeFrameView extends FrameAttrLayout implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public AttributeFrameView(Context context) {
        this(context, (AttributeSet)null);
    }

    public AttributeFrameView(Context context, AttributeSet attrs) {
        // Passing 0 as defStyleAttr applies no default style attribute beyond what attrs supplies.
        this(context, attrs, 0);
    }

    public AttributeFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = decrypt_string.decrypt(new int[]{44885, 100});
        this.subTag = decrypt_string.decrypt(new int[]{10426, 137});
        this.extraTag = decrypt_string.decrypt(new int[]{34369, 116});
    }
}
