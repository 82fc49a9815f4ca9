/*
 * Renders one permission entry as a vertical layout with a 15 dp title above an 11 dp description.
 * createView builds the views, and bindData later fills them from the bound Permission and adds a
 * fixed decoded suffix to the description. bindData relies on createView having created the text
 * views.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionView extends BaseAdView<Permission> {

    private LinearLayout container;
    private TextView titleView;
    private TextView describeView;

    public PermissionView(Context context) {
        super(context);
    }

    @Override
    protected void bindData() {
        Permission data = getData();
        if(data != null){
            titleView.setText(data.getTitle());
            describeView.setText(data.getDescribe() + decrypt_string.decrypt(new int[]{46476, 134}));
        }
    }

    @Override
    protected View createView() {
        // Without a context no views are built, and the text views stay unset.
        if(context == null){
            return null;
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The colors are hex strings parsed at runtime; parseColor throws IllegalArgumentException
        // on a malformed value.
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{63239, 36, 52, 52, 52, 52, 52, 52})));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{35682, 65, 32, 80, 32, 80, 32, 80})));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(describeView);

        int paddingLeft = DensityUtils.dp2px(context, 20f);
        int paddingTop = DensityUtils.dp2px(context, 10f);
        DensityUtils.dp2px(context, 38.33f);
        DensityUtils.dp2px(context, 23f);

        // Only left padding (20 dp) and top padding (10 dp) are set, converted to pixels for the
        // screen density; right and bottom stay zero.
        container.setPadding(paddingLeft, paddingTop, 0, 0);

        return container;
    }
}
