package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Cancels [scope] and every job launched in it. */
fun cancelScope(scope: CoroutineScope) = scope.cancel()
