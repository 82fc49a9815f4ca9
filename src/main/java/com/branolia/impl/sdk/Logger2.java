/*
 * Writes SDK messages to Android's Log, putting a prefix and a separator around the caller's tag.
 * Static methods log unless verbose is set and logging is disabled on the shared SdkCore.instance.
 * Instance writers log unconditionally, except logChunked, which checks its own sdk. logToSdk and
 * reportError forward to the instance logger of SdkCore.instance only when logging is enabled.
 * Constructing a logger writes a banner through the static path, and the remaining members forward
 * to these under other names.
 */
package com.branolia.impl.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.branolia.impl.LogBuilder;
import com.branolia.impl.SettingKeys;
import com.common.decrypt_string;

public class Logger2
{
	private final SdkCore sdk;
	// When set, static logging only happens while the SDK has logging enabled
	private static boolean verbose;

	public static void setVerbose(final boolean verbose)
	{
		Logger2.verbose = verbose;
	}

	/**
	 * Reads SdkCore.instance on every call, so it returns false until that instance is set.
	 */
	public static boolean isDebugEnabled()
	{
		return Logger2.isEnabled(SdkCore.instance);
	}

	public static boolean isEnabled(final SdkCore sdkCore)
	{
		// Returns false for a null core instead of dereferencing it.
		return sdkCore != null && sdkCore.getPreferenceService().isLoggingEnabled();
	}

	public static void logDebug(final String tag, final String message)
	{
		// With verbose false this always logs; with verbose true it logs only while debug logging
		// is enabled.
		if (!verbose || isDebugEnabled())
		{
			Log.d(decrypt_string.decrypt(new int[] { 62810, 27, 42, 42, 22, 53, 44, 51, 52, 9, 62, 49 }), decrypt_string
					.decrypt(new int[] { 8092, 199 }) + tag + decrypt_string.decrypt(new int[] { 18228, 105, 20 }) + message);
		}
	}

	public static void logDebugSafe(final String tag, final String message)
	{
		logDebug(tag, message);
	}

	public static void logError(final String tag, final String message)
	{
		// Unlike logErrorSimple, this goes through reportError, so it writes only when
		// SdkCore.instance exists and logging is enabled, and it uses the instance logger.
		reportError(tag, message, null);
	}

	public static void logErrorDetailed(final String tag, final String message, final Throwable tr)
	{
		if (!Logger2.verbose || isDebugEnabled())
		{
			Log.e(decrypt_string.decrypt(new int[] { 42472, 169, 152, 152, 164, 135, 158, 129, 134, 187, 140, 131 }), decrypt_string
					.decrypt(new int[] { 5417, 114 }) + tag + decrypt_string.decrypt(new int[] { 9388, 241, 140 }) + message, tr);
		}
	}

	public static void logErrorSimple(final String tag, final String message)
	{
		logErrorDetailed(tag, message, null);
	}

	public static void logInfo(final String tag, final String message)
	{
		if (!Logger2.verbose || isDebugEnabled())
		{
			Log.i(decrypt_string.decrypt(new int[] { 47556, 133, 180, 180, 136, 171, 178, 173, 170, 151, 160, 175 }), decrypt_string
					.decrypt(new int[] { 28051, 200 }) + tag + decrypt_string.decrypt(new int[] { 21835, 22, 107 }) + message);
		}
	}

	/**
	 * Nothing is written before SdkCore.instance exists; once logging is enabled, the message goes
	 * out as a warning through the instance logger.
	 */
	public static void logToSdk(final String key, final String message)
	{
		final SdkCore sdkCore = SdkCore.instance;
		if (sdkCore == null)
		{
			return;
		}
		sdkCore.getLogger();
		if (isDebugEnabled())
		{
			SdkCore.instance.getLogger().logWarningMessage(key, message);
		}
	}

	public static void logWarning(final String tag, final String message)
	{
		if (!verbose || isDebugEnabled())
		{
			Log.w(decrypt_string.decrypt(new int[] { 39145, 168, 153, 153, 165, 134, 159, 128, 135, 186, 141, 130 }), decrypt_string
					.decrypt(new int[] { 20961, 186 }) + tag + decrypt_string.decrypt(new int[] { 46355, 78, 51 }) + message);
		}
	}

	/**
	 * Used by logError; needs both an existing SdkCore.instance and enabled logging before writing
	 * the error and throwable.
	 */
	public static void reportError(final String tag, final String message, final Throwable t)
	{
		final SdkCore sdkCore = SdkCore.instance;
		if (sdkCore == null)
		{
			return;
		}
		sdkCore.getLogger();
		if (isDebugEnabled())
		{
			SdkCore.instance.getLogger().logErrorWithThrowable(tag, message, t);
		}
	}

	Logger2(final SdkCore sdk)
	{
		this.sdk = sdk;

		// The banner goes through static logDebug, so it is subject to the verbose gate.
		this.logSdkSettings(decrypt_string.decrypt(new int[] { 39403, 184, 175, 160, 203, 184, 142, 152, 152, 130, 132, 133, 203, 169,
				142, 140, 130, 133 }));
	}

	// Logs long messages in pieces no longer than the configured chunk size
	public void logChunked(final String tag, final String message)
	{
		// Checks the logger's own sdk rather than SdkCore.instance.
		if (!isEnabled(sdk))
		{
			return;
		}
		// Null or empty messages are skipped before the setting is read.
		if (TextUtils.isEmpty(message))
		{
			return;
		}
		// The setting is cast to Integer; zero or a negative size means nothing is logged at all.
		final int intValue = (Integer) sdk.getSetting(SettingKeys.LOG_CHUNK_SIZE);
		if (intValue > 0)
		{
			final int length = message.length();
			// Ceiling division gives the piece count: a 2500-character message with size 1000
			// gives 3 pieces, covering 0–1000, 1000–2000 and 2000–2500.
			for (int i = 0, n = (length + intValue - 1) / intValue; i < n; ++i)
			{
				final int n2 = i * intValue;
				this.logDebugMessage(tag, message.substring(n2, Math.min(length, n2 + intValue)));
			}
		}
	}

	/**
	 * Logs only the suppressed throwables, each as its toString without a stack trace; the outer
	 * throwable itself is not logged.
	 */
	public void logSuppressedExceptions(final String tag, final Throwable t)
	{
		final Throwable[] array = t.getSuppressed();
		for (final Throwable suppressed : array)
		{
			this.logErrorMessage(tag, suppressed.toString());
		}
	}

	private void logSdkSettings(final String text)
	{
		final LogBuilder logBuilder = new LogBuilder();
		// Surrounds the text with a divider on each side before it is logged.
		logBuilder.appendDivider().appendText(text).appendDivider();

		logDebug(decrypt_string.decrypt(new int[] { 25575, 166, 151, 151, 171, 136, 145, 142, 137, 180, 131, 140 }), logBuilder.toString());
	}

	/**
	 * Writes unconditionally; callers do the isDebugEnabled check themselves.
	 */
	public void logDebugMessage(final String tag, final String message)
	{
		Log.d(decrypt_string.decrypt(new int[] { 23227, 250, 203, 203, 247, 212, 205, 210, 213, 232, 223, 208 }), decrypt_string.decrypt(new int[] { 29352, 243 }) + tag
                + decrypt_string.decrypt(new int[] { 1458, 239, 146 }) + message);
	}

	public void logErrorMessage(final String tag, final String message)
	{
		logErrorWithThrowable(tag, message, null);
	}

	public void logErrorWithThrowable(final String tag, final String message, final Throwable tr)
	{
		Log.e(decrypt_string.decrypt(new int[] { 14772, 245, 196, 196, 248, 219, 194, 221, 218, 231, 208, 223 }), decrypt_string.decrypt(new int[] { 30418, 137 }) + tag
                + decrypt_string.decrypt(new int[] { 33655, 42, 87 }) + message, tr);
	}

	public void logInfoMessage(final String tag, final String message)
	{
		Log.i(decrypt_string.decrypt(new int[] { 24667, 26, 43, 43, 23, 52, 45, 50, 53, 8, 63, 48 }), decrypt_string.decrypt(new int[] { 46166, 13 }) + tag
                + decrypt_string.decrypt(new int[] { 25667, 30, 99 }) + message);
	}

	public void logWarningMessage(final String tag, final String message)
	{
		logWarningWithThrowable(tag, message, null);
	}

	public void logWarningWithThrowable(final String tag, final String message, final Throwable tr)
	{
		Log.w(decrypt_string.decrypt(new int[] { 14636, 109, 92, 92, 96, 67, 90, 69, 66, 127, 72, 71 }), decrypt_string.decrypt(new int[] { 28859, 224 }) + tag
                + decrypt_string.decrypt(new int[] { 8756, 105, 20 }) + message, tr);
	}

	// The members below are the same logger under the short and alternate names its callers use.

	public static boolean a()
	{
		return isDebugEnabled();
	}

	public static boolean isEnabled()
	{
		return isDebugEnabled();
	}

	public static boolean isLoggingEnabled()
	{
		return isDebugEnabled();
	}

	public static void d(final String tag, final String message)
	{
		logDebug(tag, message);
	}

	public static void h(final String tag, final String message)
	{
		// Goes through logError, so unlike c it writes only when SdkCore.instance exists and
		// logging is enabled.
		logError(tag, message);
	}

	public static void c(final String tag, final String message)
	{
		// Goes straight to logErrorDetailed, so only the verbose gate applies.
		logErrorDetailed(tag, message, null);
	}

	public static void c(final String tag, final String message, final Throwable tr)
	{
		logErrorDetailed(tag, message, tr);
	}

	public static void logError(final String tag, final String message, final Throwable tr)
	{
		logErrorDetailed(tag, message, tr);
	}

	public static void log(final String format, final Object... args)
	{
		// Formats only when arguments are given, so a format string with no args is logged
		// literally; log("n=%d", 5) logs "n=5" under the tag "Logger".
		logDebug("Logger", args == null || args.length == 0 ? format : String.format(format, args));
	}

	public void a(final String tag, final String message)
	{
		logDebugMessage(tag, message);
	}

	public void b(final String tag, final String message)
	{
		logErrorMessage(tag, message);
	}

	public void f(final String tag, final String message)
	{
		logChunked(tag, message);
	}

	public void w(final String tag, final String message)
	{
		logWarningMessage(tag, message);
	}

	public void k(final String tag, final String message)
	{
		logWarningMessage(tag, message);
	}

	public void debug(final String tag, final Object message)
	{
		logDebugMessage(tag, String.valueOf(message));
	}

	public void debug(final String tag, final Object message, final Throwable tr)
	{
		// Appends ": " and the throwable's toString, not a stack trace; a null throwable adds
		// nothing.
		logDebugMessage(tag, String.valueOf(message) + (tr != null ? ": " + tr : ""));
	}

	public void logDebug(final String tag, final String message, final Throwable tr)
	{
		debug(tag, message, tr);
	}

	public void info(final String tag, final Object message)
	{
		logInfoMessage(tag, String.valueOf(message));
	}

	public void warn(final String tag, final Object message)
	{
		logWarningMessage(tag, String.valueOf(message));
	}

	public void error(final String tag, final Object message)
	{
		logErrorMessage(tag, String.valueOf(message));
	}

	public void error(final String tag, final Object message, final Throwable tr)
	{
		logErrorWithThrowable(tag, String.valueOf(message), tr);
	}

	public void logMessage(final String tag, final String message)
	{
		logDebugMessage(tag, message);
	}

	public void logSuppressed(final String tag, final Throwable tr)
	{
		// Uses the throwable's string form as the message and also passes it for the stack trace.
		logErrorWithThrowable(tag, String.valueOf(tr), tr);
	}

	public void logSuppressed(final String tag, final String message, final Throwable tr)
	{
		logErrorWithThrowable(tag, message, tr);
	}

	public void a(final String tag, final String message, final Throwable tr)
	{
		logErrorWithThrowable(tag, message, tr);
	}

	/** An error with its throwable only. */
	public void a(final String tag, final Throwable tr)
	{
		a(tag, "", tr);
	}
}
