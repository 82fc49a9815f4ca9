/*
 * StyledLayout subclass implementing S8View that defines no other behavior. Its single
 * context-only constructor calls StyledLayout's one-argument constructor and then sets three
 * string fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.StyledLayout;

public class ContextOnlyView extends StyledLayout implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public ContextOnlyView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{5169, 0});
        this.subTag = decrypt_string.decrypt(new int[]{33395, 64});
        this.extraTag = decrypt_string.decrypt(new int[]{17482, 127});
    }
}
