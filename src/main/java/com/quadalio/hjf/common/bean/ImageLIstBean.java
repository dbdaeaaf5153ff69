/*
 * Response whose data wraps a list of UploadImageR under imageJsonList. It has getters only, so
 * deserialization fills it.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class ImageLIstBean extends BaseNetCode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UploadImageR> imageJsonList;

        public List<UploadImageR> getImageJsonList() {
            return imageJsonList;
        }
    }
}
