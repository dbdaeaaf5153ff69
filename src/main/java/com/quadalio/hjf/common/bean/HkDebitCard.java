/*
 * Holds one int, needSave, which reads 0 until setNeedSave is called.
 */
package com.quadalio.hjf.common.bean;

public class HkDebitCard {
    private int needSave;

    public int getNeedSave() {
        return this.needSave;
    }

    public void setNeedSave(int needSave) {
        this.needSave = needSave;
    }
}
