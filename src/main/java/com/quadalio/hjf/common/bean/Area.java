/*
 * Area code and name pair. It is Serializable, so it can be passed as an Intent or Bundle extra.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class Area implements Serializable {

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
