// Stand-in for the LevelPlay SDK (not served by any registry here). It serves no ads: init keeps
// the request and listener it is given, logs through the SDK's logger and answers success on the
// main looper.
package com.unity3d.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager
import com.ironsource.mediationsdk.logger.IronSourceTag

object LevelPlay {

    enum class AdFormat { INTERSTITIAL, REWARDED, BANNER }

    var initRequest: LevelPlayInitRequest? = null
        private set
    var initListener: LevelPlayInitListener? = null
        private set

    fun getSdkVersion() = "stand-in"

    fun init(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) {
        initRequest = request
        initListener = listener
        IronSourceLoggerManager.getLogger().log(IronSourceTag.API, "init appKey=${request.appKey}", 1)
        Handler(Looper.getMainLooper()).post { listener.onInitSuccess() }
    }
}

data class LevelPlayInitRequest(
    val appKey: String,
    val legacyAdFormats: List<LevelPlay.AdFormat>,
    val userId: String?,
) {
    class Builder(private val appKey: String) {
        private var legacyAdFormats = emptyList<LevelPlay.AdFormat>()
        private var userId: String? = null

        fun withLegacyAdFormats(formats: List<LevelPlay.AdFormat>) = apply { legacyAdFormats = formats }

        fun withUserId(userId: String) = apply { this.userId = userId }

        fun build() = LevelPlayInitRequest(appKey, legacyAdFormats, userId)
    }
}

interface LevelPlayInitListener {
    fun onInitSuccess()
    fun onInitFailed(error: LevelPlayInitError)
}

data class LevelPlayInitError(val errorCode: Int, val errorMessage: String)

data class LevelPlayAdInfo(val revenue: Double)

enum class LevelPlayAdSize { BANNER, LEADERBOARD, MEDIUM_RECTANGLE }
