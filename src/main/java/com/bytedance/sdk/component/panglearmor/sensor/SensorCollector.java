/*
 * Captures one accelerometer reading and one magnetometer reading, turns them into orientation
 * angles, stores them, and hands a JSON summary to a callback. startListening registers this
 * object for both sensors. onSensorChanged keeps the first reading of each kind, and later events
 * call submitSamples. Once both readings exist, submitSamples unregisters and moves the work to
 * ThreadExecutor. The worker computes angles through SensorStatistics, saves them through
 * RecordStore, builds the summary from RemoteConfig, RecordStore histories and NetworkMonitor,
 * then calls the callback. The sample lists, the listening and sampling flags and the event
 * counter are shared between the sensor thread and the worker.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.ThreadExecutor;
import com.bytedance.sdk.component.panglearmor.ArmorContext;
import com.bytedance.sdk.component.utils.DeviceStateUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SensorCollector - 传感器数据收集器
 * 职责：监听加速度计与磁力计 → 采集1组样本 → 保存到本地记录并回调统计结果
 */

public class SensorCollector implements SensorEventListener {

    private static volatile SensorCollector instance = null;

    /**
     * Bit values OR'd into errorFlags, so a single attempt can record more than one failure.
     */
    private final int flagNone=0;
    private final int flagNoManager=1;
    private final int flagNoAccel=2;
    /**
     * Set when the sensor held in gyroscope is missing, and that sensor is the magnetic field
     * sensor.
     */
    private final int flagNoGyro=16;
    private final int flagRegisterFailed=32;

    /**
     * Set once a sample pair goes to the worker, and cleared only by a successful startListening.
     * Until then every further submitSamples call returns early.
     */
    private volatile boolean sampling = false;
    /**
     * Each list holds at most one value, because onSensorChanged only adds while its list is
     * empty.
     */
    private final List<Float> accelX = new ArrayList<>(1);
    private final List<Float> accelY = new ArrayList<>(1);
    private final List<Float> accelZ = new ArrayList<>(1);
    private final List<Float> magX = new ArrayList<>(1);
    private final List<Float> magY = new ArrayList<>(1);
    private final List<Float> magZ = new ArrayList<>(1);
    
    private Sensor accelerometer;
    /**
     * Holds the TYPE_MAGNETIC_FIELD sensor, not a gyroscope.
     */
    private Sensor gyroscope;
    private long lastUpdateTime = 0;
    
    private volatile boolean listening = false;
    /**
     * Counts events since the last unregister. unregisterListeners replaces the counter with a new
     * one rather than resetting it.
     */
    private volatile AtomicInteger eventCount = new AtomicInteger(0);
    private volatile DataCallback callback;
    /**
     * Cleared at the start of each startListening call and filled with the flag bits above.
     */
    private volatile int errorFlags = 0;
    
    /**
     * 数据回调接口
     */
    public interface DataCallback {
        void onSamplesReady(JSONObject cache);
    }
    
    /**
     * 单例获取
     */
    public static SensorCollector getInstance() {
        if (instance == null) {
            synchronized (SensorCollector.class) {
                if (instance == null) {
                    instance = new SensorCollector();
                }
            }
        }
        return instance;
    }
    
    /**
     * ArmorContext.getContext() must already return a Context here, because the call chain has no
     * null check. If the lookup throws, both sensors stay null and startListening reports them as
     * missing.
     */
    private SensorCollector() {

        SensorManager sensorManager = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{14446, 29, 11, 0, 29, 1, 28}));
        if(sensorManager != null) {
            try {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            } catch (Exception ignored) {}
        }

    }
    
    /**
     * 设置数据回调
     */
    public void setCallback(DataCallback cb) {
        this.callback = cb;
    }
    
    /**
     * 启动传感器监听
     */
    public boolean startListening() {
        // Holds the same lock as submitSamples, so starting a session and handing off a sample
        // pair never overlap.
        synchronized(this) {
            Logger.log(decrypt_string.decrypt(new int[]{23897, 17, 24, 11, 21, 22, 30}), decrypt_string.decrypt(new int[]{48961, 51, 36, 38, 40, 50, 53, 36, 51, 18, 36, 47, 50, 46, 51, 50, 97, 36, 47, 53, 36, 51, 111, 111, 111}));
            errorFlags = flagNone;
            if (listening) {
                Logger.log(decrypt_string.decrypt(new int[]{23177, 193, 200, 219, 197, 198, 206}), decrypt_string.decrypt(new int[]{46948, 23, 1, 10, 23, 11, 22, 23, 68, 5, 22, 1, 68, 22, 17, 10, 10, 13, 10, 3, 72, 68, 10, 11, 16, 68, 22, 1, 3, 13, 23, 16, 1, 22, 68, 5, 3, 5, 13, 10}));
                // Returns false while a session is active. The worker clears listening only after
                // the callback runs.
                return false;
            }

            if ((accelerometer == null)
                    || (gyroscope == null)) {
                errorFlags |= accelerometer==null?flagNoAccel:flagNone;
                errorFlags |= gyroscope==null?flagNoGyro:flagNone;
                // listening is false on this path, so the call returns false with the
                // missing-sensor bits set.
                return listening;
            }

            listening = false;

            SensorManager sensorManager = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{12632, 43, 61, 54, 43, 55, 42}));
            if (sensorManager != null) {
                try {
                    // Both sensors are registered at the game rate. If only one registration
                    // succeeds, it is undone below and the samples are cleared.
                    boolean accelerometerRegistered = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                    boolean gyroscopeRegistered = sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);

                    if (accelerometerRegistered && gyroscopeRegistered) {
                        listening = true;
                        sampling = false;
                    } else {
                        errorFlags |= flagRegisterFailed;
                        unregisterListeners();
                        clearSamples();
                    }
                } catch (Exception e) {
                    errorFlags |= flagRegisterFailed;
                }
            } else {
                errorFlags |= flagNoManager;
            }
            return listening;
        }
    }
    
    /**
     * 清理所有监听器
     */
    private void unregisterListeners() {
        // A new counter is installed rather than set(0), which also resets counting for any later
        // session.
        eventCount = new AtomicInteger(0);
        SensorManager sensorManager = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{50876, 207, 217, 210, 207, 211, 206}));
        if (sensorManager != null) {
            if(accelerometer != null) {
                sensorManager.unregisterListener(this, accelerometer);
            }
            if(gyroscope != null) {
                sensorManager.unregisterListener(this, gyroscope);
            }
        }
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counts every event, including those that arrive after both lists are full.
        eventCount.incrementAndGet();

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The first reading of each kind is kept. The next event of that kind calls
                // submitSamples. Example: two accelerometer events before any magnetometer event
                // leave the count at 2. That is not above 3, so sampling keeps waiting.
                if (accelX.size() < 1) {
                    accelX.add(event.values[0]);
                    accelY.add(event.values[1]);
                    accelZ.add(event.values[2]);
                } else {
                    submitSamples();
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (magX.size() < 1) {
                    magX.add(event.values[0]);
                    magY.add(event.values[1]);
                    magZ.add(event.values[2]);
                } else {
                    submitSamples();
                }
                break;
        }

    }

    /*
     * 保存样本数据
     */
    private void uploadSamples(float [] last) {
        // Runs on the worker thread, stamping the time that the record and getLastUpdateTime
        // report.
        lastUpdateTime = System.currentTimeMillis();
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put(decrypt_string.decrypt(new int[]{31132, 232}), getLastUpdateTime());
            // JSONArray's constructor that takes an array exists only from API 19, so older
            // devices store just the timestamp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                obj.put(decrypt_string.decrypt(new int[]{48035, 213, 194, 207}), new JSONArray(last));
            }
            RecordStore.getInstance().addRecord(obj,decrypt_string.decrypt(new int[]{8934, 149, 150, 185, 135, 136, 129, 138, 131}));
            // Right after the orientation record is added, the device state from DeviceStateUtils
            // is recorded as well.
            RecordStore.getInstance().recordResult(DeviceStateUtils.getState(ArmorContext.getContext()));
        } catch (JSONException e) {
            // The RuntimeException ends the worker task here, so the summary, callback and cleanup
            // in run do not execute.
            throw new RuntimeException(e);
        }
    }

    /**
     * 提交样本数据，触发回调
     */
    private void submitSamples() {
        synchronized (this) {
            if (sampling || accelX.size() < 1 || magX.size() < 1){
                // After more than three events without a complete pair, the session ends with no
                // callback.
                if(eventCount.get() > 3){
                    // 超过3次事件仍未采集齐样本，则停止监听
                    unregisterListeners();
                    clearSamples();
                    listening = false;
                }
                return;
            }
            // sampling is set and the listeners removed while the lock is held, so events already
            // in flight return early instead of submitting twice.
            sampling = true;
            unregisterListeners();
            ThreadExecutor.execute(new NamedTask(decrypt_string.decrypt(new int[]{1337, 81, 88, 75})) {
                @Override
                public void run() {
                    // With one reading of each kind, the "average" is that single orientation.
                    float[] result = SensorStatistics.computeAverageOrientation(accelX, accelY, accelZ, magX, magY, magZ);
                    uploadSamples(result);

                    // 汇总配置、历史记录直方图、网络状态与本次样本，任一步失败则回调null
                    long now = System.currentTimeMillis();
                    JSONObject cache = null;
                    try {
                        cache = new JSONObject();
                        long max = RemoteConfig.getInstance().getMaxRecords();
                        long min = RemoteConfig.getInstance().getMinRecords();
                        // Expiry converted to whole hours, raised to at least 1. There is no upper
                        // clamp here, so the hourly counts can be longer than NetworkMonitor's
                        // arrays, which are capped at 168.
                        int hours = (int) (RemoteConfig.getInstance().getExpireMillis() / 1000 / 60 / 60);
                        if(hours <= 0) {
                            hours = 1;
                        }
                        // max and min also serve as bucket widths in buildHistograms: max for the
                        // first angle and min for the other two.
                        cache.put(decrypt_string.decrypt(new int[]{41915, 218, 193, 210, 214, 206, 207, 211, 228, 206, 213, 210, 207}), max);
                        cache.put(decrypt_string.decrypt(new int[]{41377, 192, 207, 198, 205, 196, 254, 212, 207, 200, 213}), min);

                        // This one list feeds both the hourly counts and the first histogram set.
                        LinkedList<JSONObject> records = RecordStore.getInstance().getRecentRecords(0);
                        cache.put(decrypt_string.decrypt(new int[]{51485, 124, 126, 105, 116, 107, 120}), Arrays.toString(SensorStatistics.buildHourlyCounts(records,hours)));
                        // Must come before the two history reads, because their array lengths come
                        // from the window. It also changes the window of the shared NetworkMonitor
                        // for every other caller.
                        NetworkMonitor.getInstance().setWindowHours(hours);
                        cache.put(decrypt_string.decrypt(new int[]{46460, 15, 31, 14, 25, 25, 18}), Arrays.toString(NetworkMonitor.getInstance().getNowHourHistory()));
                        cache.put(decrypt_string.decrypt(new int[]{64801, 79, 68, 85, 86, 78, 83, 74}), Arrays.toString(NetworkMonitor.getInstance().getLastHourHistory()));
                        // Performs a live connectivity check at this moment.
                        cache.put(decrypt_string.decrypt(new int[]{15260, 239, 233, 236, 236, 243, 238, 232, 195, 242, 249, 232}), NetworkMonitor.getInstance().getNetworkType());
                        cache.put(decrypt_string.decrypt(new int[]{4824, 171, 177, 181, 135, 171, 172, 185, 172, 173, 171}), NetworkMonitor.getInstance().getSimState());
                        int[][] hist = SensorStatistics.buildHistograms(records,max,min);
                        cache.put(decrypt_string.decrypt(new int[]{19007, 94, 71}), Arrays.toString(hist[0]));
                        cache.put(decrypt_string.decrypt(new int[]{64432, 209, 201}), Arrays.toString(hist[1]));
                        cache.put(decrypt_string.decrypt(new int[]{42122, 235, 240}), Arrays.toString(hist[2]));
                        // The same three histograms are rebuilt from the records returned for
                        // 10,800,000 ms here and 21,600,000 ms below.
                        hist = SensorStatistics.buildHistograms(RecordStore.getInstance().getRecentRecords(3 * 60 * 60 * 1000L),max,min);
                        cache.put(decrypt_string.decrypt(new int[]{46313, 136, 145, 218}), Arrays.toString(hist[0]));
                        cache.put(decrypt_string.decrypt(new int[]{34689, 224, 248, 178}), Arrays.toString(hist[1]));
                        cache.put(decrypt_string.decrypt(new int[]{3116, 77, 86, 31}), Arrays.toString(hist[2]));
                        hist = SensorStatistics.buildHistograms(RecordStore.getInstance().getRecentRecords(6 * 60 * 60 * 1000L),max,min);
                        cache.put(decrypt_string.decrypt(new int[]{42846, 63, 38, 104}), Arrays.toString(hist[0]));
                        cache.put(decrypt_string.decrypt(new int[]{53105, 16, 8, 71}), Arrays.toString(hist[1]));
                        cache.put(decrypt_string.decrypt(new int[]{58732, 13, 22, 90}), Arrays.toString(hist[2]));
                        // The averaged angles are written as text, for example "[12.5, 350.0,
                        // 2.0]".
                        cache.put(decrypt_string.decrypt(new int[]{59196, 93, 82, 91, 80, 89, 125, 74, 91}), Arrays.toString(result));
                        cache.put(decrypt_string.decrypt(new int[]{6085, 177, 172, 168, 160, 182, 177, 164, 168, 181}), now);
                    } catch (Exception ignored) {
                        // Any failure discards the whole summary, so the callback receives null
                        // rather than a partial object.
                        cache = null;
                    }

                    // 回调统计结果
                    if(callback != null) {
                        callback.onSamplesReady(cache);
                    }

                    // Cleanup happens only after the callback, so a startListening call made
                    // during the callback is refused.
                    clearSamples();
                    listening = false;
                }
            });

        }
    }
    
    /**
     * 清空缓存
     */
    private void clearSamples() {
        accelX.clear();
        accelY.clear();
        accelZ.clear();
        magX.clear();
        magY.clear();
        magZ.clear();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    public boolean isListening() {
        return listening;
    }
    
    public long getLastUpdateTime() {
        // Stays 0 until the first sample pair has been stored.
        return lastUpdateTime;
    }
}
