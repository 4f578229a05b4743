// Stand-in for the ironSource SDK (not served by any registry here): hands each SDK log line to
// the loggers added to it.
package com.ironsource.mediationsdk.logger

enum class IronSourceTag { API, NETWORK, INTERNAL }

class b(val listener: (IronSourceTag, String, Int) -> Unit, val level: Int)

class IronSourceLoggerManager private constructor() {
    private val loggers = mutableListOf<b>()

    fun addLogger(logger: b) {
        loggers += logger
    }

    fun log(tag: IronSourceTag, message: String, level: Int) {
        loggers.filter { level >= it.level }.forEach { it.listener(tag, message, level) }
    }

    companion object {
        private val logger = IronSourceLoggerManager()

        @JvmStatic
        fun getLogger() = logger
    }
}
