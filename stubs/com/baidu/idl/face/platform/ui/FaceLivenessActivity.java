// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the liveness
// screen, one face for each action of the config.
package com.baidu.idl.face.platform.ui;

public class FaceLivenessActivity extends FaceDetectActivity {
}
