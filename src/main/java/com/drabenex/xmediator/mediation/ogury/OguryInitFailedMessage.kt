/*
 * Builds the "Init failed" log text from an Ogury start error only when invoked, and a null error
 * prints as null.
 */
package com.drabenex.xmediator.mediation.ogury

import com.ogury.core.OguryError

internal class OguryInitFailedMessage(private val error: OguryError?) : () -> String {
    override fun invoke(): String =
        "Init failed: $error"
}
