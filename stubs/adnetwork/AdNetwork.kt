package adnetwork

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * Stand-in for the ad networks behind CMY's connector and the CSJ stub: GDT "y", MTG "h", KS "ks",
 * SM "sm", CSJ "c". An id of digits only gets an ad, any other id an error; the answer comes on the
 * main thread a moment later. The ad is a plain placeholder in its source's colour with its source
 * and type on it; a click closes it; a video counts as watched once it has been on screen 15 s.
 */
object AdNetwork {
    private const val NO_AD = 20001
    private val names = mapOf("y" to "GDT", "h" to "MTG", "ks" to "KS", "sm" to "SM", "c" to "CSJ")
    private val colours = mapOf("y" to "#1565C0", "h" to "#E65100", "ks" to "#2E7D32", "sm" to "#6A1B9A", "c" to "#C62828")

    fun request(context: Context, source: String, type: String, id: String, failed: (Int, String) -> Unit, loaded: (Ad) -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (id.isNotEmpty() && id.all { it in '0'..'9' }) loaded(Ad(context, source, type))
            else failed(NO_AD, "no ad for id '$id'")
        }, 100)
    }

    class Ad(context: Context, source: String, type: String) {
        val view = TextView(context).apply {
            text = "${names[source]} $type"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor(colours[source] ?: "#424242"))
            gravity = Gravity.CENTER
            setOnClickListener { close() }
        }
        private var shownAt = -1L
        /** Runs once the ad is closed. */
        var onClose: () -> Unit = {}

        val watched get() = shownAt >= 0 && SystemClock.uptimeMillis() - shownAt >= 15_000

        fun show(parent: ViewGroup, params: ViewGroup.LayoutParams) {
            parent.addView(view, params)
            shownAt = SystemClock.uptimeMillis()
        }

        fun close() {
            (view.parent as? ViewGroup)?.removeView(view)
            onClose()
        }
    }
}
