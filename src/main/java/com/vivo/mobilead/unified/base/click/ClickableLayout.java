/*
 * A ConfigView marked as an S1View, with a single Context constructor handed straight to the
 * superclass; all layout and click behaviour is inherited.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.ConfigView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableLayout extends ConfigView implements S1View {

    private String primaryText = decrypt_string.decrypt(new int[]{6115, 210});
    private String secondaryText = decrypt_string.decrypt(new int[]{26058, 248});
    private String extraText = decrypt_string.decrypt(new int[]{27046, 146});

    public ClickableLayout(Context context) {
        super(context);
    }

}
