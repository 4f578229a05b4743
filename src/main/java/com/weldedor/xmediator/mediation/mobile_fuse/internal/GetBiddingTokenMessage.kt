/*
 * A function object returning a fixed bidding-token log message.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

internal object GetBiddingTokenMessage : () -> String {
    override fun invoke(): String = "Getting bidding token"
}
