/*
 * Exposes the device accelerometer to the plugin host. support reports through ak whether a
 * default accelerometer exists. start registers this object as the sensor listener and stores the
 * callback, and stop unregisters it and clears the callback. Readings arrive in onSensorChanged,
 * which converts each one and forwards it on the stored callback, so events flow only between
 * start and stop.
 */
package com.lt.plugin.sensor_accelerometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lt.plugin.a_2;
import com.lt.plugin.ai;
import com.lt.plugin.ak;
import com.lt.plugin.am;
import com.lt.plugin.y;

import org.json.JSONObject;

public class SensorAccelerometer implements SensorEventListener, y {
    /**
     * Set by start and cleared by stop; onSensorChanged drops every event while it is null.
     */
    private ai callback = null;

    public void support(JSONObject config, a_2 activity, ai callback) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        boolean support = false;
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                support = true;
            }
        }
        ak.ʻ(support, callback);
    }

    public void start(JSONObject config, a_2 activity, ai callback) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        // Unregistering first keeps a repeated start from adding this listener twice; the newest
        // callback then replaces the old one.
        sensorManager.unregisterListener(this, sensor);
        this.callback = callback;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop(JSONObject config, a_2 activity, ai callback) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        sensorManager.unregisterListener(this, sensor);
        this.callback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback == null) {
            return;
        }
        if (event.values != null) {
            // convert to units of g with inverted sign
            for (int i = 0; i < event.values.length; i++) {
                // Overwrites the event's own array, e.g. 9.8 becomes -1.0 and -4.9 becomes 0.5.
                event.values[i] = -event.values[i] / 9.8F;
            }
        }
        ak.ʻ(0, am.ʻ(event.values), callback, true);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
