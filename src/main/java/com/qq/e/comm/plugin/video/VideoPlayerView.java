package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A template's playback view: while shown it runs through its duration, drawing a progress bar at
 * the bottom, a border and a label, and tells its listener the first frame, start / resume,
 * progress (0 to 1) and the last frame.
 */
public class VideoPlayerView extends FrameLayout {

    public interface Listener {
        void first();

        void last();

        void onStarted();

        void onResumed();

        void onProgress(float progress);
    }

    private static final long TICK_MS = 100;

    private final TextView label;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;
    private boolean muted;
    private int duration;
    private int displayMode;
    private long played;
    private long resumedAt = -1;
    private boolean started;
    private boolean finished;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        setWillNotDraw(false);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        progressPaint.setColor(Color.WHITE);
        progressBackgroundPaint.setColor(0x66FFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLabelTextSize(float size) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(double width) {
        borderPaint.setStrokeWidth((float) width);
        invalidate();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    /** Length of the playback in milliseconds. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** 0 fits the frame, other values fill it. */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** Played fraction, 0 to 1. */
    public float getProgress() {
        long now = resumedAt < 0 ? played : played + SystemClock.uptimeMillis() - resumedAt;
        return duration <= 0 ? 0f : Math.min(1f, now / (float) duration);
    }

    /** Back to the start: stopped, nothing played. */
    public void reset() {
        pause();
        played = 0;
        started = false;
        finished = false;
        invalidate();
    }

    /** Lays the label and bar out again for the current size. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePlayback();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePlayback();
    }

    private void updatePlayback() {
        if (isShown() && getWindowToken() != null) {
            play();
        } else {
            pause();
        }
    }

    private void play() {
        if (finished || resumedAt >= 0) {
            return;
        }
        resumedAt = SystemClock.uptimeMillis();
        if (listener != null) {
            if (!started) {
                listener.first();
                listener.onStarted();
            } else {
                listener.onResumed();
            }
        }
        started = true;
        removeCallbacks(ticker);
        postDelayed(ticker, TICK_MS);
    }

    private void pause() {
        if (resumedAt >= 0) {
            played += SystemClock.uptimeMillis() - resumedAt;
            resumedAt = -1;
        }
        removeCallbacks(ticker);
    }

    private void tick() {
        float progress = getProgress();
        if (listener != null) {
            listener.onProgress(progress);
        }
        invalidate();
        if (progress >= 1f) {
            pause();
            finished = true;
            if (listener != null) {
                listener.last();
            }
        } else {
            postDelayed(ticker, TICK_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float barHeight = Math.max(2f, h / 60f);
        canvas.drawRect(0, h - barHeight, w, h, progressBackgroundPaint);
        canvas.drawRect(0, h - barHeight, w * getProgress(), h, progressPaint);
        if (borderPaint.getStrokeWidth() > 0) {
            float half = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, w - half, h - half, borderPaint);
        }
    }
}
