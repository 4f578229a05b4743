package com.weldedor.xmediator.mediation.mobile_fuse.internal

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The contexts the network's initialize was given, kept for the bidding token requests.
 */
internal object MobileFuseContextHolder {
    @Volatile
    var activityRef: WeakReference<Activity>? = null

    @Volatile
    var applicationContext: Context? = null
}
