package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.pangleBidding: Category
    get() = Category("PangleBidding")

fun Category.Companion.getPangle(): Category = Category("Pangle")
