/*
 * Reads each ad type's settings from the bundled cmy.properties and builds a FusionData from them:
 * its sources, time, strategy, weights and the shared list of enabled sources. The timed ads, the
 * splash and the reward video pass that data to a mode object, which runs under the configured
 * strategy. The banner, native and full-screen ads skip the modes: connector picks one source and
 * drives an ADConnector directly. Reward video, full-screen and native ads are loaded first and
 * shown later, so a show before its load does nothing. The banner keeps its size, side and
 * on/off-screen choice in fields, so placeBanner can apply them again whenever the banner appears
 * or a setting changes.
 */
package com.xm.newcmysdk

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.xm.newcmysdk.ad.ADConnector
import com.xm.newcmysdk.ad.mode.RewardVideoMode
import com.xm.newcmysdk.ad.mode.SplashMode
import com.xm.newcmysdk.ad.mode.TimedFullScreenVideoMode
import com.xm.newcmysdk.ad.mode.TimedNativeMode
import com.xm.newcmysdk.ad.mode.TimedRewardVideoMode
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import java.util.Properties

/**
 * The CMY ad SDK: starts the modes of each ad type by the strategy of its settings (cmy.properties)
 * and shows the banner, native and full-screen ads through a connector of their first usable source.
 */
class CMY private constructor() {
    /**
     * Loaded once, when the singleton is built; a missing resource makes the !! throw on first
     * access to instance. Keys have the form "<type>.sources", "<type>.time", "<type>.mode" and
     * "<type>.weights", plus one shared "enabled" list.
     */
    private val settings = Properties().apply { CMY::class.java.getResourceAsStream("cmy.properties")!!.use { load(it) } }
    private var rewardVideoMode: RewardVideoMode? = null
    /**
     * Stays priority until loadRewardVideo stores the configured mode, so showRewardVideo can
     * later start the same strategy.
     */
    private var rewardVideoStrategy = ADModeBase.PRIORITY_MODE
    private var fullScreenVideo: ADConnector? = null
    private var native: ADConnector? = null
    private var banner: ADConnector? = null
    private var landscapeBanner = false
    private var topBanner = false
    private var bannerOffScreen = false

    fun tNative(activity: Activity, params: AdParameterBase, cb: ADCallBack) {
        val data = fusionData("TimedNative")
        // Each call builds a new mode that this class keeps no reference to. dataInit runs inside
        // apply before start, so the base class has built its connectors before the strategy
        // begins.
        TimedNativeMode(data).apply { dataInit("TimedNative", activity, params); setADCallBack(cb) }.start(data.mode)
    }

    fun tFullScreenVideo(activity: Activity, params: AdParameterBase, cb: ADCallBack) {
        val data = fusionData("TimedFullScreenVideo")
        TimedFullScreenVideoMode(data).apply { dataInit("TimedFullScreenVideo", activity, params); setADCallBack(cb) }.start(data.mode)
    }

    fun tRewardVideo(activity: Activity, params: AdParameterBase, cb: ADCallBack) {
        val data = fusionData("TimedRewardVideo")
        TimedRewardVideoMode(data).apply { dataInit("TimedRewardVideo", activity, params); setADCallBack(cb) }.start(data.mode)
    }

    fun showSplash(activity: Activity, layout: ViewGroup, params: AdParameterBase, cb: ADCallBack) {
        val data = fusionData("Splash")
        // Splash uses the start overload with the ad point "splash" and cb; the timed modes
        // instead get cb through setADCallBack.
        SplashMode(data).apply { dataInit("Splash", activity, params); setView(layout) }.start(data.mode, "splash", cb)
    }

    fun loadRewardVideo(activity: Activity, params: AdParameterBase) {
        val data = fusionData(ADConnector.REWARD_VIDEO)
        rewardVideoStrategy = data.mode
        rewardVideoMode = RewardVideoMode(data).apply { dataInit(ADConnector.REWARD_VIDEO, activity, params) }
    }

    fun showRewardVideo(adPoint: String, cb: ADCallBack) {
        // Does nothing until loadRewardVideo has run.
        rewardVideoMode?.start(rewardVideoStrategy, adPoint, cb)
    }

    fun loadFullScreenVideo(activity: Activity, params: AdParameterBase) {
        // Stays null when no source qualifies, which makes showFullScreenVideo a no-op; a second
        // load replaces the earlier connector.
        fullScreenVideo = connector(activity, "FullScreenVideo", params)?.apply { load() }
    }

    fun showFullScreenVideo(adPoint: String, cb: ADCallBack) {
        // A null parent makes ADConnector use the activity's content view; the done block is empty
        // because nothing waits on it.
        fullScreenVideo?.show(adPoint, null, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT), cb) {}
    }

    fun loadNative(activity: Activity, params: AdParameterBase) {
        native = connector(activity, "Native", params)?.apply { load() }
    }

    /** margins: left, top, right, bottom. */
    fun showNative(adPoint: String, container: ViewGroup?, cb: ADCallBack, margins: IntArray) {
        val connector = native ?: return
        // Set while the native ad is being shown and cleared in the done block, which runs once
        // the ad is on screen or has failed; CMYTest checks that timed modes wait while it is set.
        CMYSDK.getInstance().isLoadingNative = true
        // The array needs at least four entries, or indexing throws. For example, [10, 20, 30, 40]
        // gives left 10, top 20, right 30 and bottom 40.
        val params = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { setMargins(margins[0], margins[1], margins[2], margins[3]) }
        connector.show(adPoint, container, params, cb) { CMYSDK.getInstance().isLoadingNative = false }
    }

    fun closeNative() {
        native?.shown?.close()
    }

    fun showBanner(activity: Activity, params: AdParameterBase, cb: ADCallBack) {
        // A new banner always starts on screen, while the landscape and top choices carry over
        // from earlier calls.
        bannerOffScreen = false
        banner = connector(activity, "Banner", params)
        // placeBanner runs only once the ad is on screen, so settings chosen while the banner was
        // loading still take effect.
        banner?.show("banner", null, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT), cb) { placeBanner() }
    }

    fun setLandscapeBannerViewSize(landscape: Boolean, top: Boolean) {
        landscapeBanner = landscape
        topBanner = top
        // If no banner is shown yet, placeBanner returns at once and these values wait for the
        // next show.
        placeBanner()
    }

    fun bannerMoveOffScreen() {
        bannerOffScreen = true
        placeBanner()
    }

    fun bannerMoveBackToTheScreen() {
        bannerOffScreen = false
        placeBanner()
    }

    /** Lays the banner out by the last size, place and on/off screen asked for; a banner still loading gets it once shown. */
    private fun placeBanner() {
        // Returns when there is no banner connector or no banner currently on screen.
        val view = banner?.shown?.view ?: return
        val screen = view.resources.displayMetrics
        // In landscape the banner takes half the screen width, e.g. 960 px on a 1920 px wide
        // screen; otherwise it takes the full width.
        view.layoutParams = FrameLayout.LayoutParams(
            if (landscapeBanner) screen.widthPixels / 2 else MATCH_PARENT,
            WRAP_CONTENT,
            (if (topBanner) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL
        )
        // Off screen moves the banner one full screen height, up for a top banner and down for a
        // bottom one (e.g. -1080 f on a 1080 px tall screen). Its layout is untouched, and a
        // translation of 0 brings it back.
        view.translationY = if (!bannerOffScreen) 0f else if (topBanner) -screen.heightPixels.toFloat() else screen.heightPixels.toFloat()
    }

    /** The first source of the type's settings that is switched on and has an id over 3 characters. */
    private fun connector(activity: Activity, type: String, params: AdParameterBase): ADConnector? {
        val data = fusionData(type)
        // Maps each source code to the id of that source in params.
        val ids = mapOf("y" to params.gdtId, "h" to params.mtgId, "ks" to params.ksId, "sm" to params.smId, "c" to params.naId)
        // A source must be in the enabled list and have an id longer than three characters. With
        // sources [c, y], naId "" and gdtId "2001", "c" fails and "y" is chosen. An unknown code
        // gives length 0, so getValue always finds its key.
        val source = data.adSource.firstOrNull { it in data.enabled && (ids[it]?.length ?: 0) > 3 } ?: return null
        return ADConnector(activity, source, type, ids.getValue(source))
    }

    private fun fusionData(type: String): FusionData {
        // Splits on commas, trims spaces and drops blanks, so " c, y,," gives [c, y]; a missing
        // key gives an empty list.
        fun list(key: String) = settings.getProperty(key, "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // Time defaults to 0 and mode to 1 (priority); a non-numeric time, mode or weight makes
        // toLong or toInt throw.
        return FusionData(
            list("$type.sources"),
            settings.getProperty("$type.time", "0").toLong(),
            settings.getProperty("$type.mode", "1").toInt(),
            list("$type.weights").map { it.toInt() },
            list("enabled")
        )
    }

    /**
     * Starts the base strategy that matches the number, with next set to false; any unknown number
     * falls back to priority.
     */
    private fun ADModeBase.start(strategy: Int) = when (strategy) {
        ADModeBase.LOOP_MODE -> loopMode(false)
        ADModeBase.RANDOM_MODE -> randomMode(false)
        ADModeBase.PROPORTIONAL_MODE -> proportionalMode(false)
        else -> priorityMode(false)
    }

    /**
     * Same mapping for the overloads that show for an ad point and report to cb.
     */
    private fun ADModeBase.start(strategy: Int, adPoint: String, cb: ADCallBack) = when (strategy) {
        ADModeBase.LOOP_MODE -> loopMode(false, adPoint, cb)
        ADModeBase.RANDOM_MODE -> randomMode(false, adPoint, cb)
        ADModeBase.PROPORTIONAL_MODE -> proportionalMode(false, adPoint, cb)
        else -> priorityMode(false, adPoint, cb)
    }

    companion object {
        /**
         * The singleton is created on first access; lazy synchronizes that first access by
         * default.
         */
        val instance by lazy { CMY() }
    }
}
