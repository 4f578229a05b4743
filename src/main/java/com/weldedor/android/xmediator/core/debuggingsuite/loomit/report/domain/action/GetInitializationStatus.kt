/*
 * Use case that hands out the repository's status as a StateFlow, so a collector gets the current
 * value at once and then each change.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.StateFlow

class GetInitializationStatus(private val repository: DebuggingSuiteRepository) {
    operator fun invoke(): StateFlow<InitializationStatus> = repository.initializationStatus
}
