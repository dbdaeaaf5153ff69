/*
 * Holds three image strings, imgType, img and imgSuffix, stored unchanged. Each reads null until
 * set, and nothing checks that the suffix matches the image.
 */
package com.quadalio.hjf.common.bean;

public class ImageI {

    private String imgType;
    private String img;
    private String imgSuffix;

    public String getImg() {
        return img;
    }

    public String getImgSuffix() {
        return imgSuffix;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgSuffix(String imgSuffix) {
        this.imgSuffix = imgSuffix;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
