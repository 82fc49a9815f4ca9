/*
 * Mirrors a set of values from the app's default SharedPreferences into fields and keeps them
 * current by registering itself as a change listener. The constructor reads the cached values
 * once. After that, onSharedPreferenceChanged re-reads only the key that changed, using the same
 * readers: readIntegerPref, readVersionFlag or a plain String read. Some keys also trigger work in
 * SdkCore: refreshPrivacyState, or applyConsentFlag, which turns a flag derived from baseUrl into
 * a PrivacySettings value. Callers read the cached strings through getters and through the
 * evaluate*Flag methods, which hand them to FlagEvaluator.
 */
package com.branolia.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

public class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Used as the tag only by applyConsentFlag. The other methods decode their own tag string on
     * each call.
     */
    private static final String LOG_TAG = decrypt_string.decrypt(new int[]{34437, 209, 230, 227, 200, 228, 235, 228, 226, 224, 247});
    private final SdkCore sdk;
    private final SharedPreferences prefs;
    /**
     * These fields are cached copies of preference values. Each stays null until its key is found,
     * or when a read fails. The constructor, onSharedPreferenceChanged and clearCachedValues are
     * the only places that replace them.
     */
    private String appVersion;
    private String baseUrl;
    private String cohortId;
    private Integer maxAdCount;
    private String segmentData;
    private Integer statusCode;
    private String userTag;
    private Integer versionCode;

    public PreferenceWatcher(SdkCore sdk) {
        // Uses SdkCore's static app context rather than the passed sdk instance. The default
        // preferences file is the same one any other code in the app gets from PreferenceManager.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(SdkCore.getAppContext());
        this.sdk = sdk;
        // Registration comes before the initial reads, so a change committed while the constructor
        // runs still reaches onSharedPreferenceChanged. SharedPreferences holds listeners weakly,
        // so this object must stay referenced elsewhere to keep receiving updates.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.versionCode = readIntegerPref(ConfigKey.objectConstant18.getKey());
        this.maxAdCount = readIntegerPref(ConfigKey.objectConstant19.getKey());
        this.statusCode = readVersionFlag();
        this.appVersion = (String) PreferenceStore.getValue(ConfigKey.stringConstant21, null, this.prefs, false);
        this.baseUrl = (String) PreferenceStore.getValue(ConfigKey.stringConstant22, null, this.prefs, false);
        this.cohortId = (String) PreferenceStore.getValue(ConfigKey.stringConstant23, null, this.prefs, false);
        this.segmentData = (String) PreferenceStore.getValue(ConfigKey.stringConstant25, null, this.prefs, false);
        this.userTag = (String) PreferenceStore.getValue(ConfigKey.stringConstant27, null, this.prefs, false);
        // The stored baseUrl is also applied at startup, so the PrivacySettings value reflects
        // preferences before any change arrives.
        applyConsentFlag(this.baseUrl);
    }

    // Reads a preference stored as Integer, Long (within int range) or numeric String.
    private Integer readIntegerPref(String key) {
        // A missing key returns null without trying any type.
        if (this.prefs.contains(key)) {
            Integer intValue = (Integer) PreferenceStore.getValue(key, null, Integer.class, this.prefs, false);
            if (intValue != null) {
                return intValue;
            }
            // The Long fallback is accepted only within int range: 7L becomes 7, while 3000000000L
            // moves on to the String read below.
            Long longValue = (Long) PreferenceStore.getValue(key, null, Long.class, this.prefs, false);
            if (longValue == null || longValue.longValue() < -2147483648L || longValue.longValue() > 2147483647L) {
                String stringValue = (String) PreferenceStore.getValue(key, null, String.class, this.prefs, false);
                if (stringValue == null) {
                    return null;
                }
                // A string that StringUtils.isNumeric accepts, such as "42", is parsed to 42. Any
                // other non-null string is logged as an error when debug logging is on, and yields
                // null.
                if (StringUtils.isNumeric(stringValue)) {
                    return Integer.valueOf(Integer.parseInt(stringValue));
                }
                Logger2 logger = this.sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    logger = this.sdk.getLogger();
                    String message = new StringBuilder(decrypt_string.decrypt(new int[]{52835, 48, 23, 17, 10, 13, 4, 67, 21, 2, 15, 22, 6, 67, 75})).append(stringValue).append(decrypt_string.decrypt(new int[]{21776, 57, 48, 118, 127, 98, 48})).append(key).append(decrypt_string.decrypt(new int[]{30438, 198, 143, 149, 198, 136, 137, 146, 198, 136, 147, 139, 131, 148, 143, 133, 198, 203, 198, 149, 146, 137, 148, 143, 136, 129, 198, 144, 135, 138, 147, 131, 198, 135, 149, 198, 136, 147, 138, 138})).toString();
                    String str = decrypt_string.decrypt(new int[]{20758, 66, 117, 112, 91, 119, 120, 119, 113, 115, 100});
                    logger.error(str, message);
                }
                return null;
            }
            return Integer.valueOf(longValue.intValue());
        }
        return null;
    }

    /**
     * Formats one label/value fragment for describeState. It starts with a fixed prefix and joins
     * label and value with a fixed separator. A null value is replaced by a fixed placeholder
     * text, so the fragment is never left empty.
     */
    private String buildKeyLabel(String label, Object value) {
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{42998, 252}));
        builder.append(label);
        builder.append(decrypt_string.decrypt(new int[]{2882, 98, 111, 98}));
        if (value != null) {
            builder.append(value.toString());
        } else {
            builder.append(decrypt_string.decrypt(new int[]{36144, 126, 95, 16, 70, 81, 92, 69, 85, 16, 67, 85, 68}));
        }
        return builder.toString();
    }

    /**
     * Resets five of the cached values. maxAdCount, segmentData and userTag keep whatever they
     * held.
     */
    private void clearCachedValues() {
        this.versionCode = null;
        this.statusCode = null;
        this.appVersion = null;
        this.baseUrl = null;
        this.cohortId = null;
    }

    /**
     * Turns baseUrl into a PrivacySettings.setPersonalizedAds value.
     * FlagEvaluator.evaluateFlag(1301, baseUrl) gives true, false or null. On true or false, that
     * value is written and the SDK's privacy state is refreshed before returning. On null, nothing
     * is written and only a debug message is logged.
     */
    private void applyConsentFlag(String baseUrl) {
        Logger2 logger = this.sdk.getLogger();
        // Each message in this class is built only inside a Logger2.isDebugEnabled() check, so the
        // StringBuilder work is skipped when debug output is off.
        if (Logger2.isDebugEnabled()) {
            logger = this.sdk.getLogger();
            String str = LOG_TAG;
            String message = new StringBuilder(decrypt_string.decrypt(new int[]{29090, 227, 214, 214, 199, 207, 210, 214, 203, 204, 197, 130, 214, 205, 130, 215, 210, 198, 195, 214, 199, 130, 193, 205, 204, 209, 199, 204, 214, 130, 196, 208, 205, 207, 130, 227, 198, 198, 203, 214, 203, 205, 204, 195, 206, 130, 225, 205, 204, 209, 199, 204, 214, 130, 209, 214, 208, 203, 204, 197, 152, 130})).append(baseUrl).toString();
            logger.debug(str, message);
        }
        Boolean evaluateFlag = FlagEvaluator.evaluateFlag(1301, baseUrl);
        if (evaluateFlag != null) {
            boolean personalizedAds;
            if (evaluateFlag.booleanValue()) {
                logger = this.sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    logger = this.sdk.getLogger();
                    String str = LOG_TAG;
                    String message = decrypt_string.decrypt(new int[]{11055, 105, 64, 90, 65, 75, 15, 110, 95, 95, 99, 64, 89, 70, 65, 15, 102, 107, 15, 70, 65, 15, 91, 71, 74, 15, 67, 70, 92, 91, 15, 64, 73, 15, 76, 64, 65, 92, 74, 65, 91, 74, 75, 15, 110, 123, 127, 15, 102, 107, 92, 15, 2, 15, 92, 74, 91, 91, 70, 65, 72, 15, 90, 92, 74, 93, 15, 76, 64, 65, 92, 74, 65, 91, 15, 91, 64, 15, 91, 93, 90, 74});
                    logger.debug(str, message);
                }
                personalizedAds = true;
            } else {
                logger = this.sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    logger = this.sdk.getLogger();
                    String str = LOG_TAG;
                    String message = decrypt_string.decrypt(new int[]{50475, 104, 68, 94, 71, 79, 11, 69, 68, 95, 11, 77, 66, 69, 79, 11, 106, 91, 91, 103, 68, 93, 66, 69, 11, 98, 111, 11, 66, 69, 11, 95, 67, 78, 11, 71, 66, 88, 95, 11, 68, 77, 11, 72, 68, 69, 88, 78, 69, 95, 78, 79, 11, 106, 127, 123, 11, 98, 111, 88, 11, 6, 11, 88, 78, 95, 95, 66, 69, 76, 11, 94, 88, 78, 89, 11, 72, 68, 69, 88, 78, 69, 95, 11, 95, 68, 11, 77, 74, 71, 88, 78});
                    logger.debug(str, message);
                }
                personalizedAds = false;
            }
            // The refresh runs after the value is written, so SdkCore recomputes its privacy state
            // from the new setting.
            PrivacySettings.setPersonalizedAds(personalizedAds, SdkCore.getAppContext());
            this.sdk.refreshPrivacyState();
            return;
        }
        logger = this.sdk.getLogger();
        if (Logger2.isDebugEnabled()) {
            logger = this.sdk.getLogger();
            String str = LOG_TAG;
            String message = decrypt_string.decrypt(new int[]{3760, 241, 243, 144, 195, 196, 194, 217, 222, 215, 144, 217, 195, 144, 222, 223, 196, 144, 198, 209, 220, 217, 212, 144, 223, 194, 144, 241, 192, 192, 252, 223, 198, 217, 222, 144, 199, 209, 195, 144, 222, 223, 196, 144, 220, 217, 195, 196, 213, 212, 144, 223, 222, 144, 196, 216, 213, 144, 243, 253, 224, 144, 214, 220, 223, 199, 144, 157, 144, 222, 223, 144, 211, 223, 222, 195, 213, 222, 196, 144, 197, 192, 212, 209, 196, 213});
            logger.debug(str, message);
        }
    }

    // Reads a 0/1 flag stored as Integer, Long, Boolean or String; other values yield null.
    private Integer readVersionFlag() {
        // Order matters. Integer is tried first, then Long, then Boolean, then String. A later
        // type is tried only when every earlier read returned null.
        String key = ConfigKey.objectConstant20.getKey();
        if (this.prefs.contains(key)) {
            Integer storedInt = (Integer) PreferenceStore.getValue(key, null, Integer.class, this.prefs, false);
            String tag = decrypt_string.decrypt(new int[]{52180, 128, 183, 178, 153, 181, 186, 181, 179, 177, 166});
            String str3 = decrypt_string.decrypt(new int[]{64838, 102, 47, 53, 102, 47, 40, 48, 39, 42, 47, 34, 102, 107, 102, 53, 35, 50, 50, 47, 40, 33, 102, 1, 2, 22, 20, 102, 7, 54, 54, 42, 47, 35, 53, 102, 50, 41, 102, 40, 51, 42, 42});
            String str4 = decrypt_string.decrypt(new int[]{33135, 70, 79, 9, 0, 29, 79});
            // A stored Integer outside 0 and 1 ends the method with null at once. For example,
            // Integer 2 logs an error and returns null without trying the Long, Boolean or String
            // reads.
            if (storedInt != null) {
                if (storedInt.intValue() == 1 || storedInt.intValue() == 0) {
                    return storedInt;
                }
                Logger2 logger = this.sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    logger = this.sdk.getLogger();
                    logger.error(tag, new StringBuilder(decrypt_string.decrypt(new int[]{12026, 179, 148, 142, 159, 157, 159, 136, 218, 140, 155, 150, 143, 159, 218, 210})).append(storedInt).append(str4).append(key).append(str3).toString());
                }
                return null;
            }
            // A Long of 0 or 1 converts directly: 1L returns 1, while 5L logs and returns null.
            Long storedLong = (Long) PreferenceStore.getValue(key, null, Long.class, this.prefs, false);
            if (storedLong != null) {
                if (storedLong.longValue() == 1 || storedLong.longValue() == 0) {
                    return Integer.valueOf(storedLong.intValue());
                }
                Logger2 logger = this.sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    logger = this.sdk.getLogger();
                    logger.error(tag, new StringBuilder(decrypt_string.decrypt(new int[]{30013, 113, 82, 83, 90, 29, 75, 92, 81, 72, 88, 29, 21})).append(storedLong).append(str4).append(key).append(str3).toString());
                }
                return null;
            }
            int intValue;
            Boolean storedBoolean = (Boolean) PreferenceStore.getValue(key, null, Boolean.class, this.prefs, false);
            if (storedBoolean != null) {
                if (storedBoolean.booleanValue()) {
                    intValue = 1;
                } else {
                    intValue = 0;
                }
            } else {
                // String is the last form tried. When this read also gives null, the method
                // returns null without logging.
                String storedString = (String) PreferenceStore.getValue(key, null, String.class, this.prefs, false);
                if (storedString == null) {
                    return null;
                }
                // Two fixed strings map to 1 and two others to 0. They are compared exactly with
                // equals, so case matters, and any other string is logged and yields null.
                if (decrypt_string.decrypt(new int[]{13580, 61}).equals(storedString) || decrypt_string.decrypt(new int[]{55869, 73, 79, 72, 88}).equals(storedString)) {
                    intValue = 1;
                } else if (decrypt_string.decrypt(new int[]{30474, 58}).equals(storedString) || decrypt_string.decrypt(new int[]{42489, 159, 152, 149, 138, 156}).equals(storedString)) {
                    intValue = 0;
                } else {
                    Logger2 logger = this.sdk.getLogger();
                    if (Logger2.isDebugEnabled()) {
                        logger = this.sdk.getLogger();
                        logger.error(tag, new StringBuilder(decrypt_string.decrypt(new int[]{17995, 24, 63, 57, 34, 37, 44, 107, 61, 42, 39, 62, 46, 107, 99})).append(storedString).append(str4).append(key).append(str3).toString());
                    }
                    return null;
                }
            }
            return Integer.valueOf(intValue);
        }
        return null;
    }

    /**
     * Passes flagIndex unchanged, unlike the three positional methods. It returns whatever
     * FlagEvaluator gives for the cached baseUrl, and still calls FlagEvaluator when baseUrl is
     * null.
     */
    public Boolean evaluateBaseFlag(int flagIndex) {
        return FlagEvaluator.evaluateFlag(flagIndex, this.baseUrl);
    }

    /**
     * flagIndex is 1-based, so flagIndex 1 reads position 0 of segmentData. Returns null without
     * calling FlagEvaluator when no segment string is cached.
     */
    public Boolean evaluateSegmentFlag(int flagIndex) {
        if (this.segmentData == null) {
            return null;
        }
        return FlagEvaluator.evaluateFlagAt(this.segmentData, flagIndex - 1);
    }

    public boolean hasBaseUrl() {
        return FlagEvaluator.isFlagSet(this.baseUrl);
    }

    public Boolean evaluateTagFlag(int flagIndex) {
        if (this.userTag == null) {
            return null;
        }
        // Same 1-based lookup as evaluateSegmentFlag, applied to userTag.
        return FlagEvaluator.evaluateFlagAt(this.userTag, flagIndex - 1);
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public Boolean evaluateCohortFlag(int flagIndex) {
        if (this.cohortId == null) {
            return null;
        }
        // Same 1-based lookup on cohortId: flagIndex 3 asks FlagEvaluator for position 2.
        return FlagEvaluator.evaluateFlagAt(this.cohortId, flagIndex - 1);
    }

    public String getFormattedVersion() {
        // Computed from versionCode on each call, so it follows changes to that preference. A null
        // versionCode is passed to ErrorMessages as is.
        return ErrorMessages.getErrorMessage(this.versionCode);
    }

    public Integer getVersionCode() {
        return this.versionCode;
    }

    public Integer getMaxAdCount() {
        return this.maxAdCount;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }

    public String describeState() {
        // Builds one diagnostic string from six labelled fragments: the formatted version,
        // versionCode, maxAdCount, statusCode, appVersion and baseUrl. cohortId, segmentData and
        // userTag are left out. The first three labels are fixed texts; the last three are the
        // preference keys themselves.
        return buildKeyLabel(decrypt_string.decrypt(new int[]{40268, 15, 1, 28, 108, 2, 45, 33, 41}), getFormattedVersion()) + buildKeyLabel(decrypt_string.decrypt(new int[]{44001, 162, 172, 177, 193, 178, 165, 170, 193, 168, 165}), this.versionCode) + buildKeyLabel(decrypt_string.decrypt(new int[]{49066, 233, 231, 250, 138, 249, 238, 225, 138, 252, 207, 216, 217, 195, 197, 196}), this.maxAdCount) + buildKeyLabel(ConfigKey.objectConstant20.getKey(), this.statusCode) + buildKeyLabel(ConfigKey.stringConstant21.getKey(), this.appVersion) + buildKeyLabel(ConfigKey.stringConstant22.getKey(), this.baseUrl);
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCohortId() {
        return this.cohortId;
    }

    /**
     * Android runs this callback on the main thread. It passes a null key when the preferences are
     * cleared, which here resets the cached values through clearCachedValues.
     */
    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Logger2 logger;
        StringBuilder append;
        String tag = decrypt_string.decrypt(new int[]{61439, 171, 156, 153, 178, 158, 145, 158, 152, 154, 141});
        if (key == null) {
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                String message = decrypt_string.decrypt(new int[]{37122, 81, 106, 99, 112, 103, 102, 82, 112, 103, 100, 103, 112, 103, 108, 97, 103, 113, 34, 99, 112, 103, 34, 97, 110, 103, 99, 112, 103, 102, 34, 47, 34, 113, 103, 118, 118, 107, 108, 101, 34, 99, 110, 110, 34, 113, 118, 109, 112, 103, 102, 34, 86, 65, 34, 102, 99, 118, 99, 34, 118, 109, 34, 108, 119, 110, 110});
                logger.debug(tag, message);
            }
            clearCachedValues();
            return;
        }
        // Both strings serve only to build the debug messages in the branches below.
        String valueSeparator = decrypt_string.decrypt(new int[]{5762, 174, 162, 244, 227, 238, 247, 231, 184, 162});
        String messagePrefix = decrypt_string.decrypt(new int[]{60674, 81, 106, 99, 112, 103, 102, 82, 112, 103, 100, 103, 112, 103, 108, 97, 103, 113, 34, 103, 108, 118, 112, 123, 34, 119, 114, 102, 99, 118, 103, 102, 34, 47, 34, 105, 103, 123, 56, 34});
        // Each branch matches one exact key, re-reads just that value and logs it. Only three
        // branches act on the SDK: versionCode and appVersion call refreshPrivacyState, and
        // baseUrl goes through applyConsentFlag. Keys that match no branch are ignored.
        if (key.equals(ConfigKey.objectConstant18.getKey())) {
            this.versionCode = readIntegerPref(key);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.versionCode);
                logger.debug(tag, append.toString());
            }
            // The refresh runs after the cache is updated, so the privacy state sees the new
            // versionCode.
            this.sdk.refreshPrivacyState();
        } else if (key.equals(ConfigKey.objectConstant19.getKey())) {
            this.maxAdCount = readIntegerPref(key);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.maxAdCount);
                logger.debug(tag, append.toString());
            }
        } else if (key.equals(ConfigKey.objectConstant20.getKey())) {
            this.statusCode = readVersionFlag();
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.statusCode);
                logger.debug(tag, append.toString());
            }
        } else if (key.equals(ConfigKey.stringConstant21.getKey())) {
            // Unlike the constructor, the String branches read through the four-argument getValue,
            // using the prefs handed to the callback.
            this.appVersion = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.appVersion);
                logger.debug(tag, append.toString());
            }
            this.sdk.refreshPrivacyState();
        } else if (key.equals(ConfigKey.stringConstant22.getKey())) {
            this.baseUrl = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.baseUrl);
                logger.debug(tag, append.toString());
            }
            // Re-applies the PrivacySettings value whenever baseUrl changes. If the new value
            // yields no flag, the previous setting is left untouched.
            applyConsentFlag(this.baseUrl);
        } else if (key.equals(ConfigKey.stringConstant23.getKey())) {
            this.cohortId = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.cohortId);
                logger.debug(tag, append.toString());
            }
        } else if (key.equals(ConfigKey.stringConstant24.getKey())) {
            // This key is only read and logged; its value is not kept in any field.
            String value = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(value);
                logger.debug(tag, append.toString());
            }
        } else if (key.equals(ConfigKey.stringConstant25.getKey())) {
            this.segmentData = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.segmentData);
                logger.debug(tag, append.toString());
            }
        } else if (key.equals(ConfigKey.stringConstant26.getKey())) {
            // Also read and logged only, with nothing cached.
            String value = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(value);
                logger.debug(tag, append.toString());
            }
        } else if (key.equals(ConfigKey.stringConstant27.getKey())) {
            this.userTag = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(this.userTag);
                logger.debug(tag, append.toString());
            }
        } else if (key.contains(decrypt_string.decrypt(new int[]{64741, 172, 164, 167, 177, 166, 163, 186, 181, 144, 135, 137, 140, 150, 141, 128, 151, 183, 128, 150, 145, 151, 140, 134, 145, 140, 138, 139, 150}))) {
            // The substring test runs only after every exact-key check has failed, so a known key
            // that also contains this text is handled by its own branch. Keys matching here are
            // only read and logged.
            String value = (String) PreferenceStore.getValue(key, null, String.class, prefs);
            logger = this.sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                logger = this.sdk.getLogger();
                append = new StringBuilder(messagePrefix).append(key).append(valueSeparator).append(value);
                logger.debug(tag, append.toString());
            }
        }
    }
}
