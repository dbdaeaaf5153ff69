/*
 * A second singleton that forwards both calls to FaceQualityManager, so a grade loaded through
 * either class is what both getConfig methods return.
 */
package com.quadalio.hjf.threelib.baiduface;

import android.content.Context;

/**
 * Loads the quality grade the liveness screens hand to the face SDK.
 */
public class FaceSdkManager {
    private static final FaceSdkManager INSTANCE = new FaceSdkManager();

    public static FaceSdkManager getInstance() {
        return INSTANCE;
    }

    public void loadConfig(Context context, int grade) {
        FaceQualityManager.getInstance().loadConfig(context, grade);
    }

    public FaceQualityConfig getConfig() {
        return FaceQualityManager.getInstance().getConfig();
    }
}
