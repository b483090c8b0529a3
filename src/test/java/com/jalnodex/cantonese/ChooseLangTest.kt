/*
 * Drives MainActivity and ChooseLangActivity under Robolectric. A tap on the target-language label
 * starts the chooser for a result. The chooser narrows its list as the search text changes and
 * returns the picked code, which MainActivity shows and stores. Robolectric records started
 * activities without launching them, so each test builds the chooser from the recorded intent and
 * hands results back with receiveResult. Persistence is checked by reading labels from a freshly
 * set-up MainActivity.
 */
package com.jalnodex.cantonese

import android.app.Activity
import android.content.Intent
import cn.trinea.android.common.util.PreferencesUtils
import com.jalnodex.cantonese.model.LanguageModel
import kotlinx.android.synthetic.main.activity_choose_lang.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.item_choose_lang.view.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseLangTest {

    /**
     * Runs the chooser through its whole start-up lifecycle with the intent MainActivity sent, so
     * it sees the same extras.
     */
    private fun chooser(intent: Intent) = Robolectric.buildActivity(ChooseLangActivity::class.java, intent).setup().get()

    @Test
    fun chosenLanguageComesBackToMain() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        main.tvLangTo.performClick()
        // Only recorded, not launched; its intent and request code are checked here and reused for
        // both chooser instances below.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ChooseLangActivity::class.java.name, started.intent.component!!.className)
        assertEquals("lang_to", started.intent.getStringExtra(Constants.K_SWITCH_LANG))
        assertEquals(Constants.CODE_SWITCH_LANG, started.requestCode)

        val closed = chooser(started.intent)
        closed.btnClose.performClick()
        // Closing without a pick cancels, and feeding that cancel back must leave the default
        // target 粵語 unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals("粵語", main.tvLangTo.text.toString())

        val chooser = chooser(started.intent)
        // 28 rows is the full list with an empty search; "eng" narrows it to English alone.
        assertEquals(28, chooser.rvLang.adapter!!.itemCount)
        chooser.edtSearch.setText("eng")
        assertEquals(1, chooser.rvLang.adapter!!.itemCount)
        // RecyclerView creates child rows only after layout, so a size is given before reading the
        // first child.
        chooser.rvLang.layout(0, 0, 480, 800)
        val row = chooser.rvLang.getChildAt(0)
        assertEquals("English", row.tvTitle.text.toString())
        row.performClick()
        val result = shadowOf(chooser).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        assertEquals("en", result.getStringExtra(Constants.K_CHOOSE_LANG))

        // After OK only the target label changes, the source stays 中文, and a new MainActivity also
        // shows English, so the pick was saved.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals("English", main.tvLangTo.text.toString())
        assertEquals("中文", main.tvLangFrom.text.toString())
        assertEquals("English", Robolectric.setupActivity(MainActivity::class.java).tvLangTo.text.toString())
    }

    @Test
    fun searchMatchesNativeNamesAnywhereAndEnglishNamesAsPrefix() {
        val chooser = chooser(Intent())
        // Replaces the presenter's list so the counts below depend on these two entries only.
        chooser.presenter.langList = listOf(
            LanguageModel(baiduCode = "fra", display = "Français", displayEn = "French"),
            LanguageModel(baiduCode = "de", display = "Deutsch", displayEn = "German"))
        val shown = { text: String -> chooser.edtSearch.setText(text); chooser.rvLang.adapter!!.itemCount }
        // "ANÇ" matches inside Français whatever the case; "ger" is a prefix of German; "man" ends
        // German but is no prefix and is not in Deutsch, so 0; empty text shows both.
        assertEquals(1, shown("ANÇ"))
        assertEquals(1, shown("ger"))
        assertEquals(0, shown("man"))
        assertEquals(2, shown(""))
    }

    @Test
    fun swapIsSavedAndShownAgain() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        // Swap exchanges the two labels and saves the codes yue and zh under the from and to keys.
        main.btnSwap.performClick()
        assertEquals("粵語", main.tvLangFrom.text.toString())
        assertEquals("中文", main.tvLangTo.text.toString())
        assertEquals("yue", PreferencesUtils.getString(main, Constants.K_LANG_FROM, ""))
        assertEquals("zh", PreferencesUtils.getString(main, Constants.K_LANG_TO, ""))
        // A fresh activity reads those saved keys back.
        val again = Robolectric.setupActivity(MainActivity::class.java)
        assertEquals("粵語", again.tvLangFrom.text.toString())
        assertEquals("中文", again.tvLangTo.text.toString())
    }
}
