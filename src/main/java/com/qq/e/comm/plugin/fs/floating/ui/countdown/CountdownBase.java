package com.qq.e.comm.plugin.fs.floating.ui.countdown;

import com.qq.e.comm.plugin.popup.CountdownView;

/**
 * A countdown shown on a CountdownView while the video plays: the seconds left while there are
 * any, then the message.
 */
public abstract class CountdownBase {
    protected final CountdownView view;
    protected boolean shown;
    private boolean finished;

    protected CountdownBase(CountdownView view) {
        this.view = view;
    }

    /**
     * Milliseconds the countdown runs for.
     */
    public abstract int getCountdownMillis();

    protected abstract void showMessage();

    protected abstract void showCountdown();

    /**
     * Whole seconds left at the given play position, rounded up.
     */
    protected int getRemainingSeconds(long position) {
        long left = getCountdownMillis() - position;
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Called with the play position: shows the seconds left, or the message once none are left.
     */
    public void update(long position) {
        if (finished) {
            return;
        }
        if (getRemainingSeconds(position) > 0) {
            shown = true;
            showCountdown();
        } else {
            finished = true;
            showMessage();
        }
    }
}
