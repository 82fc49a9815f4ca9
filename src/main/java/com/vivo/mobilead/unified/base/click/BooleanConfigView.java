/*
 * BaseComponentView subclass implementing S5View with no other members. Its constructor forwards
 * both the context and the boolean flag unchanged to BaseComponentView, then sets three string
 * fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.config.BaseComponentView;

public class BooleanConfigView extends BaseComponentView implements S5View {

    private String TAG;
    private String subTag;
    private String extraTag;

    public BooleanConfigView(Context context, boolean flag){
        super(context, flag);
        this.TAG = decrypt_string.decrypt(new int[]{39678,204});
        this.subTag = decrypt_string.decrypt(new int[]{31729, 197});
        this.extraTag = decrypt_string.decrypt(new int[]{43587, 118});
    }
}
