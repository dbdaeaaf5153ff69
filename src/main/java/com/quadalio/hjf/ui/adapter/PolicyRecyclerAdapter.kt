/*
 * Extends the edit adapter. In init it forwards bank-detail taps to the optional listener and
 * writes each add-checkbox state into that item's isNewRate_ADD, so the list read through policies
 * carries the user's choices.
 */
package com.quadalio.hjf.ui.adapter

import com.quadalio.hjf.common.bean.PolicyFeeBean

/**
 * Fee cards of a new policy: the edit cards, with the tapped bank names handed to [listener] and
 * the list read back through [policies].
 */
class PolicyRecyclerAdapter(policies: MutableList<PolicyFeeBean>) : PolicyEditRecyclerAdapter(policies) {
    /**
     * Null until set; taps made before then are dropped by the safe call.
     */
    var listener: ((String) -> Unit)? = null

    val policies: List<PolicyFeeBean>
        get() = getItems()

    init {
        setBankDetailsClickListener { names -> listener?.invoke(names) }
        setOnCheckedForAddListener { _, isChecked, position, _ -> getItems()[position].isNewRate_ADD = isChecked }
    }

    fun setPolicies(policies: List<PolicyFeeBean>?) {
        // A null list becomes an empty one, which clears the cards.
        updateItems(policies ?: mutableListOf())
    }
}
