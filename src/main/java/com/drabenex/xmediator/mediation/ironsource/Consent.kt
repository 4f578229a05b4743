package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.utils.booleanOrNull

/**
 * Privacy signals from the network params; null means the app did not say.
 */
internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {

    companion object {

        /**
         * ironSource's id in Google's Additional Consent list.
         */
        val acVendorId: Int? = 2878

        fun createFrom(params: Map<String, *>?) = Consent(
            doNotSell = params.booleanOrNull("do_not_sell"),
            isChildDirected = params.booleanOrNull("is_child_directed"),
        )
    }
}
