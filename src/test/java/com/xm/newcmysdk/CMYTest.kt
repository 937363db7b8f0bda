/*
 * Robolectric tests of CMY and its mode classes against the Host test double. Host starts an
 * activity, lets simulated seconds pass and lists the ad views on screen by texts such as "GDT
 * TimedNative". The shared cb records the source_type of every "oncall" statistic, so tests can
 * check which sources were requested and in what order. Clicking an ad view closes it.
 * CMY.instance is a singleton, so its fields carry over between tests, while each test gets a new
 * activity.
 */
package com.xm.newcmysdk

import android.app.Activity
import android.widget.FrameLayout
import com.xm.newcmysdk.ad.mode.RewardVideoMode
import com.xm.newcmysdk.ad.mode.SplashMode
import com.xm.newcmysdk.ad.mode.TimedFullScreenVideoMode
import com.xm.newcmysdk.ad.mode.TimedNativeMode
import com.xm.newcmysdk.ad.mode.TimedRewardVideoMode
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CMYTest {
    private lateinit var activity: Activity
    private val cmy = CMY.instance
    /** The source_type of each ad request, in order. */
    private val requests = mutableListOf<String>()
    private val cb = object : ADCallBack() {
        override fun adStatistics(sdkMark: String, ids: String, adId: String, reqType: String) {
            // ADConnector sends "oncall" once per request, before the network answers, so failed
            // requests are recorded too.
            if (ids == "oncall") requests += reqType
        }
    }
    /**
     * naId "1001" and gdtId "2001" pass CMY's more-than-three-characters check; the other ids stay
     * empty.
     */
    private val ids = AdParameterBase().setNAAdParameter("1001").setGDTAdParameter("2001")

    @Before
    fun setUp() {
        activity = Host.start(emptyMap())
    }

    /**
     * Returns the first ad whose text ends with the type, or null if there is none.
     */
    private fun timedAd(type: String) = Host.ads(activity).firstOrNull { it.text.endsWith(type) }

    /** Starts the three timed modes by priority over [data]'s sources with [params]. */
    private fun timedModes(data: FusionData, params: AdParameterBase) {
        TimedNativeMode(data).apply { dataInit("TimedNative", activity, params); setADCallBack(cb) }.priorityMode(false)
        TimedFullScreenVideoMode(data).apply { dataInit("TimedFullScreenVideo", activity, params); setADCallBack(cb) }.priorityMode(false)
        TimedRewardVideoMode(data).apply { dataInit("TimedRewardVideo", activity, params); setADCallBack(cb) }.priorityMode(false)
    }

    /**
     * The mode number in the data is unused here because the tests call the strategy methods
     * directly; enabled defaults to every given source.
     */
    private fun rewardVideoMode(sources: List<String>, weights: List<Int> = emptyList(), enabled: List<String> = sources) =
        RewardVideoMode(FusionData(sources, 0L, 1, weights, enabled))
            .apply { dataInit("RewardVideo", activity, AdParameterBase().setNAAdParameter("1001").setGDTAdParameter("2001").apply { ksId = "3001" }) }

    @Test
    fun splashShowsInTheCallersLayoutFromTheNextSourceAfterAnError() {
        val layout = FrameLayout(activity)
        activity.setContentView(layout)
        // The CSJ id "10x1" is long enough to be requested. The expected order c then y shows the
        // splash moving on after that request errors, and the GDT ad then fills the caller's
        // layout.
        cmy.showSplash(activity, layout, AdParameterBase().setNAAdParameter("10x1").setGDTAdParameter("2001"), cb)
        Host.pass(1)
        assertEquals(listOf("c_Splash", "y_Splash"), requests)
        assertEquals("GDT Splash", (layout.getChildAt(0) as android.widget.TextView).text)
        val ksLayout = FrameLayout(activity)
        // With ks as the only source, the KS id is used, even though the GDT id here is one that
        // errors.
        SplashMode(FusionData(listOf("ks"), 0L, ADModeBase.PRIORITY_MODE, emptyList(), listOf("ks")))
            .apply { dataInit("Splash", activity, AdParameterBase().setGDTAdParameter("20x1").apply { ksId = "3001" }); setView(ksLayout) }
            .priorityMode(false, "splash", cb)
        Host.pass(1)
        assertEquals("KS Splash", (ksLayout.getChildAt(0) as android.widget.TextView).text)
    }

    @Test
    fun timedNativeAdsComeRoundByLoopTimeSecondsAfterClosing() {
        cmy.tNative(activity, ids, cb)
        Host.pass(1)
        // Closing the first native ad starts the wait: nothing by 59 s, a new ad by 61 s, and the
        // requests show the second round came from the other source.
        timedAd("TimedNative")!!.performClick()
        Host.pass(59)
        assertNull(timedAd("TimedNative"))
        Host.pass(2)
        assertEquals("CSJ TimedNative", timedAd("TimedNative")!!.text)
        assertEquals(listOf("y_TimedNative", "c_TimedNative"), requests)
    }

    @Test
    fun timedFullScreenVideoWaits30SecondsAtFirst() {
        cmy.tFullScreenVideo(activity, ids, cb)
        // No ad at 29 s, one by 31 s.
        Host.pass(29)
        assertNull(timedAd("TimedFullScreenVideo"))
        Host.pass(2)
        assertNotNull(timedAd("TimedFullScreenVideo"))
    }

    @Test
    fun timedRewardVideosComeRoundTimeSecondsAfterClosing() {
        cmy.tRewardVideo(activity, ids, cb)
        Host.pass(1)
        // After the reward video closes: nothing at 119 s, a new one by 121 s.
        timedAd("TimedRewardVideo")!!.performClick()
        Host.pass(119)
        assertNull(timedAd("TimedRewardVideo"))
        Host.pass(2)
        assertNotNull(timedAd("TimedRewardVideo"))
    }

    @Test
    fun timedModesSkipAShortIdEveryRound() {
        // Only the GDT id is set, so each round must skip "c". Eight 11-second rounds, each
        // closing the GDT ads, must show every timed type at least twice.
        timedModes(FusionData(listOf("c", "y"), 10L, ADModeBase.PRIORITY_MODE, emptyList(), listOf("c", "y")), AdParameterBase().setGDTAdParameter("2001"))
        val shown = mutableListOf<String>()
        repeat(8) {
            Host.pass(11)
            Host.ads(activity).filter { it.text.startsWith("GDT Timed") }.forEach { shown += it.text.toString(); it.performClick() }
        }
        assertEquals(setOf("GDT TimedNative", "GDT TimedFullScreenVideo", "GDT TimedRewardVideo"), shown.groupingBy { it }.eachCount().filterValues { it >= 2 }.keys)
    }

    @Test
    fun timedModesStopOnceEveryIdIsShortOrEverySourceIsOff() {
        // The first three calls have only empty ids; the three extra modes have no enabled source.
        // Nothing may be requested within 40 s.
        cmy.tNative(activity, AdParameterBase(), cb)
        cmy.tFullScreenVideo(activity, AdParameterBase(), cb)
        cmy.tRewardVideo(activity, AdParameterBase(), cb)
        timedModes(FusionData(listOf("c", "y"), 10L, ADModeBase.PRIORITY_MODE, emptyList(), emptyList()), ids)
        Host.pass(40)
        assertTrue(requests.isEmpty())
    }

    @Test
    fun timedModesWaitWhileATouchPointAdPlaysOrLoads() {
        // While either flag is set, 130 s pass with no requests; once both are cleared, both ads
        // appear within 120 s.
        CMYSDK.getInstance().isPlayTimedVideo = true
        CMYSDK.getInstance().isLoadingNative = true
        cmy.tRewardVideo(activity, ids, cb)
        cmy.tNative(activity, ids, cb)
        Host.pass(130)
        assertTrue(requests.isEmpty())
        CMYSDK.getInstance().isPlayTimedVideo = false
        CMYSDK.getInstance().isLoadingNative = false
        Host.pass(120)
        assertNotNull(timedAd("TimedRewardVideo"))
        assertNotNull(timedAd("TimedNative"))
    }

    @Test
    fun strategiesChooseTheirSources() {
        val sources = listOf("c", "y", "ks")
        // Priority restarts at index 0, giving c, c. Loop steps before requesting: 0→1→2→0 gives
        // y, ks, c. Weights 0, 0, 5 give total 5; any draw from 0 to 4 passes indexes 0 and 1,
        // since it is ≥ 0, and stops at 2 because it is < 5, so all five are ks.
        rewardVideoMode(sources).run { priorityMode(false, "1", cb); priorityMode(false, "1", cb) }
        rewardVideoMode(sources).run { repeat(3) { loopMode(false, "2", cb) } }
        rewardVideoMode(sources, listOf(0, 0, 5)).run { repeat(5) { proportionalMode(false, "3", cb) } }
        Host.pass(1)
        assertEquals(listOf("c", "c", "y", "ks", "c", "ks", "ks", "ks", "ks", "ks"), requests.map { it.substringBefore("_") })
        requests.clear()
        // Thirty uniform draws over three sources miss one with a chance of about 3 × (2/3)^30, so
        // all three are expected.
        rewardVideoMode(sources).run { repeat(30) { randomMode(false, "4", cb) } }
        Host.pass(1)
        assertEquals(sources.toSet(), requests.map { it.substringBefore("_") }.toSet())
    }

    @Test
    fun rewardVideoSkipsASwitchedOffSourceAndAShortId() {
        // "ks" is not enabled and the GDT id "201" has only three characters, so only "c" is
        // requested. The play flag is set while the reward video plays, and closing it clears the
        // flag.
        val mode = RewardVideoMode(FusionData(listOf("ks", "y", "c"), 0L, 1, emptyList(), listOf("y", "c")))
        mode.dataInit("RewardVideo", activity, AdParameterBase().setGDTAdParameter("201").setNAAdParameter("1001").apply { ksId = "3001" })
        mode.priorityMode(false, "5", cb)
        Host.pass(1)
        assertEquals(listOf("c_RewardVideo"), requests)
        assertTrue(CMYSDK.getInstance().isPlayTimedVideo)
        Host.ad(activity, "CSJ RewardVideo")!!.performClick()
        assertTrue(!CMYSDK.getInstance().isPlayTimedVideo)
    }
}
