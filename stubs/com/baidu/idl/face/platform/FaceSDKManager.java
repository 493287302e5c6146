// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: keeps the
// licence and the config. It verifies no licence.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private Context context;
    private String licenseId;
    private String licenseFileName;
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.context = context;
        this.licenseId = licenseId;
        this.licenseFileName = licenseFileName;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getLicenseFileName() {
        return licenseFileName;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
