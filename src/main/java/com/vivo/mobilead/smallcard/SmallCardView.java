/*
 * Layout type implementing S8View that holds title, body and action text set when it is built. Its
 * constructor only passes the context to BaseAdLayout.
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.BaseAdLayout;

public class SmallCardView extends BaseAdLayout implements S8View {
    private String titleText = decrypt_string.decrypt(new int[]{18979, 18});
    private String bodyText = decrypt_string.decrypt(new int[]{11113, 90});
    private String actionText = decrypt_string.decrypt(new int[]{35923, 102});

    public SmallCardView(Context context) {
        super(context);

    }
}
