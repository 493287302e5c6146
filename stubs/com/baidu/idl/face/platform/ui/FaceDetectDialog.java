// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the detect
// screen embedded in a page. It hands its faces, or null when none came in time, to its listener
// and closes.
package com.baidu.idl.face.platform.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;

import java.util.HashMap;

public class FaceDetectDialog extends DialogFragment implements FaceListener {
    private int width;
    private int top = -1;
    private int left = -1;
    private FaceListener listener;
    private FaceCamera camera;

    public void setWidth(int width) {
        this.width = width;
    }

    /** -1 centres the dialog on that side. */
    public void setTopLeft(int top, int left) {
        this.top = top;
        this.left = left;
    }

    public void setFaceListener(FaceListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        camera = new FaceCamera(getActivity(), this instanceof FaceLivenessDialog, this);
        return new FaceDetectRoundView(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        params.height = width;
        params.gravity = (top >= 0 ? Gravity.TOP : Gravity.CENTER_VERTICAL)
                | (left >= 0 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL);
        params.y = Math.max(top, 0);
        params.x = Math.max(left, 0);
        getDialog().getWindow().setAttributes(params);
        camera.start();
    }

    @Override
    public void onStop() {
        camera.stop();
        super.onStop();
    }

    @Override
    public void onCompleted(HashMap<String, String> faces) {
        dismiss();
        listener.onCompleted(faces);
    }
}
