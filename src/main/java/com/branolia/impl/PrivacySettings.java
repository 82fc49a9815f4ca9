/*
 * Keeps three static SettingEntry values, each pairing a display name with a ConfigKey: q, p or r.
 * Stored values are read and written through PreferenceStore with a caller-supplied Context, and
 * nothing is cached here. The setters report whether the stored value changed. getSettingsSummary
 * joins text for two of the three entries.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.content.Context;

import com.common.decrypt_string;

/**
 * Static holder for three privacy flags. Each entry pairs a display name with an ConfigKey key, and the
 * value is read and written through y4.
 */
public abstract class PrivacySettings
{
    private static final SettingEntry personalizedAdsSetting;
    private static final SettingEntry dataSaleSetting;
    private static final SettingEntry ageRestrictionSetting;

    static {
        // Created in the static initializer, so every getter returns a non-null entry.
        dataSaleSetting = new SettingEntry(decrypt_string.decrypt(new int[]{50547, 50, 20, 22, 83, 33, 22, 0, 7, 1, 26, 16, 7, 22, 23, 83, 38, 0, 22, 1}), ConfigKey.q);
        personalizedAdsSetting = new SettingEntry(decrypt_string.decrypt(new int[]{63897, 209, 248, 234, 185, 204, 234, 252, 235, 185, 218, 246, 247, 234, 252, 247, 237}), ConfigKey.p);
        ageRestrictionSetting = new SettingEntry(decrypt_string.decrypt(new int[]{30514, 16, 118, 93, 18, 124, 93, 70, 18, 97, 87, 94, 94, 16}), ConfigKey.r);
    }

    public static SettingEntry getAgeRestrictionSetting() {
        return PrivacySettings.ageRestrictionSetting;
    }

    public static String getSettingsSummary(final Context context) {
        // The data-sale entry is not part of the summary, only the personalized-ads and
        // age-restriction entries.
        return describeSetting(PrivacySettings.personalizedAdsSetting, context) + describeSetting(PrivacySettings.ageRestrictionSetting, context);
    }

    private static String describeSetting(final SettingEntry settingEntry, final Context context) {
        // Each part is a prefix, the name, a separator and the display value. An unset value shows
        // getDisplayValue's fixed text.
        return new StringBuilder(decrypt_string.decrypt(new int[]{22553, 19})).append(settingEntry.getName()).append(decrypt_string.decrypt(new int[]{62976, 32, 45, 32})).append(settingEntry.getDisplayValue(context)).toString();
    }

    /**
     * Returns true when nothing was stored before or the stored value differs from the new one.
     * For example, a stored TRUE followed by a new true returns false, while no stored value
     * returns true.
     */
    private static boolean applySetting(final ConfigKey k, final Boolean b, final Context context) {
        // Without a context the call logs, writes nothing and reports no change.
        if (context == null) {
            com.branolia.impl.sdk.Logger2.h(decrypt_string.decrypt(new int[]{62149, 132, 181, 181, 137, 170, 179, 172, 171, 150, 161, 174}), decrypt_string.decrypt(new int[]{17419, 77, 106, 98, 103, 110, 111, 43, 127, 100, 43, 126, 123, 111, 106, 127, 110, 43, 104, 100, 102, 123, 103, 98, 106, 101, 104, 110, 43, 125, 106, 103, 126, 110, 43, 109, 100, 121, 43, 96, 110, 114, 49, 43}) + k);
            return false;
        }
        final String decrypt = decrypt_string.decrypt(new int[]{23895, 20, 56, 58, 39, 59, 62, 54, 57, 52, 50, 26, 54, 57, 54, 48, 50, 37});
        try {
            // The old value is read before the write so the two can be compared.
            Boolean b2 = (Boolean)PreferenceStore.getValue(k, null, context);
            PreferenceStore.putValue(k, b, context);
            return b2 == null || b2 != b;
        }
        catch (Throwable t) {
            // Any failure is logged locally and also reported through E() when SdkCore.instance
            // exists. The setter then returns false.
            com.branolia.impl.sdk.Logger2.c(decrypt, decrypt_string.decrypt(new int[]{39485, 104, 83, 92, 95, 81, 88, 29, 73, 82, 29, 72, 77, 89, 92, 73, 88, 29, 94, 82, 80, 77, 81, 84, 92, 83, 94, 88}), t);
            final com.branolia.impl.sdk.SdkCore instance = com.branolia.impl.sdk.SdkCore.instance;
            if (instance != null) {
                instance.E().logErrorWithMessage(decrypt, decrypt_string.decrypt(new int[]{39254, 35, 38, 50, 55, 34, 51, 21, 57, 59, 38, 58, 63, 55, 56, 53, 51}), t);
            }
            return false;
        }
    }

    /**
     * The boolean is boxed to a Boolean on its way into applySetting.
     */
    public static boolean setAgeRestricted(final boolean ageRestricted, final Context context) {
        return applySetting(ConfigKey.r, ageRestricted, context);
    }

    public static SettingEntry getPersonalizedAdsSetting() {
        return PrivacySettings.personalizedAdsSetting;
    }

    public static boolean setPersonalizedAds(final boolean personalizedAds, final Context context) {
        return applySetting(ConfigKey.p, personalizedAds, context);
    }

    public static SettingEntry getDataSaleSetting() {
        return PrivacySettings.dataSaleSetting;
    }

    public static class SettingEntry
    {
        private final String name;
        private final ConfigKey settingType;

        SettingEntry(final String name, final ConfigKey settingType) {
            this.name = name;
            this.settingType = settingType;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Returns the value's toString when a value is stored. When the value is unset or the
         * context is null, it returns a fixed text instead.
         */
        public String getDisplayValue(final Context context) {
            final Boolean value = this.getValue(context);
            String string;
            if (value != null) {
                string = value.toString();
            }
            else {
                string = decrypt_string.decrypt(new int[]{17805, 195, 226, 173, 251, 236, 225, 248, 232, 173, 254, 232, 249});
            }
            return string;
        }

        /**
         * Null means either no value is stored or the context is null. The second case is also
         * logged.
         */
        public Boolean getValue(final Context context) {
            if (context == null) {
                com.branolia.impl.sdk.Logger2.h(decrypt_string.decrypt(new int[]{18336, 225, 208, 208, 236, 207, 214, 201, 206, 243, 196, 203}), decrypt_string.decrypt(new int[]{27889, 183, 144, 152, 157, 148, 149, 209, 133, 158, 209, 150, 148, 133, 209, 135, 144, 157, 132, 148, 209, 151, 158, 131, 209, 154, 148, 136, 203, 209}) + this.settingType);
                return null;
            }
            return (Boolean)PreferenceStore.getValue(this.settingType, null, context);
        }
    }
}
