package com.drabenex.xmediator.core.domain.prebid.entities

/**
 * A client-side bid; bidInfo is handed back to the network's create*Adapter when the bid wins.
 */
data class BidderAdapterResponse(
    val bidPrice: Float?,
    val bidInfo: Map<String, Any>,
    val bidId: String? = null,
    val bidType: String,
    val reportingPrices: Map<String, Any>? = null,
)
