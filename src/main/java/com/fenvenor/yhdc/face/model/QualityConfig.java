/*
 * Holds the limits of one quality level. There are no setters, so Gson fills the private fields by
 * reflection from one object of the JSON array, and callers only read them through the getters.
 */
package com.fenvenor.yhdc.face.model;

/**
 * The face-quality thresholds of one level, as read from assets/quality_config.json. Blur and the
 * occlusions are 0..1, illumination is 0..255, and pitch, yaw and roll are degrees.
 */
public class QualityConfig {

    /**
     * A key missing from the level's object leaves its field at the default 0. The field names are
     * the JSON keys unless the Gson in use renames them.
     */
    private float blur;
    private float minIllum;
    private float maxIllum;
    private float leftEyeOcclusion;
    private float rightEyeOcclusion;
    private float noseOcclusion;
    private float mouthOcclusion;
    private float leftContourOcclusion;
    private float rightContourOcclusion;
    private float chinOcclusion;
    /**
     * The angles are ints, unlike the float limits above. A fractional value such as 15.5 fails to
     * parse, and the loader then catches the exception and leaves the config null.
     */
    private int pitch;
    private int yaw;
    private int roll;

    public float getBlur() {
        return blur;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouthOcclusion() {
        return mouthOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
