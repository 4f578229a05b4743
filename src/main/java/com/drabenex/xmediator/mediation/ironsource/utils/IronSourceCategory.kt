/*
 * Adds Category.ironSource; each read builds a new Category tagged IronSource.
 */
package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.ironSource: Category
    get() = Category("IronSource")
