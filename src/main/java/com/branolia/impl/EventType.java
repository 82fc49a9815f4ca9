package com.branolia.impl;

/**
 * A reported event: the name sent with it and the category of reporter that sends it. The
 * short names (m, E0 ...) are the same kind of event under the names their callers use.
 */
public final class EventType {

    public enum Category {
        SDK,
        MEDIATION,
        ERROR,
        POSTBACK_ONLY_PRIMARY,
        POSTBACK_ONLY_SECONDARY,
        POSTBACK_ONLY_TERTIARY
    }

    public static final EventType AD_FORMAT_MISMATCH = new EventType("ad_format_mismatch", Category.SDK);
    public static final EventType AD_POSTBACK = new EventType("ad_postback", Category.SDK);
    public static final EventType CREATIVE_DEBUGGER = new EventType("creative_debugger", Category.SDK);
    public static final EventType DETAILS_STRIPPED_EVENT = new EventType("details_stripped_event", Category.SDK);
    public static final EventType DEVICE_DETAIL_EVENT_PRIMARY = new EventType("device_detail_event_primary", Category.POSTBACK_ONLY_PRIMARY);
    public static final EventType DEVICE_DETAIL_EVENT_QUATERNARY = new EventType("device_detail_event_quaternary", Category.SDK);
    public static final EventType DEVICE_DETAIL_EVENT_SECONDARY = new EventType("device_detail_event_secondary", Category.POSTBACK_ONLY_SECONDARY);
    public static final EventType DEVICE_DETAIL_EVENT_TERTIARY = new EventType("device_detail_event_tertiary", Category.POSTBACK_ONLY_TERTIARY);
    public static final EventType DISPLAY_FAILED = new EventType("display_failed", Category.SDK);
    public static final EventType FETCH_AD_FAILED = new EventType("fetch_ad_failed", Category.SDK);
    public static final EventType FETCH_AD_STARTED = new EventType("fetch_ad_started", Category.SDK);
    public static final EventType FETCH_AD_SUCCEEDED = new EventType("fetch_ad_succeeded", Category.SDK);
    public static final EventType HTTP_STREAM_OPENED = new EventType("http_stream_opened", Category.SDK);
    public static final EventType INTEGRITY_ISSUE = new EventType("integrity_issue", Category.SDK);
    public static final EventType NO_FILL_RESPONSE = new EventType("no_fill_response", Category.SDK);
    public static final EventType POSTBACK_FAILED = new EventType("postback_failed", Category.SDK);
    public static final EventType POSTBACK_STARTED = new EventType("postback_started", Category.SDK);
    public static final EventType POSTBACK_SUCCEEDED = new EventType("postback_succeeded", Category.SDK);
    public static final EventType RENDER_PROCESS_GONE = new EventType("render_process_gone", Category.SDK);
    public static final EventType REQUEST_ERROR = new EventType("request_error", Category.SDK);
    public static final EventType ADAPTER_INIT_STARTED = new EventType("adapter_init_started", Category.MEDIATION);
    public static final EventType ADAPTER_INIT_FINISHED = new EventType("adapter_init_finished", Category.MEDIATION);
    public static final EventType AD_CACHED = new EventType("ad_cached", Category.MEDIATION);
    public static final EventType AD_CACHE_FAILED = new EventType("ad_cache_failed", Category.ERROR);
    public static final EventType AD_EVENT = new EventType("ad_event", Category.MEDIATION);
    public static final EventType AD_PERSIST_REQUESTED = new EventType("ad_persist_requested", Category.MEDIATION);
    public static final EventType CACHE_HIT = new EventType("cache_hit", Category.MEDIATION);
    public static final EventType CLICK_INTENT_FAILED = new EventType("click_intent_failed", Category.ERROR);
    public static final EventType CLICK_INTENT_STARTED = new EventType("click_intent_started", Category.MEDIATION);
    public static final EventType CONSOLE_ERROR = new EventType("console_error", Category.ERROR);
    public static final EventType DOWNLOAD_FAILED = new EventType("download_failed", Category.ERROR);
    public static final EventType DOWNLOAD_STARTED = new EventType("download_started", Category.MEDIATION);
    public static final EventType DOWNLOAD_SUCCEEDED = new EventType("download_succeeded", Category.MEDIATION);
    public static final EventType EXCEPTION = new EventType("exception", Category.ERROR);
    public static final EventType HTTP_ERROR = new EventType("http_error", Category.ERROR);
    public static final EventType INTERNAL_ERROR = new EventType("internal_error", Category.ERROR);
    public static final EventType LOAD_FAILED = new EventType("load_failed", Category.ERROR);
    public static final EventType LOAD_STARTED = new EventType("load_started", Category.MEDIATION);
    public static final EventType LOAD_SUCCEEDED = new EventType("load_succeeded", Category.MEDIATION);
    public static final EventType NO_ACTIVITY = new EventType("no_activity", Category.ERROR);
    public static final EventType PERSISTED_AD_EXPIRED = new EventType("persisted_ad_expired", Category.MEDIATION);
    public static final EventType PERSISTED_AD_LOADED = new EventType("persisted_ad_loaded", Category.MEDIATION);
    public static final EventType PERSISTED_AD_LOAD_FAILED = new EventType("persisted_ad_load_failed", Category.ERROR);
    public static final EventType PERSISTED_AD_LOAD_REQUESTED = new EventType("persisted_ad_load_requested", Category.MEDIATION);
    public static final EventType TASK_EXCEPTION = new EventType("task_exception", Category.ERROR);
    public static final EventType TASK_TIMEOUT = new EventType("task_timeout", Category.ERROR);
    public static final EventType URI_EVENT_REPORTED = new EventType("uri_event_reported", Category.MEDIATION);
    public static final EventType VIEWABILITY_THREAD_ALREADY_RUNNING = new EventType("viewability_thread_already_running", Category.ERROR);
    public static final EventType B0 = new EventType("event_B0", Category.SDK);
    public static final EventType E0 = new EventType("event_E0", Category.SDK);
    public static final EventType M0 = new EventType("event_M0", Category.SDK);
    public static final EventType k_2 = new EventType("event_k_2", Category.SDK);
    public static final EventType l = new EventType("event_l", Category.SDK);
    public static final EventType m = new EventType("event_m", Category.SDK);
    public static final EventType s0 = new EventType("event_s0", Category.SDK);
    public static final EventType z0 = new EventType("event_z0", Category.SDK);

    private final String name;
    private final Category category;

    private EventType(String name, Category category) {
        this.name = name;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** The chance, in percent, that this event is sent: the report-chance setting. */
    public double getReportChance(com.branolia.impl.sdk.SdkCore sdk) {
        return ((Integer) sdk.getSetting(SettingKeys.GET_REPORT_CHANCE)).doubleValue();
    }

    @Override
    public String toString() {
        return name;
    }
}
