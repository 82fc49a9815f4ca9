/*
 * Forwards media playback events (cache, start, play, pause, completion and error) to a
 * replaceable MediaListener delegate. When no delegate is set, an event does nothing. Each
 * forwarding call is wrapped in try/catch, so an exception thrown by the delegate is logged at
 * debug level instead of reaching whoever raised the event. Events go to whichever delegate is set
 * at the moment they fire, so setDelegate can switch targets between events.
 */
package com.vivo.mobilead.unified.base.bridge;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

public class MediaListenerProxy implements MediaListener {

    /**
     * Protected so subclasses can reach the current target; null means events are dropped
     * silently.
     */
    protected MediaListener delegate;

    /**
     * There is no null check, so passing null turns forwarding off.
     */
    public void setDelegate(MediaListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onVideoCached() {
        try {
            // The null check sits inside the try, so the whole forward is guarded.
            if (delegate != null) {
                delegate.onVideoCached();
            }
        } catch (Exception e) {
            // Only Exception is caught; an Error thrown by the delegate still propagates to the
            // caller.
            VOpenLog.d(decrypt_string.decrypt(new int[]{14574,173,155,157,154,129,131,163,139,138,135,143,162,135,157,154,139,128,139,156}), decrypt_string.decrypt(new int[]{15470}) + e.getMessage());
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if (delegate != null) {
                delegate.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{7287,52,2,4,3,24,26,58,18,19,30,22,59,30,4,3,18,25,18,5}), decrypt_string.decrypt(new int[]{64609}) + e.getMessage());
        }
    }

    @Override
    public void onVideoError(VivoAdError error) {
        try {
            if (delegate != null) {
                // The error object is passed through unchanged, even when it is null.
                delegate.onVideoError(error);
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{7585,226,212,210,213,206,204,236,196,197,200,192,237,200,210,213,196,207,196,211}), decrypt_string.decrypt(new int[]{36226}) + e.getMessage());
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if (delegate != null) {
                delegate.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{9342,61,11,13,10,17,19,51,27,26,23,31,50,23,13,10,27,16,27,12}), decrypt_string.decrypt(new int[]{23283}) + e.getMessage());
        }
    }

    @Override
    public void onVideoPlay() {
        try {
            if (delegate != null) {
                delegate.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{49354,137,191,185,190,165,167,135,175,174,163,171,134,163,185,190,175,164,175,184}), decrypt_string.decrypt(new int[]{34899}) + e.getMessage());
        }
    }

    @Override
    public void onVideoStart() {
        try {
            if (delegate != null) {
                delegate.onVideoStart();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{51063,52,2,4,3,24,26,58,18,19,30,22,59,30,4,3,18,25,18,5}), decrypt_string.decrypt(new int[]{61694}) + e.getMessage());
        }
    }

    public void updateProgress(long progress, long duration) {

    }
}
