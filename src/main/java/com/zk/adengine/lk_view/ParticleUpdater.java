package com.zk.adengine.lk_view;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** Moves the sprites of an effect each frame: they drift, fade out and are dropped when gone. */
public class ParticleUpdater {
    static final int FADE_STEP = 8;
    private final Random random = new Random();

    public Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(255);
        return paint;
    }

    public void update(List<Particle> items, EffectView view) {
        Iterator<Particle> it = items.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            if (p.vx == 0 && p.vy == 0) {
                p.vx = random.nextFloat() * 4f - 2f;
                p.vy = -1f - random.nextFloat() * 2f;
            }
            p.x += p.vx;
            p.y += p.vy;
            if (p.rect != null) {
                p.rect.offsetTo((int) p.x, (int) p.y);
            }
            int alpha = p.paint.getAlpha() - FADE_STEP;
            if (alpha <= 0) {
                it.remove();
            } else {
                p.paint.setAlpha(alpha);
            }
        }
        view.postInvalidate();
    }
}
