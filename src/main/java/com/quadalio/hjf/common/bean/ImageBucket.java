/*
 * Public fields with no accessors, and count is not kept in step with imageList.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

/**
 * 照片数据  集合
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
