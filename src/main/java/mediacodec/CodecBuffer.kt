/*
 * Holds one of several payloads in data: kind picks the branch in collectInto, and size serves as
 * a length, a byte counter, a flag or a passed-through count. Kind 3 holds a growable LongArray
 * filled by appendLong and appendAll and read by getLong; kind 1 holds a BitReader whose buffer
 * readVarLong uses as scratch. Each method casts data to the type it expects, so it must only be
 * called on an instance built for that payload.
 */
package mediacodec

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extractor.ByteInput
import kotlin.jvm.internal.Ref
import flow.AdaptiveQuality
import flow.CodecQuery
import flow.StreamCollectorAdapter
import flow.ValueCollector
import operators.ProducerAdapter
import bitstream.BitReader
import suspension.ResumeHandle
import ui.CapabilityChecker
import codec.BufferSource

class CodecBuffer : CodecQuery, CapabilityChecker, BufferSource {
    var kind: Int = 0
    var data: Any? = null
    var size: Int = 0

    constructor(i0: Int, i: Int, o: Any?) {
        this.kind = i
        this.data = o
        this.size = i0
    }

    constructor(capacity: Int) {
        this.kind = 3
        this.data = LongArray(capacity)
    }

    /**
     * tag is not read; kind 1 gets a BitReader(8), kind 3 a 32-slot long array, and any other kind
     * a one-element list holding null, with size 1.
     */
    constructor(kind: Int, tag: Byte) {
        this.kind = kind

        when (kind) {
            1 -> this.data = BitReader(8)
            3 -> {
                this.data = LongArray(32)
            }

            else -> {
                this.size = 1
                this.data = listOf<Any?>(null)
            }
        }
    }

    /**
     * size becomes 1 when either flag is set; data stays null so the codec list loads on first
     * use, where size 1 selects MediaCodecList.ALL_CODECS and 0 REGULAR_CODECS.
     */
    constructor(state: Boolean, reportsFilters: Boolean) {
        this.kind = 6
        val checkFilters = state || reportsFilters
        this.size = if (checkFilters) 1 else 0
    }

    constructor(l: ArrayList<*>) {
        this.kind = 0
        this.size = 0
        this.data = l
    }

    public fun appendLong(l: Long) {
        val currentLen = this.size
        val arr = this.data as LongArray
        // A full array doubles its length, for example 32 to 64, before the write at index size.
        if (currentLen == arr.size) {
            this.data = arr.copyOf(currentLen * 2)
        }
        val newArr = this.data as LongArray
        val index = this.size++
        newArr[index] = l
    }

    public fun appendAll(ls: LongArray) {
        val requiredCapacity = this.size + ls.size
        val arr = this.data as LongArray
        if (requiredCapacity > arr.size) {
            // Size 30 in 32 slots plus 10 values needs 40 and gets 64; plus 50 needs 80 and gets
            // exactly 80.
            val newCapacity = maxOf(arr.size * 2, requiredCapacity)
            this.data = arr.copyOf(newCapacity)
        }
        val targetArr = this.data as LongArray
        System.arraycopy(ls, 0, targetArr, this.size, ls.size)
        this.size += ls.size
    }

    public fun getLong(i: Int): Long {
        if (i < 0 || i >= this.size) {
            throw IndexOutOfBoundsException("Invalid index ${i}, size is ${this.size}")
        }
        return (this.data as LongArray)[i]
    }

    /**
     * The leading zero bits of the first byte count the extra bytes, which are joined big-endian
     * after the marker bit is cleared; size grows by the bytes consumed.
     */
    public fun readVarLong(r: ByteInput): Long {
        val data = this.data as BitReader
        var value = 0L
        var amountRead = 0

        r.readFully(data.buffer, 0, 1, false)
        val firstByte = data.buffer[0].toInt() and 255

        // A zero first byte has no marker bit; the method returns Long.MIN_VALUE and leaves size
        // unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        } else {
            // The leading zero bits of the first byte give the number of bytes that follow
            var mask = 128
            var shift = 0
            while ((firstByte and mask) == 0) {
                mask = mask shr 1
                shift++
            }

            // Example: first byte 65 (01000001) stops with mask 64 and shift 1, keeping value 1; a
            // following byte 2 gives (1 shl 8) or 2 = 258, and size grows by 2.
            value = (firstByte and mask.inv()).toLong()
            r.readFully(data.buffer, 1, shift, false)

            while (amountRead < shift) {
                value = value shl 8
                val nextByte = (data.buffer[1 + amountRead].toInt() and 255).toLong()
                value = value or nextByte
                amountRead++
            }

            this.size += 1 + shift
            return value.toLong()
        }
    }

    /**
     * Kind 2 wraps the collector with a fresh IntRef and size and delegates to the AdaptiveQuality
     * in data; any other kind wraps it in ProducerAdapter(size, 1, collector) and delegates to a
     * nested CodecBuffer.
     */
    public override fun collectInto(collector: ValueCollector, continuation: ResumeHandle): Any? {
        return when (this.kind) {
            2 -> {
                val state = Ref.IntRef()
                val wrapper = StreamCollectorAdapter(state, this.size, collector)
                val queryDelegate = this.data as AdaptiveQuality
                queryDelegate.collectInto(wrapper, continuation)
            }

            else -> {
                val sequenceWrapper = ProducerAdapter(this.size, 1, collector)
                (this.data as CodecBuffer).collectInto(sequenceWrapper, continuation)
            }
        }
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        // Loads and caches the codec array once, using size as the MediaCodecList kind; index is
        // checked only by the array access.
        if (this.data == null) {
            val infoQuery = MediaCodecList(this.size)
            this.data = infoQuery.getCodecInfos()
        }
        val codecs = this.data as Array<MediaCodecInfo>
        return codecs[index]
    }

    override fun getCodecCount(): Int {
        if (this.data == null) {
            val mediaList = MediaCodecList(this.size)
            this.data = mediaList.getCodecInfos()
        }
        return (this.data as Array<MediaCodecInfo>).size
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * The view is not read; the sheet is set to the state held in size.
     */
    override fun hideSheet(codecInfo: View): Boolean {
        val capabilitiesHelper = this.data as BottomSheetBehavior<*>
        capabilitiesHelper.setState(this.size)
        return true
    }

    override fun isFeatureSupported(feature: String, capability: String, capInfo: MediaCodecInfo.CodecCapabilities): Boolean {
        return capInfo.isFeatureSupported(feature)
    }

    override fun isFeatureRequired(feature: String, capInfo: MediaCodecInfo.CodecCapabilities): Boolean {
        return capInfo.isFeatureRequired(feature)
    }
}
