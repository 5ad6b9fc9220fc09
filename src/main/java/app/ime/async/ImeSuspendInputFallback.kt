/*
 * Holds an input and a binding and, when invoked, suspends on IMEService.convertInput with them.
 * It adds no logic of its own.
 */
package app.ime.async

import databinding.MainLayoutBinding as ConverterTable
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

internal class ImeSuspendInputFallback(
    private val service: IMEService,
    private val input: String,
    private val converterTable: ConverterTable,
) {
    suspend operator fun invoke() {
        IMEService.convertInput(service, input, converterTable)
    }
}
