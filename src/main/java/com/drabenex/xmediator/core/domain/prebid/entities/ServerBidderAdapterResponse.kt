package com.drabenex.xmediator.core.domain.prebid.entities

/**
 * Data a network gives for a server-side auction, such as its bidding token.
 */
data class ServerBidderAdapterResponse(val bidderData: Map<String, Any>)
