package com.qq.e.comm.plugin.dl.media;

import android.content.Context;

/**
 * The play mark of a template that plays as soon as it is built (its container starts it).
 */
public class StartingMediaView extends FramedMediaView {
    public StartingMediaView(Context context, int size) {
        super(context, size);
    }
}
