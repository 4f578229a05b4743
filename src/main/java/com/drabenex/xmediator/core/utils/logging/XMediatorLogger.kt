/*
 * The four level methods map one-to-one to Log.d, Log.i, Log.w and Log.e, with the category name
 * as the tag. The message lambda is called on every call, with no level check made first.
 */
package com.drabenex.xmediator.core.utils.logging

import android.util.Log

/**
 * Writes to logcat with the category's name as tag.
 */
object XMediatorLogger {
    fun debug(category: Category, message: () -> String) {
        Log.d(category.name, message())
    }

    fun info(category: Category, message: () -> String) {
        Log.i(category.name, message())
    }

    fun warning(category: Category, message: () -> String) {
        Log.w(category.name, message())
    }

    fun error(category: Category, message: () -> String) {
        Log.e(category.name, message())
    }
}
