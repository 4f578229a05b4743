/*
 * Defines the LevelPlay log category and debugCategory, one instance that the LevelPlay classes
 * log under.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.levelPlay: Category
    get() = Category("LevelPlay")

internal val debugCategory = Category.levelPlay
