package com.vivo.mobilead.manager;

/**
 * Timing values the latest server config pushed: its time value, the type-9 delay and the type-5
 * interval.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile long timeValue = -1;
    private volatile int delay;
    private volatile int interval;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** The SDK's own settings file; null before init. */
    public static android.content.SharedPreferences getPrefs() {
        android.content.Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences("vivo_ad_config", android.content.Context.MODE_PRIVATE);
    }
}
