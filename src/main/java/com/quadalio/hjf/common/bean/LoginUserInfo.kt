/*
 * Serializable saved-login record. userAccount is decrypted on every read, but its setter stores
 * whatever it is given, so only the secondary constructor encrypts it.
 */
package com.quadalio.hjf.common.bean

import com.quadalio.hjf.util.DesCipherUtils

import java.io.Serializable

class LoginUserInfo() :Serializable{
    var userType: Int=-1
    // stored encrypted, returned decrypted
    var userAccount: String = ""
            get() = DesCipherUtils.decryptWithDefaultKey(field)

    var userPwd: String = ""
    var rememberPwd_state: Boolean = false
    var lock_state:Boolean=false

    /**
     * Keeps the password only when remembering is on, otherwise stores an empty string; lock_state
     * stays false.
     */
    constructor(userAccount: String, userPwd: String, rememberPwd_state: Boolean, userType: Int) : this() {
        this.userAccount= DesCipherUtils.encryptWithDefaultKey(userAccount)
        this.userPwd = if (rememberPwd_state) userPwd else ""
        this.rememberPwd_state=rememberPwd_state
        this.userType=userType
    }
}
