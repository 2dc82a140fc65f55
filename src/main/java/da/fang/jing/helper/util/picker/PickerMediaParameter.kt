/*
 * Carries the picker's options through a Parcel. writeToParcel writes type, minCount and maxCount
 * in that order. CREATOR passes three readInt calls to the constructor, and Kotlin evaluates them
 * left to right, so both sides must keep the same order. setImageOnly resets type to 1.
 */
package da.fang.jing.helper.util.picker

import android.os.Parcel
import android.os.Parcelable

/**
 * What the picker offers: [type] 1 images, 2 videos, anything else audio; and how many items
 * may be picked.
 */
class PickerMediaParameter(var type: Int = 1, var minCount: Int = 1, var maxCount: Int = 9) : Parcelable {

    fun setImageOnly() {
        type = 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(minCount)
        parcel.writeInt(maxCount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickerMediaParameter> {
            override fun createFromParcel(parcel: Parcel) =
                PickerMediaParameter(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PickerMediaParameter>(size)
        }
    }
}
