package com.qq.e.comm.plugin.dynamic;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.ads.comm.plugin.util.ActivityTracker2;

/**
 * Shows a view as a small window floating over the activity in front, at a set size and
 * position. Tapping it restores it to its page; dismissing removes it.
 */
class FloatingWindow {
    /** Not shown. */
    static final int STATE_HIDDEN = 0;
    /** Floating over the activity. */
    static final int STATE_SHOWN = 1;

    interface Callback {
        void onDismiss();

        void onRestore();
    }

    private final View content;
    private int width;
    private int height;
    private Point position = new Point();
    private Callback callback;
    private FrameLayout frame;
    private ViewGroup originalParent;
    private ViewGroup.LayoutParams originalParams;
    private int originalIndex;
    private int state = STATE_HIDDEN;

    FloatingWindow(View content) {
        this.content = content;
    }

    FloatingWindow setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    FloatingWindow setPosition(Point position) {
        this.position = position;
        return this;
    }

    FloatingWindow setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    int getState() {
        return state;
    }

    /**
     * Moves the view out of its page into a window over the activity in front; nothing happens
     * when it is already shown or no activity is in front.
     */
    void show() {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (state == STATE_SHOWN || activity == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        detachContent();
        frame = new FrameLayout(activity);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = position.x;
        params.topMargin = position.y;
        root.addView(frame, params);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore();
            }
        });
        state = STATE_SHOWN;
    }

    /**
     * Puts the view back into its page and tells the callback.
     */
    void restore() {
        if (state != STATE_SHOWN) {
            return;
        }
        removeFrame();
        if (callback != null) {
            callback.onRestore();
        }
    }

    /**
     * Removes the window; the view goes back to its page and the callback is told.
     */
    void dismiss() {
        if (state != STATE_SHOWN) {
            return;
        }
        removeFrame();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private void detachContent() {
        if (content.getParent() instanceof ViewGroup) {
            originalParent = (ViewGroup) content.getParent();
            originalParams = content.getLayoutParams();
            originalIndex = originalParent.indexOfChild(content);
            originalParent.removeView(content);
        }
    }

    private void removeFrame() {
        if (frame != null) {
            frame.removeView(content);
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            frame = null;
        }
        if (originalParent != null) {
            if (originalParams != null) {
                originalParent.addView(content, Math.min(originalIndex, originalParent.getChildCount()), originalParams);
            } else {
                originalParent.addView(content, Math.min(originalIndex, originalParent.getChildCount()));
            }
        }
        state = STATE_HIDDEN;
    }
}
