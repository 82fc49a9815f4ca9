package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * A key-frame animation of the scene. The manager ticks running animations; update gets the time
 * since start, wrapped at the duration so the animation loops.
 */
public abstract class Animation2 {
    protected long startTime;
    protected long pausedAt;
    protected boolean running;

    /** Reads the animation; a subclass writes parse or parseAnimation. */
    public boolean parse(XmlPullParser parser) {
        return parseAnimation(parser);
    }

    public boolean parseAnimation(XmlPullParser parser) {
        return false;
    }

    public abstract long getDuration();

    /** Applies the time since start; a subclass writes update or applyTime. */
    public void update(long time) {
        applyTime(time);
    }

    public void applyTime(long time) {
    }

    /** Back to not started. */
    protected void init() {
        startTime = -1L;
        pausedAt = -1L;
        running = false;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        pausedAt = -1L;
        running = true;
        update(0L);
    }

    public void pause() {
        if (running) {
            pausedAt = SystemClock.uptimeMillis();
            running = false;
        }
    }

    /** Continues where pause stopped; an animation never started starts now. */
    public void resume() {
        if (startTime < 0) {
            start();
        } else if (!running) {
            if (pausedAt >= 0) {
                startTime += SystemClock.uptimeMillis() - pausedAt;
            }
            pausedAt = -1L;
            running = true;
        }
    }

    /** Shows the first frame and waits for start. */
    public void reset() {
        init();
        update(0L);
    }

    public void stop() {
        running = false;
        startTime = -1L;
    }

    /** One frame at uptime now. */
    public void tick(long now) {
        if (!running) {
            return;
        }
        long time = now - startTime;
        long duration = getDuration();
        update(duration > 0 ? time % duration : time);
    }
}
