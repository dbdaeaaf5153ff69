/*
 * Holds an app's name, packages and vision as three strings, each null until set and returned
 * without conversion.
 */
package com.quadalio.hjf.common.bean;

public class JFAppInfo {
    private String name;
    private String packages;
    private String vision;

    public String getName() {
        return this.name;
    }

    public String getPackages() {
        return this.packages;
    }

    public String getVision() {
        return this.vision;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }
}
