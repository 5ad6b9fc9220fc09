/*
 * Refreshes a color-picker dialog through UiHelpers.updateColorPicker, with onColorUpdated set to
 * true and the stored action as listener. The argument must be a Number, but its value is
 * discarded. Every kind, including the default, makes the same call and returns Unit.
 */
package settings.theme

import app.ui.util.UiHelpers
import dialog.AlertDialogBuilder
import kotlin.jvm.internal.Lambda

/**
 * カラーピッカーの状態を更新する 1 引数コールバック。
 * 引数は Number として受け取るが、その値は使わない。
 */
class ThemeSyncLambda(
    private val config: AlertDialogBuilder,
    initialColor: Int?,
    private val action: Function2<Int?, Boolean, Unit>,
    private val kind: Int
) : Function1<Any, Any>, Lambda<Any>(1) {

    /**
     * The cast runs before dispatch, so a non-Number argument throws ClassCastException and the
     * picker is left untouched.
     */
    override fun invoke(arg: Any): Any {
        (arg as Number).toInt()
        return when (kind) {
            0 -> {
                UiHelpers.updateColorPicker(
                    builder = config,
                    onColorUpdated = true,
                    onColorChanged = action
                )
                Unit
            }

            1 -> {
                UiHelpers.updateColorPicker(
                    builder = config,
                    onColorUpdated = true,
                    onColorChanged = action
                )
                Unit
            }

            2 -> {
                UiHelpers.updateColorPicker(
                    builder = config,
                    onColorUpdated = true,
                    onColorChanged = action
                )
                Unit
            }

            else -> {
                UiHelpers.updateColorPicker(
                    builder = config,
                    onColorUpdated = true,
                    onColorChanged = action
                )
                Unit
            }
        }
    }
}
