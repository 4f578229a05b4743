/*
 * Log categories for Pangle and Pangle bidding; each read builds a new Category.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.pangleBidding: Category
    get() = Category("PangleBidding")

val Category.Companion.pangle: Category
    get() = Category("Pangle")
