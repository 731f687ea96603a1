/*
 * Pairs an int faceResId with a string faceDescription.
 */
package com.obnotor.erp.bean;

public class Face {
    /**
     * Because this is an int, it reads as 0 until set, while the description reads as null.
     */
    private int faceResId;
    private String faceDescription;

    public int getFaceResId() {
        return faceResId;
    }

    public void setFaceResId(int faceResId) {
        this.faceResId = faceResId;
    }

    public String getFaceDescription() {
        return faceDescription;
    }

    public void setFaceDescription(String faceDescription) {
        this.faceDescription = faceDescription;
    }
}
