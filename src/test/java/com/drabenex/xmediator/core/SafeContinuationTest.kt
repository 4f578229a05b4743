/*
 * Checks SafeContinuation through wrapCallback: the test captures the continuation that the
 * callback block receives and then resumes it by hand.
 */
package com.drabenex.xmediator.core

import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.SafeContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.coroutineContext

@RunWith(RobolectricTestRunner::class)
class SafeContinuationTest {

    @Test
    fun `resumes with the first value only and not after cancellation`() = runBlocking {
        lateinit var callback: SafeContinuation<Int>
        // Unconfined runs the block at once, so callback is set before the next line.
        val first = async(Dispatchers.Unconfined) { wrapCallback(coroutineContext) { callback = it } }
        callback.resume(1)
        // The second resume must be ignored: it must not throw or change the result.
        callback.resume(2)
        assertEquals(1, first.await())

        // UNDISPATCHED also starts the block in place, so the continuation exists before the
        // cancel.
        val cancelled = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            wrapCallback<Int>(coroutineContext) { callback = it }
        }
        cancelled.cancel()
        // A resume after cancellation must do nothing, and the coroutine stays cancelled.
        callback.resume(3)
        assertTrue(cancelled.isCancelled)
    }
}
