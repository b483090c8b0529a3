/*
 * Checks the two speak buttons: each builds a speech URL from its text and language, gives it to
 * the presenter's MediaPlayer and starts it, hiding the progress bar when done. Robolectric's
 * ShadowMediaPlayer plays nothing; a URL must be registered with media info or an exception before
 * use. waitFor runs the main looper until the bar is gone, letting background work finish.
 */
package com.jalnodex.cantonese

import android.view.View
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class SpeakTest {
    /**
     * One controller per test instance, so the last test can destroy the same activity it tapped.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    private fun speak(button: View): ShadowMediaPlayer {
        button.performClick()
        waitFor { activity.progressBar.visibility == View.GONE }
        return shadowOf(activity.presenter.mediaPlayer)
    }

    private fun assertStarted(player: ShadowMediaPlayer, url: String) {
        assertEquals(DataSource.toDataSource(url), player.dataSource)
        assertEquals(State.STARTED, player.state)
    }

    @Test
    fun speaksResultAndQueryInTheirLanguages() {
        // The result 早晨 goes percent-encoded as UTF-8 with lan=cte, the query with lan=zh and its
        // space as +, showing each button sends its own text and language code.
        val toUrl = "https://fanyi.baidu.com/gettts?lan=cte&text=%E6%97%A9%E6%99%A8&spd=3&source=wise"
        val fromUrl = "https://fanyi.baidu.com/gettts?lan=zh&text=good+morning&spd=3&source=wise"
        // MediaInfo(1000, 0) means 1000 ms long with no preparation delay, so the player can reach
        // STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(toUrl), MediaInfo(1000, 0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fromUrl), MediaInfo(1000, 0))
        activity.tvResult.text = "早晨"
        activity.edtQuery.setText("good morning")
        assertStarted(speak(activity.btnPlayTo), toUrl)
        assertStarted(speak(activity.btnPlayFrom), fromUrl)
    }

    @Test
    fun unplayableUrlHidesProgress() {
        val url = "https://fanyi.baidu.com/gettts?lan=zh&text=x&spd=3&source=wise"
        // setDataSource throws here; the player must not start, and the progress bar must still be
        // hidden or waitFor times out.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), java.io.IOException("no sound"))
        activity.edtQuery.setText("x")
        assertNotEquals(State.STARTED, speak(activity.btnPlayFrom).state)
    }

    @Test
    fun twoQuickTapsShareOnePlayerReleasedOnDestroy() {
        val created = AtomicInteger()
        // Each player creation sleeps 200 ms, so the second tap lands while the first is still
        // creating; one creation in total shows both taps share one player.
        ShadowMediaPlayer.setCreateListener { _, _ -> created.incrementAndGet(); Thread.sleep(200) }
        activity.btnPlayFrom.performClick()
        val player = speak(activity.btnPlayFrom)
        assertEquals(1, created.get())
        // Destroying the activity must release that shared player, which Robolectric marks as END.
        controller.destroy()
        assertEquals(State.END, player.state)
    }
}
