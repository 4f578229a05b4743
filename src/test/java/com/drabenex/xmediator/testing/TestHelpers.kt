/*
 * Shared test helpers. runWithLooper bridges suspending calls to Robolectric's paused main looper,
 * value and errorValue unwrap an Either by cast, and field reads private fields by reflection.
 * RecordingListener collects every listener callback as a list entry, in arrival order.
 */
package com.drabenex.xmediator.testing

import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.AdapterRewardListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/** Runs block until it suspends, lets the main looper answer, and gives block's result. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> runWithLooper(beforeIdle: () -> Unit = {}, block: suspend () -> T): T {
    // Unconfined starts block right away on this thread and runs it until its first suspension. A
    // resume from a main-looper task continues it on that thread.
    val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
    // Lets the caller fire a callback while block is suspended, before the queued main-looper
    // tasks run.
    beforeIdle()
    idleMain()
    // getCompleted throws if block has not finished after one idle, and rethrows block's exception
    // if it failed.
    return result.getCompleted()
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Throws ClassCastException when the Either is an Error.
 */
fun <T> Either<*, T>.value(): T = (this as Either.Success).value

fun Either<*, *>.errorValue(): Any? = (this as Either.Error).error

/**
 * getDeclaredField searches only the object's own class, not its superclasses. A wrong T fails at
 * the caller, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/** Records what reaches an adapter's listeners, in order. */
class RecordingListener : LoadableListener, AdapterShowListener, AdapterRewardListener {
    /**
     * Holds strings, AdapterLoadInfo objects and error objects, so tests compare it with mixed
     * lists.
     */
    val events = mutableListOf<Any>()

    /**
     * A null loadInfo is recorded as "loaded".
     */
    override fun onLoaded(loadInfo: AdapterLoadInfo?) { events += loadInfo ?: "loaded" }
    override fun onFailedToLoad(error: AdapterLoadError) { events += error }
    override fun onShowed() { events += "showed" }
    override fun onClicked() { events += "clicked" }
    override fun onDismissed() { events += "dismissed" }
    override fun onFailedToShow(error: AdapterShowError) { events += error }
    override fun onNetworkImpression() { events += "impression" }
    override fun onEarnReward() { events += "reward" }
}
