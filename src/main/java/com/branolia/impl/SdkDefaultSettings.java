package com.branolia.impl;

/**
 * More server-tunable settings, named after their defaults. They register with SettingKeys like
 * every other setting.
 */
public final class SdkDefaultSettings {

    public static final SettingKeys adViewAutoRefresh = new SettingKeys("ad_view_auto_refresh", Boolean.TRUE);
    public static final SettingKeys adViewTimeoutMillis = new SettingKeys("ad_view_timeout_millis", 10000L);
    public static final SettingKeys falseFlagSetting = new SettingKeys("false_flag_setting", Boolean.FALSE);
    public static final SettingKeys falseFlagSettingTwo = new SettingKeys("false_flag_setting_two", Boolean.FALSE);
    public static final SettingKeys falseSettingNine = new SettingKeys("false_setting_nine", Boolean.FALSE);
    public static final SettingKeys falseSettingEleven = new SettingKeys("false_setting_eleven", Boolean.FALSE);
    public static final SettingKeys sevenSecondTimeoutSetting = new SettingKeys("seven_second_timeout", 7000L);
    public static final SettingKeys thirtySecondTimeoutSetting = new SettingKeys("thirty_second_timeout", 30000L);
    public static final SettingKeys twoSecondTimeoutSetting = new SettingKeys("two_second_timeout", 2000L);
    public static final SettingKeys zeroLongSetting = new SettingKeys("zero_long_setting", 0L);
    public static final SettingKeys stringPairSetting = new SettingKeys("string_pair_setting", "");
    public static final SettingKeys stringPairSettingTwo = new SettingKeys("string_pair_setting_two", "");
    public static final SettingKeys stringPairSettingSix = new SettingKeys("string_pair_setting_six", "{}");
    public static final SettingKeys stringPairSettingSeven = new SettingKeys("string_pair_setting_seven", "{}");
    public static final SettingKeys trueEnabledSetting = new SettingKeys("true_enabled_setting", Boolean.TRUE);
    public static final SettingKeys trueFlagSetting = new SettingKeys("true_flag_setting", Boolean.TRUE);
    public static final SettingKeys trueFlagSettingTwo = new SettingKeys("true_flag_setting_two", Boolean.TRUE);
    public static final SettingKeys trueSettingFive = new SettingKeys("true_setting_five", Boolean.TRUE);

    /** Mediation endpoints: the fetch host, its backup, and (when mediationDebugHostsEnabled) the debug hosts. */
    public static final SettingKeys mediationBaseUrl = new SettingKeys("mediation_base_url", "");
    public static final SettingKeys mediationBackupBaseUrl = new SettingKeys("mediation_backup_base_url", "");
    public static final SettingKeys mediationDebugHostsEnabled = new SettingKeys("mediation_debug_hosts_enabled", Boolean.FALSE);
    public static final SettingKeys mediationDebugBaseUrl = new SettingKeys("mediation_debug_base_url", "");
    public static final SettingKeys mediationDebugBackupBaseUrl = new SettingKeys("mediation_debug_backup_base_url", "");

    private SdkDefaultSettings() {
    }
}
