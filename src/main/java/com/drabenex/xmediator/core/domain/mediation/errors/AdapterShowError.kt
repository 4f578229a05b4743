/*
 * Why an ad failed to show; code is the network's own and may be null.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterShowError {
    data class ShowFailed(val code: Int?) : AdapterShowError()
}
