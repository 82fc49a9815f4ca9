// Stand-in for the outside AVIF decoder library's decoded image (com.tencent.libavif).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
