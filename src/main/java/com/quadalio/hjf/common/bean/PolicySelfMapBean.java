/*
 * Holds two maps, selfRateMap and sysTempMap, from String keys to untyped values. The getters and
 * setters pass the same HashMap references through, so both are null until set, and callers must
 * cast values when reading.
 */
package com.quadalio.hjf.common.bean;

import java.util.HashMap;

public class PolicySelfMapBean {
    private HashMap<String, Object> selfRateMap;
    private HashMap<String, Object> sysTempMap;

    public HashMap<String, Object> getSelfRateMap() {
        return selfRateMap;
    }

    public HashMap<String, Object> getSysTempMap() {
        return sysTempMap;
    }

    public void setSelfRateMap(HashMap<String, Object> selfRateMap) {
        this.selfRateMap = selfRateMap;
    }

    public void setSysTempMap(HashMap<String, Object> sysTempMap) {
        this.sysTempMap = sysTempMap;
    }
}
