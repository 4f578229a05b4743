package com.drabenex.xmediator.core.utils

/**
 * A flag from network params, given as a Boolean or as "true"/"false"; null when absent or
 * anything else.
 */
fun Map<String, *>?.booleanOrNull(key: String): Boolean? =
    when (val value = this?.get(key)) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        else -> null
    }
