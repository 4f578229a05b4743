package com.weldedor.android.xmediator.core.api

import android.preference.PreferenceManager
import com.drabenex.xmediator.core.di.DependencyContainer

object ConsentUtils {

    /**
     * Reads Google's Additional Consent string ("1~id.id.id") that the app's consent platform
     * stores: true when vendorId is among the consented ids, null when unknown (no SDK start, no
     * string).
     */
    @Suppress("DEPRECATION")
    fun hasAcConsent(vendorId: Int): Boolean? {
        if (!DependencyContainer.isInitialized) return null
        val addtlConsent = PreferenceManager.getDefaultSharedPreferences(DependencyContainer.applicationContext)
            .getString("IABTCF_AddtlConsent", null) ?: return null
        val consentedIds = addtlConsent.split("~").getOrNull(1) ?: return null
        return vendorId.toString() in consentedIds.split(".")
    }
}
