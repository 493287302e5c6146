/*
 * Starts face capture through the face SDK, either a plain face check or a motion-based liveness
 * check, and returns the captured images to a caller-supplied callback. The config, detect and
 * liveness methods each first run initSdk, which configures the shared SDK instance once per
 * BdFace object. detect and liveness then ask for the camera permission and, once it is granted,
 * apply per-call options such as timeout, background colour, sound and motions to shared SDK and
 * UI state. A non-negative width shows a dialog whose listener is this object, so images arrive
 * through onCompleted; otherwise a full-screen activity is started and images come back through
 * the activity-result method using request code 8011. Both paths hand the images and the stored
 * callback to ak.ʻ and then drop the callback.
 */
package com.lt.plugin.bdface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.FaceDetectDialog;
import com.baidu.idl.face.platform.ui.FaceListener;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.FaceLivenessDialog;
import com.baidu.idl.face.platform.ui.GlobalValue;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.lt.plugin.a_2;
import com.lt.plugin.ai;
import com.lt.plugin.ak;
import com.lt.plugin.h;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BdFace implements FaceListener, a_2.b_2, h {
    /**
     * Default motion list in a fixed order, installed by initSdk and reused by liveness whenever
     * the caller gives fewer than two valid motions. Its order matches the motion codes 0 to 6
     * parsed in liveness.
     */
    private static final List<LivenessTypeEnum> livenessTypes = new ArrayList<>(7);
    static {
        livenessTypes.add(LivenessTypeEnum.Eye);
        livenessTypes.add(LivenessTypeEnum.Mouth);
        livenessTypes.add(LivenessTypeEnum.HeadLeft);
        livenessTypes.add(LivenessTypeEnum.HeadRight);
        livenessTypes.add(LivenessTypeEnum.HeadLeftOrRight);
        livenessTypes.add(LivenessTypeEnum.HeadUp);
        livenessTypes.add(LivenessTypeEnum.HeadDown);
    }

    /**
     * Set only after initSdk finishes, so if initialization throws part-way, the next call tries
     * again.
     */
    private boolean configured = false;
    /**
     * Set only by startFace and cleared by the result handler; the dialog path never sets it.
     */
    private a_2 activity = null;
    /**
     * Callback for the capture in progress; each detect or liveness run overwrites it, and it is
     * nulled after one delivery.
     */
    private ai callback = null;

    /**
     * Later calls return at once, so the license and thresholds come from the first activity
     * passed in; detect and liveness layer their per-call options on top of this base config.
     */
    private void initSdk(a_2 activity) {
        if (configured) return ;
        String licenseId = activity.getString(R.string.p_bdface_licenseid);
        // 应用上下文
        // 申请License取得的APPID
        // assets目录下License文件名

        FaceSDKManager.getInstance().initialize(activity.getApplicationContext(), licenseId,"idl-license.face-android");

        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(livenessTypes);

        // 设置动作活体随机
        config.setLivenessRandom(false);
        // 设置模糊度阈值
        config.setBlurnessValue(0.5f);
        // 设置光照阈值
        config.setBrightnessValue(40f);
        // 设置抠图大小，输出的人脸抠图
        config.setCropFaceValue(400);
        // 设置人脸姿态角阈值
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 设置人脸检测最小阈值
        config.setMinFaceSize(200);
        // 设置人脸检测阈值
        config.setNotFaceValue(0.6f);
        // 设置遮挡阀值
        config.setOcclusionValue(0.5f);
        // 设置是否进行人脸图片质量检测
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);

        // Written back so the SDK holds these values; detect fetches it again and changes only
        // sound, and liveness changes only sound, motions and randomness.
        FaceSDKManager.getInstance().setFaceConfig(config);

        configured = true;
    }

    /**
     * Only prepares the SDK; the JSON and callback are not read, so no result is reported from
     * here.
     */
    public void config(JSONObject config, a_2 activity, ai callback) {
        initSdk(activity);
    }

    public void detect(JSONObject config, a_2 activity, ai callback) {
        initSdk(activity);
        // Asks for the camera permission with a rationale string; the anonymous handler gets the
        // outcome, and on refusal this method takes no further step itself.
        activity.ʻ(new a_2.c() {
            @Override
            public void ʻ(boolean granted) {
                if (granted) {
                    // 设置检测的超时时间
                    int timeout = (config != null ? config.optInt("timeout") : 0);
                    // optInt yields 0 for a missing key, and anything under 5 becomes 15; for
                    // example timeout 3 gives 15000 ms and timeout 30 gives 30000 ms. The field is
                    // static, so it governs later captures until set again.
                    FaceEnvironment.TIME_DETECT_MODULE = (timeout < 5 ? 15 : timeout) * 1000L;
                    if (config != null && config.has("bgColor")) {
                        try {
                            // parseColor throws on an unrecognised string, which falls back to the
                            // default; the else branch also resets it, so one call's colour never
                            // carries into the next through this static field.
                            FaceDetectRoundView.COLOR_BG = Color.parseColor(config.optString("bgColor"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FaceDetectRoundView.COLOR_BG = FaceDetectRoundView.COLOR_BG_DEFAULT;
                        }
                    } else {
                        FaceDetectRoundView.COLOR_BG = FaceDetectRoundView.COLOR_BG_DEFAULT;
                    }
                    // 设置开启提示音
                    FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
                    // Sound stays on unless the caller passes sound as false.
                    faceConfig.setSound(config == null || config.optBoolean("sound", true));
                    FaceSDKManager.getInstance().setFaceConfig(faceConfig);
                    // Width defaults to -1, which picks the full-screen activity; 0 or more picks
                    // a positioned dialog. A non-negative width can only come from a non-null
                    // config, so the optInt calls below need no null check, and top and left
                    // default to -1.
                    int width = (config != null ? config.optInt("width", -1) : -1);
                    if (width >= 0) {
                        int top = config.optInt("top", -1);
                        int left = config.optInt("left", -1);
                        showFaceDialog(activity, callback, width, top, left, false);
                    } else {
                        startFace(activity, callback, FaceDetectActivity.class);
                    }
                }
            }
        }, R.string.plugin_bdface_camera, Manifest.permission.CAMERA);
    }

    public void liveness(JSONObject config, a_2 activity, ai callback) {
        initSdk(activity);
        activity.ʻ(new a_2.c() {
            @Override
            public void ʻ(boolean granted) {
                if (granted) {
                    FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
                    // 设置活体动作：0-眨眼、1-张嘴、2-左摇头、3-右摇头、4-左右摇头、5-抬头、6-低头
                    List<LivenessTypeEnum> list = null;
                    // Codes outside 0 to 6, and non-numeric entries read as -1, fall through the
                    // switch and are skipped; duplicates are kept. For example [0,5,9] yields Eye
                    // and HeadUp, enough to replace the default, while [1] yields one entry and
                    // the seven-item default is used.
                    if (config != null && config.has("motion")) {
                        JSONArray motions = config.optJSONArray("motion");
                        if (motions != null) {
                            list = new ArrayList<LivenessTypeEnum>(livenessTypes.size());
                            for(int i=0; i<motions.length(); ++i) {
                                switch (motions.optInt(i, -1)) {
                                    case 0:
                                        list.add(LivenessTypeEnum.Eye);
                                        break;
                                    case 1:
                                        list.add(LivenessTypeEnum.Mouth);
                                        break;
                                    case 2:
                                        list.add(LivenessTypeEnum.HeadLeft);
                                        break;
                                    case 3:
                                        list.add(LivenessTypeEnum.HeadRight);
                                        break;
                                    case 4:
                                        list.add(LivenessTypeEnum.HeadLeftOrRight);
                                        break;
                                    case 5:
                                        list.add(LivenessTypeEnum.HeadUp);
                                        break;
                                    case 6:
                                        list.add(LivenessTypeEnum.HeadDown);
                                        break;
                                }
                            }
                        }
                    }
                    // 少于两个动作时使用默认动作列表
                    faceConfig.setLivenessTypeList(list == null || list.size() < 2 ? livenessTypes : list);
                    // Random order only when random is true; otherwise the order is that of the
                    // list installed above.
                    faceConfig.setLivenessRandom(config != null && config.optBoolean("random", false));
                    // 设置开启提示音
                    faceConfig.setSound(config == null || config.optBoolean("sound", true));
                    FaceSDKManager.getInstance().setFaceConfig(faceConfig);
                    // 设置活体动作的超时时间
                    int timeout = (config != null ? config.optInt("timeout") : 0);
                    FaceEnvironment.TIME_DETECT_MODULE = (timeout < 5 ? 15 : timeout) * 1000L;
                    if (config != null && config.has("bgColor")) {
                        try {
                            FaceDetectRoundView.COLOR_BG = Color.parseColor(config.optString("bgColor"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FaceDetectRoundView.COLOR_BG = FaceDetectRoundView.COLOR_BG_DEFAULT;
                        }
                    } else {
                        FaceDetectRoundView.COLOR_BG = FaceDetectRoundView.COLOR_BG_DEFAULT;
                    }
                    // Same dialog-or-activity choice as detect, but passing true so the liveness
                    // dialog or activity is used.
                    int width = (config != null ? config.optInt("width", -1) : -1);
                    if (width >= 0) {
                        int top = config.optInt("top", -1);
                        int left = config.optInt("left", -1);
                        showFaceDialog(activity, callback, width, top, left, true);
                    } else {
                        startFace(activity, callback, FaceLivenessActivity.class);
                    }
                }
            }
        }, R.string.plugin_bdface_camera, Manifest.permission.CAMERA);
    }

    /**
     * Stores activity and callback so the result handler can deliver the images.
     */
    private void startFace(a_2 activity, ai callback, Class activityClass) {
        this.activity = activity;
        this.callback = callback;
        // Registers this object as the activity-result handler before launching, so the result
        // reaches ʻ(int, int, Intent).
        activity.ʻ(this);

        Intent intent = new Intent(activity, activityClass);
        // 8011 is the request code the result handler checks; any other code is ignored there.
        activity.startActivityForResult(intent, 8011);
    }

    /**
     * Unlike startFace it stores only the callback and registers no result handler; the dialog
     * reports through onCompleted via setFaceListener(this). setCancelable(false) keeps back
     * presses and outside touches from dismissing it.
     */
    private void showFaceDialog(a_2 activity, ai callback, int width, int top, int left, boolean liveness) {
        this.callback = callback;
        if (liveness) {
            FaceLivenessDialog livenessDialog = new FaceLivenessDialog();
            livenessDialog.setWidth(width);
            livenessDialog.setTopLeft(top, left);
            livenessDialog.setFaceListener(this);
            livenessDialog.setCancelable(false);
            livenessDialog.show(activity.getFragmentManager(), "detect");
        } else {
            FaceDetectDialog detectDialog = new FaceDetectDialog();
            detectDialog.setWidth(width);
            detectDialog.setTopLeft(top, left);
            detectDialog.setFaceListener(this);
            detectDialog.setCancelable(false);
            detectDialog.show(activity.getFragmentManager(), "detect");
        }
    }

    @Override
    public void ʻ(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left to other handlers.
        if (requestCode != 8011) return;
        // Clears the stored activity after one result, so a later result is not handled twice.
        activity.ʻ((a_2.b_2)null);
        activity = null;
        Collection<String> result = null;
        // 从公共数据中获取图片
        if (resultCode == Activity.RESULT_OK && GlobalValue.faces != null) {
            // Only a successful result with images yields a non-null collection; a cancel or
            // failure passes null to ak.ʻ.
            result = GlobalValue.faces.values();
        }
        // Cleared whatever the outcome, so images from this capture cannot be returned by a later
        // one.
        GlobalValue.faces = null;
        ak.ʻ(result, callback);
        // Dropped after delivery so the next capture must supply its own callback.
        callback = null;
    }

    @Override
    public void onCompleted(HashMap<String, String> faces) {
        if (faces != null) {
            for (String pic : faces.values()) {
                byte[] input = Base64.decode(pic, Base64.DEFAULT);
                BitmapFactory.decodeByteArray(input, 0, input.length);
            }
        }
        // An empty map is treated like null, so the callback gets null rather than an empty
        // collection; only the map's values are passed, without their keys.
        ak.ʻ((faces != null && faces.size() > 0 ? faces.values() : null), callback);
        // Cleared so this callback gets one result per capture.
        callback = null;
    }

}
