/*
 * Mutable holder for one place: name, address, province, city and county names with codes, and
 * coordinates kept as strings.
 */
package com.quadalio.hjf.common.bean

class AreaPoi {
    var locationName: String = ""
    var address: String = ""
    var provinceName: String = ""
    var provinceCode: String = ""
    var cityName: String = ""
    var cityCode: String = ""
    var countyName: String = ""
    var countyCode: String = ""
    var longitude: String = ""
    var latitude: String = ""
}
