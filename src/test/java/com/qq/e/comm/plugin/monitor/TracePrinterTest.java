package com.qq.e.comm.plugin.monitor;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Looper trace: the looper's '>' line before a message starts a dispatch for the listeners and
 * its '<' line after the message ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TracePrinterTest {

    @Test
    public void dispatchLinesStartThenEndTheMessage() {
        final List<String> calls = new ArrayList<>();
        LooperMonitor monitor = LooperMonitor.getInstance(Looper.getMainLooper());
        monitor.addListener(new LooperMonitor.Listener() {
            @Override
            public void onDispatchStart() {
                calls.add("start");
            }

            @Override
            public void onDispatchEnd() {
                calls.add("end");
            }
        });
        TracePrinter printer = new TracePrinter(monitor, null);

        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 1");
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");

        monitor.release();
        assertEquals("[start, end]", calls.toString());
    }
}
