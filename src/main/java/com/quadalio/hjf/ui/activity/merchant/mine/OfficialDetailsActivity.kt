/*
 * Shows one announcement passed in by the activity that starts it. loadAnnounce runs from onCreate
 * after the layout is set, reads the AnnounceInfo stored under the "official" extra, and copies
 * its title, content and creation time into three TextViews.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AnnounceInfo

/**
 * 通知
 */
class OfficialDetailsActivity : BaseActivity() {
    private var announce: AnnounceInfo? = null


    private fun loadAnnounce() {
        // The non-null cast needs the "official" extra to be present and to be an AnnounceInfo.
        val notice = intent.getSerializableExtra("official") as AnnounceInfo
        announce = notice
        if (announce != null) {
            findViewById<TextView>(R.id.title1).text = notice.announceTitle
            // Eight leading spaces indent the first line of the body text.
            findViewById<TextView>(R.id.content).text = "        " + notice.announceContent
            findViewById<TextView>(R.id.date).text = notice.createTime

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_officialdetail)
        loadAnnounce()
    }
}
