/*
 * Serializable pair of a link URL and an isOrg flag, both set only through setters.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class AgencyQrCode implements Serializable {

    private boolean isOrg;
    private String linkUrl;

    public String getLinkUrl() {
        return this.linkUrl;
    }

    /**
     * The isOrg/setOrg pair follows the JavaBean boolean pattern, so bean-style access names this
     * property org.
     */
    public boolean isOrg() {
        return this.isOrg;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrg(boolean org) {
        this.isOrg = org;
    }
}
