package com.qq.e.comm.plugin.monitor;

/**
 * Watches frame times while started and hands back how many frames fell in each time band.
 */
public interface FrameMonitorApi {

    /**
     * Frame counts by band, from under 3 ms up to over 42 ms.
     */
    class FrameStats {

        public final int under3Count;

        public final int under9Count;

        public final int under24Count;

        public final int under42Count;

        public final int over42Count;

        public FrameStats(int under3Count, int under9Count, int under24Count, int under42Count, int over42Count) {
            this.under3Count = under3Count;
            this.under9Count = under9Count;
            this.under24Count = under24Count;
            this.under42Count = under42Count;
            this.over42Count = over42Count;
        }
    }

    void start();

    void stop();

    FrameStats getStats();
}
