/* Stand-in for the Baidu face liveness SDK, a camera device SDK not served here. */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** The licence stays in force: without the licence file in the app's assets it refuses. */
    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        try (java.io.InputStream in = context.getAssets().open(licenseFileName)) {
            callback.initSuccess();
        } catch (java.io.IOException e) {
            callback.initFailure(-1, "授权文件不存在");
        }
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
