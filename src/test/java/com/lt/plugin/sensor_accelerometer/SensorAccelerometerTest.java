/*
 * Tests SensorAccelerometer against Robolectric's sensor manager. setUp registers one
 * accelerometer, and feed sends an event to whatever listeners are registered at that moment. Each
 * callback is recorded as "code result keep", so one string checks all three values. The cases
 * cover support with and without the sensor, delivery between start and stop, start with no
 * sensor, and a second start replacing the first callback.
 */
package com.lt.plugin.sensor_accelerometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lt.plugin.a_2;
import com.lt.plugin.ai;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorAccelerometerTest {
    private final SensorAccelerometer plugin = new SensorAccelerometer();
    private final List<String> results = new ArrayList<>();
    private final ai callback = (code, result, keep) -> results.add(code + " " + result + " " + keep);
    private a_2 host;
    private ShadowSensorManager sensors;
    /**
     * One Sensor instance is shared, so removeSensor and the fed events refer to the sensor the
     * manager holds.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(a_2.class);
        sensors = shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
    }

    private void feed(float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
    }

    @Test
    public void supportSaysWhetherThereIsAnAccelerometer() {
        plugin.support(null, host, callback);
        sensors.removeSensor(accelerometer);
        plugin.support(null, host, callback);
        // support answers once with keep false: true while the sensor is there, false after it is
        // removed.
        assertEquals(List.of("0 true false", "0 false false"), results);
    }

    @Test
    public void startHandsOnEachReadingInGInvertedUntilStop() {
        plugin.start(null, host, callback);
        feed(9.8f, -4.9f, 19.6f);
        feed(-19.6f, 4.9f, -9.8f);
        plugin.stop(null, host, callback);
        feed(9.8f, 0f, 0f);
        // Each axis is divided by 9.8 and negated, so 9.8, -4.9, 19.6 become -1, 0.5, -2. Readings
        // carry keep=true. After stop the listener is gone, so the third feed adds nothing.
        assertEquals(List.of("0 [-1,0.5,-2] true", "0 [2,-0.5,1] true"), results);
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void startWithoutAnAccelerometerHandsNothingOn() {
        sensors.removeSensor(accelerometer);
        plugin.start(null, host, callback);
        feed(9.8f, 0f, 0f);
        assertTrue(results.isEmpty());
        // With no sensor, start registers no listener and never calls back, not even with an error
        // code.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void aSecondStartReplacesTheCallback() {
        List<String> first = new ArrayList<>();
        plugin.start(null, host, (code, result, keep) -> first.add(String.valueOf(result)));
        plugin.start(null, host, callback);
        feed(-9.8f, 9.8f, 4.9f);
        // Once replaced, the first callback hears nothing. The reading -9.8, 9.8, 4.9 arrives at
        // the second as 1, -1, -0.5.
        assertTrue(first.isEmpty());
        assertEquals(List.of("0 [1,-1,-0.5] true"), results);
    }
}
