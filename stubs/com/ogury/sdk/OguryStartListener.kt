// Stand-in for the Ogury SDK (not served by any registry here): the start callback.
package com.ogury.sdk

import com.ogury.core.OguryError

interface OguryStartListener {
    fun onStarted()
    fun onFailed(error: OguryError)
}
