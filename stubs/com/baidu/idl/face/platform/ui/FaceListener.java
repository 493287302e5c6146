// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves.
package com.baidu.idl.face.platform.ui;

import java.util.HashMap;

public interface FaceListener {
    /** The faces, Base64 JPEG by key, or null when none came. */
    void onCompleted(HashMap<String, String> faces);
}
