/*
 * Shows one merchant record, fetched by the id passed as the "args" intent extra, and lets the
 * user submit a settle hour or open a per-channel edit screen. onCreate wires the settle-time text
 * to a bottom picker popup and calls requestMerchantDetail, whose MerchantDetailObserver fills the
 * views. It copies channelCode and chlMerchantNo into the activity and picks the update button's
 * listener by channel code. When reportRespCode is "2" it chains requestSupportChangeSettleCard,
 * which may chain requestAuditIngRecord, so those later responses can override what onSuccess set.
 * Edit screens start with request code 100, and a RESULT_OK reply triggers a fresh detail request.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.ViewVisibilityUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.MerchantDetailsMGT
import com.quadalio.hjf.common.bean.MerchinfoUpdateBean
import com.quadalio.hjf.common.bean.SupportStatusBean
import com.quadalio.hjf.common.datepicker.NumberPickerView
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.merchant.merchmgt.MerchantEditFuyouAct
import com.quadalio.hjf.ui.activity.merchant.merchmgt.MerchantEditKftAct
import com.quadalio.hjf.ui.activity.merchant.merchmgt.MerchantEditMerNameAct
import com.quadalio.hjf.ui.activity.merchant.merchmgt.MerchantEditXmYsAct
import com.quadalio.hjf.ui.activity.merchant.merchmgt.MerchantUpdateAct
import com.quadalio.hjf.ui.view.dialog.InfoDialog

class TransMerchantDetailsAct : BaseActivity() {

    /**
     * Maps a layout id to its found View. Only getCachedView writes to it and nothing removes
     * entries, so each view is looked up once for the activity's lifetime.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Inflated once, lazily, with no parent, and reused as the popup's content. The picker is
     * added into it in createPopupWindow, so building the popup twice would add a second picker to
     * the same container.
     */
    private val dropDateView by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_selectnumber, null)
    }


    /**
     * Builds the bottom sheet for picking a settle hour. It reveals the top bar, hides the next
     * button, creates the picker and adds it to the "date" container, then wires confirm, cancel
     * and outside taps. It is called only through the popupWindow lazy delegate, so it runs once.
     * It is also the only place picker is assigned, which is why picker is safe to read only after
     * the popup has been built.
     */
    private fun createPopupWindow(): PopupWindow {
        dropDateView.findViewById<ConstraintLayout>(R.id.layouttop).visibility = View.VISIBLE
        dropDateView.findViewById<Button>(R.id.btnnext).visibility = View.GONE
        picker = NumberPickerView(this@TransMerchantDetailsAct)
        val pickerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        picker.layoutParams = pickerParams
        picker.setTextColor(ContextCompat.getColor(this@TransMerchantDetailsAct, com.code.haijiefu.R.color.c_999999))
        picker.setIndicatorTextColor(
            ContextCompat.getColor(
                this@TransMerchantDetailsAct, com.code.haijiefu.R.color.c_5C5C5C
            )
        )
        // These bounds limit the picker's values. ConfirmDateClickListener pads values below 10
        // with a zero, so 8 is submitted as "08" and 23 as "23".
        picker.setRange(8, 23)
        picker.setShowCurtainBorder(false)
        // The chosen hour is read from picker.day when confirm is tapped, not taken from this
        // callback.
        picker.setOnDateSelectedListener(::onDateSelected)
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(picker)
        // Confirm and cancel both use the same 800 ms click throttle as the other listeners in
        // this activity.
        dropDateView.findViewById<TextView>(R.id.affirm).setOnClickListener(
            ConfirmDateClickListener(dropDateView.findViewById<TextView>(R.id.affirm), 800, this)
        )
        dropDateView.findViewById<TextView>(R.id.cancel).setOnClickListener(
            CancelDateClickListener(
                dropDateView.findViewById<TextView>(R.id.cancel), 800, this
            )
        )
        // Consumes every touch on the popup root by returning true. It dismisses only on ACTION_UP
        // above the top edge of selecttime. event.y is relative to dropDateView while top is
        // relative to selecttime's parent, so the check lines up only when selecttime sits
        // directly in the root. Example: with top 300, lifting a finger at y 120 dismisses the
        // popup, while lifting at y 450 leaves it open.
        dropDateView.setOnTouchListener { view, event ->
            // 点击选择区域上方的空白处时关闭弹窗
            val bottom = dropDateView.findViewById<View>(com.code.haijiefu.R.id.selecttime).top
            val height = event.y.toInt()
            val action = event.action
            if (action == MotionEvent.ACTION_UP) {   // 抬起
                if (height < bottom) {
                    dismissPopup()
                }
            }
            true
        }
        // The window spans the full width and wraps its height. Setting a background drawable
        // together with isOutsideTouchable lets taps outside the window close it, and being
        // focusable lets it take key input such as back.
        return PopupWindow(dropDateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // 设置SelectPicPopupWindow弹出窗体可点击
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }

    }

    /**
     * Created on first access. PopupShowClickListener is the usual first access, but a
     * dismissPopup call made earlier would also build it.
     */
    private val popupWindow: PopupWindow by lazy { createPopupWindow() }
    /**
     * Assigned only inside createPopupWindow, so reading it before the popup exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var picker: NumberPickerView

    /**
     * Record id from the launch intent, read in onCreate and sent as "id" on every detail request.
     * The edit screens also receive it as their "args" extra.
     */
    private var args = ""
    /**
     * Both start empty and are filled by MerchantDetailObserver.onSuccess. Any request that reads
     * them before the first detail response sends the empty string.
     */
    private var channelCode = ""
    private var chlMerchantNo = ""

    /**
     * Asks for the record whose id is args. The reply goes to MerchantDetailObserver, which
     * redraws the whole screen. It runs from onCreate and again from onActivityResult, so
     * onSuccess must cope with views already changed by an earlier reply.
     */
    private fun requestMerchantDetail() {
        addDisposable(NetWorks.queryMerchantDetail(mapOf("id" to args), MerchantDetailObserver(this)))


    }

    /**
     * Runs only after a detail response with reportRespCode "2". The reply acts only for codes
     * 1003, 1004, 1006 and 1007: the switch either shows the update button and chains the audit
     * query, or hides both the button and the reason text. For any other code, for example "1001",
     * the views keep what onSuccess set.
     */
    private fun requestSupportChangeSettleCard(code: String, status: String) {
        addDisposable(
            NetWorks.supportChangeSettleCard(
                mapOf(
                    "channelCode" to code
                ),
                object : CommDataObserver<SupportStatusBean>(this) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(t: SupportStatusBean) {
                        // code is the channel code passed in, so the check follows the record just
                        // loaded rather than an older value.
                        if (arrayOf("1003", "1004", "1006", "1007").contains(code)) {
                            if (t.supportModifyMerchSwitch) {
                                getCachedView<Button>(R.id.btn_updateinfo).visibility =
                                    View.VISIBLE
                                // Uses the activity field chlMerchantNo. onSuccess sets it before
                                // it starts the request that leads here, so it matches the loaded
                                // record whenever the record had a non-null number.
                                requestAuditIngRecord(chlMerchantNo)
                            } else {
                                getCachedView<Button>(R.id.btn_updateinfo).visibility = View.GONE
                                getCachedView<TextView>(R.id.tvinfoReason).visibility = View.GONE
                            }
                        }
                    }
                })
        )

    }

    //获取商户名称修改审核
    private fun requestAuditIngRecord(chlMerchantNo: String) {
        // Every reply first sets and shows the fixed reason text, then the audit status decides
        // the button's label and enabled state. Status 0 disables the button and leaves its label
        // alone. Status 1 shows the in-review label and disables it. Status 3 enables it and
        // replaces the reason text with the server remark. Any other value leaves the button
        // untouched.
        addDisposable(
            NetWorks.existChlAuditIngRecord(
                mapOf(
                    "chlMerchantNo" to chlMerchantNo
                ),
                object : CommDataObserver<MerchinfoUpdateBean>(this) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(t: MerchinfoUpdateBean) {
                        getCachedView<TextView>(R.id.tvinfoReason).text = "365天内只允许修改3次"
                        getCachedView<TextView>(R.id.tvinfoReason).visibility = View.VISIBLE
                        when (t.auditStatus) {   //审核状态 1 审核中 3 审核未通过
                            0 -> {
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                            }
                            1 -> {   //审核中不能修改
                                getCachedView<Button>(R.id.btn_updateinfo).text = "商户名称修改审核中"
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                            }
                            // Example: for channel 1006 with status 2 and allowFlag false, the
                            // button ends up disabled with the "暂不支持修改" label. For channel 1004
                            // allowFlag is not checked, so status 2 always leaves the button
                            // enabled. Only the label and state change; the click listener wired
                            // in onSuccess stays in place.
                            2, -1 -> {    //审核通过后可以修改
                                getCachedView<Button>(R.id.btn_updateinfo).text = "修改商户名称"
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                if (channelCode == "1003" || channelCode == "1006" || channelCode == "1007") {
                                    if (t.allowFlag) {
                                        getCachedView<Button>(R.id.btn_updateinfo).text = "修改商户名称"
                                        getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                    } else {
                                        getCachedView<Button>(R.id.btn_updateinfo).text = "暂不支持修改"
                                        getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                                    }
                                }
                            }
                            3 -> {
                                getCachedView<Button>(R.id.btn_updateinfo).text = "商户名称修改未通过"
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                getCachedView<TextView>(R.id.tvinfoReason).text = t.remark
                                getCachedView<TextView>(R.id.tvinfoReason).visibility = View.VISIBLE
                            }
                            else -> {
                            }
                        }
                    }

                })
        )
    }

    //提交结算时间
    private fun requestSettleTimeUp(settleTime: String) {
        // Sends the two-digit hour with the activity's chlMerchantNo. On success it writes the
        // hour plus ":00" straight into the view without fetching the record again, so "09" shows
        // as "09:00".
        addDisposable(
            NetWorks.settleTimeUp(
                mapOf(
                    "settleTime" to settleTime,
                    "chlMerchantNo" to chlMerchantNo
                ),
                object : CommDataObserver<CommonData>(this) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(t: CommonData) {
                        getCachedView<TextView>(R.id.tv_settleTime).text = "$settleTime:00"
                        showToast("提交成功")
                    }

                })
        )
    }

    /**
     * 点击响应
     */
    class UpdateClickListener(
        private val target: View,
        private val interval: Long,
        private val act: TransMerchantDetailsAct,
        private val order: MerchantDetailsMGT.MerchantSignOrder
    ) : View.OnClickListener {
        /**
         * Throttle shared by every listener in this activity. A tap counts when more than interval
         * ms have passed since the time stored in the target's tag, or always when the target is
         * Checkable. Only accepted taps store a new time. Example with 800: a tap at 10000 stores
         * 10000, a tap at 10500 is ignored because 500 is not over 800, and a tap at 10900 goes
         * through.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            //防止重复点击
            if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                target.setViewTagLong(currentTimeMillis)
                // The cast throws ClassCastException if the target is not a Button; onSuccess
                // always builds this listener with btn_updateinfo.
                val targetView = target as Button

                // Passes the record id, the order's channel code and its channel merchant number.
                // Request code 100 makes onActivityResult reload the record when the screen
                // returns RESULT_OK.
                val intent = Intent(act, MerchantUpdateAct::class.java)
                    .putExtra(
                        "args",
                        act.args
                    )
                    .putExtra(
                        "second_args",
                        order.channelCode
                    )
                    .putExtra(
                        "third_args",
                        order.chlMerchantNo
                    )
                act.startActivityForResult(intent, 100)
            }

        }
    }

    /**
     * 点击响应
     */
    class KftEditClickListener(
        private val target: View,
        private val interval: Long,
        private val act: TransMerchantDetailsAct,
        private val order: MerchantDetailsMGT.MerchantSignOrder
    ) : View.OnClickListener {
        /**
         * Same throttle and extras as UpdateClickListener, but opens MerchantEditKftAct. onSuccess
         * attaches it to the update button for channel "1003" when reportRespCode is "2".
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            //防止重复点击
            if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                target.setViewTagLong(currentTimeMillis)
                val targetView = target as Button

                val intent = Intent(act, MerchantEditKftAct::class.java)
                    .putExtra(
                        "args",
                        act.args
                    )
                    .putExtra(
                        "second_args",
                        order.channelCode
                    )
                    .putExtra(
                        "third_args",
                        order.chlMerchantNo
                    )
                act.startActivityForResult(intent, 100)
            }

        }
    }



    /**
     * 点击响应
     */
    class ConfirmDateClickListener(
        private val target: View,
        private val interval: Long,
        private val act: TransMerchantDetailsAct
    ) : View.OnClickListener {
        /**
         * Closes the popup first, then submits the picked hour padded to two digits, so 8 becomes
         * "08" and 15 stays "15". Being nested in the activity, this class can call its private
         * members through act. picker is already set, because this listener is created inside
         * createPopupWindow.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            //防止重复点击
            if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                target.setViewTagLong(currentTimeMillis)
                val targetView = target as TextView
                act.apply {
                    dismissPopup()
                    requestSettleTimeUp(if (picker.day < 10) "0" + picker.day else picker.day.toString())
                }
            }
        }
    }

    /**
     * 点击响应
     */
    class CancelDateClickListener(
        private val target: View,
        private val interval: Long,
        private val act: TransMerchantDetailsAct
    ) : View.OnClickListener {
        /**
         * Only closes the popup; nothing is sent and the shown settle time is unchanged.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            //防止重复点击
            if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                target.setViewTagLong(currentTimeMillis)
                val targetView = target as TextView
                act.apply {
                    dismissPopup()
                }
            }
        }
    }

    /**
     * 点击响应
     */
    class PopupShowClickListener(
        private val target: View,
        private val interval: Long,
        private val act: TransMerchantDetailsAct
    ) : View.OnClickListener {
        /**
         * The first accepted tap builds the popup through the lazy delegate. It is then shown at
         * the bottom of the window that holds the tapped view, with no offset.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            //防止重复点击
            if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                target.setViewTagLong(currentTimeMillis)
                val targetView = target as TextView
                act.apply {
                    popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0)
                }
            }
        }
    }

    /**
     * 数据接收
     */
    class MerchantDetailObserver(private val act: TransMerchantDetailsAct) :
        CommDataObserver<MerchantDetailsMGT>(act) {

        /**
         * 点击响应
         */
        class FuyouEditClickListener(
            private val target: View,
            private val interval: Long,
            private val act: TransMerchantDetailsAct,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Unlike UpdateClickListener, second_args comes from act.channelCode rather than the
             * order. The two match because onSuccess copies the order's channel code into the
             * activity before creating this listener. It is used for channel "1001" when union pay
             * opening failed.
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as Button

                    // observer.context comes from CommDataObserver and serves as the Intent's
                    // context. The activity, though, is the one that starts the screen, so the
                    // result comes back to its onActivityResult.
                    val intent = Intent(observer.context, MerchantEditFuyouAct::class.java)
                        .putExtra(
                            "args",
                            act.args
                        )
                        .putExtra(
                            "second_args",
                            act.channelCode
                        )
                        .putExtra(
                            "third_args",
                            order.chlMerchantNo
                        )


                    act.startActivityForResult(intent, 100)
                }

            }
        }

        /**
         * 点击响应
         */
        class XmYsEditClickListener(
            private val target: View,
            private val interval: Long,
            private val act: TransMerchantDetailsAct,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Same flow as FuyouEditClickListener, but opens MerchantEditXmYsAct. It is attached
             * for channel "1006" when reportRespCode is "2".
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as Button

                    val intent = Intent(observer.context, MerchantEditXmYsAct::class.java)
                        .putExtra(
                            "args",
                            act.args
                        )
                        .putExtra(
                            "second_args",
                            act.channelCode
                        )
                        .putExtra(
                            "third_args",
                            order.chlMerchantNo
                        )


                    act.startActivityForResult(intent, 100)
                }

            }
        }

        /**
         * 点击响应
         */
        class MerNameEditClickListener(
            private val target: View,
            private val interval: Long,
            private val act: TransMerchantDetailsAct,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Same flow as FuyouEditClickListener, but opens MerchantEditMerNameAct. It is
             * attached for channel "1007" when reportRespCode is "2".
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as Button

                    val intent = Intent(observer.context, MerchantEditMerNameAct::class.java)
                        .putExtra(
                            "args",
                            act.args
                        )
                        .putExtra(
                            "second_args",
                            act.channelCode
                        )
                        .putExtra(
                            "third_args",
                            order.chlMerchantNo
                        )


                    act.startActivityForResult(intent, 100)
                }

            }
        }

        /***
         * 银联扫码开通失败
         */
        class UnionImageClickListener(
            private val target: View,
            private val interval: Long,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Shows the order's union failure message in a one-button dialog. It is attached to
             * iv_union in the common block of onSuccess. Because a view keeps only its last click
             * listener, this replaces the UnionScanClickListener set a few lines earlier in the
             * "1001" branch.
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as ImageView
                    DialogUtils.showSimpleConfirmDialog(
                        observer.context,
                        "银联扫码开通失败原因",
                        order.unionMessage,
                        "关闭",
                        UnionScanCloseListener
                    )
                }
            }
        }

        /***
         * 银联开通失败
         */
        class UnionMessageClickListener(
            private val target: View,
            private val interval: Long,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Attached to the union status text only in the "1001" branch when union pay opening
             * failed. It opens the same dialog as the icon listeners.
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as TextView
                    DialogUtils.showSimpleConfirmDialog(
                        observer.context,
                        "银联扫码开通失败原因",
                        order.unionMessage,
                        "关闭",
                        UnionFailDismissListener
                    )
                }
            }
        }

        /***
         * 银联扫码开通失败
         */
        class UnionScanClickListener(
            private val target: View,
            private val interval: Long,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Set on iv_union in the "1001" branch, but replaced later in the same onSuccess call
             * when unionpayOpenStatus is "3".
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as ImageView
                    DialogUtils.showSimpleConfirmDialog(
                        observer.context,
                        "银联扫码开通失败原因",
                        order.unionMessage,
                        "关闭",
                        UnionScanDismissListener
                    )
                }
            }
        }

        /**
         * Button callbacks for the failure dialogs. Each onClick does nothing, so tapping "关闭" has
         * no effect beyond what DialogUtils does itself.
         */
        object UnionScanDismissListener : InfoDialog.InfoClickListener {
            override fun onClick() = Unit
        }

        object UnionFailDismissListener : InfoDialog.InfoClickListener {
            override fun onClick() = Unit
        }

        object UnionScanCloseListener : InfoDialog.InfoClickListener {
            override fun onClick() = Unit
        }

        /**
         * 点击响应
         */
        class AlipayScanClickListener(
            private val target: View,
            private val interval: Long,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Attached to iv_ali whenever alipayOpenStatus is "3", whatever the channel. It shows
             * alipayMessage.
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as ImageView
                    DialogUtils.showSimpleConfirmDialog(
                        observer.context,
                        "支付宝扫码开通失败原因",
                        order.alipayMessage,
                        "关闭",
                        AlipayFailDismissListener
                    )
                }
            }
        }

        object AlipayFailDismissListener : InfoDialog.InfoClickListener {
            override fun onClick() = Unit
        }

        /**
         * 点击响应
         */
        class WechatImageClickListener(
            private val target: View,
            private val interval: Long,
            private val observer: MerchantDetailObserver,
            private val order: MerchantDetailsMGT.MerchantSignOrder
        ) : View.OnClickListener {
            /**
             * Attached to iv_wechat whenever wechatOpenStatus is "3", whatever the channel. It
             * shows wechatMessage.
             */
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                //防止重复点击
                if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
                    target.setViewTagLong(currentTimeMillis)
                    val targetView = target as ImageView
                    DialogUtils.showSimpleConfirmDialog(
                        observer.context,
                        "微信扫码开通失败原因",
                        order.wechatMessage,
                        "关闭",
                        WechatFailDismissListener
                    )
                }
            }
        }

        object WechatFailDismissListener : InfoDialog.InfoClickListener {
            override fun onClick() = Unit
        }

        /**
         * Redraws the whole screen from one response. It runs in order: copy the ids, reset six
         * views, branch on channel code, fill common fields and failure icons, map status codes to
         * text, maybe chain the settle-card query, then fill the bank card block. Inside the
         * order's run block, unqualified names such as channelCode and reportRespCode resolve to
         * the order itself. getCachedView resolves to the activity through the outer run.
         */
        override fun onSuccess(merchantBaseBean: MerchantDetailsMGT) {
            act.run {
                merchantBaseBean.merchantSignOrder.run {
                    act.channelCode = this.channelCode
                    // A null number keeps the previous value: empty on first load, or the last one
                    // seen after a reload.
                    if (this.chlMerchantNo != null) {
                        act.chlMerchantNo = this.chlMerchantNo!!
                    }

                    // Reset needed because this method runs again after an edit returns. Only the
                    // visibility of these views is reset, so the button's label, enabled state and
                    // listener can carry over from an earlier response unless a branch below sets
                    // them.
                    ViewVisibilityUtils.setViewsVisible(
                        false,
                        getCachedView<ImageView>(R.id.iv_union),
                        getCachedView<ImageView>(R.id.iv_ali),
                        getCachedView<ImageView>(R.id.iv_wechat),
                        getCachedView<Button>(R.id.btn_updateinfo),
                        getCachedView<FrameLayout>(R.id.ll_settletime),
                        getCachedView<TextView>(R.id.tvkft_tips)//开通提示
                    )

                    // Example: "1004" with reportRespCode "3" leaves the button visible but
                    // disabled. "1007" with "3" leaves it hidden, since the reset hid it and only
                    // the "2" case shows it again. Any code not listed hides both the button and
                    // the settle row.
                    when (channelCode) { //通道编码
                        "1001" -> {
                            getCachedView<FrameLayout>(R.id.ll_settletime).visibility =
                                View.VISIBLE
                            //结算时间
                            if (StringUtils.isEmpty(this.settleTime)) {
                                getCachedView<TextView>(R.id.tv_settleTime).text = "--"
                            } else {
                                getCachedView<TextView>(R.id.tv_settleTime).text =
                                    "${this.settleTime}:00"
                            }
                            // In channel "1001" the update button appears only for a failed union
                            // opening. Its "修改报备信息" label leads to the Fuyou edit screen.
                            if (unionpayOpenStatus == "3") {  //3 开通失败
                                getCachedView<ImageView>(R.id.iv_union).visibility = View.VISIBLE
                                getCachedView<Button>(R.id.btn_updateinfo).visibility = View.VISIBLE
                                getCachedView<Button>(R.id.btn_updateinfo).text = "修改报备信息"
                                getCachedView<Button>(R.id.btn_updateinfo).setOnClickListener(
                                    FuyouEditClickListener(
                                        getCachedView<Button>(R.id.btn_updateinfo),
                                        800, act, this@MerchantDetailObserver, this
                                    )
                                )

                                // Same object as this, named so the listener arguments below read
                                // alike.
                                val order1 = this

                                getCachedView<TextView>(R.id.transState_union).setOnClickListener(
                                    UnionMessageClickListener(
                                        getCachedView<TextView>(R.id.transState_union),
                                        800, this@MerchantDetailObserver, order1
                                    )
                                )

                                getCachedView<ImageView>(R.id.iv_union).setOnClickListener(
                                    UnionScanClickListener(
                                        getCachedView<ImageView>(R.id.iv_union),
                                        800, this@MerchantDetailObserver, order1
                                    )
                                )

                            } else {
                                getCachedView<Button>(R.id.btn_updateinfo).visibility = View.GONE
                            }
                        }
                        "1004" -> {
                            // Shown whatever the status, but clickable only for "2". A later
                            // requestSupportChangeSettleCard reply can hide it again.
                            getCachedView<Button>(R.id.btn_updateinfo).visibility = View.VISIBLE
                            if (reportRespCode == "2") {
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                getCachedView<Button>(R.id.btn_updateinfo).setOnClickListener(
                                    UpdateClickListener(
                                        getCachedView<Button>(R.id.btn_updateinfo), 800, act,
                                        this
                                    )
                                )
                            } else {  //非有效状态不能修改
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                            }
                        }
                        "1003" -> {
                            getCachedView<Button>(R.id.btn_updateinfo).visibility = View.VISIBLE
                            // Only channel "1003" shows this tip; the reset above hides it for
                            // every other code.
                            getCachedView<TextView>(R.id.tvkft_tips).visibility = View.VISIBLE  //开通提示
                            if (reportRespCode == "2") {   //有效状态才可以修改
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                getCachedView<Button>(R.id.btn_updateinfo).setOnClickListener(
                                    KftEditClickListener(
                                        getCachedView<Button>(R.id.btn_updateinfo), 800, act,
                                        this
                                    )
                                )
                            } else {  //非有效状态不能修改
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                            }
                        }
                        "1006" -> {
                            getCachedView<Button>(R.id.btn_updateinfo).visibility = View.VISIBLE
                            if (reportRespCode == "2") {   //有效状态才可以修改
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                getCachedView<Button>(R.id.btn_updateinfo).setOnClickListener(
                                    XmYsEditClickListener(
                                        getCachedView<Button>(R.id.btn_updateinfo), 800, act,
                                        this@MerchantDetailObserver, this
                                    )
                                )
                            } else {  //非有效状态不能修改
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                            }
                        }
                        "1007" -> {

                            // Unlike the other listed channels, "1007" shows the button only in
                            // the "2" case.
                            if (reportRespCode == "2") {   //有效状态才可以修改

                                getCachedView<Button>(R.id.btn_updateinfo).visibility = View.VISIBLE
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = true
                                getCachedView<Button>(R.id.btn_updateinfo).setOnClickListener(
                                    MerNameEditClickListener(
                                        getCachedView<Button>(R.id.btn_updateinfo), 800, act,
                                        this@MerchantDetailObserver, this
                                    )
                                )
                            } else {  //非有效状态不能修改
                                getCachedView<Button>(R.id.btn_updateinfo).isEnabled = false
                            }
                        }
                        else -> {
                            //不支持修改商户信息
                            getCachedView<Button>(R.id.btn_updateinfo).visibility = View.GONE
                            getCachedView<FrameLayout>(R.id.ll_settletime).visibility = View.GONE
                        }
                    } //end of when
                    // Unlike the activity field, this writes the order's value directly, so a null
                    // number reaches the view as is.
                    getCachedView<TextView>(R.id.order_m_name).text = chlMerchantName
                    getCachedView<TextView>(R.id.order_m_no).text = chlMerchantNo

                    //是否小微
                    getCachedView<TextView>(R.id.agentName).text =
                        if (this.isMicro == "1") "小微" else "企业"

                    getCachedView<TextView>(R.id.jiaoyi_time).text = this.createTime //商户开通时间


                    // These three checks run for every channel. Each shows its failure icon and
                    // attaches a dialog listener for that payment type.
                    if (unionpayOpenStatus == "3") {
                        getCachedView<ImageView>(R.id.iv_union).visibility = View.VISIBLE
                        getCachedView<ImageView>(R.id.iv_union).setOnClickListener(
                            UnionImageClickListener(
                                getCachedView<ImageView>(R.id.iv_union), 800,
                                this@MerchantDetailObserver, this
                            )
                        )
                    }
                    if (wechatOpenStatus == "3") {
                        getCachedView<ImageView>(R.id.iv_wechat).visibility = View.VISIBLE
                        getCachedView<ImageView>(R.id.iv_wechat).setOnClickListener(
                            WechatImageClickListener(
                                getCachedView<ImageView>(R.id.iv_wechat), 800,
                                this@MerchantDetailObserver, this
                            )
                        )
                    }
                    if (alipayOpenStatus == "3") {
                        getCachedView<ImageView>(R.id.iv_ali).visibility = View.VISIBLE
                        getCachedView<ImageView>(R.id.iv_ali).setOnClickListener(
                            AlipayScanClickListener(
                                getCachedView<ImageView>(R.id.iv_ali), 800,
                                this@MerchantDetailObserver, this
                            )
                        )
                    }
                    //10 协议待签署 12 通道审核失败 99 已关闭 1 审核中 2 有效 3为未通过
                    getCachedView<TextView>(R.id.inlineState).text =
                        when (reportRespCode) {
                            "10" -> "协议待签署"
                            "12" -> "通道审核失败"
                            "99" -> "已关闭"
                            "1" -> "审核中"
                            "2" -> "有效"
                            "3" -> "未通过"
                            else -> reportRespCode
                        }

                    //支付宝 微信 银联 刷卡状态   -1：暂不支持开通  0:未开通 1:已开通 2:开通中 3:开通失败
                    getCachedView<TextView>(R.id.transState_union).setTextColor(
                        when (unionpayOpenStatus) {
                            "1" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_006AFF)
                            "3" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_C20E27)
                            else -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_606060)
                        }
                    )
                    // Union is the only mapping with "4", shown the same as "2". The other three
                    // types label "2" as "申请中", and an unmapped value is shown raw.
                    getCachedView<TextView>(R.id.transState_union).text =
                        when (unionpayOpenStatus) {
                            "-1" -> "暂不支持"
                            "0" -> "未开通"
                            "1" -> "已开通"
                            "2" -> "开通中"
                            "3" -> "开通失败"
                            "4" -> "开通中"
                            else -> unionpayOpenStatus
                        }


                    //支付宝 微信 银联 刷卡状态   -1：暂不支持开通  0:未开通 1:已开通 2:开通中 3:开通失败
                    getCachedView<TextView>(R.id.transState_ali).setTextColor(
                        when (alipayOpenStatus) {
                            "1" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_006AFF)
                            "3" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_C20E27)
                            else -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_606060)
                        }
                    )
                    getCachedView<TextView>(R.id.transState_ali).text =
                        when (alipayOpenStatus) {
                            "-1" -> "暂不支持"
                            "0" -> "未开通"
                            "1" -> "已开通"
                            "2" -> "申请中"
                            "3" -> "开通失败"
                            else -> alipayOpenStatus
                        }

                    //支付宝 微信 银联 刷卡状态   -1：暂不支持开通  0:未开通 1:已开通 2:开通中 3:开通失败
                    getCachedView<TextView>(R.id.transState_wechat).setTextColor(
                        when (wechatOpenStatus) {
                            "1" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_006AFF)
                            "3" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_C20E27)
                            else -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_606060)
                        }
                    )
                    getCachedView<TextView>(R.id.transState_wechat).text =
                        when (wechatOpenStatus) {
                            "-1" -> "暂不支持"
                            "0" -> "未开通"
                            "1" -> "已开通"
                            "2" -> "申请中"
                            "3" -> "开通失败"
                            else -> wechatOpenStatus
                        }


                    //支付宝 微信 银联 刷卡状态   -1：暂不支持开通  0:未开通 1:已开通 2:开通中 3:开通失败
                    getCachedView<TextView>(R.id.transState_epos).setTextColor(
                        when (eposOpenStatus) {
                            "1" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_006AFF)
                            "3" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_C20E27)
                            else -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_606060)
                        }
                    )
                    getCachedView<TextView>(R.id.transState_epos).text =
                        when (eposOpenStatus) {
                            "-1" -> "暂不支持"
                            "0" -> "未开通"
                            "1" -> "已开通"
                            "2" -> "申请中"
                            "3" -> "开通失败"
                            else -> eposOpenStatus
                        }
                    // Only a valid record starts the settle-card query. That query answers after
                    // this method returns, so any visibility change it makes overrides the
                    // per-channel branch above. A null change status is turned into an empty
                    // string before it is passed.
                    if (this.reportRespCode == "2") {
                        val isChangeChannel =
                            merchantBaseBean.merchantBankCard.changeChannelStatus ?: ""
                        this@MerchantDetailObserver.act.run {
                            // Here the innermost receiver is the activity, so channelCode is the
                            // activity field, which was set from this order at the top of the
                            // method.
                            this@run.requestSupportChangeSettleCard(channelCode, isChangeChannel)
                        }
                    }

                }

                //结算卡
                merchantBaseBean.merchantBankCard.also {
                    // Fills the bank card block from the same response, separate from the order
                    // block above.
                    act.run {
                        getCachedView<TextView>(R.id.settleName).text = it.bankAccountName
                        getCachedView<TextView>(R.id.settleBankcard).text =
                            it.bankAccountNoMask
                        getCachedView<TextView>(R.id.settleBankname).text = it.bankName
                        getCachedView<TextView>(R.id.settleSubBankname).text = it.bankBranch

                        // Unmapped codes, including null, fall through to the raw value.
                        getCachedView<TextView>(R.id.settleChangeStatus).text =
                            when (it.changeChannelStatus) {
                                "1" -> "变更成功"
                                "2" -> "变更失败"
                                "3" -> "审核中"
                                "6" -> "待处理"
                                else -> it.changeChannelStatus
                            }
                        // "2" gets its own color, "3" and "6" share another, and every other value
                        // gets the default color.
                        getCachedView<TextView>(R.id.settleChangeStatus).setTextColor(
                            when (it.changeChannelStatus) {
                                "2" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_C20E27)
                                "3", "6" -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_006AFF)
                                else -> ContextCompat.getColor(context, com.code.haijiefu.R.color.c_606060)
                            }
                        )
                        // The failure reason row is shown only when the change status is "2" and
                        // hidden otherwise, so a reload after a success clears an older reason.
                        if (it.changeChannelStatus == "2") {

                            getCachedView<FrameLayout>(R.id.layoutReason).visibility = View.VISIBLE
                            getCachedView<TextView>(R.id.settleFailedReason).text =
                                it.channelRespMsg
                        } else {
                            getCachedView<FrameLayout>(R.id.layoutReason).visibility = View.GONE
                        }

                    }
                }
            }
        }
    }

    /**
     * Registered with the picker in createPopupWindow. It stores nothing, so the hour comes from
     * picker.day when confirm is tapped.
     */
    private fun onDateSelected(display: Int) {
    }


    /**
     * Every edit screen is started with request code 100. A RESULT_OK reply reloads the record,
     * and any other result code or request code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            100 -> requestMerchantDetail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first getCachedView call, because lookups go through findViewById on
        // this content.
        setContentView(com.code.haijiefu.R.layout.activity_trans_merchant_details)

        // The !! throws NullPointerException if the activity is started without an "args" extra.
        args = intent.getStringExtra("args")!!
        // The settle-time text opens the hour picker. The popup is not built until the first
        // accepted tap.
        getCachedView<TextView>(R.id.tv_settleTime).setOnClickListener(
            PopupShowClickListener(
            getCachedView<TextView>(R.id.tv_settleTime), 800, this)
        )


        // Runs after the click wiring, so the screen responds to taps while the first request is
        // still pending.
        requestMerchantDetail()
    }

    /**
     * Goes through the lazy property, so calling it before the popup was ever shown builds the
     * popup first.
     */
    private fun dismissPopup() {
        popupWindow.dismiss()
    }



    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
