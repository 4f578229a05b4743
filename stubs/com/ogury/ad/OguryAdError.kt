// Stand-in for the Ogury SDK (not served by any registry here): an ad error and what it is about.
package com.ogury.ad

import com.ogury.core.OguryError

class OguryAdError(code: Int, message: String, val type: Type) : OguryError(code, message) {
    enum class Type { LOAD_ERROR, SHOW_ERROR, OTHER }
}
