package com.bytedance.sdk.openadsdk.videolog.payload;

import com.bytedance.sdk.openadsdk.video.payload.TrackingEntry;

/**
 * The facts a video player reports with one play event (start, play, pause, continue, complete,
 * error); VideoEventReporter reads them through TrackingEntry.Callback.
 */
public class VideoLogEvent {

    public static class Builder implements TrackingEntry.Callback {
        private boolean startPlay;
        private boolean reportEnabled;
        private long currentPosition;
        private long totalDuration;
        private long delay;
        private int videoState;
        private int pauseReason;
        private int errorCode;
        private int errorExtra;
        private long playDuration;

        public Builder setStartPlay(boolean startPlay) {
            this.startPlay = startPlay;
            return this;
        }

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public Builder setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public Builder setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setVideoState(int videoState) {
            this.videoState = videoState;
            return this;
        }

        public Builder setPauseReason(int pauseReason) {
            this.pauseReason = pauseReason;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorExtra(int errorExtra) {
            this.errorExtra = errorExtra;
            return this;
        }

        /** The video's duration as the host set it: the total when the player knows none. */
        public Builder setPlayDuration(long playDuration) {
            this.playDuration = playDuration;
            return this;
        }

        @Override
        public boolean isSkipCache() {
            return reportEnabled;
        }

        @Override
        public boolean isSuccess() {
            return startPlay;
        }

        /** The played position (ms). */
        @Override
        public long getStartTime() {
            return currentPosition;
        }

        /** The video's total duration (ms), the play duration where the player gave none. */
        @Override
        public long getEndTime() {
            return totalDuration > 0 ? totalDuration : playDuration;
        }

        /** Time spent waiting beyond the played position (ms). */
        @Override
        public long getPosition() {
            return delay;
        }

        /** Percent played, 0 when the duration is unknown. */
        @Override
        public long getProgress() {
            return totalDuration > 0 ? Math.min(100, currentPosition * 100 / totalDuration) : 0;
        }

        @Override
        public int getErrorCode() {
            return errorCode;
        }

        @Override
        public int getErrorExtra() {
            return errorExtra;
        }

        @Override
        public int getFinishReason() {
            return pauseReason;
        }

        @Override
        public int getFinishExtra() {
            return videoState;
        }

        @Override
        public int getExitType() {
            return pauseReason;
        }

        @Override
        public int getExitExtra() {
            return videoState;
        }

        @Override
        public int getProgressCount() {
            return 0;
        }
    }
}
