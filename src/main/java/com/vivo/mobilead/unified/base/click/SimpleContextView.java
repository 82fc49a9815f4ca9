/*
 * AdBaseView subclass implementing S3View that overrides nothing. Its single constructor passes
 * the context to AdBaseView and then sets three string fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.config.AdBaseView;

public class SimpleContextView extends AdBaseView implements S3View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public SimpleContextView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{15633, 34});
        this.subTag = decrypt_string.decrypt(new int[]{19788, 120});
        this.extraTag = decrypt_string.decrypt(new int[]{33732, 241});
    }
}
