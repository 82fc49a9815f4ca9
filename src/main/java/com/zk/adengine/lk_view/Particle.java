package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Rect;

/** One sprite of an effect: where it is, its size and how it is painted. */
public class Particle {
    public float x;
    public float y;
    public float width;
    public float height;
    public Rect rect;
    public Paint paint;
    float vx;
    float vy;
}
