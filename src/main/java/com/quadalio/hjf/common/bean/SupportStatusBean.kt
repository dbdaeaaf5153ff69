/*
 * Permission flags for subordinates: two are 0/1 integers and one is a Boolean.
 */
package com.quadalio.hjf.common.bean

class SupportStatusBean {
    var supportModifyRate = 0//是否支持下级修改费率（0-否，1-是）
    var supportChangeSettleCard = 0 //可变更结算银行卡
    var supportModifyMerchSwitch = false //可修改商户开关
}
