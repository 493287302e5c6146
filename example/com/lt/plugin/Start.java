/*
 * Sets up a host activity with CAMERA granted and writes a synthetic camera.jpg, which FaceCamera
 * decodes on every frame, so the picture must exist before any face screen runs. Then it drives
 * BdFace through config, detect and liveness, once on the full-screen path and once on the dialog
 * path. The accelerometer comes last: readings are fed before and after stop. Each full-screen job
 * starts an activity for result, so runScreen must follow it before the next job takes its own
 * started intent. The dialog jobs only need the main looper idled. The static calls counter,
 * bumped by every print callback, lets the final step count what a reading after stop reached.
 */
package com.lt.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.lt.plugin.bdface.BdFace;
import com.lt.plugin.sensor_accelerometer.SensorAccelerometer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start: does the host app's part under Robolectric, calls each plug-in job and prints what
 * its callback gets. Not a test: JUnit's runner only brings up Robolectric's Android.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        int failures = 0;
        // JUnitCore is used only so that RobolectricTestRunner brings up Android for run(). Each
        // failure's trace goes to stderr.
        for (Failure failure : new JUnitCore().run(Start.class).getFailures()) {
            System.err.println(failure.getTrace());
            failures++;
        }
        // Any failure, including an exception thrown inside run(), makes the exit status 1.
        System.exit(failures == 0 ? 0 : 1);
    }

    /**
     * Shared by every callback that print makes. run() reads it before and after the last reading
     * to count callbacks.
     */
    private static int calls;

    /**
     * Each job gets its own callback carrying its label. keep=true shows a result that will be
     * followed by more, as the accelerometer's readings are.
     */
    private static ai print(String call) {
        return (code, result, keep) -> {
            calls++;
            System.out.println(call + ": " + describe(result) + (keep ? " (kept for more)" : ""));
        };
    }

    /** Faces as their count and decoded pictures; anything else as it is. */
    private static String describe(Object result) {
        // Only a JSON array whose first element is a String is taken as faces. An empty array,
        // whose opt(0) is null, or an array of numbers such as a reading prints as plain JSON.
        if (!(result instanceof JSONArray) || !(((JSONArray) result).opt(0) instanceof String)) {
            return String.valueOf(result);
        }
        JSONArray faces = (JSONArray) result;
        StringBuilder text = new StringBuilder(faces.length() + " face(s)");
        for (int i = 0; i < faces.length(); i++) {
            // Each element is a Base64 JPEG. It is decoded back so the printout shows the face's
            // size and its centre pixel, with alpha masked off by the 0xFFFFFF.
            byte[] jpeg = Base64.decode(faces.optString(i), Base64.DEFAULT);
            Bitmap face = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            text.append(String.format(", %dx%d centre #%06X", face.getWidth(), face.getHeight(),
                    face.getPixel(face.getWidth() / 2, face.getHeight() / 2) & 0xFFFFFF));
        }
        return text.toString();
    }

    /** Lets the face screen that the plug-in started look, then hands its result back as the host does. */
    private static void runScreen(a_2 host) throws ClassNotFoundException {
        // The intent that the plug-in launched for a result. Its component's class name decides
        // which screen class is built, detect or liveness.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Class<? extends Activity> screenClass =
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, and resume is where the screen's camera begins
        // its frame loop.
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        // Idling for the whole detect timeout lets the frame loop finish either way: at once when
        // the picture is there, at the deadline when it is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FaceEnvironment.TIME_DETECT_MODULE));
        // Delivers the screen's result code and intent to the host's onActivityResult, which is
        // how the plug-in hears back.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void run() throws Exception {
        a_2 host = Robolectric.setupActivity(a_2.class);
        // With CAMERA already granted, the permission check answers at once, so detect and
        // liveness start their screens without a permission round-trip.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Blue 640x480 with a skin-coloured circle of radius 150 at (320, 240). The screens cut
        // the centred 480x480 square from x=80. The circle spans x 170..470 and y 90..390, so the
        // square holds the whole circle, and each face's centre should print near #E6B496 (230,
        // 180, 150) after JPEG.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 90, 160));
        Paint skin = new Paint(Paint.ANTI_ALIAS_FLAG);
        skin.setColor(Color.rgb(230, 180, 150));
        new Canvas(picture).drawCircle(320, 240, 150, skin);
        try (FileOutputStream out = new FileOutputStream(new File(host.getFilesDir(), "camera.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        System.out.println("camera.jpg: 640x480, a face-coloured circle in the middle");

        BdFace face = new BdFace();
        face.config(null, host, print("config"));
        System.out.println("config: licence file " + FaceSDKManager.getInstance().getLicenseFileName()
                + ", crop " + FaceSDKManager.getInstance().getFaceConfig().getCropFaceValue());
        // No width is given, so this takes the full-screen path, and runScreen must consume its
        // started intent.
        face.detect(new JSONObject("{timeout: 5}"), host, print("detect, screen"));
        runScreen(host);
        // Giving a width selects the dialog. Its camera posts to the main looper, so idle() lets
        // it find the picture and call back.
        face.detect(new JSONObject("{width: 300, top: 40, left: 20}"), host, print("detect, dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        // Indices 0, 1 and 5 are all valid action indices, so three faces are expected back.
        face.liveness(new JSONObject("{motion: [0, 1, 5]}"), host, print("liveness, screen"));
        runScreen(host);
        face.liveness(new JSONObject("{width: 300}"), host, print("liveness, dialog"));
        shadowOf(Looper.getMainLooper()).idle();

        SensorAccelerometer accelerometer = new SensorAccelerometer();
        // Robolectric's sensor manager has no accelerometer until one is added. Without it,
        // support would answer false and start would register nothing.
        ShadowSensorManager sensors = shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(sensor);
        accelerometer.support(null, host, print("support"));
        accelerometer.start(null, host, print("start"));
        // Readings are in m/s^2. The tests expect each axis divided by 9.8 with its sign inverted,
        // so {4.9, -2.45, 9.8} should arrive as [-0.5, 0.25, -1].
        float[][] readings = {{0f, 0f, 9.8f}, {4.9f, -2.45f, 9.8f}};
        for (float[] reading : readings) {
            System.out.println("reading (m/s^2): " + Arrays.toString(reading));
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, reading.clone()).build());
        }
        accelerometer.stop(null, host, print("stop"));
        // Sampled after stop, so the difference counts only callbacks reached by the next reading.
        // The sensor tests expect 0, because stop leaves no listener.
        int before = calls;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {1f, 2f, 3f}).build());
        System.out.println("stop: a reading fed after it reached " + (calls - before) + " callback(s)");
    }
}
