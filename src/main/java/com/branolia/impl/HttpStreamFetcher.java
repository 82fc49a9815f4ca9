/*
 * Opens an input stream for a URI over HttpURLConnection, using connect and read timeouts from
 * settings, with caching on, redirects followed and no user interaction. Every response code is
 * passed to the event tracker. An error status closes everything and returns null. Otherwise it
 * tracks HTTP_STREAM_OPENED with the URI and the caller's metadata, and returns the open stream,
 * which the caller then owns and must close. Any exception escapes unchanged through rethrow.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.common.decrypt_string;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpStreamFetcher implements StreamFetcher
{
    private final SdkCore sdk;
    private final Logger2 logger;

    public HttpStreamFetcher(final SdkCore sdk)
    {
        this.sdk = sdk;
        logger = sdk.getLogger();
    }

    @Override
    public InputStream openStream(final String uri, final Map responseMetadata)
    {
        try
        {
            final URL url = new URL(uri);
            // A URL whose connection is not an HttpURLConnection fails this cast, and the
            // exception reaches the caller unwrapped.
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(((Integer) sdk.get(SettingKeys.HTTP_CONNECT_TIMEOUT)).intValue());
            connection.setReadTimeout(((Integer) sdk.get(SettingKeys.HTTP_READ_TIMEOUT)).intValue());
            connection.setDefaultUseCaches(true);
            connection.setUseCaches(true);
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(/* follow redirects*/ true);

            // Reading the response code sends the request, so the timeouts set above apply from
            // here on.
            final int responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            final MediationEventLogger mediationEventLogger = sdk.getEventTracker();
            // Called for every response, before the error check, so successful codes are passed as
            // well.
            mediationEventLogger.trackHttpError(decrypt_string.decrypt(new int[]{25622, 122, 121, 119, 114, 68, 115, 101, 121, 99, 100, 117, 115}), uri, responseCode, connection.getResponseMessage());

            // On an error status, the error stream is closed and the connection is disconnected
            // before null is returned, so callers must handle null as well as exceptions.
            if (SdkUtils.isErrorStatus(responseCode)) {
                final InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    try { errorStream.close(); } catch (final Exception ignored) { }
                }
                connection.disconnect();
                return null;
            }

            if (Logger2.isDebugEnabled()) {
                logger.logDebug(decrypt_string.decrypt(new int[]{7446, 94, 98, 98, 102, 67, 100, 122, 85, 121, 120, 120, 115, 117, 98, 127, 121, 120, 90, 121, 119, 114, 115, 100}), decrypt_string.decrypt(new int[]{30261, 122, 69, 80, 91, 80, 81, 21, 70, 65, 71, 80, 84, 88, 21, 65, 90, 21, 71, 80, 70, 90, 64, 71, 86, 80, 21}) + uri);
            }

            final InputStream stream = AppLovinNetworkBridge.urlConnectionGetInputStream(connection);
            final HashMap params = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{14065, 132, 131, 157}), uri);
            // The caller's metadata is added after the first entry, so a metadata key equal to
            // that entry's key replaces the URI. A null map throws here and is rethrown.
            params.putAll(responseMetadata);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{49506, 17, 13, 23, 16, 1, 7}), decrypt_string.decrypt(new int[]{7446, 94, 98, 98, 102, 67, 100, 122, 85, 121, 120, 120, 115, 117, 98, 127, 121, 120, 90, 121, 119, 114, 115, 100}), params);
            sdk.getAdDisplayService().trackEvent(EventType.HTTP_STREAM_OPENED, params);

            return stream;
        }
        catch (final Throwable th)
        {
            // rethrow always throws itself, so this throw never runs; it is there so the compiler
            // accepts the catch block as ending the method.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable as is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so no type check happens at runtime and the original
        // throwable is thrown.
        throw (T) thrown;
    }
}
