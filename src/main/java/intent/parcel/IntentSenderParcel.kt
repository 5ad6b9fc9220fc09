/*
 * Parcelable holder for an IntentSender together with an Intent, a request code and flags.
 */
package intent.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class IntentSenderParcel(
    val sender: IntentSender,
    val intent: Intent,
    val requestCode: Int,
    val flags: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order: sender, intent, requestCode, then flags. The CREATOR
     * must read them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, parcelFlags: Int) {
        dest.writeParcelable(sender, parcelFlags)
        dest.writeParcelable(intent, parcelFlags)
        dest.writeInt(requestCode)
        dest.writeInt(flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderParcel> = ParcelCreator(20)
    }
}
