/*
 * One page of cashback policy templates: paging counters plus rows holding each template's name,
 * id and creation time.
 */
package com.quadalio.hjf.common.bean

class ActiveCashBackTemplateBean {

    var size: Int = 0
    var totalRows: Int = 0
    var pageNo: Int = 0
    var totalPage: Int = 0
    var pageSize: Int = 0
    var rows: List<InnerActTemplate> = ArrayList()

    inner class InnerActTemplate {
        var activityCashbackPolicyName: String = ""
        var id: String = ""
        var createTime: String = ""
    }
}
