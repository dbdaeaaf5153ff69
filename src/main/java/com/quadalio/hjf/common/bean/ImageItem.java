/*
 * Serializable holder of an image path, thumbnail path and id, kept in public fields.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * 照片数据
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String thumbnailPath;
    public String imageId;
}
