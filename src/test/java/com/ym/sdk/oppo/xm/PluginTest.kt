/*
 * Robolectric tests of the plug-in through AdControl. Host.start fills the host params and opens
 * an activity; AdControl is built after that, so AppConfig.read sees the params. init sets up the
 * ads, and showAd sends the game's events. Host.results and Host.stats hold the onResult calls and
 * the statistics that were reported, and the tests compare them with what each event should
 * produce.
 */
package com.ym.sdk.oppo.xm

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.ym.sdk.oppo.xm.control.AdControl
import example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginTest {
    /**
     * Channel 99 makes AdControl choose CYControl; every id has four characters, which passes
     * CMY's length check.
     */
    private val ids = mapOf(
        "channel" to "99", "CSJ_FEED" to "1001", "GDT_INTERID" to "2001", "CSJ_FULLSCRVIDEOID" to "1002",
        "GDT_FULLSCRVIDEOID" to "2002", "CSJ_VIDEOID" to "1003", "GDT_VIDEOID" to "2003",
        "CSJ_BANNERID" to "1004", "GDT_BANNERID" to "2004"
    )
    private lateinit var activity: Activity
    private lateinit var plugin: AdControl

    /**
     * The params must be filled before AdControl is built, because its constructor reads them.
     */
    private fun start(vararg params: Pair<String, String>) {
        activity = Host.start(ids + params)
        plugin = AdControl()
        plugin.init(activity)
        Host.pass(1)
    }

    /**
     * Returns the ad's margins as left, top, right, bottom.
     */
    private fun margins(text: String) = (Host.ad(activity, text)!!.layoutParams as FrameLayout.LayoutParams)
        .run { listOf(leftMargin, topMargin, rightMargin, bottomMargin) }

    @Test
    fun initShowsTheBannerWhereTheParamsSayAndTheEventsMoveIt() {
        activity = Host.start(ids + mapOf("ShowBanner" to "true", "BannerPosition" to "true", "mainBannerShow" to "false"))
        // With these params and a landscape activity, the banner is expected at the top, half the
        // screen wide and moved up off screen. ShowBanner brings it back to a translation of 0,
        // and HideBanner moves it up again.
        activity.requestedOrientation = 0
        plugin = AdControl()
        plugin.init(activity)
        Host.pass(1)
        val banner = Host.ad(activity, "GDT Banner")!!
        val params = banner.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, params.gravity)
        assertEquals(activity.resources.displayMetrics.widthPixels / 2, params.width)
        assertTrue(banner.translationY < 0)
        plugin.showAd(activity, "ShowBanner", "")
        assertEquals(0f, banner.translationY)
        plugin.showAd(activity, "HideBanner", "")
        assertTrue(banner.translationY < 0)
    }

    @Test
    fun initWithoutShowBannerShowsNoBannerButStartsTheTimedAds() {
        start()
        assertNull(Host.ad(activity, "GDT Banner"))
        assertNotNull(Host.ad(activity, "GDT TimedNative"))
        // Closing the timed reward video lets a timed full-screen video appear within 30 s.
        Host.ads(activity).single { it.text.endsWith("TimedRewardVideo") }.performClick()
        Host.pass(30)
        assertTrue(Host.ads(activity).any { it.text.endsWith("TimedFullScreenVideo") })
    }

    @Test
    fun rewardVideoGives12WhenWatchedAnd11WhenClosedEarly() {
        start()
        // The first video is watched (16 s) and gives result 12; the second is closed after 3 s
        // and gives 11. The closed statistic follows ADConnector's "id_adPoint" and "source_type"
        // format.
        plugin.showAd(activity, "RewardVideoAD", "5")
        Host.pass(16)
        Host.ad(activity, "CSJ RewardVideo")!!.performClick()
        plugin.showAd(activity, "RewardVideoAD", "6")
        Host.pass(3)
        Host.ad(activity, "CSJ RewardVideo")!!.performClick()
        assertEquals(listOf("onResult 12 ", "onResult 11 "), Host.results())
        assertTrue(Host.stats().contains("CMY closed 1003_6 c_RewardVideo"))
    }

    @Test
    fun insertAndFeedNativeAdsTakeTheirMarginsAndNativeEndClosesThem() {
        // The insert position "10,20,30,40" becomes the margins of the CPAD native ad. NativeEndAD
        // removes it, and the feed native ad is expected with no margins.
        start("InsertAdtPosition" to "10,20,30,40", "FeedAdPosition" to "1,2")
        plugin.showAd(activity, "CPAD", "3")
        Host.pass(1)
        assertEquals(listOf(10, 20, 30, 40), margins("CSJ Native"))
        plugin.showAd(activity, "NativeEndAD", "")
        assertNull(Host.ad(activity, "CSJ Native"))
        plugin.showAd(activity, "NativeStartAD", "4")
        Host.pass(1)
        assertEquals(listOf(0, 0, 0, 0), margins("CSJ Native"))
    }

    @Test
    fun sceneVideoShowsAFullScreenVideo() {
        start()
        plugin.showAd(activity, "SceneVideoAD", "8")
        Host.pass(1)
        assertNotNull(Host.ad(activity, "CSJ FullScreenVideo"))
    }

    @Test
    fun redGiftOfTheRedGiftVariantGives12WithItsAdPointAnd11WhenNoneLoads() {
        // Results carry over across the second start. An id with an "x" loads no red-gift video,
        // so 11 is added after the earlier 12 with ad point 7.
        start("VariantDesc" to "网赚版")
        plugin.showAd(activity, "RedGift", "7")
        Host.pass(16)
        Host.ads(activity).last { it.text == "CSJ RewardVideo" }.performClick()
        assertEquals(listOf("onResult 12 7"), Host.results())
        start("VariantDesc" to "网赚版", "CSJ_VIDEOID" to "10x3")
        plugin.showAd(activity, "RedGift", "8")
        Host.pass(1)
        assertEquals(listOf("onResult 12 7", "onResult 11 "), Host.results())
    }

    @Test
    fun otherChannelsAnswerRewardVideosWith11AndShowNoAd() {
        // Any channel other than 99 or 66 gets NoAdControl: a reward video request is answered
        // with 11 and a message, and no ad view appears.
        start("channel" to "12")
        plugin.showAd(activity, "RewardVideoAD", "5")
        Host.pass(1)
        assertEquals(listOf("onResult 11 抱歉暂时没有广告"), Host.results())
        assertTrue(Host.ads(activity).isEmpty())
    }
}
