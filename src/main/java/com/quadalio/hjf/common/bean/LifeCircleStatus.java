/*
 * Holds one string flag, isOpenLife, which is null until set.
 */
package com.quadalio.hjf.common.bean;

public class LifeCircleStatus {

    private String isOpenLife;

    public String getIsOpenLife() {
        return isOpenLife;
    }

    public void setIsOpenLife(String isOpenLife) {
        this.isOpenLife = isOpenLife;
    }
}
