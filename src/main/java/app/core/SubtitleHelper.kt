/*
 * Combines a subtitle parser factory, extractor hooks and an insets listener in one class whose
 * behaviour depends on kind: kind 18 maps eight subtitle MIME types to parsers and cue types,
 * while other kinds support nothing and createParser throws. The extractor hooks report no
 * duration and an unseekable map, and applyPaddingInsets adds inset values to the given padding
 * before applying it. The companion holds separate static helpers: reading a calendar item style,
 * enum lookups by value or id, building a view model, and deleting text around the cursor when it
 * touches Color2 spans.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.Selection
import android.view.View
import androidx.lifecycle.l0_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.o_2
import androidx.lifecycle.p0_2
import app.attributes.StyleableAttrs
import app.checks.Preconditions
import app.compute.ProcessorType
import app.dvb.DvbSubtitleParser
import app.extractor.ExtractorInput
import app.extractor.Mp4VttParser
import app.extractor.SeekMap
import app.extractor.UnseekableSeekMap
import app.input.BatchEditConnection
import app.insets.OnApplyInsetsListener
import app.insets.RelativePadding
import app.cards.ManagementItem
import app.media.Format
import app.pgs.PgsParser
import app.res.ResourceUtils
import app.seek.SubtitleParser
import app.shape.ShapeAppearance
import app.ssa.SsaParser
import app.subrip.SubripParser
import app.subtitle.CueParser
import app.subtitle.SubtitleTranscodingSettings
import app.ttml.TtmlParser
import app.tx3g.Tx3gParser
import app.util.AppUtils
import app.viewmodel.EmptyExtras
import app.viewmodel.TextInformationProvider
import app.vtt.WebvttParser
import kotlin.math.max
import kotlin.math.min
import pelreto.WindowInsetsCompat

class SubtitleHelper(kind: Int) : SubtitleParser, TextInformationProvider, SubtitleTranscodingSettings,
    OnApplyInsetsListener {


    /**
     * Set once at construction; 18 enables the subtitle methods, and createCalendarItemStyle
     * builds instances with 22.
     */
    @JvmField
    val kind: Int

    init {
        this.kind = kind
    }

    override fun getCueType(format: Format): Int {
        return when (kind.toInt()) {
            // Under kind 18, dvbsubs, pgs, mp4 vtt and tx3g return 2 and the other four types
            // return 1; any other kind returns 1 without reading the format, so only kind 18 can
            // throw here.
            18 -> when (val mimeType = format.mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt", "application/x-quicktime-tx3g" -> 2
                "text/vtt", "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> 1
                else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
            }
            else -> 1
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        return when (kind) {
            18 -> {
                val mimeType = format.mimeType
                // These are the same eight types getCueType and createParser accept; keep the
                // three lists in step, since a type listed only here would pass this check and
                // then throw in createParser.
                mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
                        mimeType == "application/x-mp4-vtt" ||
                        mimeType == "application/x-subrip" ||
                        mimeType == "application/x-quicktime-tx3g" ||
                        mimeType == "application/pgs" ||
                        mimeType == "application/dvbsubs" ||
                        mimeType == "application/ttml+xml"
            }

            else -> {
                return false
            }
        }
    }

    override fun createSeekMap(): SeekMap {
        // Each call returns a new unseekable map with the same fixed duration value, for any kind.
        return UnseekableSeekMap(-9223372036854775807L)

    }

    override fun createParser(format: Format): CueParser {

        return when (kind) {
            18 -> {
                // Only the DVB, tx3g and SSA parsers receive the format's initialization data; the
                // others are built from constants.
                val initializationData = format.initializationData
                when (val mimeType = format.mimeType) {
                    "application/dvbsubs" -> DvbSubtitleParser(initializationData)
                    "application/pgs" -> PgsParser(13)
                    "application/x-mp4-vtt" -> Mp4VttParser(1)
                    "text/vtt" -> WebvttParser(1, 0.toByte())
                    "application/x-quicktime-tx3g" -> Tx3gParser(initializationData)
                    "text/x-ssa" -> SsaParser(initializationData)
                    "application/x-subrip" -> SubripParser()
                    "application/ttml+xml" -> TtmlParser()
                    else -> {
                        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
                    }
                }
            }
            else -> {

                // A kind other than 18 has no formats, so asking for a parser is reported as a
                // state error rather than an argument error.
                throw java.lang.IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
            }
        }

    }


    companion object {
        @JvmField
        var instance: SubtitleHelper? = null

        /**
         * Volatile makes a write to sharedInstance visible to reads on other threads; instance has
         * no such guarantee.
         */
        @Volatile
        @JvmField
        var sharedInstance: SubtitleHelper? = null

        /**
         * Reads the item insets and look of a calendar item style; the insets must not be negative.
         *
         * @param context the {@link Context} used to resolve the {@code styleResId}.
         * @param styleResId the resource id of the themes attributes.
         */
        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): SubtitleHelper {
            // Resource id 0 is rejected before obtainStyledAttributes is reached.
            Preconditions.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val a = context.obtainStyledAttributes(styleResId, StyleableAttrs.materialCalendarItem)

            // Retrieve item padding attributes.
            val itemPadding = a.getDimensionPixelOffset(0, 0)

            val itemQuickDate = a.getDimensionPixelOffset(

                2, 0)

            val itemTime = a.getDimensionPixelOffset(

                1, 0)
            val itemWeekItem = a.getDimensionPixelOffset(

                3, 0)
            // Rect takes left, top, right, bottom, so attribute indices 0, 2, 1 and 3 fill those
            // sides in that order; offsets 4, 8, 6 and 2 at those indices give left 4, top 8,
            // right 6, bottom 2.
            val insets = Rect(itemPadding, itemQuickDate, itemTime, itemWeekItem)
            ResourceUtils.getColorStateList(context, a, 4)
            ResourceUtils.getColorStateList(context, a, 9)
            ResourceUtils.getColorStateList(context, a, 7)
            val itemPeopleSize = a.getDimensionPixelSize(

                8, 0)

            val itemPeopleSizeMax = a.getResourceId(

                5, 0)

            val itemMemberId = a.getResourceId(

                6, 0)
            ShapeAppearance.builder(context, itemPeopleSizeMax, itemMemberId).build()

            // The TypedArray is recycled after its last read; the checks below use only the Rect
            // copied out of it.
            a.recycle()

            // The result carries kind 22, so supportsFormat is false, getCueType returns 1 and
            // createParser throws for it.
            val style = SubtitleHelper(kind = 22)
            Preconditions.checkNonNegative(insets.left)
            Preconditions.checkNonNegative(insets.top)
            Preconditions.checkNonNegative(insets.right)
            Preconditions.checkNonNegative(insets.bottom)
            return style

        }

        /**
         * Returns the entry whose value equals the given string, or `Cpu` if there is none.
         */
        @JvmStatic
        fun fromValue(value: String): ProcessorType {
            // When several entries share a value, the first declared one wins.
            return ProcessorType.values().firstOrNull { it.value == value } ?: ProcessorType.Cpu
        }

        /**
         * Deletes text around a collapsed selection when the range touches Color2 spans,
         * widening the deletion to cover those spans. With composingOnly the lengths count
         * code points and a broken surrogate pair cancels the deletion.
         */
        @JvmStatic
        fun deleteSelectionSpans(
            carry: BatchEditConnection,
            ss: Editable?,
            beforeLength: Int,
            afterLength: Int,
            composingOnly: Boolean
        ): Boolean {
            // Nothing is touched and false is returned for null text, a negative length, no
            // selection or a selection spanning text.
            if (ss == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(ss)
            var selectionEnd = Selection.getSelectionEnd(ss)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            // In code-point mode a surrogate pair counts as one unit; the backward walk needs a
            // low surrogate followed by its high surrogate, and a lone or reversed half leaves
            // start at -1.
            if (composingOnly) {
                // Walk back over beforeLength code points; -1 marks an invalid range.
                var n = Math.max(beforeLength, 0)
                val len = ss.length
                var surroundingPart = false
                var start = -1
                if (selectionStart >= 0 && len >= selectionStart && n >= 0) {
                    var i = selectionStart
                    while (true) {
                        if (n == 0) {
                            start = i
                            break
                        }
                        i--
                        if (i < 0) {
                            // Running off the front before n reaches zero clamps start to 0,
                            // unless the walk stopped inside a pair.
                            if (!surroundingPart) {
                                start = 0
                            }
                            break
                        }
                        // For "a", a pair at 1..2, then "b", with the cursor at 3 and beforeLength
                        // 1: index 2 is low, index 1 is high, n reaches 0 and start becomes 1, so
                        // both halves go.
                        val c = ss[i]
                        if (surroundingPart) {
                            if (!Character.isHighSurrogate(c)) {
                                break
                            }
                            n--
                            surroundingPart = false
                        } else if (!Character.isSurrogate(c)) {
                            n--
                        } else if (Character.isHighSurrogate(c)) {
                            break
                        } else {
                            surroundingPart = true
                        }
                    }
                }
                // Walk forward over afterLength code points; -1 marks an invalid range.
                n = Math.max(afterLength, 0)
                val l = ss.length
                surroundingPart = false
                var end = -1
                if (selectionEnd >= 0 && l >= selectionEnd && n >= 0) {
                    var i = selectionEnd
                    while (true) {
                        if (n == 0) {
                            end = i
                            break
                        }
                        // Reaching the end before n reaches zero clamps end to the length, unless
                        // the last char read was a high surrogate.
                        if (i >= l) {
                            if (!surroundingPart) {
                                end = l
                            }
                            break
                        }
                        val c = ss[i]
                        if (surroundingPart) {
                            if (!Character.isLowSurrogate(c)) {
                                break
                            }
                            n--
                            i++
                            surroundingPart = false
                        } else if (!Character.isSurrogate(c)) {
                            n--
                            i++
                        } else if (Character.isLowSurrogate(c)) {
                            break
                        } else {
                            i++
                            surroundingPart = true
                        }
                    }
                }
                // Either walk failing cancels the whole deletion.
                if (start == -1 || end == -1) {
                    return false
                }
                selectionStart = start
                selectionEnd = end
            } else {
                // Outside code-point mode the lengths count chars and are clamped to the text:
                // cursor 5, before 2, after 3 in a 6-char text gives 3 to 6.
                selectionStart = Math.max(selectionStart - beforeLength, 0)
                selectionEnd = Math.min(selectionEnd + afterLength, ss.length)
            }
            // A valid range with no Color2 span in it deletes nothing.
            val spans = ss.getSpans(selectionStart, selectionEnd, Color2::class.java)
            if (spans == null || spans.size == 0) {
                return false
            }
            // The range grows to cover every span found, so a span from 1 to 8 turns 3..6 into
            // 1..8 and a partly covered span is removed whole.
            for (span in spans) {
                val a = ss.getSpanStart(span)
                val b = ss.getSpanEnd(span)
                selectionStart = Math.min(a, selectionStart)
                selectionEnd = Math.max(b, selectionEnd)
            }
            // Clamps again so the widened delete stays inside the text.
            selectionStart = Math.max(selectionStart, 0)
            selectionEnd = Math.min(selectionEnd, ss.length)
            // The delete sits inside one batch edit on carry, and this is the only path that
            // returns true.
            carry.beginBatchEdit()
            ss.delete(selectionStart, selectionEnd)
            carry.endBatchEdit()
            return true
        }

        @JvmStatic
        fun getViewModel(owner: p0_2, factory: l0_2): n0_2 {
            // Owners that are o_2 supply a(); every other owner gets EmptyExtras.instance.
            return n0_2(
                owner.g(), factory, if (owner is o_2) owner.a() else EmptyExtras.instance
            )
        }

        @JvmStatic
        fun findById(id: String): ManagementItem? {
            // No match gives null rather than a default; with duplicate ids the first entry wins.
            return ManagementItem.entries.firstOrNull { it.id == id }
        }

    }

    /**
     * Does nothing for any position.
     */
    override fun resetPosition(positionUs: Long) {

    }

    override fun getDurationUs(input: ExtractorInput): Long {
        // Returns -1 without reading input.
        return -1L
    }


    fun isDirectional(text: CharSequence): Boolean {
        // Returns false for any text.
        return false
    }

    override fun applyPaddingInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: RelativePadding
    ): WindowInsetsCompat {
        // initialPadding is changed in place, so the caller's object holds the sums after this
        // call.
        initialPadding.bottom += insets.a()
        // In RTL layouts start is on the right edge, so c() goes to start and b() to end; in LTR
        // b() goes to start and c() to end.
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val systemBarInsetLeft: Int = insets.b()
        val systemBarInsetRight: Int = insets.c()
        initialPadding.start += if (isRtl) systemBarInsetRight else systemBarInsetLeft
        initialPadding.end += if (isRtl) systemBarInsetLeft else systemBarInsetRight
        view.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        // The insets are returned as received.
        return insets
    }

}
