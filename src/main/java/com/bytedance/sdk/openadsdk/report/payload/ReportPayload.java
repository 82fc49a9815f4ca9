package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.video.payload.TrackingEntry;

/** A reward page's video report (the play's end or progress). */
public class ReportPayload {

    /**
     * The facts of one report, read by VideoEventReporter: position is where the play reached
     * (ms, buffering included), bufferedDuration the ms spent buffering, progress the percent
     * played; the play type is the end's reason, paused (1) its extra.
     */
    public static class Builder implements TrackingEntry.Callback {
        private long bufferedDuration;
        private long position;
        private long progress;
        private int paused;
        private int playType;
        private int eventType;
        private int videoStatus;

        public Builder setBufferedDuration(long bufferedDuration) {
            this.bufferedDuration = bufferedDuration;
            return this;
        }

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public Builder setProgress(long progress) {
            this.progress = progress;
            return this;
        }

        public Builder setPaused(int paused) {
            this.paused = paused;
            return this;
        }

        public Builder setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        /** 3 a progress report. */
        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
            return this;
        }

        @Override
        public boolean isSkipCache() {
            return false;
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

        /** The ms played (the position without the buffering). */
        @Override
        public long getStartTime() {
            return Math.max(0, position - bufferedDuration);
        }

        /** Where the play reached (ms). */
        @Override
        public long getEndTime() {
            return position;
        }

        @Override
        public long getPosition() {
            return bufferedDuration;
        }

        @Override
        public long getProgress() {
            return progress;
        }

        @Override
        public int getErrorCode() {
            return 0;
        }

        @Override
        public int getErrorExtra() {
            return 0;
        }

        @Override
        public int getFinishReason() {
            return playType;
        }

        @Override
        public int getFinishExtra() {
            return paused;
        }

        @Override
        public int getExitType() {
            return eventType;
        }

        @Override
        public int getExitExtra() {
            return videoStatus;
        }

        @Override
        public int getProgressCount() {
            return 0;
        }
    }
}
