/*
 * Wraps IMEService.convertInput as a suspend call bound to one input and one binding, so a
 * coroutine can start the conversion by invoking this object.
 */
package app.ime.async

import databinding.MainLayoutBinding as ConverterTable
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

internal class ImeSuspendInput(
    private val service: IMEService,
    private val input: String,
    private val converterTable: ConverterTable,
) {
    suspend operator fun invoke() {
        IMEService.convertInput(service, input, converterTable)
    }
}
