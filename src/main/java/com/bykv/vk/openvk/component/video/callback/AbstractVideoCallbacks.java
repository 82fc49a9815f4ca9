/*
 * Holds one slot for each kind of player event listener, filled through final setters and emptied
 * together by clearListeners. Subclasses call the protected dispatch methods to notify whichever
 * listener is currently set, always passing this object as the event source. Each dispatch method
 * reads its field once into a local before checking and calling it. Anything a listener throws is
 * caught and logged, so a failing callback never escapes into the subclass code that raised the
 * event.
 */
package com.bykv.vk.openvk.component.video.callback;

import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.common.decrypt_string;

public abstract class AbstractVideoCallbacks implements PlayerEventListeners {

    /**
     * Written by setMuted and visible to subclasses; nothing in this class reads it.
     */
    protected boolean muted = false;
    /**
     * Each slot holds at most one listener: a later setter call replaces the earlier one, and
     * setting null turns that event off.
     */
    private PreparedListener preparedListener;
    private ProgressListener progressListener;
    private TimeListener timeListener;
    private StateListener stateListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private VideoSizeListener sizeListener;

    @Override
    public final void setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    @Override
    public final void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public final void setSizeListener(VideoSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * After this, every void dispatch method does nothing, and dispatchError and dispatchInfo
     * return false.
     */
    public void clearListeners() {
        this.preparedListener = null;
        this.timeListener = null;
        this.progressListener = null;
        this.stateListener = null;
        this.sizeListener = null;
        this.errorListener = null;
        this.infoListener = null;
    }

    protected final void dispatchPrepared() {
        try {
            // Reading the field once means the null check and the call see the same reference,
            // even if the field is reassigned or cleared in between.
            PreparedListener listener = this.preparedListener;
            if (listener != null) {
                listener.onPrepared(this);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{10569, 8, 43, 58, 61, 59, 40, 42, 61, 4, 44, 45, 32, 40, 25, 37, 40, 48, 44, 59}), decrypt_string.decrypt(new int[]{13679, 46, 13, 28, 27, 29, 14, 12, 27, 34, 10, 11, 6, 14, 63, 3, 14, 22, 10, 29, 65, 1, 0, 27, 6, 9, 22, 32, 1, 63, 29, 10, 31, 14, 29, 10, 11, 79, 10, 29, 29, 0, 29, 85, 79}), throwable);
        }
    }

    protected final void dispatchProgress() {
        try {
            ProgressListener listener = this.progressListener;
            if (listener != null) {
                listener.onProgress(this);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{64425, 232, 203, 218, 221, 219, 200, 202, 221, 228, 204, 205, 192, 200, 249, 197, 200, 208, 204, 219}), decrypt_string.decrypt(new int[]{53461, 148, 183, 166, 161, 167, 180, 182, 161, 152, 176, 177, 188, 180, 133, 185, 180, 172, 176, 167, 251, 187, 186, 161, 188, 179, 172, 154, 187, 150, 186, 184, 165, 185, 176, 161, 188, 186, 187, 245, 176, 167, 167, 186, 167, 239, 245}), throwable);
        }
    }

    /**
     * curTime is passed through unchanged, with no range check or unit conversion.
     */
    protected final void dispatchTimeChanged(int curTime) {
        try {
            TimeListener listener = this.timeListener;
            if (listener != null) {
                listener.onTimeChanged(this, curTime);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{19015, 6, 37, 52, 51, 53, 38, 36, 51, 10, 34, 35, 46, 38, 23, 43, 38, 62, 34, 53}), decrypt_string.decrypt(new int[]{25421, 12, 47, 62, 57, 63, 44, 46, 57, 0, 40, 41, 36, 44, 29, 33, 44, 52, 40, 63, 99, 35, 34, 57, 36, 43, 52, 2, 35, 15, 56, 43, 43, 40, 63, 36, 35, 42, 24, 61, 41, 44, 57, 40, 109, 40, 63, 63, 34, 63, 119, 109}), throwable);
        }
    }

    protected final void dispatchState() {
        try {
            StateListener listener = this.stateListener;
            if (listener != null) {
                listener.onStateChanged(this);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{9838, 47, 12, 29, 26, 28, 15, 13, 26, 35, 11, 10, 7, 15, 62, 2, 15, 23, 11, 28}), decrypt_string.decrypt(new int[]{10672, 241, 210, 195, 196, 194, 209, 211, 196, 253, 213, 212, 217, 209, 224, 220, 209, 201, 213, 194, 158, 222, 223, 196, 217, 214, 201, 255, 222, 227, 213, 213, 219, 243, 223, 221, 192, 220, 213, 196, 213, 144, 213, 194, 194, 223, 194, 138, 144}), throwable);
        }
    }

    /**
     * The four dimensions are forwarded exactly as given; nothing here checks them for zero or
     * negative values.
     */
    protected final void dispatchVideoSize(int width, int height, int densityWidth, int densityHeight) {
        try {
            VideoSizeListener listener = this.sizeListener;
            if (listener != null) {
                listener.onVideoSizeChanged(this, width, height, densityWidth, densityHeight);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{52426, 139, 168, 185, 190, 184, 171, 169, 190, 135, 175, 174, 163, 171, 154, 166, 171, 179, 175, 184}), decrypt_string.decrypt(new int[]{7568, 209, 242, 227, 228, 226, 241, 243, 228, 221, 245, 244, 249, 241, 192, 252, 241, 233, 245, 226, 190, 254, 255, 228, 249, 246, 233, 223, 254, 198, 249, 244, 245, 255, 195, 249, 234, 245, 211, 248, 241, 254, 247, 245, 244, 176, 245, 226, 226, 255, 226, 170, 176}), throwable);
        }
    }

    /**
     * Returns the listener's own answer. It also returns false when no error listener is set or
     * when the listener throws, so a caller cannot tell those cases from a listener that declined
     * the error.
     */
    protected final boolean dispatchError(int what, int extra) {
        try {
            ErrorListener listener = this.errorListener;
            if (listener != null) {
                return listener.onError(this, what, extra);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{57131, 106, 73, 88, 95, 89, 74, 72, 95, 102, 78, 79, 66, 74, 123, 71, 74, 82, 78, 89}), decrypt_string.decrypt(new int[]{33309, 92, 127, 110, 105, 111, 124, 126, 105, 80, 120, 121, 116, 124, 77, 113, 124, 100, 120, 111, 51, 115, 114, 105, 116, 123, 100, 82, 115, 88, 111, 111, 114, 111, 61, 120, 111, 111, 114, 111, 39, 61}), throwable);
        }
        // Reached both when the listener slot is null and after a caught throwable.
        return false;
    }

    /**
     * Follows the same contract as dispatchError: the listener's result if one is set, otherwise
     * false, including when it throws.
     */
    protected final boolean dispatchInfo(int info, int extra) {
        try {
            InfoListener listener = this.infoListener;
            if (listener != null) {
                return listener.onInfo(this, info, extra);
            }
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{7140, 165, 134, 151, 144, 150, 133, 135, 144, 169, 129, 128, 141, 133, 180, 136, 133, 157, 129, 150}), decrypt_string.decrypt(new int[]{37051, 250, 217, 200, 207, 201, 218, 216, 207, 246, 222, 223, 210, 218, 235, 215, 218, 194, 222, 201, 149, 213, 212, 207, 210, 221, 194, 244, 213, 242, 213, 221, 212, 155, 222, 201, 201, 212, 201, 129, 155}), throwable);
        }
        return false;
    }

    /**
     * Only stores the flag; any effect on playback must come from the subclass reading muted.
     */
    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
