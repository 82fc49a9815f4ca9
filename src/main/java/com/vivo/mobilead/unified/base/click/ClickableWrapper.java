/*
 * A HintView marked with the S1View callback interface; construction passes the Context straight
 * to the superclass and no behaviour is added here.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.privacy.HintView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableWrapper extends HintView implements S1View {

    private String primaryText = decrypt_string.decrypt(new int[]{46699, 90});
    private String secondaryText = decrypt_string.decrypt(new int[]{20306, 96});
    private String extraText = decrypt_string.decrypt(new int[]{58891, 63});

    public ClickableWrapper(Context context) {
        super(context);
    }

}
