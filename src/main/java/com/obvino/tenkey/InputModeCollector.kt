/*
 * Reacts to each emitted input mode by logging it, letting the TenKey handle the switch, then
 * updating its mode-switch key.
 */
package com.obvino.tenkey

import android.util.Log
import com.obvino.core.domain.state.InputMode
import kotlinx.coroutines.flow.FlowCollector

internal class InputModeCollector(
    private val tenKey: TenKey
) : FlowCollector<InputMode> {

    override suspend fun emit(value: InputMode) {
        Log.d("TenKey", "currentInputMode: $value")
        tenKey.handleCurrentInputModeSwitch(value)
        // Runs after the handler, passing the TenKey's three-state setting and two-state number
        // return target.
        tenKey.binding.keySwitchKeyMode.setInputMode(
            value,
            false,
            tenKey.useThreeStateKeyboard,
            tenKey.twoStateNumberReturnTarget
        )
    }
}
