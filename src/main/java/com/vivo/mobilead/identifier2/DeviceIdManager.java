/*
 * Caches two device identifiers, oaid and vaid, in a lazily created singleton and fetches them on
 * first demand. getOaid and getVaid return the cached value when it is non-empty. Otherwise, when
 * the manufacturer check matches, they read straight from DeviceInfo; on other devices they start
 * loadIdentifiers, which runs at most once per instance. loadIdentifiers tries AdIdProvider on the
 * matching brand, then the MdidSdkHelper path, whose listener fills both fields later, and then
 * registers with IdentifierRegistry unless it returned earlier. setContext must be called before
 * any getter, because every read path uses the stored context.
 */
package com.vivo.mobilead.identifier2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;
import com.vivo.mobilead.identifier.AdIdProvider;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.provider.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {
    private static volatile DeviceIdManager instance;
    /**
     * -1 means not yet queried; getSourceType replaces it with 0, 1 or 2 from querySourceType.
     */
    private int sourceType =-1;
    private volatile String oaid;
    private volatile String vaid;
    private Context context;
    /**
     * Set under the lock on this in loadIdentifiers and never reset, so every later call returns
     * at once, even when the first load produced nothing.
     */
    private volatile boolean initStarted;
    private boolean initSucceeded;
    /**
     * Passed to IdentifierRegistry.register. A success stores the delivered id as oaid and sets
     * initSucceeded; a failure only clears the flag and leaves oaid unchanged.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String id) {
            initSucceeded = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            initSucceeded = false;
        }
    };

    private DeviceIdManager() {
        initStarted = false;
    }

    /**
     * Compares Build.BRAND case-insensitively with one fixed string. The result decides whether
     * loadIdentifiers tries AdIdProvider first.
     */
    private static boolean isTargetBrand() {
        final String BRAND = Build.BRAND;
        return decrypt_string.decrypt(new int[]{0x6a9a, 0xd2, 0xd5, 0xd4, 0xd5, 0xc8}).equalsIgnoreCase(BRAND);
    }

    /**
     * Lower-cases Build.MANUFACTURER and tests it against two fixed strings, once as a substring
     * and once as a prefix. A null or empty manufacturer gives false. A match makes both getters
     * read from DeviceInfo instead of loading through the SDKs.
     */
    private static boolean isTargetManufacturer() {
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        return Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{0x6277, 0x15, 0x15, 0x1c})) ||
                Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{0x1c0a, 0x7c, 0x63, 0x7c, 0x65}));
    }

    public int getSourceType() {
        // Queries only while the value is still -1 and the manufacturer matches, so on other
        // devices this keeps returning -1. Once the value is 0, 1 or 2, it is never queried again.
        if (sourceType == -1&&isTargetManufacturer()) {
            sourceType = querySourceType(context);
        }
        return sourceType;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceInfo.getVaid(context);
            } else {
                // On this path vaid can still be empty on return, because the SDK listener fills
                // it later. A later call returns whatever has arrived by then, since loading is
                // not restarted.
                loadIdentifiers(context);
            }
        }
        return vaid;
    }

    public void loadIdentifiers(Context context) {
        // The check and the set happen under one lock, so two threads calling at once start only
        // one load.
        synchronized (this) {
            if (initStarted) return;
            initStarted = true;
        }
        try {
            // On API level 23 nothing is loaded, and because initStarted is already true, no later
            // call retries.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) return;
            boolean registered = false;
            if (isTargetBrand()) {
                // Probes for the AdIdProvider class by name first. A missing class or a throwing
                // getAdvertisingId is swallowed, and the SDK path below is tried instead.
                try {
                    String adIdClassName = decrypt_string.decrypt(new int[]{0x12af, 0xcc, 0xc0, 0xc2, 0x81, 0xc7, 0xc6, 0xc7, 0xc0, 0xc1, 0xc0, 0xdd, 0x81, 0xce, 0xcb, 0xdc, 0x81, 0xc6, 0xcb, 0xca, 0xc1, 0xdb, 0xc6, 0xc9, 0xc6, 0xca, 0xdd, 0x81, 0xee, 0xcb, 0xd9, 0xca, 0xdd, 0xdb, 0xc6, 0xdc, 0xc6, 0xc1, 0xc8, 0xe6, 0xcb, 0xec, 0xc3, 0xc6, 0xca, 0xc1, 0xdb});
                    Class.forName(adIdClassName);
                    oaid = AdIdProvider.getAdvertisingId(context);
                } catch (Throwable ignored) {
                }
                // A non-empty oaid here ends the load without registering the IdentifierRegistry
                // callback.
                if (!TextUtils.isEmpty(oaid)) return;
            }
            // Each Class.forName probe checks that one SDK class is present. registered stays true
            // only if all three classes are found and InitSdk does not throw.
            String mdidClassName = decrypt_string.decrypt(new int[]{0xf9f6, 0x95, 0x99, 0x9b, 0xd8, 0x94, 0x83, 0x98, 0xd8, 0x9b, 0x9f, 0x9f, 0x82, 0x9b, 0x92, 0x9f, 0x92, 0xd8, 0x95, 0x99, 0x84, 0x93, 0xd8, 0xbb, 0x92, 0x9f, 0x92, 0xa5, 0x92, 0x9d, 0xbe, 0x93, 0x9a, 0x86, 0x93, 0x84});
            try {
                Class.forName(mdidClassName);
                registered = true;
            } catch (Throwable ignored) {
            }
            if (registered) {
                String mdidHelperClassName = decrypt_string.decrypt(new int[]{0x7e53, 0x30, 0x3c, 0x3e, 0x7d, 0x31, 0x26, 0x3d, 0x7d, 0x3e, 0x3a, 0x3a, 0x27, 0x3e, 0x37, 0x3a, 0x37, 0x7d, 0x3a, 0x3d, 0x27, 0x36, 0x21, 0x35, 0x32, 0x30, 0x36, 0x20, 0x7d, 0x1a, 0x1a, 0x37, 0x36, 0x3d, 0x27, 0x3a, 0x35, 0x3a, 0x36, 0x21, 0x1f, 0x3a, 0x20, 0x27, 0x36, 0x3d, 0x36, 0x21});
                try {
                    Class.forName(mdidHelperClassName);
                } catch (Throwable ignored) {
                    registered = false;
                }
            }
            if (registered) {
                String mdidListenerClassName = decrypt_string.decrypt(new int[]{0xeff2, 0x91, 0x9d, 0x9f, 0xdc, 0x90, 0x87, 0x9c, 0xdc, 0x9f, 0x9b, 0x9b, 0x86, 0x9f, 0x96, 0x9b, 0x96, 0xdc, 0x9b, 0x9c, 0x86, 0x97, 0x80, 0x94, 0x93, 0x91, 0x97, 0x81, 0xdc, 0xbb, 0x96, 0xa1, 0x87, 0x82, 0x82, 0x9e, 0x9b, 0x97, 0x80});
                try {
                    Class.forName(mdidListenerClassName);
                    // The listener is implemented through a dynamic proxy; the supplier is the last callback argument
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class<?>[]{IIdentifierListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Calls with null arguments, or with counts other than one or two, are
                            // ignored, and every call returns null.
                            if (args != null) {
                                if (args.length == 1) {
                                    handleSupplier(args[0]);
                                } else if (args.length == 2) {
                                    handleSupplier(args[1]);
                                }
                            }
                            return null;
                        }

                        private void handleSupplier(Object holder) {
                            // Anything that is not an IdSupplier, null included, is ignored. If
                            // getVAID throws after getOAID succeeded, oaid is updated while vaid
                            // keeps its old value.
                            if (holder instanceof IdSupplier) {
                                IdSupplier supplier = (IdSupplier) holder;
                                try {
                                    // These fields are written from the SDK callback and are
                                    // volatile, so other threads see the latest values.
                                    oaid = supplier.getOAID();
                                    vaid = supplier.getVAID();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }));
                } catch (Throwable ignored) {
                    registered = false;
                }
            }
            if (!registered) {
                // Logs an error when a class is missing or InitSdk failed, but still falls through
                // to register the callback.
                VADLog.e(decrypt_string.decrypt(new int[]{0x4236, 0x7f, 0x52, 0x63, 0x42, 0x5f, 0x5a}), decrypt_string.decrypt(new int[]{0x6092, 0xdf, 0xc1, 0xd3, 0x13e01, 0x10c33, 0x1079b, 0x13f87, 0x131f7}));
            }
            // Reached whether or not the SDK path worked, so the callback may also set oaid
            // alongside the listener.
            IdentifierRegistry.register(context, callback);
        } catch (Exception e) { }
    }

    /**
     * Double-checked locking. The volatile instance field makes the fully constructed object
     * visible to threads that skip the lock.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the DeviceInfo string to 1 or 0 by comparing it with two fixed strings. Any other
     * value, null, or an exception gives 2.
     */
    private int querySourceType(Context context) {
        try {
            String sourceType = DeviceInfo.getSourceType(context);
            if (decrypt_string.decrypt(new int[]{0x5d9a, 0xab}).equals(sourceType)) {
                return 1;
            } else if (decrypt_string.decrypt(new int[]{0x2a83, 0xb3}).equals(sourceType)) {
                return 0;
            }
        } catch (Exception ignored) {
        }
        return 2;
    }

    /**
     * Stores the given context itself, not its application context. A null context, or one without
     * an application context, is ignored and the previous one is kept.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceInfo.getOaid(context);
            } else {
                loadIdentifiers(context);
            }
        }

        return oaid;
    }
}
