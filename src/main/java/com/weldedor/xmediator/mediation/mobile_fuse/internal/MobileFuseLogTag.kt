/*
 * A single category value, created once, for MobileFuse logging.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

import com.drabenex.xmediator.core.utils.logging.Category

internal val MobileFuseLogTag = Category("MobileFuse")
