/*
 * Lazily created singleton that caches the default sensor for four sensor types and gives weakly
 * held SensorTracker listeners a motion sensor (gravity, else accelerometer) together with the
 * magnetic-field sensor. scanSensors fills the cache, either by enumerating every sensor at once
 * or, when the stored delay is positive, by looking up one type now and the rest on the main
 * handler delayMs apart. Listeners are notified only when a scan finishes, so they must be added
 * before that point to receive sensors. When the delay is zero or less, getSensor skips the cache
 * and asks SensorManager directly.
 */
package com.qq.e.comm.plugin.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor2.SensorTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.crash.MainHandler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorHub {

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile SensorHub instance = null;
    /**
     * Weak references let trackers be collected without being removed from the hub. The
     * copy-on-write list lets notifyListeners iterate while addListener runs on another thread.
     */
    private CopyOnWriteArrayList<WeakReference<SensorTracker>> listeners =
            new CopyOnWriteArrayList<WeakReference<SensorTracker>>();
    /**
     * Only the first scanSensors call does any work, because this flag is set on entry and never
     * cleared.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Order matters for delayed scanning: index 0 is looked up at once, index i after delayMs * i,
     * and the last index triggers notifyListeners.
     */
    private final int[] sensorTypes = new int[] {
            Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_ACCELEROMETER
    };
    /**
     * Keyed by Sensor.getType(). It is concurrent because delayed runnables on the main handler
     * write to it while getSensor may read it from other threads.
     */
    private ConcurrentHashMap<Integer, Sensor> sensorsByType = new ConcurrentHashMap<Integer, Sensor>();
    private SensorManager sensorManager;
    /**
     * Read once from the plugin store (default 0). Any value of 0 or less selects immediate mode.
     */
    private int delayMs;

    private SensorHub() {
        sensorManager = (SensorManager) PluginManager.getInstance().getAppContext()
                .getSystemService(decrypt_string.decrypt(new int[] {
                        30425, 170, 188, 183, 170, 182, 171
                }));
        delayMs = PluginManager.getInstance().getStore()
                .getInt(decrypt_string.decrypt(new int[] { 19310, 29, 1, 26, 3, 29 }), 0);
    }

    private boolean isImmediate() {
        return delayMs <= 0;
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists.
     */
    public static SensorHub getInstance() {
        if (null == instance) {
            synchronized (SensorHub.class) {
                if (null == instance) {
                    instance = new SensorHub();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        Logger2.debugMessage(
                decrypt_string.decrypt(new int[] { 44522, 141, 142, 158, 181, 158, 139, 141, 181,
                        153, 143, 132, 153, 133, 152 }),
                decrypt_string.decrypt(new int[] { 41700, 163, 160, 176, 183, 129, 138, 151, 139, 150, 169, 133,
                        138, 133, 131, 129, 150, 196, 138, 139, 144, 141, 130,
                        157, 168, 141, 151, 144, 129, 138, 129, 150 }));
        if (null == listeners || listeners.size() == 0) {
            return;
        }

        // Nothing is sent unless a magnetic-field sensor was cached.
        final Sensor magnetic = sensorsByType.get(Sensor.TYPE_MAGNETIC_FIELD);
        if (magnetic == null) {
            return;
        }

        Sensor gravity = sensorsByType.get(Sensor.TYPE_GRAVITY);
        Sensor accelerometer = sensorsByType.get(Sensor.TYPE_ACCELEROMETER);
        // gravity is preferred, the accelerometer is the fallback
        final Sensor motion = (null == gravity) ? accelerometer : gravity;
        if (motion == null) {
            return;
        }

        // Cleared references are skipped but never removed, so the list keeps growing with every
        // addListener call.
        for (WeakReference<SensorTracker> listener : listeners) {
            SensorTracker l = listener.get();
            if (null != l) {
                l.setSensors(motion, magnetic);
            }
        }
    }

    /**
     * In immediate mode the cache is bypassed and each call queries SensorManager. Otherwise the
     * first call starts a scan and the cache is read at once, so this can return null until the
     * delayed lookups for that type have run.
     */
    public Sensor getSensor(int type) {
        if (isImmediate() && sensorManager != null) {
            return sensorManager.getDefaultSensor(type);
        }
        scanSensors();
        return sensorsByType.get(type);
    }

    public void addListener(SensorTracker tracker) {
        // Recreates the list if it is null; a null tracker is ignored, and the same tracker added
        // twice is held twice.
        if (null == listeners) {
            listeners = new CopyOnWriteArrayList<WeakReference<SensorTracker>>();
        }
        if (tracker != null) {
            listeners.add(new WeakReference<SensorTracker>(tracker));
        }
    }

    public void scanSensors() {
        if (scanning.getAndSet(true)) {
            return;
        }
        // The constructor may have failed to get the service; if this second attempt also fails,
        // the scan ends with the scanning flag still set.
        if (null == sensorManager) {
            sensorManager = (SensorManager) PluginManager.getInstance().getAppContext()
                    .getSystemService(decrypt_string.decrypt(new int[] {
                            11828, 71, 81, 90, 71, 91, 70
                    }));
        }
        if (null == sensorManager) {
            return;
        }

        String tag = decrypt_string.decrypt(new int[] { 48606, 185, 186, 170, 129, 170, 191, 185, 129,
                        173, 187, 176, 173, 177, 172 });
        // Full enumeration is chosen only when this store value equals exactly 1; any other value,
        // including the default 0, uses per-type lookups.
        boolean enumAll = (PluginManager.getInstance().getStore()
                .getInt(decrypt_string.decrypt(new int[] { 18099, 192, 220, 223, 214 }), 0) == 1);

        if (enumAll) {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[] { 17120, 167, 164, 180, 179, 133, 142,
                    147, 143, 146, 173, 129, 142, 129, 135, 133, 146, 192,
                    137, 142, 137, 148, 179, 133, 142, 147, 143, 146, 192,
                    141, 179, 133, 142, 147, 143, 146, 173, 129, 142, 129,
                    135, 133, 146, 206, 135, 133, 148, 179, 133, 142, 147,
                    143, 146, 172, 137, 147, 148, 200, 179, 133, 142, 147,
                    143, 146, 206, 180, 185, 176, 165, 191, 161, 172, 172,
                    201 }));
            // Only sensors whose type is one of the four sensorTypes are kept. When several
            // sensors share a type, the last one in the list replaces the earlier ones.
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (null != sensors && sensors.size() > 0) {
                for (Sensor sensor : sensors) {
                    int type = sensor.getType();
                    if (type == sensorTypes[0] || type == sensorTypes[1] ||
                            type == sensorTypes[2] || sensorTypes[3] == type) {
                        sensorsByType.put(type, sensor);
                    }
                }
            }
            notifyListeners();
        } else {
            // In immediate mode without full enumeration, the scan caches nothing and notifies no
            // one; getSensor then queries the manager directly.
            if (!isImmediate()) {
                Logger2.debugMessage(tag, decrypt_string.decrypt(new int[] { 24055, 176, 179, 163, 164, 146, 153,
                        132, 152, 133, 186, 150, 153, 150, 144, 146, 133, 215,
                        158, 153, 158, 131, 164, 146, 153, 132, 152, 133, 215,
                        154, 164, 146, 153, 132, 152, 133, 186, 150, 153, 150,
                        144, 146, 133, 217, 144, 146, 131, 179, 146, 145, 150,
                        130, 155, 131, 164, 146, 153, 132, 152, 133, 223, 222 }));
                final int sensorCount = sensorTypes.length;
                if (sensorCount == 0) {
                    return;
                }
                Sensor sensor = sensorManager.getDefaultSensor(sensorTypes[0]);
                if (null != sensor) {
                    sensorsByType.put(sensor.getType(), sensor);
                }
                // the remaining sensors are looked up one by one, delayMs apart
                for (int i = 1; i < sensorCount; i++) {
                    // With delayMs 200, the lookups for index 1, 2 and 3 run at 200, 400 and 600
                    // ms, and the 600 ms run notifies the listeners.
                    MainHandler.getHandler().postDelayed(new DelayedRegistration(i), delayMs * i);
                }
            }
        }
    }

    /**
     * Looks up the default sensor for one index of sensorTypes on the main handler and caches it
     * if present. The run for the final index also notifies the listeners.
     */
    private final class DelayedRegistration implements Runnable {

        private int index;

        private DelayedRegistration(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Bounds guard; the indexes posted by scanSensors are always 1 to length - 1.
            if (index < 0 || index > (sensorTypes.length - 1)) {
                return;
            }
            Sensor sensor = sensorManager.getDefaultSensor(sensorTypes[index]);
            if (null != sensor) {
                sensorsByType.put(sensor.getType(), sensor);
            }
            if (index == sensorTypes.length - 1) {
                notifyListeners();
            }
        }
    }
}
