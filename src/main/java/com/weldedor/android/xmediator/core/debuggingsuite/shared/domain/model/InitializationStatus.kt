/*
 * The repository starts at Initializing, then sets Succeeded or Failed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

enum class InitializationStatus {
    Initializing,
    Succeeded,
    Failed,
}
