/*
 * Log category for debugging-suite messages, built anew on each read.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.debuggingSuite: Category
    get() = Category("DebuggingSuite")
