/*
 * Keeps SDK settings in an in-memory map keyed by each setting's key string, guarded by one lock
 * object. The constructor fills the map from shared preferences, updateFromJson merges a JSON
 * object into it, parsing each value by the type of the setting's default, and saveToPreferences
 * writes the map back. Readers get the cached value, or the setting's default when nothing is
 * cached. A persisted flag, refreshed at the end of updateFromJson from useLegacySettingKeys,
 * decides which key prefix loading uses and whether saving also writes unprefixed keys.
 */
package com.branolia.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager {

	protected final SdkCore sdk;
	protected final Context context;
	protected final SharedPreferences prefs;

	private final Object lock = new Object();
	/**
	 * Holds only values that were loaded, set or parsed; a missing entry means the default
	 * applies.
	 */
	private final Map cache = new HashMap();

	public SettingsManager(final SdkCore sdkCore) {
		sdk = sdkCore;
		context = SdkCore.getAppContext();
		// Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
		prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{30593, 226, 238, 236, 175, 224, 241, 241, 177, 177, 237, 238, 247, 232, 239, 175, 242, 229, 234, 175, 176}), 0);

		try
		{
			// Forces SettingKeys and SdkDefaultSettings to initialize before loadFromPreferences
			// walks SettingKeys.getAll(); any failure here is swallowed.
			Class.forName(SettingKeys.class.getName());
			Class.forName(SdkDefaultSettings.class.getName());
		}
		catch ( Throwable ignored ) { }
		
		loadFromPreferences();
	}
	
	private String getKeyPrefix() {
		// The prefix embeds the formatted SDK key, so each SDK key gets its own set of entries in
		// the same preferences file.
		return new StringBuilder(decrypt_string.decrypt(new int[]{42909, 254, 242, 240, 179, 252, 237, 237, 173, 173, 241, 242, 235, 244, 243, 179, 238, 249, 246, 179})).append(AlertDialogHelper.formatKey(sdk.getSdkKey())).append(decrypt_string.decrypt(new int[]{9224, 38})).toString();
	}
	
	private void loadFromPreferences() {
		// When the persisted flag is set, loading uses a fixed alternate prefix instead of the
		// per-SDK-key one.
		String keyPrefix = (Boolean) PreferenceStore.getValue(ConfigKey.booleanConstant7, Boolean.FALSE, SdkCore.getAppContext()) ? decrypt_string.decrypt(new int[]{31257}) : getKeyPrefix();

		synchronized ( lock )
		{
			for ( final SettingKeys key : SettingKeys.getAll() )
			{
				try
				{
					final String prefKey = keyPrefix + key.getKey();
					final Object defaultValue = key.getDefaultValue();
					// Passing null as the default makes an absent entry come back as null, and the
					// default's class tells the store which type to read.
					final Object savedValue = sdk.getPersistedValue( prefKey, null, defaultValue.getClass(), prefs );

					// Absent entries are left out of the cache, so getValue falls back to the
					// default.
					if ( savedValue != null ) cache.put(key.getKey(), savedValue);
				}
				catch ( Throwable th )
				{
					// A failure on one key is logged and reported, and the loop goes on to the
					// next key.
					Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{24169, 58, 12, 29, 29, 0, 7, 14, 26, 36, 8, 7, 8, 14, 12, 27}), 
							decrypt_string.decrypt(new int[]{3480, 205, 246, 249, 250, 244, 253, 184, 236, 247, 184, 244, 247, 249, 252, 184, 186}) + key.getKey()+decrypt_string.decrypt(new int[]{31201, 195}), th);
					sdk.getEventTracker().logErrorWithMessage(decrypt_string.decrypt(new int[]{26787, 240, 198, 215, 215, 202, 205, 196, 208, 238, 194, 205, 194, 196, 198, 209}), decrypt_string.decrypt(new int[]{45310, 151, 144, 151, 138, 173, 155, 138, 138, 151, 144, 153, 141}), th);
				}
			}
		}
	}
	
	/**
	 * The default value's runtime type picks the JSON getter, so a setting whose default is an
	 * Integer must arrive as a JSON number. A missing or uncoercible key throws JSONException.
	 */
	private static Object parseValue(final String settingKey, final JSONObject json, final Object defaultValue) throws JSONException {
		final Object ret;
		
		if ( defaultValue instanceof Boolean )
		{
			ret = json.getBoolean(settingKey);
		}
		else if ( defaultValue instanceof Float )
		{
			// The double is narrowed, so 0.1 becomes 0.1f.
			ret = (float) json.getDouble(settingKey);
		}
		else if ( defaultValue instanceof Double )
		{
			ret = json.getDouble(settingKey);
		}
		else if ( defaultValue instanceof Integer )
		{
			ret = json.getInt(settingKey);
		}
		else if ( defaultValue instanceof Long )
		{
			ret = json.getLong(settingKey);
		}
		else if ( defaultValue instanceof String )
		{
			ret = json.getString(settingKey);
		}
		else
		{
			// Any other default type is rejected; updateFromJson catches this under its Throwable
			// handler.
			throw new RuntimeException(new StringBuilder(decrypt_string.decrypt(new int[]{33227, 152, 143, 128, 235, 142, 185, 185, 164, 185, 241, 235, 190, 165, 160, 165, 164, 188, 165, 235, 189, 170, 167, 190, 174, 235, 191, 178, 187, 174, 241, 235})).append(defaultValue.getClass()).toString());
		}
		
		return ret;
	}
	
	/**
	 * Retrieve the value of a setting.
	 *
	 * @param setting SettingKeys to retrieve.
	 * @return Value associated with the setting.
	 */
	@SuppressWarnings("unchecked")
	public Object getValue(SettingKeys setting) {
		if ( setting == null )
		{
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{21750, 184, 153, 214, 133, 147, 130, 130, 159, 152, 145, 214, 130, 143, 134, 147, 214, 133, 134, 147, 149, 159, 144, 159, 147, 146}));
		}

		synchronized ( lock )
		{
			final Object value = cache.get(setting.getKey());
			
			// Cached values pass through castValue; settings never cached return their default.
			return ( value != null ) ? setting.castValue(value) : setting.getDefaultValue();
		}
	}
	
	/**
	 * Removes all entries from this manager.
	 */
	public void clear() {
		synchronized ( lock )
		{
			cache.clear();
		}
		
		// Runs outside the lock, so a concurrent reader may briefly see an empty cache before the
		// preferences are cleared.
		sdk.clearPreferences(prefs);
	}

	/**
	 * Changes memory only; the value reaches preferences only when saveToPreferences runs.
	 */
	public void setValue(final SettingKeys setting, final Object value) {
		if ( setting == null )
		{
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{7395, 173, 140, 195, 144, 134, 151, 151, 138, 141, 132, 195, 151, 154, 147, 134, 195, 144, 147, 134, 128, 138, 133, 138, 134, 135}));
		}
		if ( value == null )
		{
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18085, 235, 202, 133, 203, 192, 210, 133, 211, 196, 201, 208, 192, 133, 214, 213, 192, 198, 204, 195, 204, 192, 193}));
		}

		synchronized ( lock )
		{
			cache.put(setting.getKey(), value);
		}
	}
	
	public void updateFromJson(final JSONObject json) {
		synchronized ( lock )
		{	
			// The logging switch is read from the incoming JSON itself, not from the cached
			// setting.
			final boolean areLogsEnabled = JsonUtils.getBoolean(json, SettingKeys.logSettingChanges.getKey(), Boolean.FALSE);
			final Map logOutput = ( areLogsEnabled ) ? new HashMap() : null;

			final Iterator<String> keys = json.keys();
			while ( keys.hasNext() )
			{
				final String settingKey = keys.next();
				// Null or empty keys are skipped.
				if ( ( settingKey != null ) && ( settingKey.length() > 0 ) )
				{
					final String backingKey = settingKey;
					
					try
					{
						// Keys that fromKey does not recognize are ignored.
						final SettingKeys setting = SettingKeys.fromKey(backingKey);
						if ( setting != null )
						{
							final Object oldSetting;
							
							if ( areLogsEnabled )
							{
								// getValue takes the same lock again, which Java monitors allow
								// because they are reentrant.
								oldSetting = getValue(setting);
							}
							else
							{
								oldSetting = null;
							}
							
							// Parsing happens before the cache write, so a failed parse leaves the
							// previous value in place.
							final Object value = parseValue(backingKey, json, setting.getDefaultValue());

							// Backing value
							cache.put(setting.getKey(), value);
							
							// Record when this setting was last updated.
							if ( setting == SettingKeys.timestampedSetting )
							{
								// Stores the current time in milliseconds under a second setting
								// key whenever the timestamped setting is updated.
								cache.put(SettingKeys.timestampedSettingUpdateTime.getKey(), System.currentTimeMillis());
							}
							
							// For example, if the cache held 5 and the JSON sends 7, the old value
							// 5 is recorded for that setting; sending 5 records nothing.
							if ( areLogsEnabled && !value.equals(oldSetting) )
							{
								logOutput.put(setting, oldSetting);
							}
						}
					}
					catch ( JSONException e )
					{
						Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{11865, 10, 60, 45, 45, 48, 55, 62, 42, 20, 56, 55, 56, 62, 60, 43}), 
								decrypt_string.decrypt(new int[]{15862, 163, 152, 151, 148, 154, 147, 214, 130, 153, 214, 134, 151, 132, 133, 147, 214, 188, 165, 185, 184, 214, 133, 147, 130, 130, 159, 152, 145, 133, 160, 151, 154, 131, 147, 133, 214, 151, 132, 132, 151, 143}), e);
						sdk.getEventTracker().logErrorWithMessage(decrypt_string.decrypt(new int[]{5247, 44, 26, 11, 11, 22, 17, 24, 12, 50, 30, 17, 30, 24, 26, 13}), decrypt_string.decrypt(new int[]{12092, 80, 83, 93, 88, 111, 89, 72, 72, 85, 82, 91, 79, 121, 68, 95, 89, 76, 72, 85, 83, 82}), e);
					}
					catch ( Throwable th )
					{
						Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{23664, 35, 21, 4, 4, 25, 30, 23, 3, 61, 17, 30, 17, 23, 21, 2}), 
								decrypt_string.decrypt(new int[]{26013, 200, 243, 252, 255, 241, 248, 189, 233, 242, 189, 254, 242, 243, 235, 248, 239, 233, 189, 238, 248, 233, 233, 244, 243, 250, 189, 242, 255, 247, 248, 254, 233, 189}), th);
						sdk.getEventTracker().logErrorWithMessage(decrypt_string.decrypt(new int[]{36484, 215, 225, 240, 240, 237, 234, 227, 247, 201, 229, 234, 229, 227, 225, 246}), decrypt_string.decrypt(new int[]{60076, 192, 195, 205, 200, 255, 201, 216, 216, 197, 194, 203, 223, 248, 196, 222, 195, 219, 205, 206, 192, 201}), th);
					}
				}
			}

			if ( areLogsEnabled && ( logOutput.size() > 0 ) )
			{
				final LogBuilder log = new LogBuilder();
				log.appendText(decrypt_string.decrypt(new int[]{45341, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 61, 72, 77, 89, 92, 73, 88, 89, 61, 78, 88, 73, 73, 84, 83, 90, 78, 61, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32}));
				
				for ( final SettingKeys setting : (Set<SettingKeys>) logOutput.keySet() )
				{
					// Each line shows the new value read back from the cache, followed by the old
					// one.
					log.appendKeyValue(setting.getKey(), getValue(setting) + decrypt_string.decrypt(new int[]{63801, 25, 17}) + logOutput.get(setting) + decrypt_string.decrypt(new int[]{11955, 154}));
				}
				
				log.appendText(decrypt_string.decrypt(new int[]{11802, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 58, 95, 84, 94, 58, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39}));
				
				if ( sdk.getLogger().isDebugEnabled() ) sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{46837, 166, 144, 129, 129, 156, 155, 146, 134, 184, 148, 155, 148, 146, 144, 135}), log.toString());
			}

			// Persisting the flag here makes the next loadFromPreferences and saveToPreferences
			// follow the just-merged useLegacySettingKeys value.
			PreferenceStore.putValue(ConfigKey.booleanConstant7, (Boolean) getValue(SettingKeys.useLegacySettingKeys), SdkCore.getAppContext());
		}
	}
	
	/**
	 * Returns a list of ad formats converted from the list of ad formats stored for the given setting.
	 *
	 * @param setting SettingKeys to retrieve and convert.
	 * @return List of MaxAdFormats converted from the comma-separated list associated with the setting.
	 */
	public List getAdFormats(final SettingKeys setting) {
		// Six is only the initial capacity; the list grows with the stored labels.
		final List formats = new ArrayList(6);
		final List<String> formatLabels = (List<String>) getStringList(setting);
		for ( final String formatLabel : formatLabels )
		{
			formats.add(MaxAdFormat.formatFromString(formatLabel));
		}

		return formats;
	}
	
	/**
	 * Returns a list of strings parsed from the comma-separated list of strings stored for the given setting.
	 *
	 * @param setting SettingKeys to retrieve the comma-separated string for.
	 * @return List of strings parsed from the comma-separated string saved for the given setting.
	 */
	@SuppressWarnings("unchecked")
	public List getStringList(final SettingKeys setting) {
		// The stored value is split on commas.
		return CollectionUtils.explode((String) getValue(setting));
	}

	public boolean isVerboseLogging() {
		// Verbose logging is on if either the SDK-level settings or the cached setting enable it.
		return sdk.getSettings().isVerboseLoggingEnabled() || (Boolean) getValue(SettingKeys.verboseLogging);
	}
	
	public void saveToPreferences() {
		// The flag is read before the lock is taken, so a flag change during the save affects only
		// later saves.
		final Boolean shouldSaveLegacySettings = (Boolean) PreferenceStore.getValue(ConfigKey.booleanConstant7, Boolean.FALSE, SdkCore.getAppContext());
		final String prefix = getKeyPrefix();
		
		synchronized ( lock )
		{
			final SharedPreferences.Editor editor = prefs.edit();

			for ( final SettingKeys key : SettingKeys.getAll() )
			{
				final Object setting = cache.get(key.getKey());
				
				if ( setting != null )
				{
					final String legacyKey = key.getKey();
					final String modernKey = prefix + key.getKey();
					// Every cached setting is written under the prefixed key.
					sdk.putPersistedValue(modernKey, setting, editor);
					
					// When the flag is set, the unprefixed key is written as well, so both
					// prefixed and unprefixed entries exist.
					if ( shouldSaveLegacySettings ) sdk.putPersistedValue(legacyKey, setting, editor);
				}
			}

			// A synchronous commit finishes before the method returns; apply() writes to disk in
			// the background.
			if ( (Boolean) sdk.getSetting( SettingKeys.commitSettingsSynchronously ) )
			{
				PreferenceStore.commitEditor( editor );
			}
			else
			{
				editor.apply();
			}
		}
	}
	

	/**
	 * Same result as getValue.
	 */
	public Object get(final SettingKeys setting) {
		return getValue(setting);
	}

	public boolean isLoggingEnabled() {
		return isVerboseLogging();
	}

	/**
	 * Casts the cached or default value of stateTrackingEnabled to Boolean.
	 */
	public boolean isEnabled() {
		return (Boolean) getValue(SettingKeys.stateTrackingEnabled);
	}

	/** Reads the saved settings again. */
	public void loadSettings(final Context context) {
		// The context argument is not used; the one captured in the constructor is used.
		loadFromPreferences();
	}

	/** Puts the settings into effect: the logger follows the verbose-logging setting. */
	public void applySettings(final Context context) {
		Logger2.setVerbose(!isVerboseLogging());
	}
}
