// Stand-in for the ironSource SDK (not served by any registry here): records that the app asked
// for its integration to be checked.
package com.ironsource.mediationsdk.integration

import android.content.Context

object IntegrationHelper {
    var validated = false

    fun validateIntegration(context: Context) {
        validated = true
    }
}
