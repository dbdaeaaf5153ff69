/*
 * Shows a RecyclerView of upload image slots, each either a free slot with an add placeholder or a
 * picture decoded from its fileData string, and reports add and delete taps to a host listener.
 * The host fills the rows through replaceData and must assign onPicOprateListener before any tap,
 * because the click handlers call it directly. Every tap on a row's image or delete icon passes an
 * 800 ms repeat guard whose last accepted time is stored in that view's tag.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.code.haijiefu.R as AppR

class UploadImageAdapterOpen: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val images: MutableList<IntoAuthNetImage> = ArrayList()
    /**
     * Taken from the parent in onCreateViewHolder, so it is set only once the first row has been
     * created.
     */
    private lateinit var context: Context
    lateinit var onPicOprateListener: PicOprateListener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(AppR.layout.item_uploadpic, parent, false))
    }


    /**
     * Copies the given items into the adapter's own list and redraws every row; later changes to
     * the caller's list do not show until this is called again.
     */
    fun replaceData(dataList: List<IntoAuthNetImage>) {
        images.clear()
        images.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val image = images[position]
            // An empty fileData marks a free slot: it shows the add picture and hides the delete
            // icon, so only filled slots offer deletion.
            if (image.fileData.isEmpty()) {
                holder.itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(AppR.mipmap.icon_enterprise_add_pic)
                holder.itemView.findViewById<ImageView>(R.id.iv_delete_image).visibility = View.GONE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_image).setImageBitmap(BitmapUtils.decodeBase64Safely(image.fileData))
                holder.itemView.findViewById<ImageView>(R.id.iv_delete_image).visibility = View.VISIBLE
            }


        holder.itemView.findViewById<ImageView>(R.id.iv_delete_image).apply {
            // Ignore repeated clicks within 800 ms
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The tag holds this view's last accepted tap time, and an accepted tap stores the
                // new time before acting. image is the item captured at this bind, so a recycled
                // row reports the item it was last bound to.
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    onPicOprateListener.onDeletePic(image)
                }
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_image).apply {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    // Taps on a filled slot are still timed but do nothing else; only an empty or
                    // null fileData asks the host to add a picture.
                    if (image.fileData.isNullOrEmpty()) onPicOprateListener.onAddPic(image)
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    interface PicOprateListener{
        fun onDeletePic(image: IntoAuthNetImage)
        fun onAddPic(image: IntoAuthNetImage)
    }
}
