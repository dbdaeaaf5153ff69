/*
 * Keeps one shared holder of MerchantImage entries keyed by int in a SparseArray, created lazily
 * by getAddInfo and reset by clearAddinfoData.
 */
package com.quadalio.hjf.common.bean;

import android.util.SparseArray;

import java.io.Serializable;

public class MAddInfoImage implements Serializable {
    private SparseArray<MerchantImage> imgSparse = new SparseArray<>();
    private static MAddInfoImage addInfoData;

    private MAddInfoImage() {
    }

    public static MAddInfoImage getAddInfo() {
        if (addInfoData == null) {
            addInfoData = new MAddInfoImage();
        }
        return addInfoData;
    }

    // 清除数据
    public void clearAddinfoData() {
        // Dropping the static reference first makes the next getAddInfo build a fresh instance.
        // The array is then emptied, so any caller still holding this instance or its array sees
        // no images. The null check covers a null passed to setImgSparse.
        addInfoData = null;
        if (imgSparse != null) {
            imgSparse.clear();
        }
    }

    private static final long serialVersionUID = -8535989799281050288L;


    public SparseArray<MerchantImage> getImgSparse() {
        return imgSparse;
    }

    public void setImgSparse(SparseArray<MerchantImage> imgSparse) {
        this.imgSparse = imgSparse;
    }
}
