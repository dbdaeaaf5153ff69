/*
 * Shows a list of image slots for upload. A slot whose fileData is empty shows an add-picture
 * placeholder and hides its delete button; otherwise the base64 data is decoded into the image and
 * the delete button is shown. Taps pass through 800 ms throttled listeners to onPicOprateListener.
 * A tap on the delete button reports onDeletePic, and a tap on the image reports onAddPic only
 * when the slot has no data. The slot contents change only through replaceData.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.code.haijiefu.R
import com.quadalio.hjf.R as HjfR

public class UploadImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the first tap; both listeners call it without a check, and an
     * unassigned lateinit throws.
     */
    lateinit var onPicOprateListener: OnPicOprateListener
    /**
     * Set from the parent in onCreateViewHolder, so it is only available once a holder has been
     * created.
     */
    private lateinit var mContext: Context
    /**
     * A list of its own: replaceData copies the entries in, so later changes to the caller's list
     * are not seen.
     */
    private val items: MutableList<IntoAuthNetImage> = ArrayList()

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        this.mContext = parent.context
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.item_uploadpic, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces every slot and redraws the whole list.
     */
    fun replaceData(dataList: List<IntoAuthNetImage>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val intoAuthImage: IntoAuthNetImage = items[position]
        // Empty data means the slot is waiting for a picture.
        if (intoAuthImage.fileData.length == 0) {    //当前不存在网络照片
            (holder.itemView.findViewById<View>(HjfR.id.iv_image) as ImageView).setImageResource(R.mipmap.icon_enterprise_add_pic)
            (holder.itemView.findViewById<View>(HjfR.id.iv_delete_image) as ImageView).visibility =
                View.GONE
        } else {
            (holder.itemView.findViewById<View>(HjfR.id.iv_image) as ImageView).setImageBitmap(
              BitmapUtils.decodeBase64Safely(intoAuthImage.fileData)
            )
            (holder.itemView.findViewById<View>(HjfR.id.iv_delete_image) as ImageView).visibility =
                View.VISIBLE
        }

        // New listeners are attached on each bind, each holding the image for this position.
        val deleteImage: ImageView = (holder.itemView.findViewById<View>(HjfR.id.iv_delete_image) as ImageView)
        deleteImage.setOnClickListener(DeleteClickListener(deleteImage, 800, this, intoAuthImage))

        val image: ImageView = (holder.itemView.findViewById<View>(HjfR.id.iv_image) as ImageView)
        image.setOnClickListener(ImageClickListener(image, 800, intoAuthImage, this))
    }

    /**
     * Throws if it is given a null view.
     */
    public class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
    }

    interface OnPicOprateListener {
        fun onAddPic(intoAuthNetImage: IntoAuthNetImage?)

        fun onDeletePic(intoAuthNetImage: IntoAuthNetImage?)
    }

    // Clicks within the delay are ignored unless the view is Checkable
    private class DeleteClickListener(
        private val v: View,
        private val delay: Long,
        private val adp: UploadImageAdapter,
        private val p: IntoAuthNetImage
    ) : View.OnClickListener {

        /**
         * A second tap on the delete button within 800 ms of the last accepted one is dropped, so
         * onDeletePic is not reported twice.
         */
        override fun onClick(clicked: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(v) > delay || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                adp.onPicOprateListener.onDeletePic(p)
            }
        }
    }

    private class ImageClickListener(
        private val v: View,
        private val delay: Long,
        private val p: IntoAuthNetImage,
        private val adp: UploadImageAdapter
    ) : View.OnClickListener {

        override fun onClick(clicked: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(v) > delay || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                // A tap on a slot that already has data only updates the timestamp and reports
                // nothing.
                if (null == p.fileData || p.fileData.isEmpty()) adp.onPicOprateListener.onAddPic(p) //没有网络照片
            }
        }
    }
}
