/*
 * Image record holding an id, an image type and a path. It is Serializable, so it can travel in an
 * Intent extra.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class Image implements Serializable {

    /**
     * Boxed Long, so the id can be null, unlike a primitive long.
     */
    private Long id;
    private String imageType;
    private String imagePath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
