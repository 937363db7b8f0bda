package com.xm.newcmysdk.ad

import adnetwork.AdNetwork
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.smallprograminterface.Log

/**
 * One connector for each source ("y" GDT, "h" MTG, "ks" KS, "sm" SM, "c" CSJ) and ad type: asks
 * the ad network for an ad, puts it on screen and reports stats as
 * adStatistics("CMY", event, id_adPoint, source_type). A load error hands the mode on with
 * nextAD(true). View and network work runs on the UI thread.
 */
class ADConnector(
    private val activity: Activity,
    private val source: String,
    private val type: String,
    private val id: String
) {
    private val ui = Handler(Looper.getMainLooper())
    private var preloaded: AdNetwork.Ad? = null

    /** The ad on screen, until it closes. */
    var shown: AdNetwork.Ad? = null
        private set

    /** Preloads an ad for show. */
    fun load() = request(id, "", ADCallBack(), {}) { preloaded = it }

    /** Shows the preloaded ad, or a new one, full screen. */
    fun show(adPoint: String, next: NextCallBack, cb: ADCallBack) =
        take(adPoint, cb, { next.nextAD(true) }) { put(it, id, content(activity), fullScreen(), adPoint, cb) }

    /** Shows the preloaded ad, or a new one, in [parent] (null: the activity's content); [done] once it is on screen or failed. */
    fun show(adPoint: String, parent: ViewGroup?, params: ViewGroup.LayoutParams, cb: ADCallBack, done: () -> Unit) =
        take(adPoint, cb, done) {
            put(it, id, parent ?: content(activity), params, adPoint, cb)
            done()
        }

    /** Loads and shows a video full screen. */
    fun load(adPoint: String, next: NextCallBack, cb: ADCallBack) =
        request(id, adPoint, cb, { next.nextAD(true) }) { put(it, id, content(activity), fullScreen(), adPoint, cb) }

    /** Loads and shows a splash ad with [id] in [layout]. */
    fun load(layout: ViewGroup, id: String, next: NextCallBack, cb: ADCallBack) =
        request(id, SPLASH, cb, { next.nextAD(true) }) { put(it, id, layout, fullScreen(), SPLASH, cb) }

    /** Timed video: full screen; the next round [time] s after it closes. */
    fun load(time: Long, next: NextCallBack, cb: ADCallBack) =
        request(id, TIMED, cb, {
            CMYSDK.getInstance().isPlayTimedVideo = false
            next.nextAD(true)
        }) {
            put(it, id, content(activity), fullScreen(), TIMED, cb) {
                CMYSDK.getInstance().isPlayTimedVideo = false
                later(time, next)
            }
        }

    /** Timed native ad: at the foot of [activity]; the next round [time] s after it closes. */
    fun load(activity: Activity?, time: Long, next: NextCallBack, cb: ADCallBack) =
        request(id, TIMED, cb, {
            CMYSDK.getInstance().isLoadingNative = false
            next.nextAD(true)
        }) {
            CMYSDK.getInstance().isLoadingNative = false
            val params = FrameLayout.LayoutParams(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            put(it, id, content(activity ?: this.activity), params, TIMED, cb) { later(time, next) }
        }

    private fun take(adPoint: String, cb: ADCallBack, failed: () -> Unit, loaded: (AdNetwork.Ad) -> Unit) {
        val ad = preloaded
        preloaded = null
        if (ad == null) request(id, adPoint, cb, failed, loaded) else ui.post { loaded(ad) }
    }

    private fun request(adId: String, adPoint: String, cb: ADCallBack, failed: () -> Unit, loaded: (AdNetwork.Ad) -> Unit) {
        ui.post {
            stats(cb, "oncall", adId, adPoint)
            AdNetwork.request(activity, source, type, adId, { code, message ->
                Log.e(TAG, "${source}_$type $adId: $code $message")
                stats(cb, "RR", adId, adPoint)
                failed()
            }) {
                stats(cb, "onload", adId, adPoint)
                loaded(it)
            }
        }
    }

    private fun put(ad: AdNetwork.Ad, adId: String, parent: ViewGroup, params: ViewGroup.LayoutParams, adPoint: String, cb: ADCallBack, closed: () -> Unit = {}) {
        shown = ad
        ad.onClose = {
            shown = null
            stats(cb, "closed", adId, adPoint)
            if (type == REWARD_VIDEO) CMYSDK.getInstance().isPlayTimedVideo = false
            if (type.endsWith(REWARD_VIDEO)) if (ad.watched) cb.getReward() else cb.rewardFailed()
            closed()
        }
        ad.show(parent, params)
        stats(cb, "onshow", adId, adPoint)
    }

    private fun later(time: Long, next: NextCallBack) = ui.postDelayed({ next.nextAD(false) }, time * 1000)

    private fun stats(cb: ADCallBack, event: String, adId: String, adPoint: String) =
        cb.adStatistics("CMY", event, adId + "_" + adPoint, source + "_" + type)

    private fun content(activity: Activity): ViewGroup = activity.findViewById(android.R.id.content)!!

    private fun fullScreen() = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

    companion object {
        private const val TAG = "CMY"
        const val REWARD_VIDEO = "RewardVideo"
        private const val SPLASH = "splash"
        private const val TIMED = "timed"
    }
}
