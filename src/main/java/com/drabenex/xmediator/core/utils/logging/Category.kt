package com.drabenex.xmediator.core.utils.logging

/**
 * A log category; its name is the logcat tag. Modules add their own as companion extensions.
 */
class Category(val name: String) {
    companion object
}
