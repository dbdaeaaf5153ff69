/*
 * Mutable bank account details that default to empty strings, with a toString that lists each
 * field.
 */
package com.quadalio.hjf.common.bean

class InnerBank {
    var bankAccountName = ""
    var bankAccountNo = ""
    var mobile = ""
    var bankChannelNo = ""
    var typeCode = ""
    var typeName = ""
    var accountType = ""
    var bankSubName = ""
    var bankProvince = ""
    var bankCity = ""

    /**
     * Prints bankAccountNo and mobile in full, so anything logging this object records those
     * values unmasked.
     */
    override fun toString(): String {
        return "InnerBank(bankAccountName='$bankAccountName', bankAccountNo='$bankAccountNo', mobile='$mobile', bankChannelNo='$bankChannelNo', typeCode='$typeCode', typeName='$typeName', accountType='$accountType', bankSubName='$bankSubName', bankProvince='$bankProvince', bankCity='$bankCity')"
    }


}
