/*
 * Tests BdFace under Robolectric against a host activity with CAMERA granted and a 300x200
 * camera.jpg in its files folder. Each test calls config, detect or liveness, then either runs the
 * started screen through runScreen or idles the main looper for the dialog, and checks what
 * reached the callback. assertFaces expects exactly one result: a JSON array of Base64 JPEGs.
 * FaceEnvironment.TIME_DETECT_MODULE and FaceDetectRoundView.COLOR_BG are statics that a test may
 * change, so the test that relies on them sets their starting values itself.
 */
package com.lt.plugin.bdface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.lt.plugin.a_2;
import com.lt.plugin.ai;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BdFaceTest {
    private final BdFace plugin = new BdFace();
    private final List<Object> results = new ArrayList<>();
    /**
     * Only the result is recorded; code and keep are ignored here.
     */
    private final ai callback = (code, result, keep) -> results.add(result);
    private a_2 host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.setupActivity(a_2.class);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A 300x200 picture gives a centred 200x200 square from x=50, which is scaled up.
        // assertFaces therefore checks 400x400 whatever the picture's shape.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(new File(host.getFilesDir(), "camera.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the screen that the plug-in started and hands its result back to the host, as the host would. */
    private void runScreen(Class<?> screenClass) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The plug-in must start its screen with request code 8011. The screen's class must match
        // the path being tested.
        assertEquals(8011, started.requestCode);
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass.asSubclass(Activity.class), started.intent).setup().get();
        // Idling for the whole timeout covers both endings: a face on the first frame, or none at
        // the deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FaceEnvironment.TIME_DETECT_MODULE));
        // The screen must have ended itself, whether with RESULT_OK or RESULT_CANCELED.
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Checks that the callback got the given number of faces, each a square JPEG of the crop size. */
    private void assertFaces(int count) throws Exception {
        // Exactly one callback is allowed; a second would mean a result was handed on twice.
        assertEquals(1, results.size());
        JSONArray faces = (JSONArray) results.get(0);
        assertEquals(count, faces.length());
        for (int i = 0; i < count; i++) {
            byte[] jpeg = Base64.decode(faces.getString(i), Base64.DEFAULT);
            Bitmap face = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertEquals(400, face.getWidth());
            assertEquals(400, face.getHeight());
        }
    }

    @Test
    public void configInitialisesTheSdkWithTheLicence() {
        plugin.config(null, host, callback);
        // config is expected to give the SDK these licence values and a crop size of 400.
        assertEquals("licence-id-placeholder", FaceSDKManager.getInstance().getLicenseId());
        assertEquals("idl-license.face-android", FaceSDKManager.getInstance().getLicenseFileName());
        assertEquals(400, FaceSDKManager.getInstance().getFaceConfig().getCropFaceValue());
    }

    @Test
    public void detectOnTheScreenHandsOnTheFace() throws Exception {
        // Options without a width select the full-screen activity.
        plugin.detect(new JSONObject(), host, callback);
        runScreen(FaceDetectActivity.class);
        assertFaces(1);
    }

    @Test
    public void detectInTheDialogHandsOnTheFace() throws Exception {
        // A width selects the dialog, so no activity is started. Idling the looper lets the
        // dialog's camera run and call back.
        plugin.detect(new JSONObject("{width: 300, top: 20}"), host, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertFaces(1);
    }

    @Test
    public void livenessGivesAFaceForEachValidMotion() throws Exception {
        // 9 and 'x' are not indices of the seven actions and are dropped. That leaves 0, 2 and 5,
        // so three faces.
        plugin.liveness(new JSONObject("{motion: [0, 9, 2, 'x', 5]}"), host, callback);
        runScreen(FaceLivenessActivity.class);
        assertFaces(3);
    }

    @Test
    public void livenessWithFewerThanTwoValidMotionsUsesAllSeven() throws Exception {
        // 7 is out of range, which leaves only 1. With fewer than two valid motions all seven
        // actions are used, so seven faces come back.
        plugin.liveness(new JSONObject("{motion: [1, 7], width: 300}"), host, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertFaces(7);
    }

    @Test
    public void aShortTimeoutAndAnUnreadableColourFallBack() throws Exception {
        // The statics are preset to values the plug-in must overwrite. A timeout of 3 is expected
        // to give 15000 ms, and an unparsable bgColor the default colour.
        FaceEnvironment.TIME_DETECT_MODULE = 0;
        FaceDetectRoundView.COLOR_BG = 0xff000000;
        plugin.detect(new JSONObject("{timeout: 3, bgColor: 'not a colour'}"), host, callback);
        assertEquals(15000L, FaceEnvironment.TIME_DETECT_MODULE);
        assertEquals(FaceDetectRoundView.COLOR_BG_DEFAULT, FaceDetectRoundView.COLOR_BG);
    }

    @Test
    public void aResultWithAnotherRequestCodeIsIgnored() throws Exception {
        // null options act like empty ones. The host passes results with any request code to the
        // plug-in, which must ignore 1234 yet still handle the real screen's result afterwards.
        plugin.detect(null, host, callback);
        shadowOf(host).callOnActivityResult(1234, Activity.RESULT_OK, null);
        assertTrue(results.isEmpty());
        runScreen(FaceDetectActivity.class);
        assertFaces(1);
    }

    @Test
    public void aCancelledScreenHandsOnNull() {
        // Without camera.jpg the frame loop runs until the deadline and the screen ends
        // RESULT_CANCELED. The plug-in is expected to hand on null.
        new File(host.getFilesDir(), "camera.jpg").delete();
        plugin.detect(null, host, callback);
        runScreen(FaceDetectActivity.class);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void aRefusedPermissionStartsNothing() {
        // With CAMERA denied, the host must request it, which shows up as a started
        // ACTION_REQUEST_PERMISSIONS intent. Answering DENIED must start neither the screen nor
        // the dialog fragment tagged "detect", and must call back nothing.
        shadowOf(host.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        plugin.detect(new JSONObject(), host, callback);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        host.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(host.getFragmentManager().findFragmentByTag("detect"));
        assertTrue(results.isEmpty());
    }
}
