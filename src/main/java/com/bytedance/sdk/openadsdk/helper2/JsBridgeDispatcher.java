/*
 * Maps string method names to handler objects and runs them when invoke is called with a name and
 * a JSON argument, so script code can query or drive the host. Most handlers reach the host
 * through getHost, or its ad action handler through getAdActions, at call time. They answer with
 * an object whose status key holds 1 on success or -1 when the host, the action handler or a
 * required argument is missing. Four sensor listeners are started and stopped through their own
 * handlers; while registered, they push readings back to the host through sendEvent.
 * unregisterSensors detaches all four at once.
 */
package com.bytedance.sdk.openadsdk.helper2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS 桥接方法分发器。
 * 管理 JS 调用到 Android 方法的注册与分发。
 */
public class JsBridgeDispatcher {

    /**
     * Filled once by registerHandlers during construction and only read afterwards; lookups in
     * invoke and the name list built by the info handler both use it.
     */
    private Map<String, JsMethodHandler> handlers;
    /**
     * Captured from the host once in the constructor and held directly rather than through
     * hostRef, so the sensor and vibration handlers still have a context after the host itself has
     * been collected.
     */
    private Context context;
    /**
     * Weak, so this dispatcher does not keep the host reachable; once the host is collected,
     * getHost yields null and the host-dependent handlers answer with -1 instead of failing.
     */
    private WeakReference<JsBridgeHost> hostRef;
    /**
     * Anonymous inner class, so it holds a reference to this dispatcher and can call getHost on
     * each event; the same instance is passed to both the register and unregister calls, which
     * lets SensorHelper match them up.
     */
    private SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The type check makes the listener ignore events from any other sensor that happens
            // to be delivered to it.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                JsBridgeHost host = getHost();
                if (host == null) {
                    return;
                }
                // Android reports accelerometer readings in m/s² along the device axes, gravity
                // included, so a phone lying flat reads roughly 0, 0, 9.8.
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // JSONObject.put rejects NaN and infinite numbers with a JSONException, and
                // sendEvent may also throw; either failure is swallowed here, so one bad reading
                // drops only that event and the listener stays registered.
                try {
                    JSONObject object = new JSONObject();
                    object.put(decrypt_string.decrypt(new int[]{55244,180}), x);
                    object.put(decrypt_string.decrypt(new int[]{27188,77}), y);
                    object.put(decrypt_string.decrypt(new int[]{2938,0}), z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{52047,46,44,44,42,35,42,61,32,34,42,59,42,61,16,44,46,35,35,45,46,44,36}), object);
                } catch (Throwable e) {
                    // 事件发送失败时忽略
                }
            }
        }

        // Accuracy changes are not forwarded; only readings reach the host.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Same shape as the accelerometer listener, but it converts each axis to degrees before
     * sending and is registered through the gyroscope handler.
     */
    private SensorEventListener gyroscopeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                JsBridgeHost host = getHost();
                if (host == null) {
                    return;
                }
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Android reports gyroscope rates in radians per second; Math.toDegrees turns them
                // into degrees per second, so 1.0 rad/s becomes about 57.3 and 3.1416 becomes
                // about 180.0.
                float xDegrees = (float) Math.toDegrees(x);
                float yDegrees = (float) Math.toDegrees(y);
                float zDegrees = (float) Math.toDegrees(z);
                try {
                    JSONObject object = new JSONObject();
                    object.put(decrypt_string.decrypt(new int[]{2042,130}), xDegrees);
                    object.put(decrypt_string.decrypt(new int[]{2407,30}), yDegrees);
                    object.put(decrypt_string.decrypt(new int[]{22340,62}), zDegrees);

                    // Sent under its own event name, so script code can tell gyroscope events
                    // apart from the other three listeners' events.
                    host.sendEvent(decrypt_string.decrypt(new int[]{2737,214,200,195,222,238,210,208,221,221,211,208,210,218}), object);
                } catch (Throwable e) {
                    // 事件发送失败时忽略
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Registered through the linear acceleration handler; it forwards the raw axis values
     * unchanged, just as the accelerometer listener does.
     */
    private SensorEventListener linearAccelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // TYPE_LINEAR_ACCELERATION is acceleration with gravity removed, so a device at rest
            // reads close to 0 on every axis.
            if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                JsBridgeHost host = getHost();
                if (host == null) {
                    return;
                }
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                try {
                    JSONObject object = new JSONObject();
                    object.put(decrypt_string.decrypt(new int[]{30907,195}), x);
                    object.put(decrypt_string.decrypt(new int[]{56802,155}), y);
                    object.put(decrypt_string.decrypt(new int[]{55535,149}), z);

                    host.sendEvent(decrypt_string.decrypt(new int[]{43361,0,2,2,4,13,4,19,14,12,4,21,4,19,62,6,19,0,21,8,23,8,21,24,13,4,18,18,62,2,0,13,13,3,0,2,10}), object);
                } catch (Throwable e) {
                    // 事件发送失败时忽略
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Registered for two sensors at once; each event refreshes one of two stored arrays, and the
     * listener then recomputes orientation from both, so a single listener object combines the two
     * streams.
     */
    private SensorEventListener rotationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Rotation matrix based
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer readings go into SensorHelper.gravityValues. The copy length is
                // the destination's length, so event.values must have at least that many entries;
                // this copy sits outside the try block, so an exception here is not caught by this
                // listener.
                System.arraycopy(event.values, 0, SensorHelper.gravityValues, 0,
                        SensorHelper.gravityValues.length);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Magnetic field readings are stored in SensorHelper.accelerometerValues, which is
                // then passed as the second vector to getRotationMatrix. These arrays are reached
                // through the class, so every dispatcher shares them.
                System.arraycopy(event.values, 0, SensorHelper.accelerometerValues, 0,
                        SensorHelper.accelerometerValues.length);
            }

            // When getRotationMatrix fails, for example before both sensors have reported, no
            // orientation is derived and nothing is sent for this event.
            if (!SensorManager.getRotationMatrix(SensorHelper.rotationMatrix, null,
                    SensorHelper.gravityValues, SensorHelper.accelerometerValues)) {
                return;
            }
            // getOrientation fills orientationValues with azimuth, pitch and roll in radians, in
            // that order, derived from the rotation matrix just computed.
            SensorManager.getOrientation(SensorHelper.rotationMatrix, SensorHelper.orientationValues);

            JsBridgeHost host = getHost();
            if (host == null) {
                return;
            }
            // Unlike the gyroscope listener, these angles are sent in radians without conversion;
            // a pitch of 0.5 goes out as 0.5, and azimuth and roll lie between -π and π.
            float rotationX = SensorHelper.orientationValues[0];
            float rotationY = SensorHelper.orientationValues[1];
            float rotationZ = SensorHelper.orientationValues[2];

            try {
                JSONObject object = new JSONObject();
                object.put(decrypt_string.decrypt(new int[]{40626,211,222,194,218,211}), rotationX);
                object.put(decrypt_string.decrypt(new int[]{50851,193,198,215,194}), rotationY);
                object.put(decrypt_string.decrypt(new int[]{7825,246,240,252,252,240}), rotationZ);

                host.sendEvent(decrypt_string.decrypt(new int[]{55314,96,125,102,115,102,123,125,124,77,100,119,113,102,125,96,77,113,115,126,126,112,115,113,121}), object);
            } catch (Throwable e) {
                // 事件发送失败时忽略
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * The host must be non-null here, because getContext is called on it directly; the map is
     * created before registerHandlers so that the puts have somewhere to go.
     */
    public JsBridgeDispatcher(JsBridgeHost host) {
        this.handlers = new HashMap<>();
        this.context = host.getContext();
        this.hostRef = new WeakReference<>(host);
        registerHandlers();
    }

    /**
     * Returns the map's own key view rather than a copy, so it reflects the registered handlers,
     * and removing a name from it removes that handler.
     */
    public Set<String> getHandlerNames() {
        return handlers.keySet();
    }

    /**
     * Each handler is stored under a name returned by decrypt_string.decrypt; if two names came
     * out equal, HashMap.put would keep only the later handler.
     */
    private void registerHandlers() {
        // Returns the host's initial info with the status key set to 1. Status -1 comes back
        // either when the host is gone or when getInitialInfo returns null; the latter case falls
        // through to the fallback object.
        handlers.put(decrypt_string.decrypt(new int[]{47689,40,45,0,39,47,38}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                String key = decrypt_string.decrypt(new int[]{15910,69,73,66,67});
                if (host != null) {
                    JSONObject arg = host.getInitialInfo();
                    if (arg != null) {
                        // The status key is written into the object the host returned, not into a
                        // fresh one, so the host's object carries that key from then on unless
                        // getInitialInfo builds a new object on each call.
                        arg.put(key, 1);
                        return arg;
                    }
                } else {
                    JSONObject arg = new JSONObject();
                    arg.put(key, -1);
                    return arg;
                }
                // Reached only when the host exists but has no initial info, so callers see the
                // same -1 as when the host is gone.
                JSONObject fallback = new JSONObject();
                fallback.put(key, -1);
                return fallback;
            }
        });
        // Builds a description object in layers. First come fixed values and the list of every
        // registered name; then, if the host is still alive, the host's device and network details
        // and its custom entries are added, and these may overwrite the fixed values.
        handlers.put(decrypt_string.decrypt(new int[]{60746,43,58,58,3,36,44,37}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JSONObject arg = new JSONObject();

                arg.put(decrypt_string.decrypt(new int[]{13184,227,239,228,229}), 1);
                // verKey is kept in a variable because the same key is written twice: first with a
                // fixed default, and later with host.getVersion() when a host exists.
                String verKey = decrypt_string.decrypt(new int[]{25089,96,113,113,79,96,108,100});
                arg.put(verKey, decrypt_string.decrypt(new int[]{4744,248,228,233,241,233,234,228,237,215,251,236,227}));
                arg.put(decrypt_string.decrypt(new int[]{46549,165,185,180,172,180,183,185,176,134,177,190,144,177,188,161,188,186,187}), decrypt_string.decrypt(new int[]{29582,184,160,187,160,191}));

                // Iterates the HashMap keys, so the array's order is unspecified and may differ
                // between runs; it also includes this handler's own name.
                JSONArray methodArray = new JSONArray();
                for (String method : getHandlerNames()) {
                    methodArray.put(method);
                }
                arg.put(decrypt_string.decrypt(new int[]{36494,253,251,254,254,225,252,250,194,231,253,250}), methodArray);

                JsBridgeHost host = getHost();
                if (host != null) {
                    // On Android, JSONObject.put with a null value removes the key, so a null
                    // location, manufacturer, model or network simply leaves that field out of the
                    // result.
                    String location = host.getLocation();
                    arg.put(decrypt_string.decrypt(new int[]{12003,135,134,149,138,128,134,170,135}), location);

                    String manufacturer = host.getManufacturer();
                    arg.put(decrypt_string.decrypt(new int[]{16021,251,240,225,193,236,229,240}), manufacturer);

                    String model = host.getModel();
                    arg.put(decrypt_string.decrypt(new int[]{2216,193,198,198,205,218,233,216,216,230,201,197,205}), model);
                    // Replaces the default written earlier; if getVersion returns null, the key is
                    // removed entirely rather than falling back to the default.
                    arg.put(verKey, host.getVersion());

                    String network = host.getNetworkType();
                    arg.put(decrypt_string.decrypt(new int[]{42999,150,135,135,161,146,133,132,158,152,153}), network);

                    // Custom entries are applied last, so a custom key equal to one of the fixed
                    // keys replaces that value. If getCustomData returns null, keySet throws, and
                    // invoke catches the exception and returns null.
                    Map<String, String> customData = host.getCustomData();
                    Set<String> keys = customData.keySet();
                    for (String k : keys) {
                        String v = customData.get(k);
                        arg.put(k, v);
                    }
                }

                return arg;
            }
        });
        // Returns a fixed object without consulting the host, so it works even after the host has
        // been collected; it holds the status value 1 and three other decoded string pairs.
        handlers.put(decrypt_string.decrypt(new int[]{24357,85,73,68,92,68,71,73,64,118,97,110,108,75,67,74}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JSONObject arg = new JSONObject();
                arg.put(decrypt_string.decrypt(new int[]{3904,35,47,36,37}), 1);
                arg.put(decrypt_string.decrypt(new int[]{45317,100,117,117,75,100,104,96}), decrypt_string.decrypt(new int[]{32391,247,235,230,254,230,229,235,226,216,244,227,236}));
                arg.put(decrypt_string.decrypt(new int[]{38284,252,224,237,245,237,238,224,233,223,232,231,201,232,229,248,229,227,226}), decrypt_string.decrypt(new int[]{38465,119,111,116,111,112}));
                arg.put(decrypt_string.decrypt(new int[]{62411,164,184}), decrypt_string.decrypt(new int[]{42421,212,219,209,199,218,220,209}));
                return arg;
            }
        });
        // Looks up the host's ad action handler and passes the arguments straight to start, so
        // params may be null here. Status is -1 when there is no host or the host has no action
        // handler.
        handlers.put(decrypt_string.decrypt(new int[]{47294,205,203,220,205,221,204,215,220,219,225,223,206,206,225,223,218}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{2072,123,119,124,125});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                // Exceptions from start are not caught in this handler; they reach invoke, which
                // reports them and returns null rather than an object holding -1.
                handler.start(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Mirror of the start handler: the same null checks and status values, but it calls stop
        // with the given arguments.
        handlers.put(decrypt_string.decrypt(new int[]{6344,172,167,191,166,164,167,169,172,151,169,184,184,151,169,172}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{16925,126,114,121,120});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                handler.stop(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Reports whether the host is active, under a second decoded key next to status 1; with no
        // host, only status -1 is returned and the flag is absent.
        handlers.put(decrypt_string.decrypt(new int[]{38918,111,117,80,111,99,113,103,100,106,99}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                String resultKey = decrypt_string.decrypt(new int[]{12692,247,251,240,241});
                if (host == null) {
                    JSONObject arg = new JSONObject();
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject arg = new JSONObject();
                arg.put(resultKey, 1);
                boolean active = host.isActive();
                arg.put(decrypt_string.decrypt(new int[]{52330,28,3,15,29,57,30,11,30,31,25}), active);
                return arg;
            }
        });
        // Same pattern as the active-state handler, but it reports host.isEnabled() under its own
        // key.
        handlers.put(decrypt_string.decrypt(new int[]{58736,23,21,4,38,31,28,5,29,21}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                String resultKey = decrypt_string.decrypt(new int[]{34948,231,235,224,225});
                if (host == null) {
                    JSONObject arg = new JSONObject();
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject arg = new JSONObject();
                arg.put(resultKey, 1);
                boolean enabled = host.isEnabled();
                arg.put(decrypt_string.decrypt(new int[]{64284,121,114,120,127,125,110,120,67,113,105,104,121}), enabled);
                return arg;
            }
        });
        // Adds status 1 into the object returned by getLocationInfo; a null return would make put
        // throw, so invoke would return null instead of a status object.
        handlers.put(decrypt_string.decrypt(new int[]{16174,73,75,90,125,77,92,75,75,64,125,71,84,75}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                String resultKey = decrypt_string.decrypt(new int[]{49178,121,117,126,127});
                if (host == null) {
                    JSONObject arg = new JSONObject();
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject location = host.getLocationInfo();
                location.put(resultKey, 1);
                return location;
            }
        });
        // Starts accelerometer updates. Unlike the host handlers, it catches its own failures and
        // returns status -1 with the exception text, so script code gets a reason rather than the
        // null that invoke returns.
        handlers.put(decrypt_string.decrypt(new int[]{10733,158,153,140,159,153,178,140,142,142,136,129,136,159,130,128,136,153,136,159,178,130,143,158,136,159,155,136,159}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{3294,189,177,186,187});
                try {
                    // The rate defaults to 2 when params is null. optInt also returns 2 when the
                    // key is missing or the value cannot be read as a number, and it coerces a
                    // numeric string such as "3" to 3.
                    int sensorRate = 2;
                    if (params != null) {
                        sensorRate = params.optInt(decrypt_string.decrypt(new int[]{48277,252,251,225,240,231,227,244,249,202,244,251,241,231,250,252,241}), 2);
                    }
                    // The context comes from the constructor, so registration works even when the
                    // host is gone; there is no host check in this handler.
                    SensorHelper.registerAccelerometer(context, accelerometerListener, sensorRate);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    // The failure is reported before the -1 result is built, so it is logged even
                    // though the caller receives a normal-looking object.
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{11313,97,93,80,72,80,83,93,84,123,66,115,67,88,85,86,84}), decrypt_string.decrypt(new int[]{48440,81,86,78,87,83,93,24,75,76,89,74,76,103,89,91,91,93,84,93,74,87,85,93,76,93,74,103,87,90,75,93,74,78,93,74,24,93,74,74,87,74}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{17325,206,194,201,200,224,222,202}), t.toString());
                }
                return arg;
            }
        });
        // Detaches accelerometerListener. It uses the same listener instance as the start handler,
        // which is what lets SensorHelper find the registration; failures are caught and reported
        // like the start handler's.
        handlers.put(decrypt_string.decrypt(new int[]{56582,101,106,105,117,99,89,103,101,101,99,106,99,116,105,107,99,114,99,116,89,105,100,117,99,116,112,99,116}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                String resultKey = decrypt_string.decrypt(new int[]{34031,140,128,139,138});
                JSONObject arg = new JSONObject();
                try {
                    SensorHelper.unregisterSensor(context, accelerometerListener);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{35191,39,27,22,14,22,21,27,18,61,4,53,5,30,19,16,18}), decrypt_string.decrypt(new int[]{4566,191,184,160,185,189,179,246,181,186,185,165,179,137,183,181,181,179,186,179,164,185,187,179,162,179,164,137,185,180,165,179,164,160,179,164,246,179,164,164,185,164}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{45841,114,126,117,116,92,98,118}), t.toString());
                }
                return arg;
            }
        });
        // Starts gyroscope updates with the same rate rule as the accelerometer handler: default
        // 2, overridden by an integer in params under its own decoded key.
        handlers.put(decrypt_string.decrypt(new int[]{35656,59,60,41,58,60,23,47,49,58,39,23,39,42,59,45,58,62,45,58}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{32283,120,116,127,126});
                try {
                    int sensorRate = 2;
                    if (params != null) {
                        sensorRate = params.optInt(decrypt_string.decrypt(new int[]{24947,26,29,7,22,1,5,18,31,44,18,29,23,1,28,26,23}), 2);
                    }
                    SensorHelper.registerGyroscope(context, gyroscopeListener, sensorRate);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{40280,8,52,57,33,57,58,52,61,18,43,26,42,49,60,63,61}), decrypt_string.decrypt(new int[]{62530,43,44,52,45,41,39,98,49,54,35,48,54,29,37,59,48,45,29,45,32,49,39,48,52,39,48,98,39,48,48,45,48}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{57291,168,164,175,174,134,184,172}), t.toString());
                }
                return arg;
            }
        });
        // Stops gyroscope updates by passing gyroscopeListener back to SensorHelper; the result is
        // 1, or -1 with the exception text.
        handlers.put(decrypt_string.decrypt(new int[]{19948,143,128,131,159,137,179,139,149,158,131,179,131,142,159,137,158,154,137,158}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                String resultKey = decrypt_string.decrypt(new int[]{18847,252,240,251,250});
                JSONObject arg = new JSONObject();
                try {
                    SensorHelper.unregisterSensor(context, gyroscopeListener);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{35775,239,211,222,198,222,221,211,218,245,204,253,205,214,219,216,218}), decrypt_string.decrypt(new int[]{10739,154,157,133,156,152,150,211,144,159,156,128,150,172,148,138,129,156,172,156,145,128,150,129,133,150,129,211,150,129,129,156,129}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{63854,13,1,10,11,35,29,9}), t.toString());
                }
                return arg;
            }
        });
        // Starts linear acceleration updates for linearAccelListener, with the rate read from
        // params as in the other sensor start handlers.
        handlers.put(decrypt_string.decrypt(new int[]{1304,107,108,121,106,108,71,121,123,123,125,116,125,106,119,117,125,108,125,106,71,127,106,121,108,113,110,113,108,97,116,125,107,107,71,119,122,107,125,106,110,125,106}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{46388,87,91,80,81});
                try {
                    int sensorRate = 2;
                    if (params != null) {
                        sensorRate = params.optInt(decrypt_string.decrypt(new int[]{5246,23,16,10,27,12,8,31,18,33,31,16,26,12,17,23,26}), 2);
                    }
                    SensorHelper.registerLinearAcceleration(context, linearAccelListener, sensorRate);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{31389,205,241,252,228,252,255,241,248,215,238,223,239,244,249,250,248}), decrypt_string.decrypt(new int[]{36181,60,59,35,58,62,48,117,38,33,52,39,33,10,52,54,54,48,57,48,39,58,56,48,33,48,39,10,50,39,52,33,60,35,60,33,44,57,48,38,38,10,58,55,38,48,39,35,48,39,117,48,39,39,58,39}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{12933,230,234,225,224,200,246,226}), t.toString());
                }
                return arg;
            }
        });
        // Stops linear acceleration updates; apart from the listener and the reported strings, it
        // matches the other sensor stop handlers.
        handlers.put(decrypt_string.decrypt(new int[]{12784,147,156,159,131,149,175,145,147,147,149,156,149,130,159,157,149,132,149,130,175,151,130,145,132,153,134,153,132,137,156,149,131,131,175,159,146,131,149,130,134,149,130}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                String resultKey = decrypt_string.decrypt(new int[]{16292,199,203,192,193});
                JSONObject arg = new JSONObject();
                try {
                    SensorHelper.unregisterSensor(context, linearAccelListener);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{52146,226,222,211,203,211,208,222,215,248,193,240,192,219,214,213,215}), decrypt_string.decrypt(new int[]{53309,84,83,75,82,86,88,29,94,81,82,78,88,98,92,94,94,88,81,88,79,82,80,88,73,88,79,98,90,79,92,73,84,75,84,73,68,81,88,78,78,98,82,95,78,88,79,75,88,79,29,88,79,79,82,79}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{59717,38,42,33,32,8,54,34}), t.toString());
                }
                return arg;
            }
        });
        // Starts the orientation stream. SensorHelper registers rotationListener for both the
        // accelerometer and the magnetic field sensor, since the listener needs both readings
        // before getRotationMatrix succeeds.
        handlers.put(decrypt_string.decrypt(new int[]{46514,193,198,211,192,198,237,192,221,198,211,198,219,221,220,237,196,215,209,198,221,192,237,221,208,193,215,192,196,215,192}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{7876,167,171,160,161});
                try {
                    int sensorRate = 2;
                    if (params != null) {
                        sensorRate = params.optInt(decrypt_string.decrypt(new int[]{58314,163,164,190,175,184,188,171,166,149,171,164,174,184,165,163,174}), 2);
                    }
                    SensorHelper.registerAccelerometerAndMagnetic(context, rotationListener, sensorRate);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{35470,222,226,239,247,239,236,226,235,196,253,204,252,231,234,233,235}), decrypt_string.decrypt(new int[]{33791,150,145,137,144,148,154,223,140,139,158,141,139,160,141,144,139,158,139,150,144,145,160,137,154,156,139,144,141,160,144,157,140,154,141,137,154,141,223,154,141,141,144,141}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{11217,178,190,181,180,156,162,182}), t.toString());
                }
                return arg;
            }
        });
        // Stops the orientation stream by unregistering rotationListener. Its stored arrays in
        // SensorHelper keep their last values, and these are reused if the stream is started
        // again.
        handlers.put(decrypt_string.decrypt(new int[]{2821,102,105,106,118,96,90,119,106,113,100,113,108,106,107,90,115,96,102,113,106,119,90,106,103,118,96,119,115,96,119}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                String resultKey = decrypt_string.decrypt(new int[]{49235,48,60,55,54});
                JSONObject arg = new JSONObject();
                try {
                    SensorHelper.unregisterSensor(context, rotationListener);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{61533,13,49,60,36,60,63,49,56,23,46,31,47,52,57,58,56}), decrypt_string.decrypt(new int[]{28825,240,247,239,246,242,252,185,250,245,246,234,252,198,235,246,237,248,237,240,246,247,198,239,252,250,237,246,235,198,246,251,234,252,235,239,252,235,185,252,235,235,246,235}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{55312,115,127,116,117,93,99,119}), t.toString());
                }
                return arg;
            }
        });
        // Vibrates through SensorHelper with the value 300; the next handler differs only in
        // passing 150. Neither handler reads params, and neither needs a live host.
        handlers.put(decrypt_string.decrypt(new int[]{3092,112,113,98,125,119,113,75,103,124,117,127,113}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                String resultKey = decrypt_string.decrypt(new int[]{30796,47,35,40,41});
                JSONObject arg = new JSONObject();
                try {
                    SensorHelper.vibrate(context, 300L);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{12899,51,15,2,26,2,1,15,6,41,16,33,17,10,7,4,6}), decrypt_string.decrypt(new int[]{31629,228,227,251,226,230,232,173,233,232,251,228,238,232,210,254,229,236,230,232,173,232,255,255,226,255}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{5593,186,182,189,188,148,170,190}), t.toString());
                }
                return arg;
            }
        });
        // Shorter counterpart of the previous vibration handler, passing 150 instead of 300 and
        // reporting failures the same way.
        handlers.put(decrypt_string.decrypt(new int[]{1744,180,181,166,185,179,181,143,163,184,177,187,181,143,163,184,191,162,164}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                String resultKey = decrypt_string.decrypt(new int[]{54052,71,75,64,65});
                JSONObject arg = new JSONObject();
                try {
                    SensorHelper.vibrate(context, 150L);
                    arg.put(resultKey, 1);
                } catch (Throwable t) {
                    ConfigReporter.report(decrypt_string.decrypt(new int[]{5032,248,196,201,209,201,202,196,205,226,219,234,218,193,204,207,205}), decrypt_string.decrypt(new int[]{55577,112,119,111,118,114,124,57,125,124,111,112,122,124,70,106,113,120,114,124,57,124,107,107,118,107}), t);
                    arg.put(resultKey, -1);
                    arg.put(decrypt_string.decrypt(new int[]{21138,241,253,246,247,223,225,245}), t.toString());
                }
                return arg;
            }
        });
        // Returns the host's sensor description with status 1 added; a null from getSensorInfo
        // would throw inside put, and invoke would then return null.
        handlers.put(decrypt_string.decrypt(new int[]{46238,238,242,255,231,255,252,242,251,193,237,234,231,242,251}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{29505,34,46,37,36});
                if (host != null) {
                    JSONObject sensor = host.getSensorInfo();
                    sensor.put(resultKey, 1);
                    return sensor;
                }
                arg.put(resultKey, -1);
                return arg;
            }
        });
        // Asks the host to refresh and reports 1; the call's outcome is not inspected, so 1 means
        // only that refresh returned without throwing.
        handlers.put(decrypt_string.decrypt(new int[]{60056,235,253,246,252,202,253,239,249,234,252}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{29390,173,161,170,171});
                if (host != null) {
                    host.refresh();
                    arg.put(resultKey, 1);
                    return arg;
                }
                arg.put(resultKey, -1);
                return arg;
            }
        });
        // Accepts any arguments and returns an empty object with no status key; it needs neither a
        // host nor params.
        handlers.put(decrypt_string.decrypt(new int[]{30958,153,139,140,152,135,139,153,177,154,135,131,139,177,154,156,143,141,133}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                return new JSONObject();
            }
        });
        // Forwards an action name and an optional payload to the host. Params is required here,
        // unlike in most handlers, so a call without arguments gets -1.
        handlers.put(decrypt_string.decrypt(new int[]{40914,162,190,179,171,179,176,190,183,141,183,164,183,188,166}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{48351,188,176,187,186});
                if (host == null || params == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                // optString returns the given null fallback when the name key is missing, and
                // optJSONObject returns null when the payload key is absent or is not an object;
                // both nulls are passed on to dispatchAction.
                host.dispatchAction(params.optString(decrypt_string.decrypt(new int[]{54262,147,128,147,152,130}), null), params.optJSONObject(decrypt_string.decrypt(new int[]{50997,69,84,71,84,88,70})));
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // This and the handlers that follow share one pattern: with a live host, they pass params,
        // which may be null, to a single host method and answer 1; otherwise they answer -1.
        // Exceptions from the host go to invoke.
        handlers.put(decrypt_string.decrypt(new int[]{14098,96,119,98,125,96,102,83,118}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{62770,81,93,86,87});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.updateData(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params unchanged to host.applyStyle; only host presence is checked, not the
        // content of params.
        handlers.put(decrypt_string.decrypt(new int[]{59139,96,111,108,112,102}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{37477,6,10,1,0});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.applyStyle(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.applyConfig under the same host-presence rule as the neighbouring
        // handlers.
        handlers.put(decrypt_string.decrypt(new int[]{23581,114,109,120,115,92,121,81,124,115,121,77,124,122,120,81,116,115,118,110}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{13851,120,116,127,126});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.applyConfig(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Returns the host's user agent info object with status 1 written into it, following the
        // same pattern as the other getters.
        handlers.put(decrypt_string.decrypt(new int[]{12460,203,201,216,243,218,197,201,219,220,195,222,216}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{45080,123,119,124,125});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject ua = host.getUserAgentInfo();
                ua.put(resultKey, 1);
                return ua;
            }
        });
        // Calls host.close with no arguments; params is ignored.
        handlers.put(decrypt_string.decrypt(new int[]{35677,55,46,46,57,54,2,49,50,60,57,2,59,52,51,52,46,53}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{23649,2,14,5,4});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.close();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Forwards params to host.updateLayout and reports 1 once the call returns.
        handlers.put(decrypt_string.decrypt(new int[]{39597,221,193,204,212,204,207,193,200,242,192,204,217,200,223,196,204,193,242,223,200,195,201,200,223,242,223,200,222,216,193,217}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{36572,191,179,184,185});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.updateLayout(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Returns the host's config info with status 1 added to the object the host supplied.
        handlers.put(decrypt_string.decrypt(new int[]{53224,140,141,156,141,139,156,183,139,128,137,134,143,141,183,152,132,137,145,137,138,132,141,183,139,132,129,139,131}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{64952,219,215,220,221});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject config = host.getConfigInfo();
                config.put(resultKey, 1);
                return config;
            }
        });
        // Returns whatever getFetchData provides, marked with status 1; a null return leads to an
        // exception and a null from invoke.
        handlers.put(decrypt_string.decrypt(new int[]{37302,213,222,211,213,221,233,213,215,219,211,196,215,233,198,211,196,219,223,197,197,223,217,216}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{14440,11,7,12,13});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject fetchData = host.getFetchData();
                fetchData.put(resultKey, 1);
                return fetchData;
            }
        });
        // The only getter whose status depends on the returned content: -1 when the checked key is
        // absent or holds JSON null, 1 otherwise. The rest of the host's object is returned either
        // way.
        handlers.put(decrypt_string.decrypt(new int[]{525,110,101,104,110,102,82,104,117,121,104,127,99,108,97,82,126,121,98,127,108,106,104}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{35261,222,210,217,216});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject fetchInfo = host.getFetchInfo();
                // isNull treats a missing key and an explicit JSONObject.NULL alike, so both
                // produce -1.
                if (fetchInfo.isNull(decrypt_string.decrypt(new int[]{38585,203,220,202,204,213,205}))) {
                    fetchInfo.put(resultKey, -1);
                } else {
                    fetchInfo.put(resultKey, 1);
                }
                return fetchInfo;
            }
        });
        // Hands params to host.submitData; the result carries no data from the host, only the
        // status.
        handlers.put(decrypt_string.decrypt(new int[]{14481,225,253,240,232,240,243,253,244,206,254,225,244,255,206,242,240,252,244,227,240}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{24752,211,223,212,213});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.submitData(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Hands params to host.reportData under the same host check.
        handlers.put(decrypt_string.decrypt(new int[]{22706,194,222,211,203,211,208,222,215,237,194,219,209,217,237,194,218,221,198,221}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{6969,90,86,93,92});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.reportData(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.setState; what counts as valid state is left to the host.
        handlers.put(decrypt_string.decrypt(new int[]{8094,238,242,255,231,255,252,242,251,193,250,241,233,240,242,241,255,250,193,243,251,250,247,255,193,247,240,193,238,246,241,234,241,237}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{33446,197,201,194,195});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.setState(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.updateProgress and answers 1 once it returns.
        handlers.put(decrypt_string.decrypt(new int[]{18108,204,208,221,197,221,222,208,217,227,204,206,217,202,217,210,200,232,211,201,223,212,249,202,217,210,200}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{45439,28,16,27,26});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.updateProgress(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Returns the host's version info with status 1. This is separate from the info handler,
        // which writes only host.getVersion() into its own object.
        handlers.put(decrypt_string.decrypt(new int[]{46166,38,58,55,47,55,52,58,51,9,37,51,34,34,63,56,49,37,9,63,56,48,57}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{55116,47,35,40,41});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject ver = host.getVersionInfo();
                ver.put(resultKey, 1);
                return ver;
            }
        });
        // Calls host.show and ignores params; its paired handler further down calls host.hide.
        handlers.put(decrypt_string.decrypt(new int[]{2363,75,87,90,66,90,89,87,94,100,87,84,90,95,100,86,90,82,85,100,72,88,94,85,94}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{1205,214,218,209,208});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.show();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.handleMessage.
        handlers.put(decrypt_string.decrypt(new int[]{64356,20,8,5,29,5,6,8,1,59,1,10,16,1,22,59,23,1,7,16,13,11,10}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{28165,102,106,97,96});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.handleMessage(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.hide with no arguments.
        handlers.put(decrypt_string.decrypt(new int[]{52885,229,249,244,236,244,247,249,240,202,240,251,241}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{35540,183,187,176,177});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.hide();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.expand; the collapse handler below is its counterpart.
        handlers.put(decrypt_string.decrypt(new int[]{61348,212,200,197,221,197,198,200,193,251,194,205,202,205,215,204,251,212,200,197,221,251,212,200,197,221,197,198,200,193}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{3690,9,5,14,15});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.expand();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.collapse with no arguments.
        handlers.put(decrypt_string.decrypt(new int[]{54015,143,147,158,134,158,157,147,154,160,139,141,158,145,140,153,141,144,146,160,146,144,155,138,147,154,160,140,151,144,136}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{7897,186,182,189,188});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.collapse();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.mute; unmute is a separate handler below.
        handlers.put(decrypt_string.decrypt(new int[]{41385,217,197,200,208,200,203,197,204,246,221,219,200,199,218,207,219,198,196,246,196,198,205,220,197,204,246,202,193,200,199,206,204,246,202,198,197,198,219}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{29728,67,79,68,69});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.mute();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.logEvent; trackEvent below is a separate host call with the same
        // shape.
        handlers.put(decrypt_string.decrypt(new int[]{12598,70,90,87,79,87,84,90,83,105,69,83,66,105,69,85,68,89,90,90,105,68,83,85,66}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{14533,166,170,161,160});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.logEvent(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.trackEvent.
        handlers.put(decrypt_string.decrypt(new int[]{24790,166,186,183,175,183,180,186,179,137,181,186,191,181,189,137,183,164,179,183}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{16737,2,14,5,4});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.trackEvent(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.unmute.
        handlers.put(decrypt_string.decrypt(new int[]{57539,179,175,162,186,162,161,175,166,156,177,166,162,175,156,179,175,162,186,156,176,183,162,177,183}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{49147,152,148,159,158});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.unmute();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.reload with no arguments.
        handlers.put(decrypt_string.decrypt(new int[]{47125,101,121,116,108,116,119,121,112,74,120,116,97,112,103,124,116,121,74,115,124,103,102,97,74,115,103,116,120,112,74,102,125,122,98}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{60531,16,28,23,22});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.reload();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.skip with no arguments.
        handlers.put(decrypt_string.decrypt(new int[]{43394,242,238,227,251,227,224,238,231,221,241,246,247,225,233,221,225,234,231,225,233,221,242,237,236,229}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{28949,118,122,113,112});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.skip();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.storeData.
        handlers.put(decrypt_string.decrypt(new int[]{59538,226,254,243,235,243,240,254,247,205,255,243,230,247,224,251,243,254,205,243,246,252,253,224,255,243,254,205,255,243,225,249}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{11595,40,36,47,46});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.storeData(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.dismiss with no arguments.
        handlers.put(decrypt_string.decrypt(new int[]{35665,33,61,48,40,48,51,61,52,14,61,62,63,54,14,33,35,52,34,34,14,33,48,63,52,61}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{5981,62,50,57,56});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.dismiss();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.applySettings.
        handlers.put(decrypt_string.decrypt(new int[]{42286,94,66,79,87,79,76,66,75,113,79,66,94,70,79,113,94,66,79,87,75,92,113,94,66,79,87}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{28674,97,109,102,103});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.applySettings(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls host.release. The sensor listeners are not touched here; unregisterSensors is the
        // separate entry point for that.
        handlers.put(decrypt_string.decrypt(new int[]{8540,44,48,61,37,61,62,48,57,3,40,46,61,50,47,58,46,51,49,3,49,51,56,41,48,57,3,52,53,59,52,48,53,59,52,40}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{38082,161,173,166,167});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.release();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to host.handleResult.
        handlers.put(decrypt_string.decrypt(new int[]{57837,157,129,140,148,140,143,129,136,178,158,136,131,137,178,142,129,132,142,134,178,136,155,136,131,153}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{16855,180,184,179,178});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                host.handleResult(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Unlike the getFetchData handler, this passes params to the host as a query and returns
        // the host's object with status 1.
        handlers.put(decrypt_string.decrypt(new int[]{52957,173,177,188,164,188,191,177,184,130,172,168,184,175,164,130,176,184,185,180,188,130,173,184,175,176,180,174,174,180,178,179,130,185,184,190,177,188,175,184}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{55392,3,15,4,5});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject fetchData = host.queryFetchData(params);
                fetchData.put(resultKey, 1);
                return fetchData;
            }
        });
        // Queries fetch info with params. Here the status is always 1 when a host exists, unlike
        // the fetch info handler above, which inspects one key.
        handlers.put(decrypt_string.decrypt(new int[]{6592,176,172,161,185,161,162,172,165,159,177,181,165,178,185,159,173,165,164,169,161,159,176,165,178,173,169,179,179,169,175,174,159,165,174,161,162,172,165}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                JsBridgeHost host = getHost();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{10642,241,253,246,247});
                if (host == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                JSONObject fetchInfo = host.queryFetchInfo(params);
                fetchInfo.put(resultKey, 1);
                return fetchInfo;
            }
        });
        // Passes params to the action handler's pause; -1 means either that no host exists or that
        // the host returned no action handler.
        handlers.put(decrypt_string.decrypt(new int[]{46513,193,221,208,200,208,211,221,212,238,208,193,193,221,200,238,220,212,213,216,208,238,193,212,195,220,216,194,194,216,222,223}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{31148,207,195,200,201});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                handler.pause(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Counterpart of the pause handler, calling resume with the same checks.
        handlers.put(decrypt_string.decrypt(new int[]{45782,166,186,183,175,183,180,186,179,137,165,162,183,164,162,137,189,161,165}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{10222,141,129,138,139});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                handler.resume(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Calls cancel with no arguments; params is ignored even when supplied.
        handlers.put(decrypt_string.decrypt(new int[]{36454,22,10,7,31,7,4,10,3,57,5,10,9,21,3,57,13,17,21}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{8036,7,11,0,1});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                handler.cancel();
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to the action handler's update.
        handlers.put(decrypt_string.decrypt(new int[]{57914,74,86,91,67,91,88,86,95,101,76,83,94,95,85,101,74,72,95,86,85,91,94,101,78,91,73,81,101,91,94,94}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{40906,169,165,174,175});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                handler.update(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
        // Passes params to the action handler's complete method, with the same null handling as
        // the other action handlers.
        handlers.put(decrypt_string.decrypt(new int[]{2372,52,40,37,61,37,38,40,33,27,50,45,32,33,43,27,52,54,33,40,43,37,32,27,48,37,55,47,27,39,37,42,39,33,40}), new JsMethodHandler() {
            @Override
            public JSONObject handle(JSONObject params) throws Throwable {
                AdActionHandler handler = getAdActions();
                JSONObject arg = new JSONObject();
                String resultKey = decrypt_string.decrypt(new int[]{15291,216,212,223,222});
                if (handler == null) {
                    arg.put(resultKey, -1);
                    return arg;
                }
                handler.complete(params);
                arg.put(resultKey, 1);
                return arg;
            }
        });
    }

    /**
     * Returns null both when no reference was stored and when the weakly held host has been
     * collected, and every caller treats these two cases alike.
     */
    private JsBridgeHost getHost() {
        if (hostRef == null) {
            return null;
        }
        return hostRef.get();
    }

    /**
     * Chains two lookups, so a null here can mean either no host or a host without an action
     * handler; callers cannot tell which.
     */
    private AdActionHandler getAdActions() {
        JsBridgeHost host = getHost();
        if (host == null) {
            return null;
        }
        return host.getAdActionHandler();
    }

    /**
     * Three outcomes. A known name returns the handler's object. An unknown name returns an object
     * holding only status -1. An exception thrown by the handler is reported and turns into a null
     * return, so callers must handle null as well as -1.
     */
    public JSONObject invoke(String methodName, JSONObject args) {
        try {
            // A null methodName is accepted here, because HashMap allows null lookups; it finds no
            // handler and takes the -1 path.
            JsMethodHandler handler = handlers.get(methodName);
            if (handler != null) {
                return handler.handle(args);
            }
            JSONObject result = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{59999,60,48,59,58}), -1);
            return result;
        } catch (Throwable t) {
            ConfigReporter.report(decrypt_string.decrypt(new int[]{53030,118,74,71,95,71,68,74,67,108,85,100,84,79,66,65,67}), decrypt_string.decrypt(new int[]{50253,36,35,59,34,38,40,109,40,63,63,34,63}), t);
            return null;
        }
    }

    /**
     * Unregisters all four listeners regardless of which were started; how SensorHelper treats a
     * listener that was never registered is up to that class. The listeners hold this dispatcher,
     * so detaching them ends their callbacks into it.
     */
    public void unregisterSensors() {
        SensorHelper.unregisterSensor(context, accelerometerListener);
        SensorHelper.unregisterSensor(context, gyroscopeListener);
        SensorHelper.unregisterSensor(context, linearAccelListener);
        SensorHelper.unregisterSensor(context, rotationListener);
    }

    /**
     * Each handler receives the raw argument object, which may be null, and may throw; invoke is
     * the layer that catches what a handler throws.
     */
    interface JsMethodHandler {
        JSONObject handle(JSONObject params) throws Throwable;
    }
}
