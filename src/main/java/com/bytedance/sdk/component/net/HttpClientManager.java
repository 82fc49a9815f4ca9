/*
 * Wraps one configured HttpClient and hands it to request helpers for downloads, queries, uploads
 * and files. Builder collects timeouts, a cookie switch, interceptors and ignored headers, and the
 * private constructor turns them into the HttpClient once. init must run next: it binds a client
 * id from the HostRule to the cookie store and to the ConfigFactory entry for that id. refresh
 * then decides, by process, whether that entry refetches remote configuration. Each getter returns
 * a new helper that shares the same client, cookies and interceptors.
 */
package com.bytedance.sdk.component.net;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.Interceptor;
import com.bytedance.sdk.component.config.ConfigFactory;
import com.bytedance.sdk.component.net.config.CookieStore;
import com.bytedance.sdk.component.config.HostRule;
import com.bytedance.sdk.component.config.RemoteConfigFetcher;
import com.bytedance.sdk.component.lb.download.DownloadTask2;
import com.bytedance.sdk.component.lb.download.FileLoader;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.lb.download.QueryRequest;
import com.bytedance.sdk.component.net.it.ComponentLog2;
import com.bytedance.sdk.component.utils.Logger3;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HttpClientManager {

    private HttpClient httpClient;
    private CookieStore cookieStore;
    /**
     * Zero until init runs, so a refresh called earlier works on the configuration entry for id 0.
     */
    private int clientId;

    private HttpClientManager(Builder builder) {
        // Timeouts are passed in milliseconds, the unit toTimeoutMillis stored them in.
        HttpClient.Builder builder1 = new HttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        // The store is kept in a field so init can later attach the client id to it; with cookies
        // disabled it stays null and init skips it.
        if (builder.cookieEnabled) {
            cookieStore = new CookieStore();
            builder1.cookieStore(cookieStore);
        }
        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            // Interceptors are added in the order they were given to the Builder.
            for (Interceptor interceptor : builder.interceptors) {
                builder1.addInterceptor(interceptor);
            }
        }
        if (builder.extras != null) {
            builder1.extras(builder.extras);
        }
        // Passed even when null, since the Builder leaves it unset unless setIgnoredHeaders is
        // called.
        builder1.ignoredHeaders(builder.ignoredHeaders);
        httpClient = builder1.build();
    }

    public void init(Context context, boolean enableApplog, HostRule hostRule) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{36185, 45, 43, 32, 16, 55, 48, 45, 24, 61, 13, 13, 23, 60, 45, 121, 58, 54, 55, 45, 60, 33, 45, 121, 48, 42, 121, 55, 44, 53, 53}));
        }
        if (hostRule == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50468, 80, 86, 93, 109, 74, 77, 80, 101, 64, 112, 112, 106, 65, 80, 4, 109, 112, 112, 101, 64, 106, 65, 80, 96, 65, 84, 65, 74, 64, 4, 77, 87, 4, 74, 81, 72, 72}));
        }
        // The client id selects which ConfigFactory entry the following calls configure.
        clientId = hostRule.getClientId();
        if (cookieStore != null) {
            cookieStore.setClientId(clientId);
        }
        // The applog flag and host rule are set on the entry before its init call below.
        ConfigFactory.getInstance().get(clientId).setApplogEnabled(enableApplog);
        ConfigFactory.getInstance().get(clientId).setHostRule(hostRule);
        boolean mainProcess = Logger3.isMainProcess(context);
        ConfigFactory.getInstance().get(clientId).init(context, mainProcess);
    }

    public void refresh(Context context, boolean refresh) {
        // Enables remote fetching globally before any process check, so this happens even in
        // processes that go on to skip the refresh.
        RemoteConfigFetcher.setEnabled(true);
        // && binds tighter than ||, so this reads special process OR (not main AND refresh). A
        // non-main special process therefore refreshes even when refresh is false, and a plain
        // non-main process refreshes only when it is true.
        if (isSpecialProcess(context) || !Logger3.isMainProcess(context) && refresh) {
            ConfigFactory.getInstance().get(clientId, context).restoreLastFetchTime();
            ConfigFactory.getInstance().get(clientId, context).refresh();
        }
        // Non-main processes stop here. The main process always reaches the refresh below whatever
        // the flag, and if it also counts as special it refreshes twice.
        if (!Logger3.isMainProcess(context)) {
            return;
        }
        // The last fetch time is restored before refresh, in the same order as in the branch
        // above.
        ConfigFactory.getInstance().get(clientId, context).restoreLastFetchTime();
        ConfigFactory.getInstance().get(clientId, context).refresh();
    }

    public static void initialize() {
        ComponentLog2.setLevel(ComponentLog2.Level.DEFAULT);
    }


    /**
     * Each getter builds a new helper per call, all sharing the one client.
     */
    public HttpRequest getDownloader() {
        return new HttpRequest(httpClient);
    }

    public QueryRequest getRequester() {
        return new QueryRequest(httpClient);
    }

    public DownloadTask2 getUploader() {
        return new DownloadTask2(httpClient);
    }


    /**
     * True when the process name from Logger3 ends with either of two fixed suffixes; a null name
     * counts as not special.
     */
    private static boolean isSpecialProcess(Context context) {
        String processName = Logger3.getProcessName(context);
        return processName != null && (processName.endsWith(decrypt_string.decrypt(new int[]{43909, 191, 245, 240, 246, 237})) || processName.endsWith(decrypt_string.decrypt(new int[]{48093, 231, 173, 168, 174, 181, 174, 184, 175, 171, 180, 190, 184})));
    }

    public static final class Builder {

        /**
         * Cookies default on, so the constructor creates a CookieStore unless
         * setCookieEnabled(false) is called.
         */
        boolean cookieEnabled = true;

        final List<Interceptor> interceptors = new ArrayList<>();
        /**
         * Each timeout defaults to 10000 ms, ten seconds.
         */
        int connectTimeout = 10000;
        int readTimeout = 10000;
        int writeTimeout = 10000;
        private Bundle extras;
        private Set<String> ignoredHeaders;

        public Builder() {
        }

        /**
         * Converts a timeout to whole milliseconds and rejects values the client cannot hold. For
         * example, 2 SECONDS gives 2000 and 0 of any unit gives 0, while 500 MICROSECONDS throws
         * because a positive timeout would round down to zero, and any negative value throws as
         * well.
         */
        private static int toTimeoutMillis(String name, long timeout, TimeUnit unit) {
            if (timeout < 0) throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{29324, 172, 176, 172, 188}));
            // A null unit throws NullPointerException with a fixed message.
            Objects.requireNonNull(unit, decrypt_string.decrypt(new int[]{62558, 43, 48, 55, 42, 126, 99, 99, 126, 48, 43, 50, 50}));
            long millis = unit.toMillis(timeout);
            // TimeUnit.toMillis saturates at Long.MAX_VALUE instead of wrapping, so anything above
            // about 24.8 days is caught here before the int cast.
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{19634, 146, 198, 221, 221, 146, 222, 211, 192, 213, 215, 156}));
            }
            if (millis == 0 && timeout > 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{9887, 191, 235, 240, 240, 191, 236, 242, 254, 243, 243, 177}));
            }
            return (int) millis;
        }

        /**
         * @param connectTimeout connectTimeout，单位由 unit 指定
         */
        public Builder setConnectTimeout(long connectTimeout, TimeUnit unit) {
            // The first argument is only the name placed in front of the error messages.
            this.connectTimeout = toTimeoutMillis(decrypt_string.decrypt(new int[]{1764, 144, 141, 137, 129, 139, 145, 144}), connectTimeout, unit);
            return this;
        }

        /**
         * @param readTimeout readTimeout，单位由 unit 指定
         */
        public Builder setReadTimeout(long readTimeout, TimeUnit unit) {
            this.readTimeout = toTimeoutMillis(decrypt_string.decrypt(new int[]{54229, 161, 188, 184, 176, 186, 160, 161}), readTimeout, unit);
            return this;
        }

        /**
         * @param writeTimeout writeTimeout，单位由 unit 指定
         */
        public Builder setWriteTimeout(long writeTimeout, TimeUnit unit) {
            this.writeTimeout = toTimeoutMillis(decrypt_string.decrypt(new int[]{41388, 216, 197, 193, 201, 195, 217, 216}), writeTimeout, unit);
            return this;
        }

        public Builder setCookieEnabled(boolean enable) {
            this.cookieEnabled = enable;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // Each call appends to the list; duplicates and null are kept as given.
            interceptors.add(interceptor);
            return this;
        }

        public Builder setIgnoredHeaders(Set<String> ignoredHeaders) {
            // The set is stored by reference, not copied.
            this.ignoredHeaders = ignoredHeaders;
            return this;
        }

        public HttpClientManager build() {
            // Each build makes a new HttpClient from the Builder's current values.
            return new HttpClientManager(this);
        }
    }

    public FileLoader getLogger() {
        return new FileLoader(httpClient);
    }

    public HttpClient getHttpClient() {
        // The same instance that every helper from this manager uses.
        return httpClient;
    }
}
