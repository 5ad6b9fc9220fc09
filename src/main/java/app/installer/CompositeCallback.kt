/*
 * Implements several unrelated callback, listener and factory interfaces on one object, and each
 * method reinterprets its single delegate. Each constructor stores a different kind of delegate,
 * so only the methods that cast it to that type can run without a ClassCastException. The other
 * methods return fixed values or do nothing. Work reaches the delegate either unchanged or
 * wrapped, as in emitTo and dispatchResult.
 */
package app.installer

import analytics.EventComponent
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import audio.AudioSinkListener
import binding.CardItemBinding
import capabilities.Capabilities
import channel.ChannelMode
import channel.ChannelOwner
import channel.ReceiveMarker
import channel.SendMarker
import crypto.CryptoSettings
import drm.DrmSessionCallbacks
import flow.Collector
import flow.CollectorWrapper
import flow.FlowSource
import flow.SimulationMode
import hints.AbortException
import hints.HintCollectBlock
import hints.HintController
import hints.HintListener
import hints.HintRequest
import hints.HintState
import hints.ReadyHintState
import image.ImageDecoderFactory
import media.MediaConstants
import media.MediaFormat
import media.MimeTypeUtil
import renderer.KeyedListItem
import renderer.RendererEvent
import scope.Scopes
import session.SessionError
import session.SessionEvents
import tasks.ResultTask
import util.MediaLog
import util.Platform
import java.io.Serializable
import java.util.UUID

 class CompositeCallback : CandidateConversionFragmentComponent,
    FlowSource,
    HintListener,
    AudioSinkListener,
    ImageDecoderFactory,
    DrmSessionCallbacks {

    @JvmField
    val delegate: Any?

    constructor(arg: Any?
                ) {
        delegate = arg
    }

    constructor(i: Int) {
        // 12 and 15 pick fixed components; any other value builds a CardItemBinding that holds
        // this object.
        delegate = when (i) {
            12 -> EventComponent(8)
            15 -> app.core.SubtitleHelper(18)
            else -> CardItemBinding(this)
        }
    }

    constructor(req: Boolean) {
        delegate = app.ui.dispatch.CallbackHandle(this, req)
    }

    constructor(owner: ChannelOwner, flag: ChannelMode) {
        val sendMarker = SendMarker.INSTANCE
        val receiveMarker = ReceiveMarker.INSTANCE
        delegate = owner
    }

    override fun onAudioEvent(event: SessionEvents?) {
    }

    override fun getDecoderInfo(): CryptoSettings? {
        return null
    }

    override fun getListener(): SessionError? {
        return delegate as SessionError?
    }

    /**
     * Unwraps the HintController delegate's callback to its CardItemBinding. It then submits the
     * result only when it is a ReadyHintState, otherwise null, together with a ResultTask carrying
     * it.
     */
    override fun dispatchResult(result: HintState) {
        ((delegate as HintController).callback.delegate as CardItemBinding)
            .submit(result as? ReadyHintState, ResultTask(7, result))
    }

    override fun getSessionId(): UUID {
        return MediaConstants.DEFAULT_UUID
    }

    /**
     * Logs the named result, then stores the code on the ProfileInstallReceiver delegate whatever
     * the code is.
     */
    override fun onResult(code: Int, data: Serializable?) {
        val string =
            when (code) {
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                2 -> "RESULT_ALREADY_INSTALLED"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                7 -> "RESULT_IO_EXCEPTION"
                1 -> "RESULT_INSTALL_SUCCESS"
                4 -> "RESULT_NOT_WRITABLE"
                8 -> "RESULT_PARSE_EXCEPTION"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                else -> ""
            }
        // Codes 6, 7 and 8 are logged as errors, with data cast to a Throwable; all others,
        // including unknown codes with an empty message, go to the debug log. For example, 7 logs
        // RESULT_IO_EXCEPTION as an error.
        if (code == 6 || code == 7 || code == 8
        ) {
            Log.e("ProfileInstaller", string, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", string)
        }
        (delegate as ProfileInstallReceiver).resultCode = code
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getRendererCount(): Int {
        return 1
    }

    override fun onAudioSinkError(e: Exception) {
        MediaLog.warn("MediaCodecAudioRenderer", "Audio sink error", e)
        val h = (delegate as KeyedListItem).eventDispatcher
        val handler = h.handler
        // The renderer event is posted only when the dispatcher has a handler; otherwise the error
        // is only logged.
        if (handler != null) {
            handler.post(RendererEvent(h, e, 4))
        }
    }

    override fun onAudioFormatChanged(event: SessionEvents?) {
    }

    override fun supportsMimeType(mimeType: String): Boolean {
        return false
    }

    /**
     * Returns normally when the block aborts with an AbortException owned by this callback; any
     * other abort propagates.
     */
    override suspend fun awaitInstall(request: HintRequest) {
        try {
            Scopes.runInScope(
                HintCollectBlock(
                    this,
                    request,
                    null
                )
            )
        } catch (abort: AbortException) {
            // Only aborts raised for this callback are expected here
            if (abort.owner !== this@CompositeCallback) {
                throw abort
            }
        }
    }

    override fun getFormatSupport(format: MediaFormat): Int {
        val mimeType = format.sampleMimeType
        // Null or non-image types get a first argument of 0. Image types not matched below, or
        // matched on too low an SDK, get 1.
        if (mimeType != null && MimeTypeUtil.isImage(mimeType)) {
            val a = Platform.sdkInt
            when (mimeType) {
                "image/avif" -> if (a >= 34) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (a >= 26) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
            }
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    /**
     * Forwards to the SimulationMode delegate with the collector wrapped in a CollectorWrapper of
     * kind 1.
     */
    override suspend fun emitTo(g: Collector) {
        (delegate as SimulationMode).emitTo(CollectorWrapper(g, 1))
    }
}
