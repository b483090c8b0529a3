/*
 * Starts MainActivity and checks the default pair 中文 to 粵語, and that exactly one banner AdView
 * sits in adLayout with the app's ad unit id and has been asked to load.
 */
package com.jalnodex.cantonese

import com.google.android.gms.ads.AdView
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsLanguagesAndBanner() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        assertEquals("中文", activity.tvLangFrom.text.toString())
        assertEquals("粵語", activity.tvLangTo.text.toString())
        assertEquals(1, activity.adLayout.childCount)
        val ad = activity.adLayout.getChildAt(0) as AdView
        assertEquals(activity.getString(R.string.admob_banner_key), ad.adUnitId)
        // The AdView class shown only records the request passed to loadAd, so non-null means
        // loadAd ran.
        assertNotNull(ad.loadedRequest)
    }
}
