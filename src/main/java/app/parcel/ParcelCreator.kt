/*
 * A single Parcelable.Creator serves many types. The kind given to the constructor picks which
 * type createFromParcel rebuilds and which element type newArray allocates. Both use the same
 * numbering, 0 to 28, and any other kind falls back to SavedStateParcel. Each branch either defers
 * to a type's own Parcel constructor or reads fields one by one, so the reads must keep the exact
 * order, count and width the writer used. One extra or missing read shifts every later field.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.view.ViewGroup
import androidx.recyclerview.widget.J0_2
import androidx.recyclerview.widget.K0_2
import androidx.recyclerview.widget.Q_2
import binder.ParcelableReceiver
import binder.RemoteReceiver
import binder.RemoteReceiverProxy
import binder.RemoteReceiverStub
import com.google.android.material.datepicker.m_2
import display.DisplayState
import fluid.FluidEvent
import fluid.FluidState
import intent.parcel.IntentSenderParcel
import intent.parcel.ResultParcel
import layout.ItemLayoutParams
import layout.LayoutState
import savedstate.SavedStateParcel
import shortcut.ShortcutEntry
import shortcut.ShortcutHandler
import shortcut.ShortcutRecord
import snapshot.Snapshot
import state.AdaptiveQuality
import state.FluidRequest
import state.PointerAction
import state.StateEntry
import state.StateRecord
import java.util.Locale

/**
 * kind is fixed for the life of the instance, so one instance answers createFromParcel and
 * newArray for one type only.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * A null result can come from kind 4, which passes a null from MediaDescription.CREATOR
     * through unchanged.
     */
    override fun createFromParcel(source: Parcel): Any? =
        when (kind) {
            0 -> ImageRequest(source)
            // Two longs are read in order and passed as the two constructor arguments.
            1 -> Year(source.readLong(), source.readLong())
            2 -> Snapshot(source)
            3 -> MediaBrowserCompat.MediaItem(source)
            4 -> MediaDescription.CREATOR.createFromParcel(source)?.let { desc ->
                val mediaId = android.support.v4.media.a_2.g(desc)
                val title = android.support.v4.media.a_2.i(desc)
                val subtitle = android.support.v4.media.a_2.h(desc)
                val description = android.support.v4.media.a_2.c(desc)
                val icon = android.support.v4.media.a_2.e(desc)
                val iconUri = android.support.v4.media.a_2.f(desc)
                val extras = android.support.v4.media.a_2.d(desc)
                    ?.let { android.support.v4.media.session.b_2.k0(it) }

                // Looks for a URI stored inside the extras under this key; when there are no
                // extras the result is null.
                val mediaUri = extras?.getParcelable<Uri>(
                    "android.support.v4.media.description.MEDIA_URI"
                )

                // Cleans the extras when they carried a media URI. Extras holding only MEDIA_URI
                // and NULL_BUNDLE_FLAG have size 2 and become null. Extras holding MEDIA_URI plus
                // one other key lose MEDIA_URI, and NULL_BUNDLE_FLAG if present, and keep the
                // rest. The !! cannot fail, since mediaUri is non-null only when extras is
                // non-null.
                val extrasForCompat = when {
                    // Extras held only the media URI and the null-bundle flag
                    mediaUri != null
                            && extras!!.containsKey(
                        "android.support.v4.media.description.NULL_BUNDLE_FLAG"
                    )
                            && extras.size() == 2 -> null
                    // apply removes the keys from the same Bundle that was read and returns it.
                    mediaUri != null -> extras!!.apply {
                        remove("android.support.v4.media.description.MEDIA_URI")
                        remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                    else -> extras
                }

                // A URI found in the extras wins; otherwise the value of b_2.a(desc) is used.
                val customMediaUri = mediaUri ?: android.support.v4.media.b_2.a(desc)

                val compat = MediaDescriptionCompat(
                    mediaId, title, subtitle, description, icon, iconUri, extrasForCompat, customMediaUri
                )
                compat.u = desc
                compat
            }
            5 -> MediaMetadataCompat(source)
            6 -> RatingCompat(source.readInt(), source.readFloat())
            // Reads three ints. The third becomes a boolean that is true only when it was written
            // as 1, so any other value, including 2, gives false.
            7-> Q_2().apply {
                m = source.readInt()
                n = source.readInt()
                o = source.readInt() == 1
            }

            8->J0_2().apply {
                m = source.readInt()
                n = source.readInt()
                p = source.readInt() == 1
                // The count comes before the array, and a count of 0 or less reads nothing more
                // and leaves o as it was. Parcel.readIntArray reads its own length prefix and
                // throws when it differs from the size of the array passed in, so the count and
                // the written array must agree.
                val dimsCount = source.readInt()
                if (dimsCount > 0) {
                    source.readIntArray(IntArray(dimsCount).also { o = it })
                }
            }
            9->K0_2().apply {
                m = source.readInt()
                n = source.readInt()
                o = source.readInt()
                // Uses the same count-then-array layout twice: the count in o sizes p, then the
                // count in q sizes r.
                if (o > 0) {
                    source.readIntArray(IntArray(o).also { p = it })
                }
                q = source.readInt()
                if (q > 0) {
                    source.readIntArray(IntArray(q).also { r = it })
                }
                t = source.readInt() == 1
                u = source.readInt() == 1
                v = source.readInt() == 1

                // The list is read last, after the three flags, using J0_2's class loader to
                // rebuild its elements.
                s = source.readArrayList(J0_2::class.java.classLoader)
            }


            10 -> ParcelableReceiver().apply {
                // A null binder leaves receiver null. Otherwise queryLocalInterface returns the
                // local RemoteReceiver when the binder lives in this process, and a
                // RemoteReceiverProxy wrapping the binder is built when it does not.
                val binder = source.readStrongBinder()
                val proxy = RemoteReceiverStub.code
                var value: RemoteReceiver? = null
                if (binder != null) {
                    val queryLocalInterface = binder.queryLocalInterface(RemoteReceiver.DESCRIPTOR)
                    value = if (queryLocalInterface is RemoteReceiver) queryLocalInterface
                    else RemoteReceiverProxy().also {
                        it.remote = binder
                    }
                }
                receiver = value
            }
            11 -> StateRecord(source)
            12 -> StateEntry(source)
            13->AdaptiveQuality().apply{
                // key is read before code, so the writer must use the same order.
                key = source.readString()
                code = source.readInt()
            }
            14->PointerAction().apply{
                // Makes eight reads in fixed order. The record, entry and quality collections are
                // read with the StateRecord, StateEntry and AdaptiveQuality CREATORs, so those
                // formats must match as well.
                activeKeys = source.createStringArrayList()
                addedKeys = source.createStringArrayList()
                records = source.createTypedArray(StateRecord.CREATOR)
                index = source.readInt()
                name = source.readString()
                entryKeys = source.createStringArrayList()
                entries = source.createTypedArrayList(StateEntry.CREATOR)
                qualities = source.createTypedArrayList(AdaptiveQuality.CREATOR)
            }

            15-> FluidRequest(source)

            16-> {
                // The parcel holds three m_2 values, a d_2 and an int, in that order. The b_2
                // constructor receives them as first, second, constraint, third, then the int.
                val first = source.readParcelable<m_2>(m_2::class.java.classLoader)
                val second = source.readParcelable<m_2>(m_2::class.java.classLoader)
                val third = source.readParcelable<m_2>(m_2::class.java.classLoader)
                val constraint = source.readParcelable<com.google.android.material.datepicker.d_2>(
                    com.google.android.material.datepicker.d_2::class.java.classLoader
                )
                com.google.android.material.datepicker.b_2(
                    first,
                    second,
                    constraint,
                    third,
                    source.readInt()
                )
            }

            17-> com.google.android.material.datepicker.d_2(source.readLong())
            18->m_2.d(source.readInt(), source.readInt())

            19->ResultParcel(source)
            // The IntentSender read is forced with !!, so a null written there throws
            // NullPointerException, while the Intent may be null.
            20->IntentSenderParcel(
                source.readParcelable(IntentSender::class.java.classLoader)!!,
                source.readParcelable(Intent::class.java.classLoader),
                source.readInt(),
                source.readInt()
            )

            // The values set before resId are only starting values. Each of alpha, number,
            // maxCharacterCount, maxNumber and visible is overwritten by a read further down in
            // this block.
            21 -> DisplayState(0).apply {
                alpha = 255
                number = -2
                maxCharacterCount = -2
                maxNumber = -2
                visible = true
                resId = source.readInt()
                // readSerializable returns a boxed value or null, so each of these fields can come
                // back null. The cast throws ClassCastException if a different type was written.
                backgroundColor = source.readSerializable() as Int?
                textColor = source.readSerializable() as Int?
                textAppearance = source.readSerializable() as Int?
                shapeAppearance = source.readSerializable() as Int?
                shapeAppearanceOverlay = source.readSerializable() as Int?
                textShapeAppearance = source.readSerializable() as Int?
                textShapeAppearanceOverlay = source.readSerializable() as Int?
                alpha = source.readInt()
                text = source.readString()
                number = source.readInt()
                maxCharacterCount = source.readInt()
                maxNumber = source.readInt()
                contentDescription = source.readString()
                contentDescriptionNumberless = source.readString()
                contentDescriptionQuantity = source.readInt()
                gravity = source.readSerializable() as Int?
                horizontalPadding = source.readSerializable() as Int?
                verticalPadding = source.readSerializable() as Int?
                horizontalOffset = source.readSerializable() as Int?
                verticalOffset = source.readSerializable() as Int?
                horizontalOffsetWithText = source.readSerializable() as Int?
                verticalOffsetWithText = source.readSerializable() as Int?
                extraOffset = source.readSerializable() as Int?
                additionalHorizontalOffset = source.readSerializable() as Int?
                additionalVerticalOffset = source.readSerializable() as Int?
                visible = source.readSerializable() as Boolean?
                locale = source.readSerializable() as Locale?
                autoAdjust = source.readSerializable() as Boolean?
                fixedEdge = source.readSerializable() as Int?
            }

            22-> ItemLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {

                // These presets are all replaced too, because every preset field is read again
                // below.
                grow = 0.0f
                shrink = 1.0f
                alignSelf = -1
                basisPercent = -1.0f

                maxWidth = 0xFFFFFF

                maxHeight = 0xFFFFFF

                grow = source.readFloat()
                shrink = source.readFloat()
                alignSelf = source.readInt()
                basisPercent = source.readFloat()
                minWidth = source.readInt()
                minHeight = source.readInt()
                maxWidth = source.readInt()
                maxHeight = source.readInt()
                // The flag takes one byte, and any nonzero byte means true.
                wrapBefore = source.readByte().toInt() != 0
                // Margins are read bottom, left, right, top, followed by height and width, and the
                // writer must match this order.
                bottomMargin = source.readInt()
                leftMargin = source.readInt()
                rightMargin = source.readInt()
                topMargin = source.readInt()
                height = source.readInt()
                width = source.readInt()
            }
            23-> LayoutState().apply {
                anchorPosition = source.readInt()
                anchorOffset =  source.readInt()
            }

            24-> ShortcutRecord(source)
            25->ShortcutEntry(source)

            26 -> ShortcutHandler(source)
            27-> FluidState().apply{
                // A single int is the whole parcel for this kind.
                id=source.readInt()
            }
            28-> FluidEvent(source).apply{
                // FluidEvent(source) consumes its own part first. The byte read here must be the
                // next one written after it, and any nonzero byte means true.
                enabled=source.readByte() != 0.toByte()
            }
            else -> SavedStateParcel(source)
        }

    /**
     * Returns an array of nulls typed to the element class for kind. It uses the same numbering as
     * createFromParcel, including the SavedStateParcel fallback, so a new kind must be added to
     * both when blocks.
     */
    override fun newArray(size: Int): Array<out Any?> =

        when (kind) {
            0 -> arrayOfNulls<ImageRequest>(size)
            1 -> arrayOfNulls<Year>(size)
            2 -> arrayOfNulls<Snapshot>(size)
            3 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            4 -> arrayOfNulls<MediaDescriptionCompat>(size)
            5 -> arrayOfNulls<MediaMetadataCompat>(size)
            6 -> arrayOfNulls<RatingCompat>(size)

            7-> arrayOfNulls<Q_2>(size)
            8 -> arrayOfNulls<J0_2>(size)
            9 -> arrayOfNulls<K0_2>(size)
            10 -> arrayOfNulls<ParcelableReceiver>(size)
            11 -> arrayOfNulls<StateRecord>(size)

            12 -> arrayOfNulls<StateEntry>(size)
            13 -> arrayOfNulls<AdaptiveQuality>(size)
            14 -> arrayOfNulls<PointerAction>(size)

            15 -> arrayOfNulls<FluidRequest>(size)

            16 -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)

            17 -> arrayOfNulls<com.google.android.material.datepicker.d_2>(size)

            18 -> arrayOfNulls<m_2>(size)

            19->arrayOfNulls<ResultParcel>(size)

            20->arrayOfNulls<IntentSenderParcel>(size)

            21->arrayOfNulls<DisplayState>(size)
            22->arrayOfNulls<ItemLayoutParams>(size)
            23->arrayOfNulls<LayoutState>(size)
            24->arrayOfNulls<ShortcutRecord>(size)

            25->arrayOfNulls<ShortcutEntry>(size)

            26->arrayOfNulls<ShortcutHandler>(size)
            27->arrayOfNulls<FluidState>(size)
            28->arrayOfNulls<FluidEvent>(size)
            else -> arrayOfNulls<SavedStateParcel>(size)
        }
}
