package example

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.utils.ThreadPoolUtil
import com.ym.sdk.YMSDK
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The host's part, for the tests and the example game: params, an Activity, time, and what shows. */
object Host {
    fun start(params: Map<String, String>): Activity {
        YMSDK.params.clear()
        YMSDK.params.putAll(params)
        CMYSDK.getInstance().apply { isPlayTimedVideo = false; isLoadingNative = false }
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Lets [seconds] pass on the main looper's clock, with what CMY's scheduler thread does meanwhile. */
    fun pass(seconds: Int) = repeat(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val done = CountDownLatch(1)
        ThreadPoolUtil.schedule({ done.countDown() }, 0)
        shadowOf(Looper.getMainLooper()).idle()
        done.await(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The ads on screen: the placeholders of the ad networks, as "source type". */
    fun ads(activity: Activity): List<TextView> = ads(activity.findViewById<ViewGroup>(android.R.id.content)!!)

    private fun ads(group: ViewGroup): List<TextView> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { if (it is ViewGroup) ads(it) else listOfNotNull(it as? TextView) }

    fun ad(activity: Activity, text: String) = ads(activity).firstOrNull { it.text == text }

    fun results(): List<String> = ShadowLog.getLogsForTag("YMSDK").map { it.msg }

    fun stats(): List<String> = ShadowLog.getLogsForTag("YMStats").map { it.msg }
}
