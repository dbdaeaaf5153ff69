/*
 * Immutable value holder. The constructor takes seven numbers and the getters return them, with no
 * range or order checks. A single occlusion number fills seven per-part fields, so every occlusion
 * getter returns the same value. Blur, both brightness bounds and the three head angles each keep
 * their own argument. FaceQualityManager builds one instance for each grade it knows.
 */
package com.quadalio.hjf.threelib.baiduface;

/**
 * Face quality thresholds of one grade: blur, light, occlusion of each face part and head angles.
 */
public class FaceQualityConfig {
    private final float blurnessValue;
    private final float brightnessValue;
    private final float brightnessMaxValue;
    private final float occlusionLeftEyeValue;
    private final float occlusionRightEyeValue;
    private final float occlusionNoseValue;
    private final float occlusionMouthValue;
    private final float occlusionLeftContourValue;
    private final float occlusionRightContourValue;
    private final float occlusionChinValue;
    private final float headPitchValue;
    private final float headYawValue;
    private final float headRollValue;

    public FaceQualityConfig(float blurness, float brightness, float brightnessMax, float occlusion,
                             float headPitch, float headYaw, float headRoll) {
        this.blurnessValue = blurness;
        // Nothing checks that brightness is below brightnessMax. Grade 0 passes 40f and 220f, and
        // the two are stored as given.
        this.brightnessValue = brightness;
        this.brightnessMaxValue = brightnessMax;
        // Every part gets the same argument. With grade 0's 0.5f, all seven occlusion getters
        // return 0.5f.
        this.occlusionLeftEyeValue = occlusion;
        this.occlusionRightEyeValue = occlusion;
        this.occlusionNoseValue = occlusion;
        this.occlusionMouthValue = occlusion;
        this.occlusionLeftContourValue = occlusion;
        this.occlusionRightContourValue = occlusion;
        this.occlusionChinValue = occlusion;
        // The arguments come in the order pitch, yaw, roll. Grade 0 passes 20f, 18f, 20f, so yaw
        // is the only angle that differs there.
        this.headPitchValue = headPitch;
        this.headYawValue = headYaw;
        this.headRollValue = headRoll;
    }

    public float getBlurnessValue() {
        return blurnessValue;
    }

    public float getBrightnessValue() {
        return brightnessValue;
    }

    public float getBrightnessMaxValue() {
        return brightnessMaxValue;
    }

    public float getOcclusionLeftEyeValue() {
        return occlusionLeftEyeValue;
    }

    public float getOcclusionRightEyeValue() {
        return occlusionRightEyeValue;
    }

    public float getOcclusionNoseValue() {
        return occlusionNoseValue;
    }

    public float getOcclusionMouthValue() {
        return occlusionMouthValue;
    }

    public float getOcclusionLeftContourValue() {
        return occlusionLeftContourValue;
    }

    public float getOcclusionRightContourValue() {
        return occlusionRightContourValue;
    }

    public float getOcclusionChinValue() {
        return occlusionChinValue;
    }

    public float getHeadPitchValue() {
        return headPitchValue;
    }

    public float getHeadYawValue() {
        return headYawValue;
    }

    public float getHeadRollValue() {
        return headRollValue;
    }
}
