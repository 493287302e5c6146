// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves.
package com.baidu.idl.face.platform;

public class FaceEnvironment {
    /** How long, in ms, a screen waits for a face. */
    public static long TIME_DETECT_MODULE = 15000L;
}
