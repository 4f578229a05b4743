/*
 * Optional details sent with onLoaded: the bid id and reporting prices.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

data class AdapterLoadInfo(
    val bidId: String?,
    val reportingPrices: Map<String, Any>?,
)
