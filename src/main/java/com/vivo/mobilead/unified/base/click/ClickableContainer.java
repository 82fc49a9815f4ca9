/*
 * An AdBaseView subclass tagged with the S1View callback interface; it adds no behaviour of its
 * own, and all three constructors funnel into the superclass three-argument constructor.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.config.AdBaseView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableContainer extends AdBaseView implements S1View {

    private String primaryText = decrypt_string.decrypt(new int[]{11900, 77});
    private String secondaryText = decrypt_string.decrypt(new int[]{13204, 166});
    private String extraText = decrypt_string.decrypt(new int[]{30684, 232});

    public ClickableContainer(Context context) {
        // Passes null attributes; the two-argument form then supplies default style 0.
        this(context, null);
    }

    public ClickableContainer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClickableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
