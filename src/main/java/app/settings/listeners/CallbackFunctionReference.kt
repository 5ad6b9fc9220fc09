/*
 * Wraps a bound receiver as a no-argument function so one class can serve as many different
 * callbacks: invoke() casts the receiver to the type implied by mode and calls a single method on
 * it. Modes 0 and 1 reapply a settings fragment's saved candidate height with showFluid off, and
 * mode 4 calls into the input service. The receiver's runtime type must match mode, or the cast
 * throws ClassCastException.
 */
package app.settings.listeners

import c.z_2
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting.CandidateViewHeightSettingFragment
import di.ClipboardShortcutFragmentComponent
import factory.ObjectFactory
import u1.V_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

// Bound function reference; mode selects which receiver method invoke() calls.
class CallbackFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        // Modes 2 and 3 run the same call, and so do mode 9 and the else branch, so any mode
        // outside 0 to 8 behaves exactly like 9.
        return when (mode) {
            0 -> {
                val fragment = receiver as CandidateHeightLandscapeSettingFragment
                fragment.setCandidateHeight(fragment.savedHeight, showFluid = false)
                Unit
            }

            1 -> {
                val fragment = receiver as CandidateViewHeightSettingFragment
                fragment.setCandidateHeight(fragment.savedHeight, showFluid = false)
                Unit
            }

            2 -> {
                (receiver as z_2).d()
                Unit
            }

            3 -> {
                (receiver as z_2).d()
                Unit
            }

            4 -> {
                val service = receiver as IMEService
                service.handleCallback()
                Unit
            }

            // Modes 5 to 7 return the object they fetch or create instead of Unit, so the caller
            // receives that value from invoke().
            5 -> {
                (receiver as ClipboardShortcutFragmentComponent).provider.get()
            }

            6 -> {
                (receiver as ObjectFactory).createPrimary()
            }

            7 -> {
                (receiver as ObjectFactory).createSecondary()
            }

            // Modes 8 and 9 differ only in the boolean they pass.
            8 -> {
                (receiver as V_2).c.L(true)
                Unit
            }

            9 -> {
                (receiver as V_2).c.L(false)
                Unit
            }

            else -> {
                (receiver as V_2).c.L(false)
                Unit
            }
        }
    }
}
