/*
 * A LayoutView marked with the S2View callback interface; it only forwards its Context to the
 * superclass constructor, so rendering and click handling are inherited.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.LayoutView;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class ClickableTextView extends LayoutView implements S2View {

    private String primaryText = decrypt_string.decrypt(new int[]{39739, 10});
    private String secondaryText = decrypt_string.decrypt(new int[]{31888, 164});
    private String extraText = decrypt_string.decrypt(new int[]{12601, 12});

    public ClickableTextView(Context context) {
        super(context);
    }
}
