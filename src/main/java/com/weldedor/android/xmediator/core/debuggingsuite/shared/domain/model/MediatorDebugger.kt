package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/** The debugging screen each mediation's report opens. */
enum class MediatorDebugger {
    X3M,
    MAX,
    ADMOB,
    FAIRBID,
    LEVELPLAY,
}
