// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: its camera and
// face engine. The camera sees the picture camera.jpg in the app's files folder; each face is that
// picture cut to a centred square and scaled to the config's crop size.
package com.baidu.idl.face.platform.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

class FaceCamera implements Runnable {
    private static final long FRAME_MS = 100;

    private final Context context;
    private final boolean liveness;
    private final FaceListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long deadline;

    FaceCamera(Context context, boolean liveness, FaceListener listener) {
        this.context = context;
        this.liveness = liveness;
        this.listener = listener;
    }

    /** Looks for a face until one is seen or FaceEnvironment.TIME_DETECT_MODULE ms have passed. */
    void start() {
        deadline = SystemClock.uptimeMillis() + FaceEnvironment.TIME_DETECT_MODULE;
        handler.post(this);
    }

    void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        Bitmap picture = BitmapFactory.decodeFile(new File(context.getFilesDir(), "camera.jpg").getPath());
        if (picture != null) {
            listener.onCompleted(faces(picture));
        } else if (SystemClock.uptimeMillis() >= deadline) {
            listener.onCompleted(null);
        } else {
            handler.postDelayed(this, FRAME_MS);
        }
    }

    /** Detect gives one face; liveness one for each action of the config, keyed apart. */
    private HashMap<String, String> faces(Bitmap picture) {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        Bitmap face = Bitmap.createScaledBitmap(square, config.getCropFaceValue(), config.getCropFaceValue(), true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String image = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        HashMap<String, String> faces = new HashMap<>();
        if (!liveness) {
            faces.put("bestImage", image);
            return faces;
        }
        List<LivenessTypeEnum> actions = config.getLivenessTypeList();
        for (int i = 0; i < actions.size(); i++) {
            faces.put(i + "_" + actions.get(i).name(), image);
        }
        return faces;
    }
}
