/*
 * Static helpers, callable from Java through @JvmStatic. They give a list its layout manager,
 * nested-scrolling setting and divider, and give a SmartRefreshLayout its header. Each helper
 * accepts null and then does nothing. The extension functions at the bottom are shorthand for the
 * same calls.
 */
package com.quadalio.hjf.common.recycler

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Shared list setup: layout managers, dividers and the pull-down header.
 */
object RecyclerViewHelper {

    @JvmStatic
    fun setupVerticalLayout(recyclerView: RecyclerView?) {
        // The manager is built from the list's own context; reverseLayout false keeps the first
        // item at the top.
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context, RecyclerView.VERTICAL, false)
    }

    @JvmStatic
    fun setupHorizontalLayout(recyclerView: RecyclerView?) {
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * For a list inside a scrolling page: the list shows all rows and the page does the scrolling.
     */
    @JvmStatic
    fun setupVerticalFullLayout(recyclerView: RecyclerView?) {
        setupVerticalLayout(recyclerView)
        recyclerView?.isNestedScrollingEnabled = false
    }

    @JvmStatic
    fun addDefaultDecoration(recyclerView: RecyclerView?) {
        // Uses the theme's default list divider. Each call adds another decoration, so calling it
        // twice draws two dividers.
        recyclerView?.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
    }

    /**
     * A gap of [spaceDp] dp in [colorRes] between rows.
     */
    @JvmStatic
    fun addSpacingDecoration(recyclerView: RecyclerView?, spaceDp: Int, colorRes: Int) {
        recyclerView ?: return
        val divider = GradientDrawable()
        divider.setColor(ContextCompat.getColor(recyclerView.context, colorRes))
        // The height in pixels is dp times density, truncated: 8 dp at density 2.75 gives 22 px. A
        // width of 0 works because a vertical DividerItemDecoration stretches the drawable across
        // the row.
        divider.setSize(0, (spaceDp * recyclerView.resources.displayMetrics.density).toInt())
        val decoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        // Replaces the theme divider with the coloured gap.
        decoration.setDrawable(divider)
        recyclerView.addItemDecoration(decoration)
    }

    @JvmStatic
    // the material header has no AndroidX build served; the classic header takes its place
    fun setupMaterialHeader(refreshLayout: SmartRefreshLayout?) {
        refreshLayout?.setRefreshHeader(ClassicsHeader(refreshLayout.context))
    }
}

fun RecyclerView.setupVerticalLayout() = RecyclerViewHelper.setupVerticalLayout(this)

fun RecyclerView.setupHorizontalLayout() = RecyclerViewHelper.setupHorizontalLayout(this)

fun RecyclerView.addDefaultDecoration() = RecyclerViewHelper.addDefaultDecoration(this)

fun SmartRefreshLayout.setupMaterialHeader() = RecyclerViewHelper.setupMaterialHeader(this)

/**
 * initList and initVer are further names for setupVerticalLayout, and initRefresh is one for
 * setupMaterialHeader.
 */
fun RecyclerView.initList() = RecyclerViewHelper.setupVerticalLayout(this)

fun RecyclerView.initVer() = RecyclerViewHelper.setupVerticalLayout(this)

fun SmartRefreshLayout.initRefresh() = RecyclerViewHelper.setupMaterialHeader(this)
