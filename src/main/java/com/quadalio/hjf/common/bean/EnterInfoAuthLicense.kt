/*
 * Read-only business registration record: status, capital, numbers, name, location, scope, from
 * and to times, legal person, contacts and company type, all as strings.
 */
package com.quadalio.hjf.common.bean

class EnterInfoAuthLicense(
    val regStatus: String,
    val regCapital: String,
    val regNumber: String,
    val name: String,
    val regLocation: String,
    val businessScope: String,
    val fromTime: String,
    val toTime: String,
    val orgNumber: String,
    val legalPersonName: String,
    val phoneNumber: String,
    val creditCode: String,
    val taxNumber: String,
    val email: String,
    val companyOrgType: String,
    val estiblishTime: String

) {
}
