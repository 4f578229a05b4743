/*
 * Fixed banner formats, each with a width and height, asked of createBannerAdapter.
 */
package com.drabenex.xmediator.core.domain.banner

enum class BannerSize(val width: Int, val height: Int) {
    Phone(320, 50),
    Tablet(728, 90),
    Mrec(300, 250),
}
