package com.bytedance.sdk.openadsdk.helper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The playable page's JS calls reach the bridge: asking for the accelerometer registers it with
 * the device, readings come back to the page as events, and an unknown method answers -1.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatcherTest {

    /** Method names and event name as the page sends them (hidden texts, as the stand-in gives them). */
    private static final String START_ACCELEROMETER = decrypt_string.decrypt(new int[]{10733, 158, 153, 140, 159, 153, 178, 140, 142, 142, 136, 129, 136, 159, 130, 128, 136, 153, 136, 159, 178, 130, 143, 158, 136, 159, 155, 136, 159});
    private static final String STOP_ACCELEROMETER = decrypt_string.decrypt(new int[]{56582, 101, 106, 105, 117, 99, 89, 103, 101, 101, 99, 106, 99, 116, 105, 107, 99, 114, 99, 116, 89, 105, 100, 117, 99, 116, 112, 99, 116});
    private static final String ACCELEROMETER_EVENT = decrypt_string.decrypt(new int[]{52047, 46, 44, 44, 42, 35, 42, 61, 32, 34, 42, 59, 42, 61, 16, 44, 46, 35, 35, 45, 46, 44, 36});
    private static final String RESULT_KEY = decrypt_string.decrypt(new int[]{3294, 189, 177, 186, 187});

    @Test
    public void accelerometerReadingsReachThePageUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowManager = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowManager.addSensor(accelerometer);

        final List<String> events = new ArrayList<>();
        final List<JSONObject> payloads = new ArrayList<>();
        JsBridgeHost host = pageHost(app, events, payloads);
        JsBridgeDispatcher dispatcher = new JsBridgeDispatcher(host);

        JSONObject started = dispatcher.invoke(START_ACCELEROMETER, new JSONObject());
        assertEquals(1, started.getInt(RESULT_KEY));
        assertEquals(1, shadowManager.getListeners().size());

        SensorEvent reading = SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{0.5f, 9.8f, -1f})
                .setTimestamp(1L)
                .build();
        shadowManager.sendSensorEventToListeners(reading);

        assertEquals(1, events.size());
        assertEquals(ACCELEROMETER_EVENT, events.get(0));
        JSONObject payload = payloads.get(0);
        assertNotNull(payload);
        assertEquals(3, payload.length());

        dispatcher.invoke(STOP_ACCELEROMETER, null);
        assertTrue(shadowManager.getListeners().isEmpty());
        shadowManager.sendSensorEventToListeners(reading);
        assertEquals(1, events.size());

        JSONObject unknown = dispatcher.invoke("no-such-method", new JSONObject());
        assertEquals(-1, unknown.getInt(decrypt_string.decrypt(new int[]{59999, 60, 48, 59, 58})));
    }

    /** The page side: only its context and the events it is sent matter here. */
    private static JsBridgeHost pageHost(final Context context, final List<String> events, final List<JSONObject> payloads) {
        return (JsBridgeHost) Proxy.newProxyInstance(JsBridgeHost.class.getClassLoader(), new Class<?>[]{JsBridgeHost.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getContext")) {
                            return context;
                        }
                        if (method.getName().equals("sendEvent")) {
                            events.add((String) args[0]);
                            payloads.add((JSONObject) args[1]);
                        }
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }
}
