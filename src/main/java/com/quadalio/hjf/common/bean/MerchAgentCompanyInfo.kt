/*
 * Mutable, serializable contact set in which the agent and the company each have an id, name,
 * phone and email, the merchant has an id, name, tel and email, and every field starts null.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MerchAgentCompanyInfo : Serializable{
    var agentId: String? = null
    var agentName: String? = null
    var agentTel: String? = null
    var agentEmail: String? = null
    var companyId: String? = null
    var companyName: String? = null
    var companyTel: String? = null
    var companyEmail: String? = null
    var merchantId: String? = null
    var merchantName: String? = null
    var tel: String? = null
    var email: String? = null
}
