/*
 * BaseWidget subclass implementing S9View that adds no other behavior. Its single constructor
 * calls the BaseWidget constructor and then sets three string fields from decrypt_string.decrypt.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.widget.BaseWidget;

public class BaseTouchView extends BaseWidget implements S9View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public BaseTouchView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{22444, 158});
        this.subTag = decrypt_string.decrypt(new int[]{62931, 231});
        this.extraTag = decrypt_string.decrypt(new int[]{14976, 181});
    }
}
