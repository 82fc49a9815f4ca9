/*
 * Classifies the device's current network and follows HTTP redirects by hand. getNetworkTypeName
 * reads the active mobile network's radio type on each call. getCurrentNetworkType instead returns
 * the volatile networkType field. On Android N and later, registerNetworkCallback keeps that field
 * current through default-network callbacks; on older systems each call recomputes the type with
 * detectNetworkType. The callbacks and detectNetworkType both turn raw radio codes into 2G, 3G or
 * 4G through mapNetworkSubtype. followRedirects reopens a connection for each 301, 302 or 303
 * response, carrying over timeouts and request headers, up to a hop limit read from the settings
 * store, and reports the hops taken.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.core.device.DeviceInfo;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import yaq.gdtadv;

/**
 * 网络状态检测工具
 */
public class NetworkUtils {
    private static final String TAG = "t0";

    /**
     * Set once at class load. Below API 24, registerDefaultNetworkCallback does not exist, so
     * callbacks are skipped and the type is computed on demand.
     */
    private static final boolean isLegacyOs = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    private static volatile boolean registered = false;

    private static volatile int cachedState = 2;

    private static volatile String primaryRegex = decrypt_string.decrypt(new int[]{27782});
    private static volatile String secondaryRegex = primaryRegex;

    private static volatile Pattern primaryPattern = Pattern.compile(primaryRegex, Pattern.CASE_INSENSITIVE);
    private static volatile Pattern secondaryPattern = Pattern.compile(secondaryRegex, Pattern.CASE_INSENSITIVE);
    
    /**
     * Read once at class load. It is true only when the stored integer is exactly 1, and an absent
     * key reads as 0.
     */
    private static final boolean isNetworkOptimized =
            PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{59994, 61, 59, 59, 42, 63}), 0) == 1;
    
    private static long lastUpdateTime = 0L;

    /**
     * Written by the network callbacks and read by getCurrentNetworkType, possibly on different
     * threads, hence volatile. It stays NONE until the callback is registered.
     */
    private static volatile NetworkType2 networkType = NetworkType2.NONE;
    
    /**
     * 获取网络类型名称
     */
    public static String getNetworkTypeName() {
        String s;
        Context context;
        ConnectivityManager cm;
        NetworkInfo info;
        
        context = PluginManager.getInstance().getAppContext();
        s = decrypt_string.decrypt(new int[]{23086, 77, 65, 64, 64, 75, 77, 90, 71, 88, 71, 90, 87});
        
        try {
            cm = (ConnectivityManager) context.getSystemService(s);
            info = cm.getActiveNetworkInfo();

            // Any other active network, including Wi-Fi, and no network at
            // all both give null.
            if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        // 0 means unknown; if both sources below fail, the result is the prefix followed by 0.
        int carrierType = 0;

        try {
            String s2 = decrypt_string.decrypt(new int[]{30482, 98, 122, 125, 124, 119});
            TelephonyManager manager = (TelephonyManager) context.getSystemService(s2);

            // 使用 try-catch 保护的多种方法获取网络类型
            try {
                // getNetworkType can throw, for example a SecurityException when phone-state
                // permission is missing, so a failure falls back to the NetworkInfo subtype.
                carrierType = manager.getNetworkType();
            } catch (Exception ignored) {}

            if (carrierType == 0) {
                carrierType = info.getSubtype();
            }

            // Android Q 及以上的 LTE 网络按配置进一步解析
            if (carrierType == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SettingsStore store =  PluginManager.getInstance().getStore();
                String configKey = decrypt_string.decrypt(new int[]{45688, 22, 11, 25, 77, 31});
                // The setting defaults to 1, so this resolution runs unless the store holds some
                // other value.
                if (store.getInt(configKey, 1) == 1) {
                    // Example: type 13 with a matching service state returns "10013"; without a
                    // match it returns "13". Neither carries the prefix added below.
                    return String.valueOf(resolveCarrierType(context, carrierType));
                }
            }

            return decrypt_string.decrypt(new int[]{16661}) + carrierType;
        } catch (Exception e) {
            return null;
        }
    }
    
    // ==================== HTTP URL 工具 ====================
    
    /**
     * 获取跟随重定向的 HTTP 连接
     */
    public static HttpURLConnection openWithRedirects(HttpURLConnection connection) throws IOException {
        // With no Network, every redirect hop is opened with plain URL.openConnection.
        return followRedirects(connection, null);
    }
    
    /**
     * The connection after following its redirects, under the name the download connection uses.
     */
    public static HttpURLConnection prepareConnection(HttpURLConnection connection) throws IOException {
        return openWithRedirects(connection);
    }

    /**
     * The connection after following its redirects, under the name the image loader uses.
     */
    public static HttpURLConnection openConnection5(HttpURLConnection connection) throws IOException {
        return openWithRedirects(connection);
    }

    /**
     * 跟随重定向获取 HTTP 连接
     */
    public static HttpURLConnection followRedirects(HttpURLConnection connection, Network network) throws IOException {
        if (connection == null) {
            return null;
        }

        // With the default of 3, a response that is not a redirect on the first, second or third
        // connection is returned; a third redirect throws. A stored 0 throws without connecting. A
        // negative value returns the original connection unconnected.
        int times = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{58367, 151, 139, 139, 143, 173, 154, 155, 150, 141, 154, 156, 139, 178, 158, 135}), 3);
        HttpURLConnection urlConnection = connection;
        int i = 0;
        int connectTimeout = connection.getConnectTimeout();
        int readTimeout = connection.getReadTimeout();
        
        // Captured before connecting, because getRequestProperties throws IllegalStateException on
        // an already connected HttpURLConnection.
        Map<String, List<String>> requestHeaders = connection.getRequestProperties();
        
        for (; i < times; i++) {
            urlConnection.connect();
            int code;
            try {
                code = urlConnection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                // Rethrown as IOException so callers deal only with the declared exception type.
                throw new IOException(e.getMessage());
            }
            if (!isRedirectCode(code)) {
                break;
            }
            
            String location = urlConnection.getHeaderField(decrypt_string.decrypt(new int[]{6651, 151, 148, 152, 154, 143, 146, 148, 149}));
            // The old connection is released before the next one is opened.
            urlConnection.disconnect();
            location = UrlRewriter.resolveUrl(location, 4);
            // Network.openConnection binds the hop to that network and exists only from API 21,
            // hence the version check.
            urlConnection = network != null &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (HttpURLConnection) network.openConnection(new URL(location)) : (HttpURLConnection) new URL(location).openConnection();
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);

            // 将原始请求头复制到新连接
            if (requestHeaders != null) {
                for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                    String headerName = entry.getKey();
                    List<String> headerValues = entry.getValue();
                    if (headerValues != null && !headerValues.isEmpty()) {
                        for (String headerValue: headerValues) {
                            urlConnection.addRequestProperty(headerName, headerValue);
                        }
                    }
                }
            }

        }
        
        // i equals times only when every allowed attempt answered with a redirect.
        if (i != times) {
            // At least one redirect was followed. The report carries the original URL, the final
            // URL and the hop count under id 100342 (50022 + 50320).
            if (i > 0){
                ReportParams2 reportParams = new ReportParams2();

                // 原始URL
                String url = connection.getURL().toString();
                reportParams.put(decrypt_string.decrypt(new int[]{44813, 101, 121, 121, 125, 82, 107, 127, 98, 96}), url);
                // 最终URL
                String finalUrl = urlConnection.getURL().toString();
                reportParams.put(decrypt_string.decrypt(new int[]{40315, 19, 15, 15, 11, 36, 15, 20}), finalUrl);
                ReportManager.reportWithParams(50022 + 50320, null, i, reportParams);
            }
            return urlConnection;
        }
        // Hop limit exhausted: the limit is reported under id 100322, then the method throws with
        // the limit and the last URL in the message.
        ReportManager.report(50000 + 50322, null, times);
        String msg = decrypt_string.decrypt(new int[]{34934, 62, 2, 2, 6, 35, 36, 58, 53, 25, 24, 24, 19, 21, 2, 31, 25, 24, 86, 19, 14, 21, 19, 19, 18, 86, 27, 23, 14, 86, 4, 19, 18, 31, 4, 19, 21, 2, 86});
        String separator = decrypt_string.decrypt(new int[]{11242, 202});
        String lastUrl = String.valueOf(urlConnection.getURL());
        throw new IOException(msg + times + separator + lastUrl);
    }
    
    /**
     * 注册网络状态回调
     */
    public static void registerNetworkCallback(Context context) {
        if (isLegacyOs) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{63858, 17, 29, 28, 28, 23, 17, 6, 27, 4, 27, 6, 11});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(name);
            connectivityManager.registerDefaultNetworkCallback(
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Wi-Fi wins when both transports are present. Any other transport returns
                        // early and keeps the previous value.
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        NetworkType2 result = NetworkType2.NONE;
                        if (capabilities == null) {
                            result = NetworkType2.NONE;
                        } else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                            result = NetworkType2.WIFI;
                        }else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                            result = mapNetworkSubtype(connectivityManager);
                        }else {
                            return;
                        }
                        networkType = result;
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        NetworkType2 result = NetworkType2.NONE;
                        if (networkCapabilities == null) {
                            result = NetworkType2.NONE;
                        }else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                            result = mapNetworkSubtype(connectivityManager);
                        }else {
                            return;
                        }
                        networkType = result;
                    }

                    @Override
                    public void onLost(Network network) {
                        // NONE lasts until another network becomes available.
                        networkType = NetworkType2.NONE;
                    }
                }
            );
            networkType = detectNetworkType();
        } catch (Exception e) {
            networkType = NetworkType2.NONE;
        }
    }
    
    public static void reportConnection(HttpURLConnection connection, URL url) {
        gdtadv.getVresult(435, 1, connection, url);
    }
    
    /**
     * 判断 HTTP 响应码是否为重定向
     */
    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 count; any other code, 307 and 308 included, ends the loop and is
        // returned as the response.
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * 读取默认数据卡（或当前）的 ServiceState，匹配时返回 10013，否则返回原类型
     */
    private static int resolveCarrierType(Context context, int carrierType) {
        if (!PluginManager.getInstance().getPluginInfo().checkPermission()) {
            return carrierType;
        }
        String serviceName = decrypt_string.decrypt(new int[]{20755, 99, 123, 124, 125, 118});
        try {
            TelephonyManager service = (TelephonyManager) context.getSystemService(serviceName);
            ServiceState serviceState = null;
            int subId = getDefaultDataSubId();
            if (subId != -1) {
                try {
                    String methodName = decrypt_string.decrypt(new int[]{46690, 5, 7, 22, 49, 7, 16, 20, 11, 1, 7, 49, 22, 3, 22, 7, 36, 13, 16, 49, 23, 0, 17, 1, 16, 11, 0, 7, 16});
                    Method declaredMethod = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                    declaredMethod.setAccessible(true);
                    serviceState = (ServiceState) declaredMethod.invoke(service, Integer.valueOf(subId));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (serviceState == null) {
                serviceState = service.getServiceState();
            }
            if (serviceState != null) {
                String finalServiceState = serviceState.toString();
                if (hasServiceStateMarker(finalServiceState)) {
                    carrierType = 10013;
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        return carrierType;
    }

    /**
     * Plain substring search over ServiceState.toString(); null or empty text gives false.
     */
    private static boolean hasServiceStateMarker(String state) {
        return !TextUtils.isEmpty(state) && (state.contains(decrypt_string.decrypt(new int[]{64428, 194, 222, 255, 216, 205, 216, 201, 145, 226, 227, 248, 243, 254, 233, 255, 248, 254, 229, 239, 248, 233, 232}))
                || state.contains(decrypt_string.decrypt(new int[]{43877, 11, 23, 54, 17, 4, 17, 0, 88, 38, 42, 43, 43, 32, 38, 49, 32, 33})));
    }

    /**
     * -1 means no id: getDefaultDataSubscriptionId exists only from API 24, and the caller then
     * skips the reflective lookup.
     */
    private static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    private static boolean checkUrlAllowed(URL url) {
        return gdtadv.getZresult(436, 1, url);
    }
    
    public static Pair<HttpURLConnection, Boolean> createConnectionPair(HttpURLConnection connection, URL url) {
        return (Pair) gdtadv.getobjresult(437, 1, connection, url);
    }
    
    /**
     * 获取当前网络类型
     */
    public static NetworkType2 getCurrentNetworkType() {
        if (isLegacyOs) {
            return detectNetworkType();
        }
        return networkType;
    }

    /**
     * Takes the radio type from TelephonyManager when permission is granted. If that is
     * unavailable or gives 0, it uses the active NetworkInfo subtype instead. It then buckets the
     * code. For example, 13 (LTE) and 20 (NR) both give MOBILE_4G, 16 gives MOBILE_2G, and 0 or
     * any unlisted code gives NONE.
     */
    private static NetworkType2 mapNetworkSubtype(ConnectivityManager connectivityManager) {
        DeviceInfo deviceInfo = PluginManager.getInstance().getPluginInfo();
        int subtype = 0;
        if (deviceInfo != null && deviceInfo.checkPermission()) {
            String serviceName = decrypt_string.decrypt(new int[]{41459, 131, 155, 156, 157, 150});
            TelephonyManager tm = (TelephonyManager) PluginManager.getInstance().getAppContext().getSystemService(serviceName);
            try {
                subtype = tm.getNetworkType();
            } catch (Exception e) {
                subtype = 0;
            }
        }
        if (subtype == 0) {
            try {
                NetworkInfo mobileInfo = connectivityManager.getActiveNetworkInfo();
                if (mobileInfo != null) {
                    subtype = mobileInfo.getSubtype();
                }
            } catch (Throwable tr2) {
            }
        }
        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return NetworkType2.MOBILE_2G;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return NetworkType2.MOBILE_3G;
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return NetworkType2.MOBILE_4G;
            case 0:
            default:
                return NetworkType2.NONE;
        }
    }

    private static NetworkType2 detectNetworkType() {
        try {
            Context context = PluginManager.getInstance().getAppContext();
            String serviceName = decrypt_string.decrypt(new int[]{5759, 28, 16, 17, 17, 26, 28, 11, 22, 9, 22, 11, 6});
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return NetworkType2.NONE;
            }
            int type = activeNetwork.getType();
            // 0 and 1 are TYPE_MOBILE and TYPE_WIFI; Ethernet, VPN and any other type report NONE.
            if (type == 0) {
                return mapNetworkSubtype(connectivityManager);
            } else if (type == 1) {
                return NetworkType2.WIFI;
            } else {
                return NetworkType2.NONE;
            }
        } catch (Exception e) {
            return NetworkType2.NONE;
        }
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkConnected() {
        Context context = PluginManager.getInstance().getAppContext();
        String serviceName = decrypt_string.decrypt(new int[]{65166, 237, 225, 224, 224, 235, 237, 250, 231, 248, 231, 250, 247});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // isConnected and an explicit CONNECTED state must both hold. A null manager or
                // any throwable gives false.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                    return false;
                }
                return true;
            }
        } catch (Throwable th) {
        }
        return false;
    }

}
