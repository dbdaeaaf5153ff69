/*
 * Shows a signature board and uploads the drawn signature. Its resign and finish buttons get
 * listeners that throttle taps to 800 ms, and the finish listener encodes the drawing to Base64
 * and calls submitSignature. That method adds the image to lazily created request objects and
 * uploads them. On a successful response it clears the board, opens MainActivity and closes this
 * screen.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.view.DrawingBoardView
import com.code.haijiefu.R
import com.google.gson.Gson

class SignBoardAct : BaseActivity() {

    /**
     * Both request objects are built on first use and kept for the activity's life, so a second
     * submit reuses the container the earlier image was added to.
     */
    private val imageLoadNetLazy: Lazy<ImageLoadNet> = lazy(ImageLoadNetFactory)
    private val imageContainerLazy: Lazy<ImageMerchantOpenContainer> = lazy(ImageContainerFactory)

    private val imageLoadNet by imageLoadNetLazy
    private val imageContainer by imageContainerLazy

    fun submitSignature(signImage: String) {
        // Set by onSuccess and read in onComplete, so the board is cleared and navigation happens
        // only after a successful response.
        var success = false
        imageContainer.add(IntoAuthNetImage("", signImage))
        imageLoadNet.imageList = imageContainer.list
        imageLoadNet.channelCode = "1000"

        // Round-trips through JSON to turn the bean into a map of its serialized fields for
        // uploadImages; Gson reads JSON numbers into such a map as Double.
        val gson = Gson().toJson(imageLoadNet)
        val param = Gson().fromJson(gson, HashMap<String, Any>()::class.java)
        addDisposable(NetWorks.uploadImages(param, object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
            override fun onSuccess(imageType: ImageLIstBean) {
                success = true
            }

            override fun onComplete() {
                super.onComplete()
                if (success) {
                    clearBoard()
                }
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signboard)
        intent.getBooleanExtra("isSupply", false)

        val boardView = findViewCached(com.quadalio.hjf.R.id.boardview) as DrawingBoardView
        boardView.paintColor = Color.BLACK
        boardView.drawWidth = 5
        val resign = findViewCached(com.quadalio.hjf.R.id.resign) as Button
        resign.setOnClickListener(ResignClickListener(resign, 800, this@SignBoardAct))

        val finish = findViewCached(com.quadalio.hjf.R.id.finish) as Button
        finish.setOnClickListener(FinishClickListener(finish, 800, this@SignBoardAct))

    }

    // Looked-up views by id; a missing view is looked up again next time.
    private val viewCache = mutableMapOf<Int, View?>()
    fun findViewCached(resId: Int): View? = viewCache.getOrPut(resId) { findViewById<View>(resId) }


    private fun clearBoard() {
        (findViewCached(com.quadalio.hjf.R.id.boardview) as DrawingBoardView).clear()
        openActivity(MainActivity::class.java)
        finish()
    }
}
