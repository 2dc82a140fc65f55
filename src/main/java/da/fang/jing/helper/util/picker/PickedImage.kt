/*
 * Parcels one path: writeToParcel writes only that string and CREATOR reads it back in the same
 * order. A null read from the parcel throws at the !!.
 */
package da.fang.jing.helper.util.picker

import android.os.Parcel
import android.os.Parcelable

/** One picked file. */
data class PickedImage(val path: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(path)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickedImage> {
            override fun createFromParcel(parcel: Parcel) = PickedImage(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PickedImage>(size)
        }
    }
}
