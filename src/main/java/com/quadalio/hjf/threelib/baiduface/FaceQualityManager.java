/*
 * A process-wide singleton keeps one config. Each loadConfig call replaces it and getConfig reads
 * it, with no locking between the two. The context argument is accepted but not read.
 */
package com.quadalio.hjf.threelib.baiduface;

import android.content.Context;

/**
 * Holds the face quality thresholds of the grade last loaded: 0 normal, 1 loose, 2 strict. Any
 * other grade leaves no config.
 */
public class FaceQualityManager {
    private static final FaceQualityManager INSTANCE = new FaceQualityManager();
    private FaceQualityConfig config;

    public static FaceQualityManager getInstance() {
        return INSTANCE;
    }

    public void loadConfig(Context context, int grade) {
        switch (grade) {
            case 0:
                config = new FaceQualityConfig(0.5f, 40f, 220f, 0.5f, 20f, 18f, 20f);
                break;
            case 1:
                config = new FaceQualityConfig(0.8f, 30f, 240f, 0.8f, 30f, 30f, 30f);
                break;
            case 2:
                // Compared with grade 1, grade 2 lowers blur from 0.8 to 0.4 and occlusion from
                // 0.8 to 0.4. It also narrows brightness from 30–240 to 50–200 and cuts every head
                // angle from 30 to 15.
                config = new FaceQualityConfig(0.4f, 50f, 200f, 0.4f, 15f, 15f, 15f);
                break;
            default:
                // An unknown grade clears the earlier config, so getConfig returns null after it,
                // as it also does before any load.
                config = null;
        }
    }

    public FaceQualityConfig getConfig() {
        return config;
    }
}
