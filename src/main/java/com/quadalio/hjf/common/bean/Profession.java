/*
 * Pairs a profession code with its name through plain accessors; both start null, and the class is
 * Serializable so instances can be written whole.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class Profession implements Serializable{

    private String professionCode;
    private String professionName;

    public String getProfessionCode() {
        return professionCode;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
