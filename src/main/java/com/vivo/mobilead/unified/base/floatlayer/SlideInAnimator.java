package com.vivo.mobilead.unified.base.floatlayer;

import android.content.Context;
import android.view.View;

/**
 * Slides a view (its target) up by the SlideInRunnable's path once it is laid out, and tells the
 * end listener when the slide is over.
 */
class SlideInAnimator {

    /** The view that slides. */
    static final class Owner {
        final View target;

        Owner(View target) {
            this.target = target;
        }
    }

    final Context context;
    final Owner owner;
    private Runnable endListener;

    SlideInAnimator(Context context, View target) {
        this.context = context;
        this.owner = new Owner(target);
    }

    void setEndListener(Runnable endListener) {
        this.endListener = endListener;
    }

    /** Starts the slide after the target's next layout pass. */
    void start() {
        if (owner.target != null) {
            owner.target.post(new SlideInRunnable(this));
        }
    }

    void onSlideEnd() {
        if (endListener != null) {
            endListener.run();
        }
    }
}
