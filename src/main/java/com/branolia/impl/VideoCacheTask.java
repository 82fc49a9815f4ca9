/*
 * Runs as a callable that caches one ad resource through the SDK's settings service. It reports
 * the cached file's Uri, or null on failure, to an optional Callback2. call() first gets an
 * attempt count, then builds request parameters with AdParamsUtils.buildAdParams and asks for the
 * resource to be cached. It then resolves the returned name to a File and then to a Uri. The
 * inherited cancelled flag is checked between these steps, and once it is set, call returns false
 * without a callback. Tasks count as equal by adId alone.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.net.Uri;
import android.text.TextUtils;

import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.Map;

public class VideoCacheTask extends BaseCallableTask
{
    private final com.branolia.impl.sdk.ad.Ad ad;
    private final String adId;
    private final List bidders;
    private final boolean cacheEnabled;
    private final String cachePrefix;
    /**
     * Kept alongside the sdk handed to the superclass, and used for every settings-service call in
     * call().
     */
    private final com.branolia.impl.sdk.SdkCore sdk3;
    private final Callback2 listener;

    /**
     * Takes the bidders from the ad and turns caching on; ad must be non-null.
     */
    public VideoCacheTask(String adId, com.branolia.impl.sdk.ad.Ad ad, String cachePrefix, com.branolia.impl.sdk.SdkCore sdk, Callback2 listener)
    {
        this(adId, ad, ad.getBidders(), true, cachePrefix, sdk, listener);
    }

    public VideoCacheTask(String adId, com.branolia.impl.sdk.ad.Ad ad, List bidders, boolean cacheEnabled, String cachePrefix, com.branolia.impl.sdk.SdkCore sdk, Callback2 listener)
    {
        super(decrypt_string.decrypt(new int[] {
            49784, 57, 11, 1, 22, 27, 44, 25, 11, 19, 
            59, 25, 27, 16, 29, 42, 29, 11, 23, 13, 
            10, 27, 29
        }), sdk);
        this.adId = adId;
        this.ad = ad;
        this.bidders = bidders;
        this.cacheEnabled = cacheEnabled;
        this.cachePrefix = cachePrefix;
        sdk3 = sdk;
        this.listener = listener;
    }

    /**
     * Skips the callback once the task is cancelled, so a cancelled task does not report to its
     * listener, and a null listener is allowed.
     */
    private void notifyListener(Uri uri)
    {
        if (cancelled.get())
        {
            return;
        }
        if (listener != null)
        {
            listener.onFileCached(uri);
        }
    }

    @Override
    public Boolean call()
    {
        if (cancelled.get())
        {
            return Boolean.valueOf(false);
        }
        // The attempt count and the parameter map both feed cacheResource, along with both the
        // ad's own getCachePrefix value and the constructor's cachePrefix. The cast to the ad
        // implementation type requires ad to be one.
        int i = sdk3.getSettingsService().getCacheAttempts(adId, ad);
        Map map = AdParamsUtils.buildAdParams((AppLovinAdImpl)ad);
        String s = sdk3.getSettingsService().cacheResource(getContext(), adId, ad.getCachePrefix(), bidders, cacheEnabled, i, cachePrefix, map);
        // A null or empty name from cacheResource means nothing was cached, and the listener
        // receives null.
        if (TextUtils.isEmpty(s))
        {
            notifyListener(null);
            return Boolean.valueOf(false);
        }
        if (cancelled.get())
        {
            return Boolean.valueOf(false);
        }
        File file;
        Uri uri;
        file = sdk3.getSettingsService().getCachedFile(s, getContext());
        // A null File ends the task with a null callback, and the name is logged only when debug
        // logging is on.
        if (file == null)
        {
            if (com.branolia.impl.sdk.Logger2.isDebugEnabled())
            {
                logger.logMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[] {
                    8590, 219, 224, 239, 236, 226, 235, 174, 250, 225, 
                    174, 252, 235, 250, 252, 231, 235, 248, 235, 174, 
                    200, 231, 226, 235, 174, 232, 225, 252, 174, 237, 
                    239, 237, 230, 235, 234, 174, 232, 231, 226, 235, 
                    224, 239, 227, 235, 174, 179, 174
                })).append(s).toString());
            }
            notifyListener(null);
            return Boolean.valueOf(false);
        }
        if (cancelled.get())
        {
            return Boolean.valueOf(false);
        }
        uri = Uri.fromFile(file);
        if (uri == null)
        {
            if (com.branolia.impl.sdk.Logger2.isDebugEnabled())
            {
                logger.logMessage(tag, decrypt_string.decrypt(new int[] {
                    43377, 36, 31, 16, 19, 29, 20, 81, 5, 30, 
                    81, 20, 9, 5, 3, 16, 18, 5, 81, 36, 
                    3, 24, 81, 23, 3, 30, 28, 81, 23, 24, 
                    29, 20
                }));
            }
            notifyListener(null);
            return Boolean.valueOf(false);
        }
        // A last cancellation check just before success, so a late cancel still returns false and
        // sends no callback.
        if (cancelled.get())
        {
            return Boolean.valueOf(false);
        } else
        {
            notifyListener(uri);
            return Boolean.valueOf(true);
        }
    }

    /**
     * Equality uses adId only, so two tasks for the same id match even when their ads, bidders or
     * listeners differ. hashCode agrees with this and maps a null id to 0.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        } else
        {
            return adId.equals(((VideoCacheTask)obj).adId);
        }
    }

    @Override
    public int hashCode()
    {
        String id = adId;
        int idHash;
        if (id != null)
        {
            idHash = id.hashCode();
        } else
        {
            idHash = 0;
        }
        return idHash;
    }

    /**
     * Receives the cached file's Uri on success and null when caching fails; it is not called
     * after cancellation.
     */
    public interface Callback2
    {

        void onFileCached(Uri uri);
    }
}
