/*
 * Runs a subclass's value lookup on a background thread and returns whatever result holds once the
 * lookup finishes or the wait ends, so a slow or failing lookup leaves the default string set in
 * the constructor.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class AsyncSource {
    private String result;

    AsyncSource() {
        this.result = decrypt_string.decrypt(new int[]{48386});
    }

    abstract String fetchValue();

    // Runs fetchValue on a new thread and waits at most 150 ms; the timeout argument is not used.
    final String getWithTimeout(final long timeout) {
        final CountDownLatch latch = new CountDownLatch(1);
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    AsyncSource.this.result = AsyncSource.this.fetchValue();
                } catch (Throwable ignored) {
                }

                // Counted down after the catch, so the latch is released even when fetchValue
                // throws.
                latch.countDown();
            }
        })).start();

        try {
            latch.await(150L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }

        return this.result;
    }
}
