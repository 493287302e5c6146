// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: where a
// screen leaves its faces for the caller.
package com.baidu.idl.face.platform.ui;

import java.util.HashMap;

public class GlobalValue {
    /** The faces of the last screen that ended RESULT_OK: Base64 JPEG by key. */
    public static HashMap<String, String> faces;
}
