/*
 * What a network reports for one impression: its eCPM plus free-form extras.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

data class AdapterImpressionInfo(
    val ecpm: Float,
    val extras: Map<String, Any>,
)
