/*
 * Wraps one list of PaySetting entries. The list is null until set and is handed out by reference
 * rather than copied.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class IntoPaySetting {
    private List<PaySetting> tradeChlRouteRequests;

    public List<PaySetting> getTradeChlRouteRequests() {
        return tradeChlRouteRequests;
    }

    public void setTradeChlRouteRequests(List<PaySetting> tradeChlRouteRequests) {
        this.tradeChlRouteRequests = tradeChlRouteRequests;
    }
}
