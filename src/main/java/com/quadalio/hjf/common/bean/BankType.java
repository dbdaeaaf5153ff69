/*
 * Bank entry holding a type code and name, the bank name and its channel number. It is
 * Serializable, so it can travel in an Intent extra. All four strings have no default, so each one
 * stays null until it is set.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class BankType implements Serializable {

    private String typeCode;
    private String typeName;
    private String bankName;
    private String bankChannelNo;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankChannelNo() {
        return bankChannelNo;
    }

    public void setBankChannelNo(String bankChannelNo) {
        this.bankChannelNo = bankChannelNo;
    }
}
