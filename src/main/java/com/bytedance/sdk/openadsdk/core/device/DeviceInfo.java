/*
 * Collects device and network facts for reports and keeps most of them in static volatile fields,
 * each re-read only after its own time window passes. The facts include screen state, connection
 * kind, brightness, accessibility, signal strength, IP addresses, device type and stream volume.
 * Broadcast receivers registered through registerScreenReceiver and registerBatteryReceiver push
 * screen, battery and volume state into those fields. StatusListener flags the address cache and
 * the connection kind for reload after a network change. Address lookups try the in-memory cache
 * first, then encoded values kept in SettingsCache, then a walk over the network interfaces.
 * buildDeviceJson and putDeviceInfo copy the gathered values into JSONObjects.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.panglearmor.sensor.RecordStore;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkStateWatcher;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.click2.BridgeLoader;
import com.bytedance.sdk.openadsdk.core.request.SpeedMonitor;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.track.visibility.AdVisibilityTracker;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Elapsed-realtime stamp of the last PowerManager poll in isScreenOn. It starts at 0, so the
     * first poll is not throttled.
     */
    private static long screenCheckTime = 0;
    /**
     * Elapsed-realtime stamp of the last connection-type read in getConnectionKind, which uses it
     * for a 60 s reload window.
     */
    private static volatile long connectionCheckTime = 0;

    /**
     * Last network type seen; -1 until refreshAll or StatusListener sets it. StatusListener
     * compares against it so that a repeated notification for the same type changes nothing.
     */
    private static AtomicInteger networkType = new AtomicInteger(-1);

    /**
     * -1 means nothing read yet. Both getConnectionKind and forceConnectionKind reload whenever
     * they see -1.
     */
    private static volatile int connectionKind = -1;
    /**
     * Starts true, so isScreenOn answers without polling until a receiver broadcast or a poll sets
     * it false.
     */
    private static volatile boolean screenOn = true;
    private static volatile ScreenReceiver screenReceiver;
    /**
     * Set only after registerReceiver succeeds and cleared before unregistering. It makes repeated
     * register or unregister calls no-ops.
     */
    private static volatile boolean screenReceiverRegistered = false;
    /**
     * Value returned by getLocalAddress. It is valid for 30 min (1,800,000 ms) after
     * localAddressTime, and only while non-empty.
     */
    private static volatile String localAddress;

    private static volatile long localAddressTime;
    /**
     * ipv4Address, ipv6Address and addressTime form the address cache. All the address getters
     * treat it as valid only while no refresh is pending, addressTime is under 30 min old and
     * ipv4Address is non-empty.
     */
    private static volatile String ipv4Address;
    private static volatile String ipv6Address;
    private static volatile long addressTime;
    /**
     * Held so that unregisterBatteryReceiver can pass the same instance that was registered.
     */
    private static volatile BatteryReceiver batteryReceiver;
    private static volatile boolean batteryReceiverRegistered;

    private static volatile long brightnessTime;
    /**
     * -1 until computed. Once set, getDeviceType returns it for the rest of the process without
     * rechecking the configuration or the stored value.
     */
    private static volatile int deviceType = -1;

    private static volatile long  wifiSignalTime;
    private static volatile long  cellSignalTime;
    /**
     * -2 means never read and -1 means the read failed. Any other value is the brightness setting
     * scaled to 0..1 and rounded to tenths.
     */
    private static volatile float brightness = -2;
    /**
     * wifiSignal and cellSignal cache the strings from readSignalStrength, each for 60 s after its
     * own timestamp.
     */
    private static volatile String wifiSignal =null;
    private static volatile String cellSignal =null;
    /**
     * -1 means unknown, 1 means the accessibility manager reports enabled, 0 means disabled.
     */
    private static volatile int accessibilityState=-1;
    private static volatile long accessibilityTime;
    /**
     * In-memory copy of the stored id. -1 means not yet set in this process, and getStoredId then
     * falls back to SettingsCache.
     */
    private static volatile long storedId=-1;
    /**
     * Music-stream volume. -1 until getStreamVolume or BatteryReceiver's posted task fills it;
     * after that getStreamVolume never re-reads it itself.
     */
    private static volatile int streamVolume=-1;

    /**
     * Initialised to the class-load time, not to a sentinel. ScreenReceiver overwrites it when its
     * third action arrives.
     */
    private static volatile long lastActionTime=System.currentTimeMillis();
    /**
     * Set by StatusListener on a network-type change. fetchAddresses and resolveAddresses consume
     * it with getAndSet(false), so one change causes one re-enumeration. While it is set, every
     * cached address read is bypassed.
     */
    private static AtomicBoolean addressRefreshRequested = new AtomicBoolean(false);
    /**
     * Set by StatusListener and consumed by forceConnectionKind, so each network change triggers
     * one connection-type reload there.
     */
    private static AtomicBoolean configChanged = new AtomicBoolean(false);
    private static String cachedVersion;

    /**
     * A true value is returned with no system call. A false value is re-polled at most once per 10
     * s of elapsed realtime. Example: a poll at 0 s finds false; a call at 4 s returns the cached
     * false; a call at 12 s polls again and can flip it back to true.
     */
    public static boolean isScreenOn() {
        if (screenOn || SystemClock.elapsedRealtime() - screenCheckTime < 10000) {
            return screenOn;
        }
        screenCheckTime = SystemClock.elapsedRealtime();
        try {
            Context context = AppContextHolder.getContext();
            PowerManager power =
                    (PowerManager) context
                            .getSystemService(decrypt_string.decrypt(new int[]{45652, 36, 59, 35, 49, 38}));
            if (power != null) {
                // isInteractive exists from API 20; older releases only offer isScreenOn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    screenOn = power.isInteractive();
                } else {
                    screenOn = power.isScreenOn();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return screenOn;
    }
    public static long getLastActionTime(){
        return lastActionTime;
    }
    /**
     * Warms each cache in turn. Apart from networkType, which is set directly, every getter still
     * only reloads once its window has passed. getLocalAddress(null) runs last so its IPv4
     * fallback can reuse the addresses that getAddresses has just cached.
     */
    public static void refreshAll() {
        networkType.set(NetworkUtils.getNetworkType(AppContextHolder.getContext()));
        getConnectionKind();
        getBrightness();
        getAccessibilityState();
        getSignalStrength(0);
        getSignalStrength(1);
        getAddresses();
        getLocalAddress(null);
    }

    /**
     * Reloads when no value is held or when 60 s of elapsed realtime have passed since the last
     * read. Elapsed realtime is used, so wall-clock changes do not affect the window.
     */
    public static int getConnectionKind() {
        if ((connectionKind == -1) || (SystemClock.elapsedRealtime() - connectionCheckTime) >= 60000) {
            connectionCheckTime = SystemClock.elapsedRealtime();
            connectionKind = NetworkUtils.getConnectionType(AppContextHolder.getContext());
        }
        return connectionKind;
    }

    public static int forceConnectionKind() {
        // Short-circuit order matters: while connectionKind is -1, configChanged is not read, so a
        // pending change flag stays set for the next call.
        if ((connectionKind == -1) || (configChanged.getAndSet(false))) {
            connectionKind = NetworkUtils.getConnectionType(AppContextHolder.getContext());
        }
        return connectionKind;
    }

    /**
     * Seeds screenOn from PowerManager before registering, so isScreenOn has a current value even
     * before the first broadcast. The receiver is registered on the application context, so it
     * does not depend on the lifetime of ctx. The flag is set only after registration succeeds, so
     * a failed attempt can be retried.
     */
    public static void registerScreenReceiver(Context ctx) {
        if (screenReceiverRegistered) return;
        try {
            PowerManager power =
                    (PowerManager) ctx
                            .getSystemService(decrypt_string.decrypt(new int[]{28385, 145, 142, 150, 132, 147}));
            if (power != null) {
                screenOn = power.isScreenOn();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            screenReceiver = new ScreenReceiver();
            IntentFilter screenFilter = new IntentFilter();
            // Three actions go into the filter. ScreenReceiver.onReceive matches them in the same
            // order: the first sets screenOn true, the second false, and the third stamps
            // lastActionTime.
            screenFilter
                    .addAction(decrypt_string.decrypt(new int[]{39575, 246, 249, 243, 229, 248, 254, 243, 185, 254, 249,
                    227, 242, 249, 227, 185, 246, 244, 227, 254, 248, 249, 185, 196, 212, 197, 210, 210, 217, 200, 216,
                    217}));
            screenFilter
                    .addAction(decrypt_string.decrypt(new int[]{64819, 82, 93, 87, 65, 92, 90, 87, 29, 90, 93, 71, 86, 93,
                    71, 29, 82, 80, 71, 90, 92, 93, 29, 96, 112, 97, 118, 118, 125, 108, 124, 117, 117}));
            screenFilter
                    .addAction(decrypt_string.decrypt(new int[]{16204, 45, 34, 40, 62, 35, 37, 40, 98, 37, 34, 56, 41, 34,
                    56, 98, 45, 47, 56, 37, 35, 34, 98, 25, 31, 9, 30, 19, 28, 30, 9, 31, 9, 2, 24}));
            ctx.getApplicationContext().registerReceiver(screenReceiver, screenFilter);
            screenReceiverRegistered = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The flag is cleared before unregisterReceiver runs, so a failing unregister still leaves the
     * receiver counted as unregistered and a later register call creates a new one.
     */
    public static void unregisterScreenReceiver() {
        try {
            if (!screenReceiverRegistered) return;
            screenReceiverRegistered = false;
            if (screenReceiver != null) {
                AppContextHolder.getContext().getApplicationContext().unregisterReceiver(screenReceiver);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Returns the memory copy while it is non-empty and under 30 min old. Otherwise it reads a
     * timed SettingsCache string, also valid for 30 min. When that string is present it is decoded
     * with EncodeUtils; when it is missing, jsiphost is used, and a null jsiphost falls back to
     * getIpv4Address. The timestamp is refreshed in both cases, but an empty result is recomputed
     * on the next call because the cache test needs a non-empty value.
     */
    public static String getLocalAddress(String jsiphost) {

        if (!TextUtils.isEmpty(localAddress) && !isExpired(localAddressTime, 1800000L)) {
            return localAddress;
        }

        String encode = SettingsCache.getInstance().getTimedString(decrypt_string.decrypt(new int[]{18484, 80, 81, 66, 5, 0}), 1800000L);
        if(TextUtils.isEmpty(encode)){
            if(jsiphost == null ) {
                jsiphost = DeviceInfo.getIpv4Address();
            }
            localAddress=jsiphost;
        }else{
            localAddress = EncodeUtils.decode(encode);
        }
        localAddressTime = System.currentTimeMillis();
        return localAddress;
    }






    /**
     * Returns a fresh array built from the cached pair while the cache is valid. The IPv6 slot may
     * be null or empty even then, because only the IPv4 value is checked. Otherwise it falls
     * through to fetchAddresses, which may enumerate interfaces.
     */
    public static String[] getAddresses(){
        if(!(addressRefreshRequested.get()) && !isExpired(addressTime, 1800000L) && !TextUtils.isEmpty(ipv4Address) ){
            return new String[]{ipv4Address, ipv6Address};
        }
        return fetchAddresses();
    }

    public static String getIpv4Address(){

        // Same validity test as getAddresses. When it fails, the whole pair is reloaded through
        // fetchAddresses, not only the IPv4 value.
        if(!(addressRefreshRequested.get()) && !isExpired(addressTime, 1800000L) && !TextUtils.isEmpty(ipv4Address) ){
            return ipv4Address;
        }
        return fetchAddresses()[0];
    }

    public static String getIpv6Address(){
        // Validity hinges on ipv4Address, not ipv6Address, so a cached empty or null IPv6 value is
        // returned for up to 30 min while an IPv4 value is cached.
        if(!(addressRefreshRequested.get()) && !isExpired(addressTime, 1800000L) && !TextUtils.isEmpty(ipv4Address) ){
            return ipv6Address;
        }
        return fetchAddresses()[1];
    }

    /**
     * Starts from a fixed default pair. A pending refresh makes it enumerate interfaces first. It
     * then reads both encoded values from SettingsCache, each valid for 1 h (3,600,000 ms). When
     * both are missing, it enumerates again and caches that result; otherwise the decoded stored
     * pair replaces whatever was enumerated. An exception inside the try returns rst as far as it
     * was filled, and the cache fields are not updated.
     */
    private static String[] fetchAddresses() {
        String[] rst = new String[]{decrypt_string.decrypt(new int[]{63147}), decrypt_string.decrypt(new int[]{63147})};
        // getAndSet clears the flag here, so concurrent callers do not all re-enumerate for the
        // same network change.
        boolean flag = addressRefreshRequested.getAndSet(false);
        if (flag) {
            rst = resetAddresses();
        }
        String ipv4ce = SettingsCache.getInstance().getTimedString(decrypt_string.decrypt(new int[]{52650, 206, 207, 220, 155, 153}), 3600000L);
        String ipv6ce = SettingsCache.getInstance().getTimedString(decrypt_string.decrypt(new int[]{48631, 147, 146, 129, 198, 194}), 3600000L);
        try {
            // The enumeration is used only when both stored values are missing. One stored value
            // is enough to take the decode branch.
            if (TextUtils.isEmpty(ipv4ce) && TextUtils.isEmpty(ipv6ce)) {
                rst = resetAddresses();
                ipv4Address = rst[0];
                ipv6Address = rst[1];
                addressTime = System.currentTimeMillis();
            } else {
                rst[0] = ipv4ce = EncodeUtils.decode(ipv4ce);
                rst[1] = ipv6ce = EncodeUtils.decode(ipv6ce);
                ipv4Address = ipv4ce;
                ipv6Address = ipv6ce;
                addressTime = System.currentTimeMillis();
            }

        } catch (Throwable t) {
            //拿不到IPV4直接返回
        }
        return rst;
    }

    /**
     * Same cache test as getAddresses. On a miss it reads the IPv4 and IPv6 JSON records from
     * SettingsCache, each holding an encoded value and a timestamp. A malformed record or a
     * missing field throws JSONException to the caller. Example with no refresh pending: an IPv4
     * record 2 h old and an IPv6 record 10 min old give {null, ipv6}, and that pair is cached with
     * a new addressTime.
     */
    public static String[] resolveAddresses(boolean useJsCache) throws JSONException {
        if (!(addressRefreshRequested.get()) && !isExpired(addressTime, 1800000L) && !TextUtils.isEmpty(ipv4Address)) {
            return new String[]{ipv4Address, ipv6Address};
        }

        String voidAddress = decrypt_string.decrypt(new int[]{5283});
        String[] rst = new String[]{voidAddress, voidAddress};
        String localIpv4Address = null,localIpv6Address = null;
        long v4TimeTs = 0,v6TimeTs = 0;
        String localIpv4 = SettingsCache.getInstance().getIpv4Record();
        // timeTag and localIpv4Value name the timestamp and value fields. The same two names are
        // used for the IPv6 record too.
        String timeTag = decrypt_string.decrypt(new int[]{47206, 18, 15, 11, 3});
        String localIpv4Value = decrypt_string.decrypt(new int[]{16325, 179, 164, 169, 176, 160});
        if(localIpv4!=null){
            JSONObject v4Obj = new JSONObject(localIpv4);
            localIpv4Address =EncodeUtils.decode(v4Obj.getString(localIpv4Value));
            v4TimeTs=v4Obj.getLong(timeTag);
        }
        String localIpv6 = SettingsCache.getInstance().getIpv6Record();
        if(localIpv6!=null){
            JSONObject v6Obj = new JSONObject(localIpv6);
            localIpv6Address =  EncodeUtils.decode(v6Obj.getString(localIpv4Value));
            v6TimeTs=v6Obj.getLong(timeTag);
        }
        if(localIpv4Address!=null||localIpv6Address!=null) {
            rst[0]=localIpv4Address;
            rst[1]=localIpv6Address;
            // With useJsCache, any stored value is returned at once, whatever its age, and without
            // touching the address cache fields or the refresh flag.
            if(useJsCache) {
                return rst;
            }
        }
            // A pending refresh forces a new interface walk. If that walk finds neither address,
            // the stored values or the default are kept instead of two empty slots.
            boolean refreshRequested = addressRefreshRequested.getAndSet(false);
            if (refreshRequested) {
                //fetch device's addresses;
                rst = resetAddresses();
                if(TextUtils.isEmpty(rst[0])&&TextUtils.isEmpty(rst[1])){
                    rst[0] = (localIpv4Address==null?voidAddress:localIpv4Address);
                    rst[1] = (localIpv6Address==null?voidAddress:localIpv6Address);
                }
            } else {
                // Without a refresh, a stored value older than one hour (60 * 60 * 1000 ms) is
                // dropped. Interfaces are walked only when both values are gone or empty.
                if (localIpv4Address != null && System.currentTimeMillis() - v4TimeTs > 1000 * 60 * 60) {
                    localIpv4Address = null;
                }
                if (localIpv6Address != null && System.currentTimeMillis() - v6TimeTs > 1000 * 60 * 60) {
                    localIpv6Address = null;
                }
                if (!TextUtils.isEmpty(localIpv4Address) || !TextUtils.isEmpty(localIpv6Address)) {
                    rst[0] = localIpv4Address;
                    rst[1] = localIpv6Address;
                } else {
                    rst = resetAddresses();
                }
            }
        // Every path that gets here replaces the cache and restamps it, so a null IPv4 result
        // leaves the cache invalid and the next call looks again.
        ipv4Address= rst[0];
        ipv6Address= rst[1];
        addressTime = System.currentTimeMillis();
        return rst;

    }

    /**
     * When the walk finds neither family, a fixed value is written through saveIpv4, so that
     * stored slot no longer keeps an earlier address.
     */
    private static String[] resetAddresses() {
        String[] rs = enumerateAddresses();
        if((TextUtils.isEmpty(rs[0]))&&(TextUtils.isEmpty(rs[1]))){
            SettingsCache.getInstance().saveIpv4(decrypt_string.decrypt(new int[]{61536}));
        }
        return rs;
    }

    /**
     * Empty input is ignored. Otherwise the address is stored encoded with a timestamp and also
     * placed in the memory cache, so getLocalAddress returns it for the next 30 min without
     * reading storage.
     */
    public static void saveLocalAddress(String addr) {
        if (TextUtils.isEmpty(addr)) return;
        String encrypted = EncodeUtils.encode(addr);
        SettingsCache.getInstance().putTimedString(decrypt_string.decrypt(new int[]{21108, 16, 17, 2, 69, 64}), encrypted);
        localAddress = addr;
        localAddressTime = System.currentTimeMillis();
    }
        /**
         * Returns the default pair at once when isAddressCollectionEnabled is false. Otherwise it
         * walks every interface and address, keeps the first usable IPv4 and the first global
         * IPv6, and returns as soon as both are filled. Any exception ends the walk and returns
         * what has been found so far.
         */
        private static String[] enumerateAddresses() {
        String[] rst = new String[]{decrypt_string.decrypt(new int[]{14698}), decrypt_string.decrypt(new int[]{14698})};

        if (!isAddressCollectionEnabled()) {
            return rst;
        }
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            boolean gotIpv4 = false;
            boolean gotIpv6 = false;
            for(NetworkInterface ni : interfaces){
                for(InetAddress address : listInetAddresses(ni)){
                    // After one family is found, the remaining addresses of that family are
                    // skipped, so only the first match per family is kept.
                    if(address instanceof Inet4Address){
                        if(gotIpv4){continue;}
                    }else{
                        if(gotIpv6){continue;}
                    }
                    String hostAddress;
                    // readAddressField writes into rst directly. A true result means the address
                    // was handled, even if nothing was stored; only a false result, meaning the
                    // reflective read failed, falls back to getHostAddress below.
                    if(readAddressField( (address instanceof Inet4Address), address,rst)){
                        if(!TextUtils.isEmpty(rst[0])&&!TextUtils.isEmpty(rst[1])){
                            return rst;
                        }
                        continue;
                    }
                    hostAddress = address.getHostAddress();
                    if (TextUtils.isEmpty(hostAddress)) {
                        continue;
                    }
                    // Host addresses beginning with this fixed prefix are skipped and never
                    // stored.
                    if (hostAddress.startsWith(decrypt_string.decrypt(new int[]{42146, 147, 144, 149}))) {
                        continue;
                    }
                    if(address instanceof Inet4Address){
                        // The found IPv4 address is also saved encoded through saveIpv4, as well
                        // as placed in rst.
                        String enc = EncodeUtils.encode(hostAddress);
                        SettingsCache.getInstance().saveIpv4(enc);
                        rst[0]=hostAddress;
                        if(gotIpv6){
                            return rst;
                        }
                        gotIpv4 = true;
                    }else{
                        // 37 is the char code of '%', so a zone suffix is cut off, e.g.
                        // "fe80::1%wlan0" becomes "fe80::1", before the global check.
                        int pct = hostAddress.indexOf(37);
                        if (pct >= 0) {
                            hostAddress = hostAddress.substring(0, pct);
                        }
                        // Only addresses passing the text check in isGlobalIpv6 are saved, so
                        // link-local "fe80" addresses never fill the IPv6 slot.
                        if(isGlobalIpv6(hostAddress)){
                            String enc = EncodeUtils.encode(hostAddress);
                            SettingsCache.getInstance().saveIpv6(enc);
                            rst[1]=hostAddress;
                            if(gotIpv4){
                                return rst;
                            }
                            gotIpv6 = true;
                        }
                    }
                }
            }
        } catch (Throwable t){
        }
        return rst;
    }

    /**
     * Reads the interface's own address field by reflection. On API 24+ it accepts only an
     * InetAddress[], and below that only a List. Any other value, or any reflection error, falls
     * back to the public getInetAddresses. A null interface yields an empty list. An exception
     * from the fallback inside the catch propagates to enumerateAddresses, which ends its walk.
     */
    private static List<InetAddress> listInetAddresses(NetworkInterface nif) {
        if (nif == null) return Collections.emptyList();
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String ownerName = decrypt_string.decrypt(new int[]{16569, 211, 216, 207, 216, 151, 215, 220, 205, 151, 247, 220, 205, 206, 214, 203, 210, 240, 215, 205, 220, 203, 223, 216, 218, 220});
                String fieldName = decrypt_string.decrypt(new int[]{49764, 5, 0, 0, 22, 23});
                Object fieldValue = ReflectUtils2.getFieldValue(nif, ownerName, fieldName, null);
                if (!(fieldValue instanceof InetAddress[])) {
                    return Collections.list(nif.getInetAddresses());
                }
                return Arrays.asList((InetAddress[]) fieldValue);
            } else {
                String fieldName = decrypt_string.decrypt(new int[]{15472, 17, 20, 20, 2, 21, 3, 3, 21, 3});
                String ownerName = decrypt_string.decrypt(new int[]{16569, 211, 216, 207, 216, 151, 215, 220, 205, 151, 247, 220, 205, 206, 214, 203, 210, 240, 215, 205, 220, 203, 223, 216, 218, 220});
                Object ret = ReflectUtils2.getFieldValue(nif, ownerName, fieldName, null);
                if (ret instanceof List) {
                    return (List<InetAddress>) ret;
                }
                return Collections.list(nif.getInetAddresses());
            }
        } catch (Throwable t) {
            return Collections.list(nif.getInetAddresses());
        }
    }
    /**
     * Used below API 24. It returns true at once when the slot for this family is already filled.
     * It then loads a class by name, takes a static field of it as the target object, and calls
     * its (InetAddress, int) method with NI_NUMERICHOST to get the numeric text. Any reflection
     * failure returns false so the caller uses getHostAddress. True means handled, including
     * addresses skipped by prefix or by the global check.
     */
    private static boolean tryGetNameInfo(boolean fromIp4, InetAddress inetObj, String[] tmpResult) {
        try {
            if (fromIp4 && !TextUtils.isEmpty(tmpResult[0]))
                return true;
            if (!fromIp4 && !TextUtils.isEmpty(tmpResult[1]))
                return true;

            Class<?> reflectedClass;
            try {
                reflectedClass =
                        Class.forName(decrypt_string.decrypt(new int[]{33293, 97, 100, 111, 110, 98, 127, 104, 35, 100, 98, 35, 65, 100, 111, 110, 98, 127, 104}));
            } catch (Throwable t) {
                return false;
            }

            Object instance;
            Class<?> instanceClass;
            Method resolveMethod;
            try {
                Field instanceField =
                        reflectedClass.getDeclaredField(decrypt_string.decrypt(new int[]{49845, 218, 198}));
                instanceField.setAccessible(true);
                // For a static field the argument to Field.get is ignored, so passing the Class
                // object still reads the shared value.
                instance = instanceField.get(reflectedClass);
                instanceClass = instance.getClass();
                resolveMethod =
                        instanceClass.getMethod(decrypt_string.decrypt(new int[]{51172, 131, 129, 144, 138, 133, 137, 129, 141, 138, 130, 139}),
                                InetAddress.class, int.class);
                resolveMethod.setAccessible(true);
            } catch (Throwable t) {
                return false;
            }


            String hostAddr;
            try {
                hostAddr = (String)resolveMethod.invoke(instance, inetObj, OsConstants.NI_NUMERICHOST);
                if (hostAddr == null) return false;
            } catch (Throwable t) {
                return false;
            }

            // Addresses with this prefix count as handled but are not stored, so getHostAddress is
            // not tried for them either.
            if (hostAddr.startsWith(decrypt_string.decrypt(new int[]{61659, 234, 233, 236})))
                return true;

            if (fromIp4) {
                tmpResult[0] = hostAddr;
                return true;
            } else {
                // The zone suffix after '%' is removed before the global check, the same way the
                // interface walk does it.
                int pct = hostAddr.indexOf('%');
                if (pct >= 0) {
                    hostAddr = hostAddr.substring(0, pct);
                }


                if (!isGlobalIpv6(hostAddr)) {
                    return true;
                }

                tmpResult[1] = hostAddr;
                return true;
            }

        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Contract shared with tryGetNameInfo: true means the address is dealt with (stored, or
     * deliberately skipped), and false means the reflective read failed and the caller must fall
     * back to getHostAddress. On API 24+ it reads a holder object from a private field of
     * InetAddress or Inet6Address, then the raw address from a field of that holder.
     */
    private static boolean readAddressField(boolean fromIp4, InetAddress inetObj, String[] tmpResult) {
        try {
            if (fromIp4 && !TextUtils.isEmpty(tmpResult[0]))
                return true;
            if (!fromIp4 && !TextUtils.isEmpty(tmpResult[1]))
                return true;

            // Below API 24 this layout is not read; the name-info call is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                return tryGetNameInfo(fromIp4, inetObj, tmpResult);
            }


            Field field;
            try {
                if (fromIp4) {
                    field = InetAddress.class.getDeclaredField(decrypt_string.decrypt(new int[]{60329, 193, 198, 197, 205, 204, 219}));
                } else {
                    field = Inet6Address.class.getDeclaredField(decrypt_string.decrypt(new int[]{50973, 117, 114, 113, 121, 120, 111, 43}));
                }
                field.setAccessible(true);
            } catch (Throwable t) {
                return false;
            }

            Object holder;
            Class<?> fieldHolderClz;
            try {
                if (fromIp4) {
                    holder = field.get(inetObj);
                    fieldHolderClz = holder.getClass();
                    Field addrField = fieldHolderClz.getDeclaredField(decrypt_string.decrypt(new int[]{39710, 127, 122, 122, 108, 123, 109, 109}));
                    addrField.setAccessible(true);
                    Object addrVal = addrField.get(holder);
                    int addr = addrVal instanceof Integer ? (Integer)addrVal : 0;
                    final byte[] bytes =
                            new byte[] {
                                    (byte)((addr >>> 24) & 0xff),
                                    (byte)((addr >>> 16) & 0xff),
                                    (byte)((addr >>> 8) & 0xff),
                                    (byte)((addr >>> 0) & 0xff)
                            };

                    String hostAddr = formatIpv4(bytes);
                    // A first octet of 127 is the loopback block. It is not stored but still
                    // reported as handled.
                    if (bytes[0] != 127)
                        tmpResult[0] = hostAddr;

                    return true;
                }

                holder = field.get(inetObj);
                fieldHolderClz = holder.getClass();
                Field addrField =
                        fieldHolderClz.getDeclaredField(decrypt_string.decrypt(new int[]{24914, 59, 34, 51, 54, 54, 32, 55, 33, 33}));
                addrField.setAccessible(true);
                Object addrVal = addrField.get(holder);
                // If the holder does not hold a byte[], the method reports handled without
                // storing, so getHostAddress is not tried for that address.
                if (addrVal instanceof byte[]) {
                    byte[] byteAddr = (byte[])addrVal;
                    String hostAddr = formatIpv6(byteAddr);

                    if (!isGlobalIpv6(hostAddr)) {
                        return true;
                    }

                    tmpResult[1] = hostAddr;
                    return true;
                } else {
                    return true;
                }
            } catch (Throwable t) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Turns 16 bytes into eight groups in lower-case hex, dropping leading zeros and never
     * compressing runs of zeros, with the separator written between groups. Example: bytes 0x20,
     * 0x01 give "2001", and 0x00, 0x00 give "0". Fewer than 16 bytes throws, which the caller's
     * catch turns into a false result.
     */
    private static String formatIpv6(byte[] byteAddr) {
        StringBuilder buf = new StringBuilder(39);
        for (int i = 0; i < 8; ++i) {
            int hextet = ((byteAddr[i << 1] << 8) & 0xff00) | (byteAddr[(i << 1) + 1] & 0xff);
            buf.append(Integer.toHexString(hextet));
            if (i < 7) {
                buf.append(decrypt_string.decrypt(new int[]{44040, 50}));
            }
        }
        return buf.toString();
    }

    /**
     * The 0xff mask turns signed bytes back into 0..255, e.g. byte -64 prints as 192. The
     * separator appears between the four numbers.
     */
    private static String formatIpv4(byte[] bytes) {
        return Integer.toString(bytes[0] & 0xff)
                + decrypt_string.decrypt(new int[]{14386, 28})
                + Integer.toString(bytes[1] & 0xff)
                + decrypt_string.decrypt(new int[]{14386, 28})
                + Integer.toString(bytes[2] & 0xff)
                + decrypt_string.decrypt(new int[]{14386, 28})
                + Integer.toString(bytes[3] & 0xff);
    }

    /**
     * A text check only. The first char must be '2', '3' or '5' and the second a hex digit.
     * Example: "2001:db8::1" passes; "fe80::1" fails on its first char; "2::1" fails because ':'
     * is not hex; a one-char string fails the length test.
     */
    private static boolean isGlobalIpv6(String hostAddress) {
        if (TextUtils.isEmpty(hostAddress)) {
            return false;
        }

        char c = hostAddress.charAt(0);
        if (c != '2' && c != '3' && c != '5') {
            return false;
        }

        if (hostAddress.length() < 2) {
            return false;
        }

        char second = hostAddress.charAt(1);
        return (second >= '0' && second <= '9')
                || (second >= 'a' && second <= 'f')
                || (second >= 'A' && second <= 'F');
    }


    /**
     * When the settings switch for collect config is off, collection is allowed. Otherwise the
     * SDK's collect config is parsed as a JSON array. The first object whose name field equals a
     * fixed id supplies its boolean flag, and a missing flag means true. Non-object entries and
     * entries without the name field are skipped. A JSONException or no matching entry also yields
     * true.
     */
    private static boolean isAddressCollectionEnabled() {
        String key = decrypt_string.decrypt(new int[]{3377, 95, 80, 92, 84});
        if (!AppContextHolder.getSettings().isCollectConfigEnabled()) {
            return true;
        }
        final String config = SdkManager.getInstance().getCollectConfig();
        try {
            final JSONArray array = new JSONArray(config);
            for (int i=0,len=array.length();i<len;++i) {
                final JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                if (obj.isNull(key)) {
                    continue;
                }
                if (decrypt_string.decrypt(new int[]{28386, 150, 150, 189, 139, 140, 140, 135, 144, 189, 139, 145, 149}).equals(obj.optString(key))) {
                    return obj.optBoolean(decrypt_string.decrypt(new int[]{2985, 223, 200, 197, 220, 204}), true);
                }
            }
        } catch (JSONException e) {

        }
        return true;
    }

    public static boolean isLargeScreen(Context context) {

        try {
            // The size bits are compared as numbers, so both LARGE and XLARGE layouts count. Any
            // exception returns false.
            return (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable t){

        }

        return false;

    }

    public static boolean isTelevision(Context context) {

        try {
            // Only the UI mode type bits are compared, so night-mode bits do not affect the
            // result.
            return (context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable ignored) {
        }

        return false;

    }

    /**
     * Codes are 3 for a television, 2 for a large screen and 1 otherwise. The television test runs
     * first, so a large-screen TV gets 3. With checkSPFirst, a stored value valid for 30 days
     * (2,592,000,000 ms) is tried first, and an unparsable one is ignored. Only with checkSPFirst
     * is the computed code stored again.
     */
    public static int getDeviceType(Context context, boolean checkSPFirst) {
        if(deviceType!=-1){
            return deviceType;
        }
        String DT_key = decrypt_string.decrypt(new int[]{3806, 186, 187, 168, 238, 232});
        if (checkSPFirst) {
            String storedType = SettingsCache.getInstance().getTimedString(DT_key, 1000L * 60 * 60 * 24 * 30);
            try {
                if (!TextUtils.isEmpty(storedType)) {
                    deviceType = Integer.parseInt(storedType);
                }
            } catch (Exception e) {

            }
            // If the stored string parsed to -1, the code is computed as if nothing had been
            // stored.
            if (deviceType!=-1){
                return deviceType;
            }
        }


        if (isTelevision(context)) {
            deviceType=3;
        } else if (isLargeScreen(context)) {
            deviceType=2;
        } else {
            deviceType=1;
        }
        if (checkSPFirst) {
            SettingsCache.getInstance().putTimedString(DT_key, String.valueOf(deviceType));
        }
        return deviceType;
    }

    /**
     * Always writes a ROM marker, with one of two fixed values depending on
     * DeviceInfoHelper.isCustomRom, and the build brand. For a custom ROM it also adds version,
     * name, release type and level, plus a flag that is 1 when DeviceInfoHelper reports the
     * feature enabled and 2 otherwise. putOpt leaves out any key whose value is null, so missing
     * ROM details simply do not appear.
     */
    public static void putDeviceInfo(JSONObject json) throws JSONException {
        boolean customRom = DeviceInfoHelper.isCustomRom();
        if (customRom){
            json.putOpt(decrypt_string.decrypt(new int[]{56625, 94, 66, 110, 95, 84, 70}), decrypt_string.decrypt(new int[]{20765, 117, 124, 111, 112, 114, 115, 100}));
            String romVersion = DeviceInfoHelper.getRomVersion();
            json.putOpt(decrypt_string.decrypt(new int[]{38244, 12, 5, 22, 9, 11, 10, 29, 11, 23, 59, 5, 20, 13}), romVersion);
            String romName = DeviceInfoHelper.getRomName();
            json.putOpt(decrypt_string.decrypt(new int[]{16832, 168, 161, 178, 173, 175, 174, 185, 175, 179, 159, 182, 165, 178, 179, 169, 175, 174}), romName);
            String releaseType = DeviceInfoHelper.getRomReleaseType();
            json.putOpt(decrypt_string.decrypt(new int[]{11877, 13, 4, 23, 8, 10, 11, 28, 10, 22, 58, 23, 0, 9, 0, 4, 22, 0, 58, 17, 28, 21, 0}), releaseType);
            String romLevel = DeviceInfoHelper.getRomLevel();
            json.putOpt(decrypt_string.decrypt(new int[]{25285, 173, 164, 183, 168, 170, 171, 188, 170, 182, 154, 167, 176, 172, 169, 161, 154, 179, 160, 183, 182, 172, 170, 171}), romLevel);
            Integer featureFlag = DeviceInfoHelper.isFeatureEnabled(AppContextHolder.getContext())?1:2;
            json.putOpt(decrypt_string.decrypt(new int[]{1965, 221, 216, 223, 200, 242, 192, 194, 201, 200}), featureFlag);
        }else {
            json.putOpt(decrypt_string.decrypt(new int[]{56625, 94, 66, 110, 95, 84, 70}), decrypt_string.decrypt(new int[]{41370, 251, 244, 254, 232, 245, 243, 254}));
        }
        String brand = Build.BRAND;
        json.putOpt(decrypt_string.decrypt(new int[]{41802, 56, 37, 39, 21, 36, 43, 39, 47}), brand);

    }

    /**
     * On API 21+ it returns the BCP-47 tag, e.g. "en-US", and a fixed fallback when the tag is
     * empty. Older releases return only the language code, e.g. "en".
     */
    public static String getLanguage3(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                String languageTag = Locale.getDefault().toLanguageTag();
                if(!TextUtils.isEmpty(languageTag))return languageTag;
                return decrypt_string.decrypt(new int[]{18326});
        }else {
            return Locale.getDefault().getLanguage();
        }
    }






    /**
     * Re-read at most every 30 s of wall-clock time. The setting is read with -1 as the default. A
     * negative value, a failure or a null context stores -1. Otherwise the value is divided by 255
     * and rounded to one decimal: 128 / 255 = 0.502, times 10 is 5.02, which rounds to 5 and
     * becomes 0.5. The timestamp moves even on failure.
     */
    public static float getBrightness(){
        if( (brightness==-2) ||(isExpired(brightnessTime, 1000L * 30))){
            int brightnessval=-1;
            try{
                Context context = AppContextHolder.getContext();
                if(context!=null){
                    brightnessval = Settings.System.getInt(context.getContentResolver(),decrypt_string.decrypt(new int[]{27329, 178, 162, 179, 164, 164, 175, 158, 163, 179, 168, 166, 169, 181, 175, 164, 178, 178}) , -1);
                }
            }catch (Throwable t){
                Logger2.warn(decrypt_string.decrypt(new int[]{43174, 226, 195, 208, 207, 197, 195, 243, 210, 207, 202, 213}), t.getMessage());
            }
            if(brightnessval<0){
                brightness = -1;
            }else {
                brightness = (float)Math.round((float)brightnessval / 255 * 10) / 10;
            }
            brightnessTime = System.currentTimeMillis();
        }
        return brightness;
    }
    /**
     * Registers on the application context with two actions, both handled in
     * BatteryReceiver.onReceive. Errors are swallowed and leave the flag false, so a later call
     * tries again.
     */
    public static void registerBatteryReceiver(Context context) {
        if( batteryReceiverRegistered)return;
        try{
            batteryReceiver = new BatteryReceiver();
            IntentFilter battery = new IntentFilter();
            battery.addAction(decrypt_string.decrypt(new int[]{8632, 217, 214, 220, 202, 215, 209, 220, 150, 209, 214, 204, 221, 214, 204, 150, 217, 219, 204, 209, 215, 214, 150, 250, 249, 236, 236, 253, 234, 225, 231, 251, 240, 249, 246, 255, 253, 252}));
            battery.addAction(decrypt_string.decrypt(new int[]{53117, 28, 19, 25, 15, 18, 20, 25, 83, 16, 24, 25, 20, 28, 83, 43, 50, 49, 40, 48, 56, 34, 62, 53, 60, 51, 58, 56, 57, 34, 60, 62, 41, 52, 50, 51}));
            context.getApplicationContext().registerReceiver(batteryReceiver, battery);
            batteryReceiverRegistered = true;
        }catch (Throwable t){

        }
    }

    /**
     * As with the screen receiver, the flag is cleared before unregistering, so a failed
     * unregister is not retried.
     */
    public static void unregisterBatteryReceiver() {
        try {
            if (!batteryReceiverRegistered) return;
            batteryReceiverRegistered = false;
            if (batteryReceiver != null) {
                AppContextHolder.getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Re-read at most once a minute. When the manager is null, -1 is returned without touching the
     * cached state or its time, so the next call tries again.
     */
    public static int getAccessibilityState(){
       if( (accessibilityState==-1) || (isExpired(accessibilityTime, 1000L * 60))){
           AccessibilityManager  accessibilityMgr=(AccessibilityManager) AppContextHolder.getContext().getSystemService(decrypt_string.decrypt(new int[]{29045, 20, 22, 22, 16, 6, 6, 28, 23, 28, 25, 28, 1, 12}));
           if(accessibilityMgr==null){
               return -1;
           }else{
               accessibilityState = accessibilityMgr.isEnabled()?1:0;
               accessibilityTime = System.currentTimeMillis();
           }
       }
       return accessibilityState;
    }


    /**
     * For each figure it computes the value, writes it to SettingsCache and mirrors it into the
     * matching AppLaunchUtils static field, so later readers can use either copy. getUploadCount
     * is called three times, and only the first result is stored as the count. The channel is
     * written only when found, so an earlier stored value stays otherwise. Nothing happens without
     * an app context.
     */
    public static void cacheDeviceInfo() {
        Context ctx = AppContextHolder.getContext();
        if(ctx !=null){
            int proCount = AppLaunchUtils.getUploadCount();
            SettingsCache.getInstance().putInt(decrypt_string.decrypt(new int[]{50195, 112, 99, 102, 76, 112, 125, 103}),proCount);
            AppLaunchUtils.cachedUploadCount = proCount;
            int dbCounts = AppLaunchUtils.getMaxLogIndex(AppLaunchUtils.getUploadCount());
            SettingsCache.getInstance().putInt(decrypt_string.decrypt(new int[]{64747, 136, 155, 158, 180, 134, 138, 147, 180, 141, 153, 142, 154}),dbCounts);
            AppLaunchUtils.cachedDbCount = dbCounts;
            int dbSizeThreshold = AppLaunchUtils.getMinLogIndex(AppLaunchUtils.getUploadCount());
            SettingsCache.getInstance().putInt(decrypt_string.decrypt(new int[]{26681, 90, 73, 76, 102, 84, 80, 87, 102, 95, 75, 92, 72}),dbSizeThreshold);
            AppLaunchUtils.cachedMaxSize = dbSizeThreshold;
            String channelName = AppLaunchUtils.findLineValue(ctx, decrypt_string.decrypt(new int[]{32055, 122, 82, 90, 99, 88, 67, 86, 91}));
            if(channelName!=null) {
                SettingsCache.getInstance().putString(decrypt_string.decrypt(new int[]{2562, 118, 109, 118, 99, 110, 93, 111, 103, 111, 109, 112, 123}), channelName);
                AppLaunchUtils.channelName = channelName;
            }

            long totalStorage = AppLaunchUtils.getTotalStorage();
            SettingsCache.getInstance().putLong(decrypt_string.decrypt(new int[]{11034, 115, 116, 110, 127, 104, 116, 123, 118, 69, 105, 110, 117, 104, 123, 125, 127}), totalStorage);
            AppLaunchUtils.cachedStorageBytes = totalStorage;

            long maxCacheSize = com.bytedance.sdk.component.utils.StorageInfo.getMaxCacheSize();
            SettingsCache.getInstance().putLong(decrypt_string.decrypt(new int[]{47979, 13, 25, 14, 14, 52, 24, 31, 4, 25, 10, 12, 14}), maxCacheSize);
            AppLaunchUtils.cachedMaxCacheSize=maxCacheSize;

            long lscb  = AppLaunchUtils.getMinCacheSize(ctx);
            SettingsCache.getInstance().putLong(decrypt_string.decrypt(new int[]{56330, 121, 110, 105, 107, 120, 110, 85, 121, 126, 101, 120, 107, 109, 111}), lscb);
            AppLaunchUtils.cachedMinCacheSize=lscb;

            // Stored as 1 when hasDataFiles is true and 0 otherwise.
            int conntent_count = AppLaunchUtils.hasDataFiles()?1:0;
            SettingsCache.getInstance().putInt(decrypt_string.decrypt(new int[]{29269, 60, 38, 10, 39, 58, 58, 33}), conntent_count);
            AppLaunchUtils.cachedConfigCount=conntent_count;
        }

    }

    public static void registerConfigListener(Context context) {
        // Each call passes a new StatusListener instance to NetworkStateWatcher.register.
        NetworkStateWatcher.register(new StatusListener(),context);
    }

    /**
     * 0 selects WiFi and 1 selects cellular, each with its own 60 s cache, and an empty cached
     * string counts as a miss. Any other argument reads a value but caches nothing. Whatever
     * readSignalStrength returns, including its fallback string, is cached and timestamped.
     */
    public static String getSignalStrength(int wifiorCell){
       if(wifiorCell==0&&!TextUtils.isEmpty(wifiSignal)&&(!isExpired(wifiSignalTime, 1000L * 60))){
           return wifiSignal;
       }
        if(wifiorCell==1&&!TextUtils.isEmpty(cellSignal)&&(!isExpired(cellSignalTime, 1000L * 60))){
            return cellSignal;
        }
        String rst = readSignalStrength(wifiorCell);
       if(wifiorCell==0){
           wifiSignal = rst;
           wifiSignalTime=System.currentTimeMillis();
       }else if(wifiorCell==1){
           cellSignal = rst;
           cellSignalTime=System.currentTimeMillis();
       }
       return rst;

    }

    /**
     * When NetworkUtils reports type 4, only a WiFi request can succeed, and a cellular request
     * gets the fallback. On any other type, only a cellular request is served, and only when the
     * privacy config allows both cell info and phone state and the phone permission is held.
     * Success gives a dBm number plus a fixed suffix, e.g. an RSSI of -55 yields "-55" followed by
     * that suffix.
     */
    private static String readSignalStrength(int wifiorCell) {
        int connectionKind =  NetworkUtils.getNetworkType(AppContextHolder.getContext());
        com.bytedance.sdk.openadsdk.model.config.privacy.PrivacyConfig privacyConfig = SdkManager.getInstance().getPrivacyConfig();

        String nullStrength = decrypt_string.decrypt(new int[]{31471, 154, 129, 132, 129, 128, 152, 129});
        if(connectionKind==4){
            try {
                if(wifiorCell==0&&privacyConfig.isWifiInfoAllowed()){
                    WifiInfo wifiInfo = AdInfoUtils.getWifiInfo();
                    if(wifiInfo==null) return nullStrength;
                    return wifiInfo.getRssi() + decrypt_string.decrypt(new int[]{51716, 96, 70, 105});
                }
            } catch (Throwable t) {
                return nullStrength;
            }
            return nullStrength;
        }
        if(privacyConfig.isCellInfoAllowed() && privacyConfig.isPhoneStateAllowed()){
            if(wifiorCell==1){
                try {
                    if(AdInfoUtils.hasPhonePermission()) {
                        int strength = Integer.MIN_VALUE;
                        final TelephonyManager tm = AdInfoUtils.getTelephonyManager();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (tm==null) return nullStrength;
                            List<CellInfo> cellSignalInfo = tm.getAllCellInfo();
                            if(cellSignalInfo==null) return nullStrength;
                            // Only the first reported cell is used. An empty list throws inside
                            // the try and yields the fallback.
                            CellInfo ci = cellSignalInfo.get(0);
                            if (ci instanceof CellInfoGsm) {
                                CellInfoGsm gsm = (CellInfoGsm) ci;
                                strength=gsm.getCellSignalStrength().getDbm();
                            } else if (ci instanceof CellInfoCdma) {
                                CellInfoCdma cdma = (CellInfoCdma) ci;
                                strength = cdma.getCellSignalStrength().getDbm();
                            } else if (ci instanceof CellInfoLte) {
                                CellInfoLte lte = (CellInfoLte) ci;
                                strength = lte.getCellSignalStrength().getDbm();
                            } else {
                                // WCDMA cells are read from API 18, and NR and TD-SCDMA cells from
                                // API 29. On API 17, or with an unsupported cell type on 18 to 28,
                                // strength stays Integer.MIN_VALUE.
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                                    if(ci instanceof CellInfoWcdma ){
                                        CellInfoWcdma cin = (CellInfoWcdma) ci;
                                        strength = cin.getCellSignalStrength().getDbm();
                                    }else{
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ci instanceof CellInfoNr) {
                                            CellInfoNr nr = (CellInfoNr) ci;
                                            strength = nr.getCellSignalStrength().getDbm();
                                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ci instanceof CellInfoTdscdma) {
                                            CellInfoTdscdma tdscdma = (CellInfoTdscdma) ci;
                                            strength = tdscdma.getCellSignalStrength().getDbm();
                                        }else{
                                            return nullStrength;
                                        }
                                    }
                                }
                            }
                        }
                        // Integer.MIN_VALUE marks that no supported cell type supplied a reading.
                        if (Integer.MIN_VALUE == strength) return nullStrength;
                        return strength + decrypt_string.decrypt(new int[]{51716, 96, 70, 105});
                    }
                } catch (Throwable t) {
                    return nullStrength;
                }
            }
        }
        return nullStrength;
    }

    /**
     * Uses the wall clock with a strict greater-than. A timestamp of 0 therefore always counts as
     * expired, and moving the system clock can stretch or shorten a window.
     */
    private static boolean isExpired(long ts, long validTime) {
        return System.currentTimeMillis()-ts>validTime;
    }

    /**
     * Static values written by BatteryReceiver. Each getter first asks AdVisibilityTracker to
     * update the value, then returns the field. chargeState -1 means unknown.
     */
    public static class BatteryInfo {
        static float batteryLevel;
        static int chargeState = -1;

        public static int getChargeState(Context context){
            AdVisibilityTracker.updateChargeState(context);
            return chargeState;
        }

        public static float getBatteryLevel(Context context){
            AdVisibilityTracker.updateBatteryLevel(context);
            return batteryLevel;

        }

    }


    /**
     * Handles two actions. The first updates charge state and battery level. The second posts a
     * volume read when an int extra equals 3.
     */
    static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if(decrypt_string.decrypt(new int[]{25256, 201, 198, 204, 218, 199, 193, 204, 134, 193, 198, 220, 205, 198, 220, 134, 201, 203, 220, 193, 199, 198, 134, 234, 233, 252, 252, 237, 250, 241, 247, 235, 224, 233, 230, 239, 237, 236}).equals(action)){
                // Charge state mapping: when the boolean extra is false the state is 2. When it is
                // true, a missing int extra keeps -1, BATTERY_STATUS_CHARGING gives 1 and any
                // other status gives 0.
                boolean isCharging = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{5246, 14, 12, 27, 13, 27, 16, 10}),false);
                if(isCharging){
                    int state = intent.getIntExtra(decrypt_string.decrypt(new int[]{40478, 109, 106, 127, 106, 107, 109}),-1);
                    if(state==-1){
                        BatteryInfo.chargeState = state;
                    }else if(state == BatteryManager.BATTERY_STATUS_CHARGING){
                        BatteryInfo.chargeState = 1;
                    }else{
                        BatteryInfo.chargeState = 0;
                    }

                }else{
                    BatteryInfo.chargeState = 2;
                }

                int level = intent.getIntExtra(decrypt_string.decrypt(new int[]{59720, 36, 45, 62, 45, 36}), -1);
                int scale = intent.getIntExtra(decrypt_string.decrypt(new int[]{65202, 193, 209, 211, 222, 215}), -1);
                // Percentage of level over scale, e.g. level 45 with scale 50 gives 90.0.
                BatteryInfo.batteryLevel = 100*(float)level/(float)scale;

               // The charging change is passed to AdVisibilityTracker only while recording is not
               // disabled.
               if(!SdkManager.getInstance().isRecordingDisabled()) {
                   AdVisibilityTracker.onChargingChanged(isCharging);
               }
            }

            final String action2 = decrypt_string.decrypt(new int[]{61320, 233, 230, 236, 250, 231, 225, 236, 166, 229, 237, 236, 225, 233, 166, 222, 199, 196, 221, 197, 205, 215, 203, 192, 201, 198, 207, 205, 204, 215, 201, 203, 220, 193, 199, 198});

            try {
                // An intent handled by the first branch does not match here and returns, so one
                // broadcast never runs both branches.
                if (!action2.equals(intent.getAction())) {
                    return;
                }
                int ringerMode = intent.getIntExtra(decrypt_string.decrypt(new int[]{21555, 82, 93, 87, 65, 92, 90, 87, 29, 94, 86, 87, 90, 82, 29, 118, 107, 103, 97, 114, 108, 101, 124, 127, 102, 126, 118, 108, 96, 103, 97, 118, 114, 126, 108, 103, 106, 99, 118}), -1);
                // Only a value of 3 triggers the volume read. Any other value, including a missing
                // extra (-1), returns.
                if (ringerMode != 3) return;
                Handler handler = HandlerUtils.getHandler();
                // The volume is read in a task posted to the shared handler, not inside onReceive.
                // Failures inside the task are ignored and leave streamVolume unchanged.
                handler.post(new AsyncTask2(decrypt_string.decrypt(new int[]{33398, 2, 2, 41, 0, 25, 26})) {
                    @Override
                    public void run() {
                        try {
                            Context context = AppContextHolder.getContext();
                            AudioManager audioManager = ((AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{23317, 116, 96, 113, 124, 122})));
                            if (audioManager == null) return;
                            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        } catch (Exception e) {
                        }
                    }
                });
            }catch (Exception e){

            }
        }

    }

    /**
     * Matches three actions in order: the first sets screenOn true, the second sets it false and
     * records the action in RecordStore when recording is enabled, and the third stamps
     * lastActionTime with the wall clock.
     */
    static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (decrypt_string.decrypt(new int[]{29640, 169, 166, 172, 186, 167, 161, 172, 230, 161, 166, 188, 173, 166, 188, 230, 169, 171, 188, 161, 167, 166, 230, 155, 139, 154, 141, 141, 134, 151, 135, 134}).equals(action)) {
                screenOn = true;
                Logger2.debug(decrypt_string.decrypt(new int[]{44551, 67, 98, 113, 110, 100, 98, 82, 115, 110, 107, 116}), decrypt_string.decrypt(new int[]{63610, 9, 25, 8, 31, 31, 20, 37, 21, 20}));
            } else if (decrypt_string.decrypt(new int[]{34660, 5, 10, 0, 22, 11, 13, 0, 74, 13, 10, 16, 1, 10, 16, 74, 5, 7, 16, 13, 11, 10, 74, 55, 39, 54, 33, 33, 42, 59, 43, 34, 34}).equals(intent.getAction())) {
                screenOn = false;
                Logger2.debug(decrypt_string.decrypt(new int[]{44551, 67, 98, 113, 110, 100, 98, 82, 115, 110, 107, 116}), decrypt_string.decrypt(new int[]{58990, 29, 13, 28, 11, 11, 0, 49, 1, 8, 8}));
                if(!SdkManager.getInstance().isRecordingDisabled()){
                    RecordStore.getInstance().recordEvent(intent.getAction());
                }
            } else if (decrypt_string.decrypt(new int[]{26717, 60, 51, 57, 47, 50, 52, 57, 115, 52, 51, 41, 56, 51, 41, 115, 60, 62, 41, 52, 50, 51, 115, 8, 14, 24, 15, 2, 13, 15, 24, 14, 24, 19, 9}).equals(intent.getAction())) {
                lastActionTime=System.currentTimeMillis();
            }
        }

    }
    /**
     * A value read from SettingsCache is not copied into the static field, so every call reads
     * storage until setStoredId runs. The default is -1.
     */
    public static long getStoredId() {
        if(storedId!=-1){
            return storedId;
        }
        return  SettingsCache.getInstance().getLong(decrypt_string.decrypt(new int[]{19601, 245, 244, 231, 160, 168}), -1L);
    }

    /**
     * -1 and an unchanged id are ignored, so storage is written only when the value actually
     * changes in this process.
     */
    public static void setStoredId(long storedId) {
        if(storedId==-1){
            return;
        }
        if(DeviceInfo.storedId==storedId){
            return;
        }
            DeviceInfo.storedId = storedId;
            SettingsCache.getInstance().putLong(decrypt_string.decrypt(new int[]{55998, 218, 219, 200, 143, 135}), storedId);

    }

    /**
     * A cached non-negative volume is returned as is. Otherwise the music stream is read and
     * cached. A null manager or an exception returns 0 without caching, so the next call reads
     * again.
     */
    public static int getStreamVolume() {
        if(streamVolume>=0){
            return streamVolume;
        }
        try {
            Context context = AppContextHolder.getContext();
            AudioManager audioManager = ((AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{49993, 40, 60, 45, 32, 38})));
            if (audioManager == null) return 0;
            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            return 0;
        }
        return streamVolume;
    }

    /**
     * Ignores a notification whose type equals the stored networkType. Otherwise it stores the new
     * type, flags the addresses for re-enumeration and the connection kind for reload, and records
     * the type when recording is enabled.
     */
    static class StatusListener implements NetworkStateWatcher.Listener{

        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkTypeName) {

            if( networkType.get() == networkTypeName )return;
            networkType.set(networkTypeName);
            addressRefreshRequested.set(true);
            configChanged.set(true);
            if(!SdkManager.getInstance().isRecordingDisabled()){
                RecordStore.getInstance().recordResult(networkTypeName);
            }

        }
    }

    /**
     * Keys are added in a fixed order. The first failing put returns the object holding only the
     * keys added so far. putSystemInfo catches its own errors, so they never stop the later keys.
     * The speed key is added only when not disabled for adType.
     */
    public static JSONObject buildDeviceJson(int adType){
        JSONObject jo = new JSONObject();
        String reportIdKey = decrypt_string.decrypt(new int[]{34116, 37, 52, 52, 45, 32});
        try {
            jo.put(reportIdKey, SdkManager.getInstance().getReportId());
        } catch (Exception e) {
            return jo;
        }
        String reportNameKey = decrypt_string.decrypt(new int[]{16067, 173, 162, 174, 166});
        try {
            jo.put(reportNameKey, SdkManager.getInstance().getReportName());
            // putAdConfig shares this try, so an exception from it returns before the channel,
            // speed and later keys are added.
            putSystemInfo(jo);
            AdStatsReporter.putAdConfig(jo,adType);
        } catch (Exception e) {
            return jo;
        }
        String channel_key = decrypt_string.decrypt(new int[]{9064, 1, 27, 55, 24, 9, 1, 12, 55, 9, 24, 24});
        try {
            jo.put(channel_key, SdkManager.getInstance().getReportFlag());
            // The speed figure sits in its own nested try, so its failure returns at once and also
            // leaves out the device id, bridge status and label that follow.
            if(!SettingsCache.getInstance().isSpeedReportDisabled(adType)){
                String speed_key = decrypt_string.decrypt(new int[]{26637, 99, 104, 121, 122, 98, 127, 102, 82, 126, 125, 104, 104, 105});
                try {
                    jo.put(speed_key, SpeedMonitor.getSpeed());

                } catch (Exception e) {
                    return jo;
                }
            }
        } catch (Exception e) {
            return jo;
        }
        String double_id_key = decrypt_string.decrypt(new int[]{20382, 255, 238, 245, 193, 237, 247, 249, 240});
        try {
            jo.put(double_id_key, AppInfoUtils.getDeviceId());
        } catch (Exception e) {
            return jo;
        }
        String jsb_loaded_key = decrypt_string.decrypt(new int[]{29610, 223, 217, 207, 204, 223, 198, 245, 197, 218, 207, 196, 245, 217, 206, 193});
        try {
            jo.put(jsb_loaded_key, BridgeLoader.getInstance().getStatus());
        } catch (Exception e) {
            return jo;
        }
        String label_key = decrypt_string.decrypt(new int[]{26356, 134, 145, 149, 152, 171, 149, 132, 132, 171, 154, 149, 153, 145});
        try {
            // The label is read with the application context held by AppContextHolder, not a
            // caller context.
            jo.put(label_key, AppInfoUtils.getAppLabel(AppContextHolder.getContext()));
        } catch (Exception e) {
            return jo;
        }
        return jo;
    }

    /**
     * Adds the package name, version code and version name in that order. The first failing put
     * returns quietly, so the later keys are left out and the caller carries on.
     */
    private static void putSystemInfo(JSONObject jo){
        String pkg_key = decrypt_string.decrypt(new int[]{33367, 39, 54, 52, 60, 54, 48, 50, 8, 57, 54, 58, 50});
        try {
            jo.put(pkg_key, AppLaunchUtils.getPackageName2());
        } catch (Exception e) {
            return;
        }
        String versionCodeKey = decrypt_string.decrypt(new int[]{56297, 159, 140, 155, 154, 128, 134, 135, 182, 138, 134, 141, 140});
        try {
            jo.put(versionCodeKey, AppLaunchUtils.getVersionCode());
        } catch (Exception e) {
            return;
        }
        String versionNameKey = decrypt_string.decrypt(new int[]{1340, 74, 89, 78, 79, 85, 83, 82});
        try {
            jo.put(versionNameKey, AppLaunchUtils.getVersionName());
        } catch (Exception e) {
            return;
        }


    }




    // ---- figures DeviceInfoCollector puts into the device report ----

    /** The connection kind; with useCache the 60 s cached value, else a fresh read. */
    public static int getConnectionInfo(Context context, boolean useCache) {
        // forceConnectionKind reloads only when no value is held yet or a network change has been
        // flagged since its last reload; otherwise it returns the held value.
        return useCache ? getConnectionKind() : forceConnectionKind();
    }

    /** Screen width and height in pixels, e.g. "1080x2340". */
    public static String getScreenInfo() {
        android.util.DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Reads the display metrics of the app resources each time, so the values follow the
        // resources' current configuration.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getCachedScreenInfo() {
        // Nothing is cached here; each call computes the string again.
        return getScreenInfo();
    }

    public static float getScaleFactor() {
        // Density is dpi divided by 160, e.g. 3.0 on a 480 dpi screen.
        return AppContextHolder.getContext().getResources().getDisplayMetrics().density;
    }

    /** True on a real device; false when the build looks like an emulator. */
    public static boolean checkEnvironment() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // Treats a fingerprint starting with either prefix, or a model string containing either
        // marker, as an emulator. A null fingerprint is read as empty.
        return !(fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"));
    }

    public static String getSecureToken() {
        return DeviceReport.getToken();
    }

    /** When the user last acted on the screen (-1 before any). */
    public static long getRecordedTime() {
        // Returns lastActionTime, which holds the class-load time until ScreenReceiver first sees
        // its third action.
        return getLastActionTime();
    }

    /** Memory of the app's runtime in MB: max, total and free. */
    public static String getRuntimeInfo() {
        // The three figures are joined by commas, e.g. "512,256,128".
        return AppLaunchUtils.getMaxMemoryMb() + "," + AppLaunchUtils.getTotalMemoryMb() + "," + AppLaunchUtils.getFreeMemoryMb();
    }
}
