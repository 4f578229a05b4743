// Stand-in for the ironSource SDK (not served by any registry here): a waterfall's price floor.
package com.ironsource.mediationsdk

data class WaterfallConfiguration(val floor: Double?) {

    class Builder {
        private var floor: Double? = null

        fun setFloor(floor: Double) = apply { this.floor = floor }

        fun build() = WaterfallConfiguration(floor)
    }

    companion object {
        fun builder() = Builder()

        fun empty() = WaterfallConfiguration(null)
    }
}
