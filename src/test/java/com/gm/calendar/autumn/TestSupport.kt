package com.gm.calendar.autumn

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.ralrazo.database.FeedbackApi
import common.util.CalendarSettings
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Runs the main looper until [condition] holds; background work (network, database) goes on meanwhile. */
fun waitUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Points every web API of the app at [baseUrl], through the app's base-URL settings. */
fun useServer(baseUrl: String) {
    for (key in listOf("api_base_url_1", "api_base_url_3", "api_base_url_account")) {
        CalendarSettings.putString(key, baseUrl)
    }
}

/** Starts the stand-in server and points the app at it; afterwards stops it and ends the app. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer.start()
        useServer(server.baseUrl())
    }

    override fun after() {
        server.stop()
        endApp()
    }
}

/**
 * Each test gets a new Application: stop its Koin, close its database, drop utilcode's cached preference files and
 * the EventBus, so that the next test starts its own.
 */
fun endApp() {
    stopKoin()
    // pages of an earlier test stay registered on the process-wide EventBus: start each test with a new one
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    val field = FeedbackApi::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as FeedbackApi?)?.close()
    field.set(null, null)
}
