/*
 * Serializable record of an mcc code, its name and the big and small class it belongs to, stored
 * as four strings with plain accessors.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class AliWXClassMcc implements Serializable {

    /**
     * All four fields are null until set, and nothing checks that the code, name and classes
     * belong together.
     */
    private String mcc;
    private String mccBigClass;
    private String mccName;
    private String mccSmallClass;

    public String getMcc() {
        return this.mcc;
    }

    public String getMccBigClass() {
        return this.mccBigClass;
    }

    public String getMccName() {
        return this.mccName;
    }

    public String getMccSmallClass() {
        return this.mccSmallClass;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMccBigClass(String mccBigClass) {
        this.mccBigClass = mccBigClass;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public void setMccSmallClass(String mccSmallClass) {
        this.mccSmallClass = mccSmallClass;
    }
}
