package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.common.decrypt_string;

/**
 * Token bucket holding up to capacity tokens and refilling capacity tokens per minute.
 */
public final class RateLimiter {
    private int tokens;
    private final int capacity;
    private long lastTick = -1L;

    public RateLimiter(int capacity) {
        this.capacity = capacity;
        this.tokens = capacity;
    }

    public int getCapacity() {
        return this.capacity;
    }

    // Returns true when no token is left; refills capacity tokens per minute.
    public boolean tryAcquire() {
        long lastTime = this.lastTick;
        long now = SystemClock.elapsedRealtime();
        // The first call only records the time and always allows without taking a token.
        if (lastTime == -1L) {
            this.lastTick = now;
            return false;
        } else {
            long passMills = now - lastTime;
            // Example: capacity 60 after 30000 ms gives 30000 × 60 / 60000 = 30 tokens.
            double gotTokens = (double) passMills * ((double) this.capacity / 60000.0D);
            Logger2.debugArgs(decrypt_string
                            .decrypt(new int[]{40867, 215, 203, 209, 204, 215, 215, 207, 202, 205,
                                    196, 131, 204, 207, 199, 153}) + this.tokens + decrypt_string
                            .decrypt(new int[]{16499, 83, 26, 29, 16, 1, 22, 18, 0, 22,
                                    73}) + gotTokens,
                    new Object[0]);
            // The compound assignment truncates to int. With capacity 60, 500 ms yields 0.5 and
            // adds nothing, so lastTick only moves on once at least one whole token is added.
            if (gotTokens >= 1.0D) {
                this.lastTick = now;
            }
            this.tokens += gotTokens;
            if (this.tokens > this.capacity) {
                this.tokens = this.capacity;
            }

            if (this.tokens < 1) {
                return true;
            } else {
                --this.tokens;
                return false;
            }
        }
    }
}
