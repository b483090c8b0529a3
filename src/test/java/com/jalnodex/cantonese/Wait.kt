package com.jalnodex.cantonese

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds, the app's work going on IO threads first, and
 * rethrows what crashed a coroutine meanwhile, as it would end the app.
 */
fun waitFor(condition: () -> Boolean) {
    var crash: Throwable? = null
    // Coroutine crashes land on other threads, so the default handler catches them for rethrowing
    // here.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The sleep gives IO threads time to post their results before the looper runs them.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    Thread.setDefaultUncaughtExceptionHandler(null)
    crash?.let { throw it }
}
