/*
 * Reports the device's connection kind and SIM state, and turns stored records into fixed-length
 * arrays indexed by hour. A single shared instance is created lazily. Its constructor takes the
 * system services from ArmorContext's Context and sizes the hour window from RemoteConfig's
 * expiry, and setWindowHours can resize that window later. The two history methods read record
 * lists from RecordStore, take each record's millisecond time and value, and place the value at
 * the index that counts back in whole hours from a reference hour. getNetworkType recomputes the
 * kind on every call and stores it in a field.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.panglearmor.ArmorContext;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 统计网络状态
 * 网络连接状态：
 *    1 — WiFi
 *    2 — 蜂窝数据
 *    3 — WiFi，且反射查询的标志为真
 *    0 — 无网络连接
 * 网络SIM卡状态：
 *    TelephonyManager sim state
 */
public class NetworkMonitor {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile NetworkMonitor instance = null;

    /**
     * Stays null when ArmorContext has no Context, and detectNetworkType then reports 0.
     */
    private ConnectivityManager connectivityManager = null;
    // 网络接入类型 0-无网络 1-WIFI 2-蜂窝数据 3-WiFi且反射标志为真
    private volatile int networkType = -1;

    /**
     * Stays null without a Context, and getSimState then returns -1.
     */
    private TelephonyManager telephonyManager = null;

    // 观察窗口长度，以小时为单位，1个小时1个柱子，取值1~168
    private volatile int windowHours;


    /**
     * 单例获取
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }
    
    /**
     * Being public, this constructor can also be called directly, which creates an instance apart
     * from the shared one.
     */
    public NetworkMonitor() {
        Context mContext = ArmorContext.getContext();
        if(mContext != null) {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(decrypt_string.decrypt(new int[]{62890, 201, 197, 196, 196, 207, 201, 222, 195, 220, 195, 222, 211}));
            telephonyManager = (TelephonyManager) mContext.getSystemService(decrypt_string.decrypt(new int[]{38790, 246, 238, 233, 232, 227}));
        }

        long expireMillis = RemoteConfig.getInstance().getExpireMillis();
        // Converts the expiry from milliseconds to whole hours, truncating: 7,200,000 ms gives 2
        // and 5,000,000 ms gives 1. Anything under an hour gives 0, which setWindowHours raises to
        // 1.
        int hours = (int) (expireMillis / 1000 / 60 / 60);
        setWindowHours(hours);
    }


    // 辅助方法：通过反射调用ConnectivityManager的无参方法，读取布尔标志，失败时返回false
    private static boolean queryConnectivityFlag(ConnectivityManager cm) {
        // The method name is decoded on each call, and the lookup takes no parameters.
        String methodName = decrypt_string.decrypt(new int[]{13782, 177, 179, 162, 155, 185, 180, 191, 186, 179, 146, 183, 162, 183, 147, 184, 183, 180, 186, 179, 178});
        try {
            // getDeclaredMethod only finds methods declared on ConnectivityManager itself, and
            // setAccessible lets a non-public one be invoked.
            Method method = ConnectivityManager.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // invoke returns Object, so the cast unboxes a Boolean. A missing method, denied
            // access, or a null or non-Boolean result all land in the catch and read as false.
            return (boolean) method.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    /*
     * 设置窗口长度，限制在1到168小时之间
     */
    public void setWindowHours(int wh) {
        // Examples: 0 becomes 1, 200 becomes 168, and 24 is kept as it is.
        if(wh < 1) {
            this.windowHours = 1;
        }else if(wh > 168) {
            // 非法值检查
            this.windowHours = 168;
        }else {
            this.windowHours = wh;
        }
    }

    /*
     * 以最后一条记录所在的小时为起点，按小时向前填写记录中的数值
     */
    public int[] getLastHourHistory() {
        // All slots start at 0, so hours with no record read as 0.
        int[] hours = new int[windowHours];
        LinkedList<JSONObject> history = RecordStore.getInstance().getRecordList(decrypt_string.decrypt(new int[]{35509, 198, 197, 234, 219, 208, 193}));
        JSONObject obj;
        if(history != null && history.size() > 0) {
            obj = history.getLast();
            // The reference hour is the last record's time in hours since the epoch. A record
            // without a time counts as hour 0.
            int last = (int) (obj.optLong(decrypt_string.decrypt(new int[]{19029, 33}), 0) / 1000 / 60 / 60);
            for (JSONObject tmp : history) {
                long time = tmp.optLong(decrypt_string.decrypt(new int[]{19029, 33}), 0);
                int val = tmp.optInt(decrypt_string.decrypt(new int[]{23642, 44, 59, 54}), 0);
                // 以小时位单位，向前找匹配索引
                int fold = (last - (int) (time / 1000 / 60 / 60));
                // Example: with the last hour at 480000, a record from hour 479998 goes to index
                // 2. Negative or out-of-window offsets are dropped. When several records share an
                // hour, the one later in the list overwrites the earlier.
                if(fold >= 0 && fold < windowHours) {
                    hours[fold] = val;
                }
            }
        }
        return hours;
    }

    /*
     * 以当前小时为起点，按小时向前填写记录中的数值
     */
    public int[] getNowHourHistory() {
        int[] hours = new int[windowHours];
        LinkedList<JSONObject> history = RecordStore.getInstance().getRecordList(decrypt_string.decrypt(new int[]{64795, 104, 107, 68, 104, 120, 105, 126, 126, 117}));
        if(history != null && history.size() > 0) {
            // Here the reference is the current hour, so records stamped in a future hour give a
            // negative offset and are skipped.
            int last = (int) (System.currentTimeMillis() / 1000 / 60 / 60);
            for (JSONObject tmp : history) {
                long time = tmp.optLong(decrypt_string.decrypt(new int[]{26660, 80}), 0);
                int val = tmp.optInt(decrypt_string.decrypt(new int[]{4040, 190, 169, 164}), 0);
                // 以小时位单位，向前找匹配索引
                int fold = (last - (int) (time / 1000 / 60 / 60));
                if(fold >= 0 && fold < windowHours) {
                    hours[fold] = val;
                }
            }
        }
        return hours;
    }

    /**
     * 获取网络连接状态
     * 网络连接状态：
     *    1 — WiFi
     *    2 — 蜂窝数据
     *    3 — WiFi，且反射查询的标志为真
     *    0 — 无网络连接
     */
    public int getNetworkType() {
        // Runs a fresh check on every call instead of returning the stored value.
        networkType = detectNetworkType();
        return networkType;
    }

    private int detectNetworkType() {
        try {
            // A missing manager, no active network, or an unavailable one all yield 0.
            NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            // 初步判断是否有网络且有效
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                return 0;
            }

            // 区分 Android 版本处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0+ 用 NetworkCapabilities 判断
                Network activeNet = connectivityManager.getActiveNetwork();
                if (activeNet == null) return 0;

                // Any failure in these calls, such as a missing permission, is caught below and
                // reported as 0.
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNet);
                if (capabilities == null) return 0;

                boolean hasCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                boolean hasWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

                // The reflective flag is queried before the transport is tested, so the lookup
                // runs for cellular networks too. The result is 3 only when WiFi transport is also
                // present. A network carrying both WiFi and cellular counts as WiFi.
                if (queryConnectivityFlag(connectivityManager) && hasWifi) {
                    return 3;
                } else if (hasWifi) {
                    return 1;
                } else if (hasCellular) {
                    return 2;
                }
            } else {
                // Android 6.0 以下按网络类型判断
                int type = activeNetwork.getType();
                // Types other than WiFi and mobile, such as ethernet, fall through to 0.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return queryConnectivityFlag(connectivityManager) ? 3 : 1;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    return 2;
                }
            }
        } catch (Exception e) {
            // 捕获异常（如权限不足），默认返回无网络连接
            return 0;
        }
        // Reached on API 23 and above when the network has neither WiFi nor cellular transport.
        return 0;
    }


    /**
     * 获取网络sim卡状态，无TelephonyManager时返回-1
     */
    public int getSimState() {
        // -1 lies outside TelephonyManager's SIM_STATE values, whose lowest, SIM_STATE_UNKNOWN, is
        // 0. That keeps "no manager" apart from an unknown state.
        int state = -1;
        if(telephonyManager != null) {
            state = telephonyManager.getSimState();
        }

        return state;
    }

}
