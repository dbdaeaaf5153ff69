/*
 * Mutable wrapper for AreaPoi entries that starts as an empty list, not null.
 */
package com.quadalio.hjf.common.bean

import java.util.ArrayList

class LocationList {
    var locationDetailList: List<AreaPoi> = ArrayList()
}
