// Stand-in for the Ogury SDK (not served by any registry here): an SDK error with its code and message.
package com.ogury.core

open class OguryError(val code: Int, val message: String) {
    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message)"
}
