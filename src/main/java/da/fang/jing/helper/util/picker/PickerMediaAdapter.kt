/*
 * Shows one cell per PickedImage and tracks the picked ones in a second list, which callers read
 * back through getSelectedItems. That list can be passed in to start with earlier picks. setData
 * replaces the items and redraws every cell, but keeps the picks.
 */
package da.fang.jing.helper.util.picker

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import da.fang.jing.helper.R
import da.fang.jing.helper.ViewIds
import java.io.File

/** A grid cell per item; a tap picks or unpicks it, up to [maxCount]. */
class PickerMediaAdapter(
    private var items: ArrayList<PickedImage>,
    private val maxCount: Int,
    private val selected: ArrayList<PickedImage> = ArrayList()
) : RecyclerView.Adapter<PickerMediaAdapter.Holder>() {

    private var selectionListener: () -> Unit = {}

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Called when a pick would go past [maxCount]. */
    fun setSelectionListener(listener: () -> Unit) {
        selectionListener = listener
    }

    fun setData(data: ArrayList<PickedImage>) {
        items = data
        notifyDataSetChanged()
    }

    fun getSelectedItems(): ArrayList<PickedImage> = selected

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_picker_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // A path decodeFile can't read as an image, such as an audio file, gives null and an empty
        // thumbnail.
        view.findViewById<ImageView>(ViewIds.iv_media).setImageBitmap(BitmapFactory.decodeFile(item.path))
        view.findViewById<TextView>(ViewIds.tv_name).text = File(item.path).name
        // item in selected uses the data class's equals on path, so a pick survives setData
        // bringing fresh objects for the same paths.
        view.findViewById<CheckBox>(ViewIds.cb_pick).isChecked = item in selected
        view.setOnClickListener {
            when {
                item in selected -> selected.remove(item)
                // With maxCount 9 and nine picked, a tenth tap on an unpicked cell calls the
                // listener and returns before notifyItemChanged, so nothing changes.
                selected.size >= maxCount -> return@setOnClickListener selectionListener()
                else -> selected.add(item)
            }
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
