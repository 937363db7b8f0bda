package com.xm.newcmysdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs blocks later on CMY's own scheduler thread, timed by the main looper's clock. */
object ThreadPoolUtil {
    private val scheduler = Executors.newSingleThreadExecutor { Thread(it, "CMY-scheduler").apply { isDaemon = true } }

    fun schedule(block: () -> Unit, seconds: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ scheduler.execute(block) }, seconds * 1000)
    }
}
