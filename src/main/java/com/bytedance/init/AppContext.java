package com.bytedance.init;

import android.content.Context;

import com.bytedance.init.monitor.DeviceInfoCollector;

import java.util.Map;

/**
 * Process-wide state of the crash SDK, set by AppInitializer.init.
 */
public class AppContext {

    /** Gives the device id reports are keyed by. */
    public interface DeviceIdProvider {
        String getDeviceId();
    }

    /** Gives the host's common params. */
    public interface CommonParams {
        Map<String, Object> getParamMap();
    }

    /** Tells which environment (process kind) reports come from. */
    public interface Environment {
        String getValue();
    }

    /** Gives the pending ANR info text, empty when there is none. */
    public interface InfoSource {
        String fetchInfo();
    }

    /** Sends an ANR info text. */
    public interface Reporter {
        void report(String info);
    }

    private static volatile Context context;
    private static volatile AppConfig config;
    private static final CallbackCenter CALLBACK_CENTER = new CallbackCenter();
    private static volatile DeviceInfoCollector collector = new DeviceInfoCollector(null);
    private static volatile InfoSource infoSource = new InfoSource() {
        @Override
        public String fetchInfo() {
            return "";
        }
    };
    private static volatile Reporter reporter = new Reporter() {
        @Override
        public void report(String info) {
        }
    };

    static void init(Context ctx, AppConfig appConfig) {
        context = ctx;
        config = appConfig;
        collector = new DeviceInfoCollector(appConfig);
    }

    public static Context getContext() {
        return context;
    }

    public static AppConfig getConfig() {
        return config;
    }

    public static CallbackCenter getCallbackCenter() {
        return CALLBACK_CENTER;
    }

    public static DeviceInfoCollector getCollector() {
        return collector;
    }

    public static DeviceInfoCollector getInfoCollector() {
        return collector;
    }

    public static CommonParams getCommonParams() {
        final AppConfig c = config;
        if (c == null) {
            return null;
        }
        return new CommonParams() {
            @Override
            public Map<String, Object> getParamMap() {
                return collector.collectInfo();
            }
        };
    }

    public static DeviceIdProvider getDeviceIdProvider() {
        return new DeviceIdProvider() {
            @Override
            public String getDeviceId() {
                AppConfig c = config;
                return c == null ? null : c.getDeviceId();
            }
        };
    }

    public static Environment getEnvironment() {
        return new Environment() {
            @Override
            public String getValue() {
                Context c = context;
                return c == null ? "" : String.valueOf(com.bytedance.crash.util.ProcessMonitor.isMainProcess(c) ? "main" : "sub");
            }
        };
    }

    public static InfoSource getInfoSource() {
        return infoSource;
    }

    public static void setInfoSource(InfoSource source) {
        if (source != null) {
            infoSource = source;
        }
    }

    public static Reporter getReporter() {
        return reporter;
    }

    public static void setReporter(Reporter r) {
        if (r != null) {
            reporter = r;
        }
    }
}
