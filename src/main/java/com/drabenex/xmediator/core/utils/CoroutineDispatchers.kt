/*
 * Holds the main dispatcher that DependencyContainer runs network starts on.
 */
package com.drabenex.xmediator.core.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CoroutineDispatchers {
    val main: CoroutineDispatcher = Dispatchers.Main
}
