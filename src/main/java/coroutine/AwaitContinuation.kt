/*
 * Blocks a plain thread until the coroutine resumed through this continuation finishes. resumeWith
 * stores the result and wakes any waiters, and await returns or rethrows the failure.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class AwaitContinuation : Continuation<Unit> {
    override val context: CoroutineContext = EmptyCoroutineContext

    var result: Result<Unit>? = null

    override fun resumeWith(result: Result<Unit>) = synchronized(this) {
        this.result = result
        (this as Object).notifyAll()
    }

    @Throws(InterruptedException::class)
    fun await() = synchronized(this) {
        // The loop re-checks after every wake-up. A result stored before await is called returns
        // at once.
        while (true) {
            result?.also {
                it.getOrThrow()
                return
            }
            (this as Object).wait()
        }
    }
}
