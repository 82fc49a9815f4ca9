/*
 * AdStaticView subclass implementing S8View that adds no behavior of its own. Its only constructor
 * calls AdStaticView with the context and then assigns three string fields.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdStaticView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class SimpleAdView extends AdStaticView implements S8View {
    private String TAG;
    private String subTag;
    private String extraTag;

    public SimpleAdView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{28933, 52});
        this.subTag = decrypt_string.decrypt(new int[]{12448, 147});
        this.extraTag = decrypt_string.decrypt(new int[]{29001, 124});
    }
}
