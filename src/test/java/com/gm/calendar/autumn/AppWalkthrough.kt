package com.gm.calendar.autumn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.gm.calendar.autumn.ui.splash.SplashActivityZs
import com.pelnovia.feature.solar.term.SolarTermDetailActivity
import com.ralrazo.home.ui.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Run by [main]: a user's first start, screen by screen, against the stand-in server at the "standin.url" property. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppWalkthrough {

    /**
     * Runs after each run so the next one starts with the app ended.
     */
    @After
    fun stop() = endApp()

    private fun shot(view: View, name: String) {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the run.
        File("target/screens").mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screens/$name.png")
    }

    @Test
    fun firstStart() {
        // The server address comes from a system property; when it is absent, null is passed on.
        useServer(System.getProperty("standin.url"))
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // Lets queued layout and drawing finish so both shots show the settled screens.
        shadowOf(Looper.getMainLooper()).idle()
        shot(splash.window.decorView, "1-splash")
        shot(dialog.window!!.decorView, "2-privacy-dialog")
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        // Advances 2 seconds so the splash can start the main screen read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shot(main.window.decorView, "3-home-calendar")

        main.findViewById<View>(R.id.tab_solar_term).performClick()
        val list = main.findViewById<RecyclerView>(R.id.recycler_cloud)
        // The list fills asynchronously, so its items are waited for before tapping.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        shot(main.window.decorView, "4-solar-terms")

        // Needs at least three children laid out; the third one opens the detail page.
        list.getChildAt(2).performClick()
        val detail = Robolectric.buildActivity(SolarTermDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { detail.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        shot(detail.window.decorView, "5-solar-term-detail")
    }
}
