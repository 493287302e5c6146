// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the detect
// screen. It leaves its faces in GlobalValue.faces and ends RESULT_OK, or RESULT_CANCELED when
// no face came in time.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;

import java.util.HashMap;

public class FaceDetectActivity extends Activity implements FaceListener {
    private FaceCamera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FaceDetectRoundView(this));
        camera = new FaceCamera(this, this instanceof FaceLivenessActivity, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        camera.stop();
        super.onPause();
    }

    @Override
    public void onCompleted(HashMap<String, String> faces) {
        GlobalValue.faces = faces;
        setResult(faces != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
