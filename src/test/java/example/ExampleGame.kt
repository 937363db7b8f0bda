/*
 * Runs the whole example game as one Robolectric test. It loads params and an event list from a
 * properties file, starts a host Activity and shows a CMY splash, then initialises AdControl and
 * passes each event to showAd. After each stage, step advances simulated time and closes any
 * full-screen placeholder after watching it for 15 s. It then prints only the YMSDK results and
 * YMStats lines logged since the previous stage, using the counters kept in results and stats.
 */
package example

import android.app.Activity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.xm.newcmysdk.CMY
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.callback.ADCallBack
import com.ym.sdk.YMSDK
import com.ym.sdk.oppo.xm.control.AdControl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Properties

/**
 * The example game, the host's part: reads YMSDK params and `events=event:code,...` from the file
 * that -Dgame names, shows the splash, starts the plug-in, sends each event and prints what follows.
 * Run by name only (README).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleGame {
    private var results = 0
    private var stats = 0

    @Test
    fun play() {
        val file = Properties().apply { File(System.getProperty("game", "example/game.properties")).reader().use { load(it) } }
        // An empty or missing events property gives no events, because the single empty piece from
        // split is filtered out.
        val events = file.getProperty("events", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val activity = Host.start(file.stringPropertyNames().minus("events").associateWith { file.getProperty(it) })

        val splash = FrameLayout(activity)
        activity.setContentView(splash)
        val splashIds = AdParameterBase().setNAAdParameter(YMSDK.getParams("CSJ_SPLASHID")).setGDTAdParameter(YMSDK.getParams("GDT_SPLASHID"))
        CMY.instance.showSplash(activity, splash, splashIds, object : ADCallBack() {})
        step(activity, "splash", 3)
        Host.ads(activity).forEach { it.performClick() }

        val plugin = AdControl()
        plugin.init(activity)
        step(activity, "init", 1)
        for (event in events) {
            // Appending "" guarantees two parts: "reward:7" gives (reward, 7), a bare "reward"
            // gives (reward, ""), and "a:b:c" keeps code "b:c".
            val (name, code) = (event.split(":", limit = 2) + "").take(2)
            plugin.showAd(activity, name, code)
            step(activity, event, 2)
        }
    }

    /** Lets [seconds] pass, watches each full-screen ad 15 s and clicks it closed, and prints what happened. */
    private fun step(activity: Activity, title: String, seconds: Int) {
        println("== $title")
        Host.pass(seconds)
        // Only views matching their parent in both width and height count as full-screen ads, so
        // banners are left alone.
        for (ad in Host.ads(activity).filter { it.layoutParams.width == MATCH_PARENT && it.layoutParams.height == MATCH_PARENT }) {
            ads(activity)
            println("watching ${ad.text} 15 s, then closing it")
            Host.pass(15)
            ad.performClick()
            Host.pass(1)
        }
        // Skips the lines that earlier steps already printed, and prints "result: none" when
        // nothing new arrived.
        Host.results().drop(results).ifEmpty { listOf("none") }.forEach { println("result: $it") }
        Host.stats().drop(stats).forEach { println("stats: $it") }
        results = Host.results().size
        stats = Host.stats().size
        ads(activity)
    }

    private fun ads(activity: Activity) = Host.ads(activity).forEach {
        // A view with any vertical translation is reported as off screen, whatever its bounds.
        val place = if (it.translationY != 0f) "off screen" else "at ${it.left},${it.top} ${it.width}x${it.height}"
        println("on screen: ${it.text} $place")
    }
}
