package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_view.AdElementView;

import org.xmlpull.v1.XmlPullParser;

/** The handle of a slider: an element placed where the finger drags it. */
public class DragThumb extends AdElementView {
    public DragThumb(AdScreenController engine) {
        super(engine);
    }

    /** Reads the thumb's attributes and animations up to its end tag. */
    @Override
    public boolean parseUntil(XmlPullParser parser, String tag) {
        parseAttributes(parser);
        return super.parseUntil(parser, tag);
    }

    /** Places the thumb; immediate skips the animations' smoothing. */
    public void moveTo(float x, float y, boolean immediate) {
        setBase(x, y);
        if (immediate) {
            invalidate();
        }
    }

    public float getPositionX() {
        return baseX;
    }

    public float getPositionY() {
        return baseY;
    }
}
