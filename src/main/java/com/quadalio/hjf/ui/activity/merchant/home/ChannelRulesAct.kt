/*
 * Shows the static channel rules layout and does nothing beyond inflating it.
 */
package com.quadalio.hjf.ui.activity.merchant.home

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.code.haijiefu.R

class ChannelRulesAct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_rules)
    }
}
