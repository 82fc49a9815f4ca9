/*
 * Defines the monitoring contract reached from the native dispatcher: op 131073 initializes a
 * monitor from a config string and op 131074 forwards an event whose three JSON parts arrive as
 * strings. One process-wide instance is held in a synchronized static field, installed by
 * bootstrap code and read by Stopwatch, which times an operation and reports it as an SLA or error
 * record.
 */
package app.device.info;

import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class Monitor extends NativeDispatcher.OpHandler {
    private static Monitor instance;

    /**
     * Returns null until setInstance has been called, so every caller must check.
     */
    public static synchronized Monitor getInstance() {
        return instance;
    }

    public static synchronized void setInstance(Monitor monitor) {
        instance = monitor;
    }

    @Override
    public Object handle(int opType, int flags, long sync, String type, Object args) throws Throwable {
        if (opType == 131073) {
            // A successful initMonitor yields a bridge-resolved string; a null type or failed
            // initialization yields null.
            if (type != null && initMonitor(type)) {
                return (String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}), new byte[]{});
            }
            return null;
        }
        if (opType == 131074) {
            String[] values = (String[]) args;
            // The array must hold at least three valid JSON strings, since indexes 0 to 2 are
            // parsed into category, metric and extra.
            if (type != null && values != null && values.length != 0) {
                reportEvent(type, new JSONObject(values[0]), new JSONObject(values[1]), new JSONObject(values[2]));
            }
        }
        return null;
    }

    public abstract boolean initMonitor(String type);

    public abstract void reportEvent(String key, JSONObject category, JSONObject metric, JSONObject extra);

    public abstract void reportError(long duration, long start, String api, String message, String error, int code, JSONObject attachments);

    public abstract void reportSla(long duration, long start, String api, String message, String error, int code, JSONObject attachments);

    /**
     * Holds mutable, unsynchronized state for one timed operation, so start must come before
     * either report and one instance should time one operation at a time.
     */
    public static class Stopwatch {
        private long duration;
        private String message;
        private long start;
        private String type;

        public void start(String tag) {
            this.type = tag;
            // Clearing message keeps a previous run's text out of the next report.
            this.message = null;
            this.start = System.currentTimeMillis();
        }

        public void reportSla(String error, int code) {
            Monitor monitor = Monitor.getInstance();
            // With no installed monitor the report is dropped and duration is left unchanged.
            if (monitor == null) {
                return;
            }
            // Wall-clock milliseconds since start: started at 1000 and reported at 1250 gives 250;
            // without a prior start, start is 0 and duration equals the current epoch time.
            this.duration = System.currentTimeMillis() - this.start;
            monitor.reportSla(this.duration, this.start, this.type, this.message, error, code, null);
        }

        public void reportError(String error, int code) {
            Monitor monitor = Monitor.getInstance();
            if (monitor == null) {
                return;
            }
            this.duration = System.currentTimeMillis() - this.start;
            monitor.reportError(this.duration, this.start, this.type, this.message, error, code, null);
        }
    }
}
