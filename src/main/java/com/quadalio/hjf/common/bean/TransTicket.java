/*
 * Holds a single string, salePageImg, behind a plain getter and setter.
 */
package com.quadalio.hjf.common.bean;

public class TransTicket {


    private String salePageImg;


    public String getSalePageImg() {
        return salePageImg;
    }

    public void setSalePageImg(String salePageImg) {
        this.salePageImg = salePageImg;
    }
}
