package com.quadalio.hjf.common.bean

/**
 * New models start unselected and clickable. configId is a string here.
 */
class ServiceFeeModel {
    var isSelected = false //是否选中
    var configId = ""//服务费政策ID
    var policyName = ""//服务费政策名称
    var isEnable = true//消费是否可点击,默认可点击
}
