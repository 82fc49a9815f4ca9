/*
 * Builds a parameter map of device, system, network and version details, sends it through
 * DataLoader, and turns the JSON reply into a CheckResult. dataParser converts the reply, and
 * loadCallback then decides whether the result reaches the caller's Callback2. The caller is
 * called only when the reply is newer than the cached entry (or no entry exists),
 * CacheStore.saveContent returns false, and the reply is enabled. Every other outcome, including a
 * failed load, is only logged, so the caller may never hear back.
 */
package com.vivo.unionsdk.cache.check.request;

import android.content.Context;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.cache2.CacheStore;
import com.vivo.unionsdk.module.cache.check.result.CheckResult;
import com.vivo.unionsdk.stats.DeviceInfoCollector;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Receives a result only on one path in onDataLoadSucceeded; there is no failure method, so
     * callers get no signal on errors.
     */
    public interface Callback2 {
        void onResult(CheckResult checkResult);
    }

    public static void fetch(Context context, final Callback2 callback) {
        HashMap<String, String> checkParams = new HashMap<>();
        String deviceId = DeviceInfoCollector.getInstance(context).getDeviceId();
        checkParams.put(decrypt_string.decrypt(new int[]{18450,100,115,123,118}), deviceId);

        String productName = Device.getProductName();
        checkParams.put(decrypt_string.decrypt(new int[]{44445,240,242,249,248,241}), productName);

        checkParams.put(decrypt_string.decrypt(new int[]{64869,1,0,19,12,6,0,49,28,21,0}), decrypt_string.decrypt(new int[]{63173,181,173,170,171,160}));
        String osVersion = Build.VERSION.RELEASE;
        checkParams.put(decrypt_string.decrypt(new int[]{52455,134,137}), osVersion);
        String androidApi = String.valueOf(Build.VERSION.SDK_INT);
        checkParams.put(decrypt_string.decrypt(new int[]{44979,210,197}), androidApi);

        String networkType = NetworkUnit.getConnectionType(context);
        checkParams.put(decrypt_string.decrypt(new int[]{6248,6,28}), networkType);
        // The version code sent is the fixed literal 4870.
        String versionCode = String.valueOf(4870);
        checkParams.put(decrypt_string.decrypt(new int[]{12678,245,226,237,208,227,244,245,239,233,232}), versionCode);

        // The cached entry, if any, supplies the version sent to the server and is compared again
        // with the reply.
        CacheEntry cacheEntry = CacheStore.getInstance(context).getEntry();
        // Without a cached entry the version sent is "0".
        String localVersion = "0";
        if (cacheEntry != null) {
            localVersion = String.valueOf(cacheEntry.version);
        }
        checkParams.put(decrypt_string.decrypt(new int[]{54898,4,23,0,1,27,29,28}), localVersion);

        // cacheEntry is captured by this anonymous class, so the comparison below uses the entry
        // as it was when fetch began, not a fresh read.
        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.e(decrypt_string.decrypt(new int[]{55382,21,62,51,53,61,3,38,49,36,55,50,51,4,51,39,35,51,37,34}), decrypt_string.decrypt(new int[]{2206,253,246,251,253,245,190,235,238,249,236,255,250,251,190,248,255,247,242,251,250}));
            }

            @Override
            public void onDataLoadSucceeded(ResponseData response) {
                // The cast depends on dataParser below always returning a CheckResult.
                CheckResult checkResult = (CheckResult) response;
                // Equal or older server versions stop here. Example: a cached version of 5 and a
                // reply version of 5 give 5 >= 5, so nothing is saved or passed on. With no cached
                // entry this test is skipped.
                if (cacheEntry != null && cacheEntry.version >= checkResult.version) {
                    LOG.d(decrypt_string.decrypt(new int[]{55849,106,65,76,74,66,124,89,78,91,72,77,76,123,76,88,92,76,90,93}), decrypt_string.decrypt(new int[]{38734,60,43,63,59,43,61,58,98,110,32,33,57,110,56,43,60,61,39,33,32,110,44,39,41,41,43,60,110,58,38,47,32,110,61,43,60,56,43,60,111}));
                } else if (CacheStore.getInstance(context).saveContent(checkResult.content)) {
                    LOG.d(decrypt_string.decrypt(new int[]{55849,106,65,76,74,66,124,89,78,91,72,77,76,123,76,88,92,76,90,93}), decrypt_string.decrypt(new int[]{10564,54,33,53,49,33,55,48,104,100,42,43,51,100,50,33,54,55,45,43,42,100,45,55,100,54,33,50,43,47,33,32,101,100,50,33,54,55,45,43,42,100,121,100}) + checkResult.content);
                } else if (checkResult.enabled) {
                    callback.onResult(checkResult);
                } else {
                    LOG.d(decrypt_string.decrypt(new int[]{55849,106,65,76,74,66,124,89,78,91,72,77,76,123,76,88,92,76,90,93}), decrypt_string.decrypt(new int[]{10808,74,93,73,77,93,75,76,20,24,86,87,24,77,72,92,89,76,93,24,78,93,74,75,81,87,86,25}));
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            protected ResponseData parseData(JSONObject json) {
                CheckResult info = new CheckResult();
                // A null JSON body gives a result with enabled false and every other field at its
                // default, so loadCallback never passes it to the caller.
                if (json == null) {
                    info.enabled = false;
                } else {
                    info.enabled = JsonParser.getBoolean(json, decrypt_string.decrypt(new int[]{58768,254,245,245,244,197,224,244,241,228,245}));
                    info.content = JsonParser.getString(json, decrypt_string.decrypt(new int[]{52124,234,249,238,239,245,243,242,210,253,241,249}));
                    info.version = JsonParser.getInt(json, decrypt_string.decrypt(new int[]{47112,126,109,122,123,97,103,102}));
                    info.url = JsonParser.getString(json, decrypt_string.decrypt(new int[]{25726,26,17,9,16,18,17,31,26,43,12,18}));
                    JsonParser.getLong(json, decrypt_string.decrypt(new int[]{31860,18,29,24,17,39,29,14,17}));
                    info.signature = JsonParser.getString(json, decrypt_string.decrypt(new int[]{5643,109,98,103,110,70,111,62}));
                }
                return info;
            }
        };
        // The params go to DataLoader. The reply passes through dataParser before it reaches
        // loadCallback.
        DataLoader.load(decrypt_string.decrypt(new int[]{42440,160,188,188,184,187,242,231,231,162,167,161,166,188,230,190,161,190,167,230,171,167,165,230,171,166,231,170,169,187,173,231,187,172,163,157,184,172,169,188,173,139,160,173,171,163}), checkParams, loadCallback, dataParser);
    }
}
