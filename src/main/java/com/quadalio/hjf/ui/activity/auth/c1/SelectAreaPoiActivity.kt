/*
 * Lets the user search points of interest by keyword inside the province, city and county passed
 * in the launch extras, then returns the chosen one to the caller. A search action resets pageNo
 * to 1 and calls requestLocations. The load-more gesture increments pageNo and calls it again. The
 * response handler replaces the list for page 1 and appends for later pages. Tapping an item puts
 * its address, county name and coordinates into the result intent and finishes.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AreaPoi
import com.quadalio.hjf.common.bean.LocationList
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * Searches points of interest by keyword within the selected area and returns the chosen one.
 */
class SelectAreaPoiActivity : BaseActivity(), OnLoadMoreListener {

    /**
     * Advances pageNo before requesting, so onSuccess sees a value above 1 and appends.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNo++
        requestLocations()
    }

    /**
     * Created on the first read of adapter, which happens in initViews.
     */
    private val adapterLazy: Lazy<BaseRecyclerViewAdapter<AreaPoi, *>> = lazy { createAdapter() }
    /**
     * Area filters filled from the launch extras in onCreate; each stays empty when there are no
     * extras, and each is sent as is in every request.
     */
    var provinceCode: String = ""
    var provinceName: String = ""
    var cityName: String = ""
    var cityCode: String = ""
    var countyCode: String = ""
    var countyName: String = ""
    /**
     * One-based page index; page 1 means the response replaces the list instead of extending it.
     */
    private var pageNo = 1


    fun createAdapter(): BaseRecyclerViewAdapter<AreaPoi, *> {
        return object : BaseRecyclerViewAdapter<AreaPoi, BaseRecyclerViewAdapter.ViewHolder>(this) {

            /**
             * Shows the POI's location name and address in the item_poi row.
             */
            override fun onBindItem(
                holder: BaseRecyclerViewAdapter.ViewHolder, item: AreaPoi, position: Int
            ) {
                (holder.view.findViewById<View>(com.code.haijiefu.R.id.content) as TextView).setText(item.locationName)
                (holder.view.findViewById<View>(com.code.haijiefu.R.id.address) as TextView).setText(item.address)
            }

            override fun getLayoutId(): Int {
                return com.code.haijiefu.R.layout.item_poi
            }
        }
    }

    /**
     * Reads the keyword from the search field at call time, so a load-more sends whatever the
     * field holds then, along with the fixed page size of 50 and the current pageNo.
     */
    fun requestLocations() {
        val builder: MutableMap<String, String> = HashMap()
        builder["keyWord"] = (findViewCached(R.id.etValue) as AutoCompleteTextView).text.toString()
        builder["provinceCode"] = provinceCode
        builder["provinceName"] = provinceName
        builder["cityCode"] = cityCode
        builder["cityName"] = cityName
        builder["countyCode"] = countyCode
        builder["countyName"] = countyName
        builder["pageSize"] = "50"
        builder["pageNo"] = pageNo.toString()

        addDisposable(NetWorks.queryLocationList(builder, object :
                CommDataObserver<LocationList>(this) {
            override fun onSuccess(result: LocationList) {
                // First page: a non-empty result shows the list, while an empty one shows the
                // empty view and a toast; both go through setItems.
                if (pageNo == 1) {
                    if (result.locationDetailList.size > 0) {
                        (this@SelectAreaPoiActivity.findViewCached(R.id.frameEmptyLaout) as FrameEmptyLayout).showContent()
                        adapter.setItems(result.locationDetailList)
                    } else {
                        (this@SelectAreaPoiActivity.findViewCached(R.id.frameEmptyLaout) as FrameEmptyLayout).showEmpty()
                        adapter.setItems(result.locationDetailList)
                        showToastRes(com.code.haijiefu.R.string.no_result)
                    }
                } else {
                    // Later pages go through addItems; an empty page leaves the list as is and
                    // only shows a toast. pageNo stays advanced, so after an empty page 3 the next
                    // load-more asks for page 4.
                    if (result.locationDetailList.size > 0) {
                        (this@SelectAreaPoiActivity.findViewCached(R.id.frameEmptyLaout) as FrameEmptyLayout).showContent()
                        adapter.addItems(result.locationDetailList)
                    } else {
                        showToast("暂无更多数据")
                    }
                }
            }

            // Ends the load-more footer once the request finishes.
            override fun onComplete() {
                super.onComplete()
                (findViewCached(R.id.smartRefresh) as SmartRefreshLayout).finishLoadMore(false)
            }

        }))
    }

    val adapter: BaseRecyclerViewAdapter<AreaPoi, *>
        get() = adapterLazy.value

    /**
     * Pull-to-refresh is off, so load-more is the only gesture that fetches more; the empty view
     * shows until the first result arrives.
     */
    private fun initViews() {
        RecyclerViewHelper.setupVerticalLayout(findViewCached(R.id.recyclerView) as RecyclerView?)
        RecyclerViewHelper.setupMaterialHeader(this.findViewCached(R.id.smartRefresh) as SmartRefreshLayout?)

        (findViewCached(R.id.smartRefresh) as SmartRefreshLayout).setEnableRefresh(false)
        (findViewCached(R.id.smartRefresh) as SmartRefreshLayout).setOnLoadMoreListener(this)

        (findViewCached(R.id.frameEmptyLaout) as FrameEmptyLayout).showEmpty()
        (findViewCached(R.id.recyclerView) as RecyclerView).adapter = adapter
        // Returns the tapped POI to the caller with RESULT_OK and closes this screen.
        this.adapter.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<AreaPoi?> { view, i ->
            val intent = Intent()
            intent.putExtra("address", adapter.getItem(i).address)
            intent.putExtra("adName", adapter.getItem(i).countyName)
            // district is always sent empty.
            intent.putExtra("district", "")
            intent.putExtra("longitude", adapter.getItem(i).longitude)
            intent.putExtra("latitude", adapter.getItem(i).latitude)
            setResult(RESULT_OK, intent)
            finish()
        })

        (findViewCached(R.id.cb_City) as TextView).text = cityName
        (findViewCached(R.id.etValue) as AutoCompleteTextView).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Blank input, such as spaces only, gives a toast and no request; otherwise a new
                // search starts at page 1.
                if (!(findViewCached(R.id.etValue) as AutoCompleteTextView).text.toString().isBlank()) {
                    pageNo = 1
                    requestLocations()
                } else {
                    showToast("请输入小区/写字楼/学校等关键字")
                }
                // Both paths return false, so the action is never marked as consumed.
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * A RESULT_OK result from a launched screen is forwarded with the same data and this screen
     * closes; other result codes leave it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_select_areapoi)
        val bundle = intent.extras
        if (bundle != null) {
            provinceCode = bundle.getString("pCode", "")
            provinceName = bundle.getString("pName", "")
            cityCode = bundle.getString("cityCode", "")
            cityName = bundle.getString("cityName", "")
            // County fields come from the extras keyed countryCode and countryName.
            countyCode = bundle.getString("countryCode", "")
            countyName = bundle.getString("countryName", "")
        }
        initViews()
    }

    // Looked-up views by id; a missing view is looked up again next time.
    private val viewCache = mutableMapOf<Int, View?>()
    fun findViewCached(resId: Int): View? = viewCache.getOrPut(resId) { findViewById<View>(resId) }
}
