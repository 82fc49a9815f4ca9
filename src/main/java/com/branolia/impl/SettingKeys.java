package com.branolia.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server-tunable setting: the key it is stored under and the value used until the server
 * sends one. Every key registers itself so settings can be looked up by key and iterated.
 * The short names (A3, T0 ...) are the same settings as the long ones, under the names their
 * callers use.
 */
public final class SettingKeys {

    private static final Map<String, SettingKeys> ALL = new LinkedHashMap<>();

    public static final SettingKeys A3 = new SettingKeys("setting_A3", Boolean.FALSE);
    public static final SettingKeys A4 = new SettingKeys("setting_A4", "");
    public static final SettingKeys A6 = new SettingKeys("setting_A6", Boolean.FALSE);
    public static final SettingKeys ACCOUNT_ID = new SettingKeys("account_id", "");
    public static final SettingKeys AD_CACHE_TTL_MILLIS = new SettingKeys("ad_cache_ttl_millis", 14400000L);
    public static final SettingKeys AD_DISPLAY_TIMEOUT_MS = new SettingKeys("ad_display_timeout_ms", 30000L);
    public static final SettingKeys AD_EXPIRATION_WHILE_PAUSED = new SettingKeys("ad_expiration_while_paused", Boolean.FALSE);
    public static final SettingKeys AD_ITEM_PATTERN = new SettingKeys("ad_item_pattern", "");
    public static final SettingKeys ALLOW_FALLBACK = new SettingKeys("allow_fallback", Boolean.TRUE);
    public static final SettingKeys ALTERNATE_FETCHER_ENABLED = new SettingKeys("alternate_fetcher_enabled", Boolean.TRUE);
    public static final SettingKeys ALTERNATE_KEY = new SettingKeys("alternate_key", "");
    public static final SettingKeys ALTERNATE_POLICY_URL = new SettingKeys("alternate_policy_url", "");
    public static final SettingKeys ATOMIC_FILE_WRITES = new SettingKeys("atomic_file_writes", Boolean.FALSE);
    public static final SettingKeys B4 = new SettingKeys("setting_B4", Boolean.FALSE);
    public static final SettingKeys BANNER_MAX_VIEWABLE_PIXELS = new SettingKeys("banner_max_viewable_pixels", 10000);
    public static final SettingKeys BANNER_MIN_VIEWABLE_PIXELS = new SettingKeys("banner_min_viewable_pixels", 1);
    public static final SettingKeys BATCH_POSTBACK_EVENTS = new SettingKeys("batch_postback_events", Boolean.FALSE);
    public static final SettingKeys C3 = new SettingKeys("setting_C3", Boolean.FALSE);
    public static final SettingKeys C5 = new SettingKeys("setting_C5", Boolean.FALSE);
    public static final SettingKeys CACHEABLE_RESOURCE_REGEX = new SettingKeys("cacheable_resource_regex", "");
    public static final SettingKeys CACHE_DISPLAY_SIZE = new SettingKeys("cache_display_size", Boolean.FALSE);
    public static final SettingKeys CACHE_HTML_RESOURCES = new SettingKeys("cache_html_resources", Boolean.FALSE);
    public static final SettingKeys CACHE_WITH_TASKS = new SettingKeys("cache_with_tasks", Boolean.FALSE);
    public static final SettingKeys CHECK_MEDIA_FILE_EXTENSION = new SettingKeys("check_media_file_extension", Boolean.FALSE);
    public static final SettingKeys CLOSE_BUTTON_ALIGN_LEFT = new SettingKeys("close_button_align_left", Boolean.FALSE);
    public static final SettingKeys CLOSE_BUTTON_SIDE_MARGIN = new SettingKeys("close_button_side_margin", 0);
    public static final SettingKeys CLOSE_BUTTON_SIZE = new SettingKeys("close_button_size", 16);
    public static final SettingKeys CLOSE_BUTTON_TOP_MARGIN = new SettingKeys("close_button_top_margin", 0);
    public static final SettingKeys CLOSE_BUTTON_TOUCH_PADDING = new SettingKeys("close_button_touch_padding", 0);
    public static final SettingKeys CLOSE_INPUT_STREAM = new SettingKeys("close_input_stream", Boolean.FALSE);
    public static final SettingKeys COMMIT_PREFERENCES_SYNCHRONOUSLY = new SettingKeys("commit_preferences_synchronously", Boolean.FALSE);
    public static final SettingKeys COMPRESSION_MIN_BODY_SIZE = new SettingKeys("compression_min_body_size", 16);
    public static final SettingKeys CONFIGURATION_ID = new SettingKeys("configuration_id", "");
    public static final SettingKeys CREATIVE_DEBUGGER_ENABLED = new SettingKeys("creative_debugger_enabled", Boolean.TRUE);
    public static final SettingKeys CREATIVE_DEBUGGER_HOLD_MODE = new SettingKeys("creative_debugger_hold_mode", Boolean.FALSE);
    public static final SettingKeys D0 = new SettingKeys("setting_D0", "");
    public static final SettingKeys DEBUG_REQUEST_RETRY_COUNT = new SettingKeys("debug_request_retry_count", 3);
    public static final SettingKeys DEFAULT_AD_UNIT_ID = new SettingKeys("default_ad_unit_id", "");
    public static final SettingKeys DEFAULT_MIN_VIEWABLE_DURATION_MS = new SettingKeys("default_min_viewable_duration_ms", 0L);
    public static final SettingKeys DEFAULT_VIEWABILITY_PERCENT = new SettingKeys("default_viewability_percent", 1.0f);
    public static final SettingKeys DELETE_ON_READ_FAILURE = new SettingKeys("delete_on_read_failure", Boolean.FALSE);
    public static final SettingKeys DELETE_POSTBACKS_FILE_ON_ERROR = new SettingKeys("delete_postbacks_file_on_error", Boolean.FALSE);
    public static final SettingKeys DISPATCH_ON_MAIN = new SettingKeys("dispatch_on_main", Boolean.FALSE);
    public static final SettingKeys E0 = new SettingKeys("setting_E0", Boolean.FALSE);
    public static final SettingKeys E3 = new SettingKeys("setting_E3", Boolean.FALSE);
    public static final SettingKeys E5 = new SettingKeys("setting_E5", Boolean.FALSE);
    public static final SettingKeys E6 = new SettingKeys("setting_E6", Boolean.FALSE);
    public static final SettingKeys ENCODE_QUERY_PARAMETERS = new SettingKeys("encode_query_parameters", Boolean.FALSE);
    public static final SettingKeys ENCRYPTION_MODE = new SettingKeys("encryption_mode", 0);
    public static final SettingKeys ENCRYPTION_MODE_OVERRIDE = new SettingKeys("encryption_mode_override", 0);
    public static final SettingKeys ENCRYPTION_MODE_OVERRIDE_ENABLED = new SettingKeys("encryption_mode_override_enabled", Boolean.TRUE);
    public static final SettingKeys EVALUATE_JAVASCRIPT_TIMEOUT_MS = new SettingKeys("evaluate_javascript_timeout_ms", 30000L);
    public static final SettingKeys EVENT_BROKER_ENABLED = new SettingKeys("event_broker_enabled", Boolean.TRUE);
    public static final SettingKeys EVENT_THREAD_PRIORITY = new SettingKeys("event_thread_priority", 5);
    public static final SettingKeys EXCLUDED_MEDIA_FILE_EXTENSIONS = new SettingKeys("excluded_media_file_extensions", "");
    public static final SettingKeys EXCLUDED_MEDIA_FILE_TYPES = new SettingKeys("excluded_media_file_types", "");
    public static final SettingKeys EXPIRY_EXEMPT_FILES = new SettingKeys("expiry_exempt_files", "");
    public static final SettingKeys EXTRA_STATS_VALUE = new SettingKeys("extra_stats_value", "");
    public static final SettingKeys FALLBACK_POSTBACK_URL = new SettingKeys("fallback_postback_url", "");
    public static final SettingKeys FIRE_MEDIATED_AD_KILLED_POSTBACK = new SettingKeys("fire_mediated_ad_killed_postback", Boolean.FALSE);
    public static final SettingKeys FORCE_AD_RENDER = new SettingKeys("force_ad_render", Boolean.FALSE);
    public static final SettingKeys FORCE_PARAMS_IN_BODY = new SettingKeys("force_params_in_body", Boolean.FALSE);
    public static final SettingKeys G3 = new SettingKeys("setting_G3", Boolean.FALSE);
    public static final SettingKeys GET_REPORT_CHANCE = new SettingKeys("get_report_chance", 0);
    public static final SettingKeys GRAVITY_SENSOR_ENABLED = new SettingKeys("gravity_sensor_enabled", Boolean.TRUE);
    public static final SettingKeys GYROSCOPE_DECAY_FACTOR = new SettingKeys("gyroscope_decay_factor", 1.0f);
    public static final SettingKeys GYROSCOPE_SENSOR_ENABLED = new SettingKeys("gyroscope_sensor_enabled", Boolean.TRUE);
    public static final SettingKeys HANDLE_INIT_FAILURE = new SettingKeys("handle_init_failure", Boolean.FALSE);
    public static final SettingKeys HTTP_CONNECT_TIMEOUT = new SettingKeys("http_connect_timeout", 30000);
    public static final SettingKeys HTTP_READ_TIMEOUT = new SettingKeys("http_read_timeout", 30000);
    public static final SettingKeys HTTP_WORKER_COUNT = new SettingKeys("http_worker_count", 3);
    public static final SettingKeys HTTP_WORKER_PRIORITY = new SettingKeys("http_worker_priority", 5);
    public static final SettingKeys I0 = new SettingKeys("setting_I0", Boolean.FALSE);
    public static final SettingKeys I3 = new SettingKeys("setting_I3", "");
    public static final SettingKeys IGNORED_HTTP_CODES = new SettingKeys("ignored_http_codes", "");
    public static final SettingKeys INCLUDE_EXTRA_EVENT_INFO = new SettingKeys("include_extra_event_info", Boolean.FALSE);
    public static final SettingKeys K0 = new SettingKeys("setting_K0", 0);
    public static final SettingKeys K3 = new SettingKeys("setting_K3", Boolean.FALSE);
    public static final SettingKeys K6 = new SettingKeys("setting_K6", "");
    public static final SettingKeys KEY_COUNTDOWN_ENABLED = new SettingKeys("key_countdown_enabled", Boolean.TRUE);
    public static final SettingKeys KEY_COUNTDOWN_STROKE_WIDTH = new SettingKeys("key_countdown_stroke_width", 3);
    public static final SettingKeys KEY_COUNTDOWN_TEXT_SIZE = new SettingKeys("key_countdown_text_size", 3);
    public static final SettingKeys KEY_DISMISS_TRACKING = new SettingKeys("key_dismiss_tracking", Boolean.FALSE);
    public static final SettingKeys KEY_MUTE_CONTROL_ALWAYS_ON_OVERRIDE = new SettingKeys("key_mute_control_always_on_override", Boolean.FALSE);
    public static final SettingKeys KEY_MUTE_CONTROL_ENABLED = new SettingKeys("key_mute_control_enabled", Boolean.TRUE);
    public static final SettingKeys KEY_MUTE_CONTROL_PERSIST = new SettingKeys("key_mute_control_persist", Boolean.FALSE);
    public static final SettingKeys KEY_PREVIEW_COLOR = new SettingKeys("key_preview_color", 0);
    public static final SettingKeys KEY_PREVIEW_DURATION_MS = new SettingKeys("key_preview_duration_ms", 0L);
    public static final SettingKeys KEY_PROGRESS_INTERVAL_MS = new SettingKeys("key_progress_interval_ms", 1000L);
    public static final SettingKeys KEY_PROGRESS_MAX = new SettingKeys("key_progress_max", 0);
    public static final SettingKeys KEY_RELEASE_COMPANION_VIEW = new SettingKeys("key_release_companion_view", Boolean.FALSE);
    public static final SettingKeys KEY_SKIP_RENDER_CHECK = new SettingKeys("key_skip_render_check", Boolean.FALSE);
    public static final SettingKeys KEY_SPINNER_SIZE = new SettingKeys("key_spinner_size", 16);
    public static final SettingKeys KEY_TOUCH_THRESHOLD = new SettingKeys("key_touch_threshold", 0);
    public static final SettingKeys KEY_TRACK_DISPLAY_FAILURE = new SettingKeys("key_track_display_failure", Boolean.FALSE);
    public static final SettingKeys KEY_USE_CONTEXT_FOR_CLICK = new SettingKeys("key_use_context_for_click", Boolean.FALSE);
    public static final SettingKeys KEY_VIDEO_TAP_ENABLED = new SettingKeys("key_video_tap_enabled", Boolean.TRUE);
    public static final SettingKeys L0 = new SettingKeys("setting_L0", 0);
    public static final SettingKeys L3 = new SettingKeys("setting_L3", Boolean.FALSE);
    public static final SettingKeys LEADER_MAX_VIEWABLE_PIXELS = new SettingKeys("leader_max_viewable_pixels", 10000);
    public static final SettingKeys LEADER_MIN_VIEWABLE_PIXELS = new SettingKeys("leader_min_viewable_pixels", 1);
    public static final SettingKeys LOCK_DURING_LOAD = new SettingKeys("lock_during_load", Boolean.FALSE);
    public static final SettingKeys LOG_CHUNK_SIZE = new SettingKeys("log_chunk_size", 16);
    public static final SettingKeys M3 = new SettingKeys("setting_M3", Boolean.FALSE);
    public static final SettingKeys MAX_CACHE_SIZE_MB = new SettingKeys("max_cache_size_mb", 16);
    public static final SettingKeys MAX_FILE_AGE_SECONDS = new SettingKeys("max_file_age_seconds", 14400000L);
    public static final SettingKeys MAX_IMAGE_AD_SIZE = new SettingKeys("max_image_ad_size", 16);
    public static final SettingKeys MAX_INLINE_RESPONSE_LENGTH = new SettingKeys("max_inline_response_length", 0);
    public static final SettingKeys MAX_POSTBACK_ATTEMPTS = new SettingKeys("max_postback_attempts", 3);
    public static final SettingKeys MREC_MAX_VIEWABLE_PIXELS = new SettingKeys("mrec_max_viewable_pixels", 10000);
    public static final SettingKeys MREC_MIN_VIEWABLE_PIXELS = new SettingKeys("mrec_min_viewable_pixels", 1);
    public static final SettingKeys N3 = new SettingKeys("setting_N3", Boolean.FALSE);
    public static final SettingKeys N6 = new SettingKeys("setting_N6", 0);
    public static final SettingKeys NATIVE_MAX_VIEWABLE_PIXELS = new SettingKeys("native_max_viewable_pixels", 10000);
    public static final SettingKeys NATIVE_MIN_VIEWABLE_PIXELS = new SettingKeys("native_min_viewable_pixels", 1);
    public static final SettingKeys O3 = new SettingKeys("setting_O3", Boolean.FALSE);
    public static final SettingKeys OMID_ENABLED = new SettingKeys("omid_enabled", Boolean.TRUE);
    public static final SettingKeys OMID_PARTNER_NAME = new SettingKeys("omid_partner_name", "");
    public static final SettingKeys OMIT_REQUEST_ID_HEADER = new SettingKeys("omit_request_id_header", Boolean.FALSE);
    public static final SettingKeys OMIT_SDK_KEY = new SettingKeys("omit_sdk_key", Boolean.FALSE);
    public static final SettingKeys OMIT_SDK_KEY_HEADER = new SettingKeys("omit_sdk_key_header", Boolean.FALSE);
    public static final SettingKeys OVERLAY_ENABLED = new SettingKeys("overlay_enabled", Boolean.TRUE);
    public static final SettingKeys P3 = new SettingKeys("setting_P3", Boolean.FALSE);
    public static final SettingKeys PAUSE_TIMEOUT_MS = new SettingKeys("pause_timeout_ms", 30000L);
    public static final SettingKeys PERSISTED_AD_EXPIRATION_BUFFER_MILLIS = new SettingKeys("persisted_ad_expiration_buffer_millis", 14400000L);
    public static final SettingKeys PERSISTED_FLAG = new SettingKeys("persisted_flag", Boolean.FALSE);
    public static final SettingKeys PERSIST_QUEUE_ON_AD_ADDED = new SettingKeys("persist_queue_on_ad_added", Boolean.FALSE);
    public static final SettingKeys PLUGIN_VERSION = new SettingKeys("plugin_version", "");
    public static final SettingKeys POLICY_URL = new SettingKeys("policy_url", "");
    public static final SettingKeys POSTBACK_ALLOW_FALLBACK = new SettingKeys("postback_allow_fallback", Boolean.TRUE);
    public static final SettingKeys POSTBACK_ATTEMPTS = new SettingKeys("postback_attempts", 30000);
    public static final SettingKeys POSTBACK_ATTEMPTS_LEFT = new SettingKeys("postback_attempts_left", 3);
    public static final SettingKeys POSTBACK_ENCRYPTION_MODE = new SettingKeys("postback_encryption_mode", 0);
    public static final SettingKeys POSTBACK_MAX_ATTEMPTS = new SettingKeys("postback_max_attempts", 3);
    public static final SettingKeys POSTBACK_REPLAYABLE = new SettingKeys("postback_replayable", Boolean.FALSE);
    public static final SettingKeys POSTBACK_RETRY_DELAY_MILLIS = new SettingKeys("postback_retry_delay_millis", 3);
    public static final SettingKeys POSTBACK_TIMEOUT = new SettingKeys("postback_timeout", 1);
    public static final SettingKeys POSTBACK_TIMEOUT_MILLIS = new SettingKeys("postback_timeout_millis", 30000);
    public static final SettingKeys POSTBACK_URL = new SettingKeys("postback_url", "");
    public static final SettingKeys PRIMARY_API_URL = new SettingKeys("primary_api_url", "");
    public static final SettingKeys PRIMARY_BASE_URL = new SettingKeys("primary_base_url", "");
    public static final SettingKeys Q3 = new SettingKeys("setting_Q3", Boolean.FALSE);
    public static final SettingKeys R3 = new SettingKeys("setting_R3", Boolean.FALSE);
    public static final SettingKeys READ_BUFFER_SIZE = new SettingKeys("read_buffer_size", 16);
    public static final SettingKeys REPLAYABLE = new SettingKeys("replayable", Boolean.FALSE);
    public static final SettingKeys REPORTED_TAG = new SettingKeys("reported_tag", "");
    public static final SettingKeys REPORT_CACHED_FILE_SIZES = new SettingKeys("report_cached_file_sizes", Boolean.FALSE);
    public static final SettingKeys REPORT_CONTENT_PARAM = new SettingKeys("report_content_param", Boolean.FALSE);
    public static final SettingKeys REPORT_DEVICE_TAG = new SettingKeys("report_device_tag", Boolean.FALSE);
    public static final SettingKeys REPORT_EXTRA_SETTING = new SettingKeys("report_extra_setting", "");
    public static final SettingKeys REPORT_INSTALL_TIME = new SettingKeys("report_install_time", Boolean.FALSE);
    public static final SettingKeys REPORT_LOGGING_SETTING = new SettingKeys("report_logging_setting", Boolean.FALSE);
    public static final SettingKeys REPORT_SNAPSHOT_IDENTIFIER = new SettingKeys("report_snapshot_identifier", Boolean.FALSE);
    public static final SettingKeys REPORT_STARTUP_INFO = new SettingKeys("report_startup_info", Boolean.FALSE);
    public static final SettingKeys REPORT_STARTUP_TIME = new SettingKeys("report_startup_time", Boolean.FALSE);
    public static final SettingKeys REPORT_TRIM_MEMORY_LEVEL = new SettingKeys("report_trim_memory_level", Boolean.FALSE);
    public static final SettingKeys REQUEST_ID_IN_BODY = new SettingKeys("request_id_in_body", Boolean.FALSE);
    public static final SettingKeys RESET_NETWORK_ON_INIT_FAILURE = new SettingKeys("reset_network_on_init_failure", Boolean.FALSE);
    public static final SettingKeys RESET_ON_CLIENT_ERROR = new SettingKeys("reset_on_client_error", Boolean.FALSE);
    public static final SettingKeys RETRY_COUNT = new SettingKeys("retry_count", 3);
    public static final SettingKeys RETRY_POLICY = new SettingKeys("retry_policy", 3);
    public static final SettingKeys ROUNDED_CORNERS_ENABLED = new SettingKeys("rounded_corners_enabled", Boolean.TRUE);
    public static final SettingKeys S3 = new SettingKeys("setting_S3", Boolean.FALSE);
    public static final SettingKeys SECONDARY_API_URL = new SettingKeys("secondary_api_url", "");
    public static final SettingKeys SECONDARY_BASE_URL = new SettingKeys("secondary_base_url", "");
    public static final SettingKeys SEND_PARAMS_IN_BODY = new SettingKeys("send_params_in_body", Boolean.FALSE);
    public static final SettingKeys SENSOR_SAMPLING_PERIOD_MS = new SettingKeys("sensor_sampling_period_ms", 0);
    public static final SettingKeys SERVER_BLOCKED = new SettingKeys("server_blocked", Boolean.FALSE);
    public static final SettingKeys SKIP_EXISTING_FILES = new SettingKeys("skip_existing_files", Boolean.FALSE);
    public static final SettingKeys SUPPRESS_FAILURE_REPORT = new SettingKeys("suppress_failure_report", Boolean.FALSE);
    public static final SettingKeys T0 = new SettingKeys("setting_T0", Boolean.FALSE);
    public static final SettingKeys T2 = new SettingKeys("setting_T2", 0);
    public static final SettingKeys T3 = new SettingKeys("setting_T3", Boolean.FALSE);
    public static final SettingKeys U2 = new SettingKeys("setting_U2", 0);
    public static final SettingKeys U3 = new SettingKeys("setting_U3", Boolean.FALSE);
    public static final SettingKeys U6 = new SettingKeys("setting_U6", Boolean.FALSE);
    public static final SettingKeys USE_ALTERNATE_PATH = new SettingKeys("use_alternate_path", Boolean.FALSE);
    public static final SettingKeys USE_ASYNC_CACHING = new SettingKeys("use_async_caching", Boolean.TRUE);
    public static final SettingKeys V2 = new SettingKeys("setting_V2", Boolean.FALSE);
    public static final SettingKeys V6 = new SettingKeys("setting_V6", 0L);
    public static final SettingKeys VAST_MAX_WRAPPER_DEPTH = new SettingKeys("vast_max_wrapper_depth", 3);
    public static final SettingKeys VIEWABILITY_BRIGHTNESS_THRESHOLD = new SettingKeys("viewability_brightness_threshold", 0);
    public static final SettingKeys VIEWABILITY_CHECK_ENABLED = new SettingKeys("viewability_check_enabled", Boolean.TRUE);
    public static final SettingKeys VIEWABILITY_COLOR_TOLERANCE = new SettingKeys("viewability_color_tolerance", 0);
    public static final SettingKeys VIEWABILITY_MAX_BLANK_FRAMES = new SettingKeys("viewability_max_blank_frames", 0);
    public static final SettingKeys VIEWABILITY_MIN_AVAILABLE_MEMORY = new SettingKeys("viewability_min_available_memory", 0L);
    public static final SettingKeys VIEWABILITY_MIN_BLANK_FRAMES = new SettingKeys("viewability_min_blank_frames", 0);
    public static final SettingKeys VIEWABILITY_POLL_INTERVAL_MS = new SettingKeys("viewability_poll_interval_ms", 1000L);
    public static final SettingKeys VIEWABILITY_SAMPLE_GRID_SIZE = new SettingKeys("viewability_sample_grid_size", 16);
    public static final SettingKeys VIEWABILITY_START_DELAY_MS = new SettingKeys("viewability_start_delay_ms", 1000L);
    public static final SettingKeys VISIBILITY_CHECK_DELAY_MS = new SettingKeys("visibility_check_delay_ms", 1000L);
    public static final SettingKeys W0 = new SettingKeys("setting_W0", Boolean.FALSE);
    public static final SettingKeys W2 = new SettingKeys("setting_W2", Boolean.FALSE);
    public static final SettingKeys W3 = new SettingKeys("setting_W3", Boolean.FALSE);
    public static final SettingKeys W4 = new SettingKeys("setting_W4", Boolean.FALSE);
    public static final SettingKeys W6 = new SettingKeys("setting_W6", 0L);
    public static final SettingKeys WINDOW_INSETS_ENABLED = new SettingKeys("window_insets_enabled", Boolean.TRUE);
    public static final SettingKeys WINDOW_INSETS_TYPES = new SettingKeys("window_insets_types", 0);
    public static final SettingKeys X3 = new SettingKeys("setting_X3", 1.0f);
    public static final SettingKeys X4 = new SettingKeys("setting_X4", "");
    public static final SettingKeys X6 = new SettingKeys("setting_X6", Boolean.FALSE);
    public static final SettingKeys Y3 = new SettingKeys("setting_Y3", Boolean.FALSE);
    public static final SettingKeys Y6 = new SettingKeys("setting_Y6", Boolean.FALSE);
    public static final SettingKeys Z3 = new SettingKeys("setting_Z3", Boolean.FALSE);
    public static final SettingKeys a5 = new SettingKeys("setting_a5", Boolean.FALSE);
    public static final SettingKeys adViewWidthDefault = new SettingKeys("ad_view_width_default", 0L);
    public static final SettingKeys b4 = new SettingKeys("setting_b4", Boolean.FALSE);
    public static final SettingKeys c4 = new SettingKeys("setting_c4", Boolean.FALSE);
    public static final SettingKeys c5 = new SettingKeys("setting_c5", Boolean.FALSE);
    public static final SettingKeys commitSettingsSynchronously = new SettingKeys("commit_settings_synchronously", Boolean.FALSE);
    public static final SettingKeys d5 = new SettingKeys("setting_d5", 0);
    public static final SettingKeys disableRequestIds = new SettingKeys("disable_request_ids", Boolean.FALSE);
    public static final SettingKeys environmentCheckEnabled = new SettingKeys("environment_check_enabled", Boolean.TRUE);
    public static final SettingKeys f = new SettingKeys("setting_f", "");
    public static final SettingKeys f3 = new SettingKeys("setting_f3", Boolean.FALSE);
    public static final SettingKeys fetchAdEncryptionMode = new SettingKeys("fetch_ad_encryption_mode", 0);
    public static final SettingKeys fetchAdRetryAttempts = new SettingKeys("fetch_ad_retry_attempts", 3);
    public static final SettingKeys i5 = new SettingKeys("setting_i5", 0);
    public static final SettingKeys j5 = new SettingKeys("setting_j5", 0);
    public static final SettingKeys k4 = new SettingKeys("setting_k4", Boolean.FALSE);
    public static final SettingKeys l = new SettingKeys("setting_l", "");
    public static final SettingKeys l0 = new SettingKeys("setting_l0", "");
    public static final SettingKeys logSettingChanges = new SettingKeys("log_setting_changes", Boolean.FALSE);
    public static final SettingKeys longSettingRenderProcessGone = new SettingKeys("long_setting_render_process_gone", 0L);
    public static final SettingKeys m = new SettingKeys("setting_m", "");
    public static final SettingKeys m4 = new SettingKeys("setting_m4", Boolean.FALSE);
    public static final SettingKeys n = new SettingKeys("setting_n", "");
    public static final SettingKeys n5 = new SettingKeys("setting_n5", 0);
    public static final SettingKeys o = new SettingKeys("setting_o", "");
    public static final SettingKeys o0 = new SettingKeys("setting_o0", 0);
    public static final SettingKeys o5 = new SettingKeys("setting_o5", Boolean.FALSE);
    public static final SettingKeys omitRequestId = new SettingKeys("omit_request_id", Boolean.FALSE);
    public static final SettingKeys omitSdkKey = new SettingKeys("omit_sdk_key", Boolean.FALSE);
    public static final SettingKeys p0 = new SettingKeys("setting_p0", 0);
    public static final SettingKeys q0 = new SettingKeys("setting_q0", 0);
    public static final SettingKeys r0 = new SettingKeys("setting_r0", 0);
    public static final SettingKeys s5 = new SettingKeys("setting_s5", Boolean.FALSE);
    public static final SettingKeys stateTrackingEnabled = new SettingKeys("state_tracking_enabled", Boolean.TRUE);
    public static final SettingKeys timestampedSetting = new SettingKeys("timestamped_setting", "");
    public static final SettingKeys timestampedSettingUpdateTime = new SettingKeys("timestamped_setting_update_time", 0L);
    public static final SettingKeys u3 = new SettingKeys("setting_u3", Boolean.FALSE);
    public static final SettingKeys u4 = new SettingKeys("setting_u4", Boolean.FALSE);
    public static final SettingKeys useLegacySettingKeys = new SettingKeys("use_legacy_setting_keys", Boolean.FALSE);
    public static final SettingKeys v3 = new SettingKeys("setting_v3", Boolean.FALSE);
    public static final SettingKeys v5 = new SettingKeys("setting_v5", Boolean.FALSE);
    public static final SettingKeys verboseLogging = new SettingKeys("verbose_logging", Boolean.FALSE);
    public static final SettingKeys w3 = new SettingKeys("setting_w3", Boolean.FALSE);
    public static final SettingKeys w4 = new SettingKeys("setting_w4", 0);
    public static final SettingKeys x3 = new SettingKeys("setting_x3", Boolean.FALSE);
    public static final SettingKeys x4 = new SettingKeys("setting_x4", 0);
    public static final SettingKeys y3 = new SettingKeys("setting_y3", Boolean.FALSE);
    public static final SettingKeys y4 = new SettingKeys("setting_y4", Boolean.FALSE);
    public static final SettingKeys y6 = new SettingKeys("setting_y6", Boolean.FALSE);
    public static final SettingKeys d7 = new SettingKeys("setting_d7", "");
    public static final SettingKeys e7 = new SettingKeys("setting_e7", Boolean.FALSE);
    public static final SettingKeys G7 = new SettingKeys("setting_G7", 0L);
    public static final SettingKeys H7 = new SettingKeys("setting_H7", 0);
    public static final SettingKeys n8 = new SettingKeys("setting_n8", Boolean.FALSE);
    public static final SettingKeys z4_2 = new SettingKeys("setting_z4_2", 0);
    public static final SettingKeys z6 = new SettingKeys("setting_z6", Boolean.FALSE);

    /** The consent flow's steps, a JSON array; the server sets them. */
    public static final SettingKeys CONSENT_FLOW_STEPS = new SettingKeys("consent_flow_steps", "[]");

    /** The package of the device's app hub. */
    public static final SettingKeys APP_HUB_PACKAGE = new SettingKeys("app_hub_package", "");

    private final String key;
    private final Object defaultValue;

    SettingKeys(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        synchronized (ALL) {
            ALL.put(key, this);
        }
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * A stored value in this setting's type: numbers are converted between Integer, Long, Float
     * and Double, and text is parsed when the default is not text. A value that cannot be
     * converted gives the default.
     */
    public Object castValue(Object value) {
        if (value == null || defaultValue == null || defaultValue.getClass().isInstance(value)) return value;
        try {
            if (defaultValue instanceof String) return value.toString();
            if (defaultValue instanceof Boolean) {
                if (value instanceof Number) return ((Number) value).intValue() != 0;
                return Boolean.parseBoolean(value.toString());
            }
            Number number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
            if (defaultValue instanceof Integer) return number.intValue();
            if (defaultValue instanceof Long) return number.longValue();
            if (defaultValue instanceof Float) return number.floatValue();
            if (defaultValue instanceof Double) return number.doubleValue();
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    /** The setting stored under key, or null for a key this SDK does not know. */
    public static SettingKeys fromKey(String key) {
        synchronized (ALL) {
            return ALL.get(key);
        }
    }

    public static Collection<SettingKeys> getAll() {
        synchronized (ALL) {
            return Collections.unmodifiableCollection(ALL.values());
        }
    }

    @Override
    public String toString() {
        return key;
    }
}
