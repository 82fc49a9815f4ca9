/*
 * Polls a weakly held video controller on a 500 ms timer and passes its state, duration and
 * current position to each registered Trackable. register() adds weakly referenced items, and
 * attach() stores the video and starts PollTask. Each tick calls onProgress on every active item.
 * An item drops out for good when its object is collected or onProgress returns false. setPaused()
 * swaps in ADEventType.PAUSED and forces an immediate tick, while clear() cancels polling and
 * drops every item.
 */
package com.qq.e.comm.plugin.fs.exposure;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CountTimer;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.VideoController;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposureMonitor
{
    private final String tag = ExposureMonitor.class.getSimpleName();

    /**
     * Copy-on-write so onTick can iterate a snapshot while register() or clear() change the list;
     * only clear() removes items, so inactive ones stay and are skipped.
     */
    private final List<TrackedItem> entries = new CopyOnWriteArrayList<>();
    private final PollTask timer;

    /**
     * Weak so the monitor never keeps the video alive; once it is collected the next tick cancels
     * polling.
     */
    private WeakReference<VideoController> videoRef;

    /**
     * When true, trackables get ADEventType.PAUSED instead of the video's own state; duration and
     * position are still read from the video.
     */
    private boolean paused;

    public ExposureMonitor()
    {
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{22866, 59, 60, 59, 38, 114, 4, 59, 54, 55, 61, 2, 62, 51, 43, 1, 43, 60, 49}));
        // Long.MAX_VALUE is the total and 500 ms the tick interval; polling is stopped by
        // cancel(), from clear() or from a tick that finds the video collected.
        timer = new PollTask(Long.MAX_VALUE, 500L);
    }

    public void clear()
    {
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{36053, 134, 172, 187, 182, 245, 166, 161, 186, 165, 251, 251, 251}));
        if (timer != null) {
            timer.cancel();
        }
        if (entries.size() > 0) {
            entries.clear();
        }
    }

    /**
     * Null is ignored. Registering the same object twice adds two items, so it is then called
     * twice per tick.
     */
    public void register(Trackable trackable)
    {
        if (trackable == null) {
            return;
        }

        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{11665, 227, 244, 246, 248, 226, 229, 244, 227, 177, 171, 177}) + trackable.getClass().getSimpleName());

        TrackedItem item = new TrackedItem();
        item.reference = new WeakReference<>(trackable);
        // Captured now so the tick log can still name the item after its object is collected.
        item.name = trackable.getClass().getSimpleName();

        entries.add(item);
    }

    /**
     * A null video leaves the timer untouched. videoRef is stored before start() because onTick
     * dereferences it, and lastDuration is reset so the first tick reads the new video's duration.
     */
    public void attach(VideoController video)
    {
        if (video == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{54754, 145, 141, 151, 144, 129, 135, 194, 148, 139, 134, 135, 141, 194, 146, 142, 131, 155, 135, 144, 194, 139, 145, 194, 140, 151, 142, 142}));
            return;
        }
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{23625, 26, 44, 61, 105, 26, 38, 60, 59, 42, 44, 105, 25, 37, 40, 48, 44, 59, 105, 115, 105}) + video.getClass().getSimpleName());
        this.videoRef = new WeakReference<>(video);
        timer.lastDuration = 0;

        timer.start();
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{17453, 126, 84, 67, 78, 13, 94, 89, 76, 95, 89, 3, 3, 3}));
    }

    /**
     * Ignored before the first attach(), while videoRef is null and a tick would fail on it. A
     * tick is posted so trackables see the new state at once instead of up to 500 ms later; its 0
     * argument is only logged.
     */
    public void setPaused(boolean paused)
    {
        if (this.videoRef == null) {
            return;
        }
        this.paused = paused;
        if (timer != null) {
            HandlerUtil.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ExposureMonitor.this.timer.onTick(0L);
                }
            });
        }
    }

    public void resume()
    {
        this.setPaused(false);
    }

    // 定时轮询视频播放进度，并分发给各个监听对象
    private class PollTask
            extends CountTimer
    {
        private int lastDuration = 0;

        public PollTask(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long tick)
        {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{58299, 212, 213, 239, 210, 216, 208, 155, 129, 155}) + tick);
            final VideoController video = videoRef.get();
            if (video == null) {
                Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{18415, 168, 171, 187, 185, 134, 139, 138, 128, 191, 131, 142, 150, 138, 157, 207, 157, 138, 131, 138, 142, 156, 138, 139, 195, 207, 156, 155, 128, 159, 207, 155, 134, 140, 132, 193}));
                // Only the timer stops; items stay registered and a later attach() starts polling
                // them again.
                this.cancel();
                return;
            }
            Iterator<TrackedItem> iterator = entries.iterator();
            long startTime = System.currentTimeMillis();

            while (iterator.hasNext()) {
                TrackedItem item = iterator.next();
                final Trackable trackable = item.reference.get();
                String message = decrypt_string.decrypt(new int[]{33436, 207, 233, 254, 239, 255, 238, 245, 254, 249, 238, 217, 242, 232, 245, 232, 229, 199});
                if (trackable == null) {
                    Logger2.debugMessage(tag, message + item.name + decrypt_string.decrypt(new int[]{47446, 11, 118, 50, 51, 37, 34, 36, 57, 47, 51, 50, 118, 105, 118, 118, 56, 57, 118, 56, 51, 51, 50, 118, 37, 47, 56, 53, 120}));
                    item.active = false;
                }

                if (item.active) {
                    Logger2.debugMessage(tag, message + item.name + decrypt_string.decrypt(new int[]{14988, 209, 172, 227, 226, 172, 223, 245, 226, 239}));
                    // Duration is read once and kept until the next attach; a 0 result is read
                    // again on the next tick.
                    if (this.lastDuration == 0) {
                        this.lastDuration = video.getDuration();
                    }
                    // The item stays active only while onProgress returns true; after a false it
                    // is skipped on every later tick until clear().
                    item.active = trackable.onProgress(paused ? ADEventType.PAUSED : video.getVideoState(), this.lastDuration, video.getCurrentPosition());
                } else {
                    Logger2.debugMessage(tag, message + item.name + decrypt_string.decrypt(new int[]{63009, 124, 1, 79, 78, 1, 79, 68, 68, 69, 1, 82, 88, 79, 66, 15}));
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            String tag = ExposureMonitor.this.tag;
            String message = decrypt_string.decrypt(new int[]{65392, 4, 25, 19, 27, 92, 80, 35, 9, 30, 19, 80, 19, 31, 3, 4, 80, 74, 80}) + elapsed;
            // Over 200 ms is a warning: a 250 ms pass warns, a 150 ms pass logs at debug level.
            if (elapsed > 200L) {
                Logger2.warn(tag, message);
            } else {
                Logger2.debugMessage(tag, message);
            }
        }

        @Override
        public void onStop()
        {
        }
    }
}
