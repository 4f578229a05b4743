/*
 * MediationNetwork for MobileFuse. initialize never calls the SDK and always succeeds: it only
 * stores the contexts in the shared holder that is meant for the bidding token requests. Rewarded
 * adapter creation parses the load params first and passes a parse error back unchanged. The
 * bidding data comes from GetBiddingTokenAction, bridged into a suspending call.
 */
package com.weldedor.xmediator.mediation.mobile_fuse

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.mobilefuse.sdk.MobileFuse
import com.weldedor.xmediator.mediation.mobile_fuse.internal.GetBiddingTokenAction
import com.weldedor.xmediator.mediation.mobile_fuse.internal.MobileFuseContextHolder
import com.weldedor.xmediator.mediation.mobile_fuse.internal.MobileFuseRewardedAdapter
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

/**
 * Mediation entry point for MobileFuse: rewarded ads and the bidding token for server auctions.
 * Its start only keeps the contexts the token requests need.
 */
class XMediatorMobileFuseMediationNetwork : MediationNetwork {

    override val sdkVersion: String
        get() = MobileFuse.sdkVersion

    override suspend fun initialize(
        params: Map<String, *>?,
        applicationContext: Context,
        activity: WeakReference<Activity>?
    ): Either<AdapterLoadError, Unit> {
        // Only the application context of the given context is kept, so passing an Activity does
        // not keep that Activity alive.
        MobileFuseContextHolder.applicationContext = applicationContext.applicationContext
        // Each call replaces the earlier reference, and a null argument clears it.
        MobileFuseContextHolder.activityRef = activity
        return success(Unit)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val loadParams = MobileFuseLoadParams.createFrom(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(MobileFuseRewardedAdapter(loadParams.value, activityWeakReference ?: WeakReference(null)))
        }

    override suspend fun getServerBidderData(
        params: Map<String, *>?,
        applicationContext: Context
    ): Either<AdapterLoadError, ServerBidderAdapterResponse> =
        wrapCallback(coroutineContext, GetBiddingTokenAction)
}
