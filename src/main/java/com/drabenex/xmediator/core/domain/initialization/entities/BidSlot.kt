/*
 * Names one bid slot; each create*BidderAdapter call gets one.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

data class BidSlot(
    val bidID: String,
    val bidType: String,
)
