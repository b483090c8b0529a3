/*
 * Runs MainActivity's translate, paste and copy actions against a local TranslateServer that
 * checks appid and sign and answers with the target code, a colon and the query, so results such
 * as yue:早晨 are predictable. The server gets the app id and key from the app's resources, and the
 * presenter's BaiduTranslate is pointed at its URL before each test. tap waits for the progress
 * bar to hide, so assertions follow the finished request.
 */
package com.jalnodex.cantonese

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import translate.TranslateServer

/** Starts the translate stand-in on a free port and MainActivity pointed at it. */
@RunWith(RobolectricTestRunner::class)
class TranslateTest {
    lateinit var activity: MainActivity
    lateinit var server: TranslateServer
    lateinit var clipboard: ClipboardManager

    @Before
    fun start() {
        activity = Robolectric.setupActivity(MainActivity::class.java)
        server = TranslateServer(0, activity.getString(R.string.app_id), activity.getString(R.string.security_key))
        activity.presenter.baiduTranslate.TRANS_API_HOST = server.url()
        clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    @After
    fun stop() = server.stop()

    private fun tap(button: View) {
        button.performClick()
        waitFor { activity.progressBar.visibility == View.GONE }
    }

    private fun translate(query: String) {
        activity.edtQuery.setText(query)
        tap(activity.btnSearch)
    }

    @Test
    fun translateShowsFirstResult() {
        // The result echoes the bare query, so surrounding spaces are trimmed before sending; one
        // request was made.
        translate(" 早晨 ")
        assertEquals("yue:早晨", activity.tvResult.text.toString())
        assertEquals(1, server.requests.get())
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    fun traditionalDeviceShowsTraditionalCharacters() {
        // The server returns the simplified 国语 unchanged, so 國語 shows that a Taiwan-locale device
        // converts the result to traditional.
        translate("国语")
        assertEquals("yue:國語", activity.tvResult.text.toString())
    }

    @Test
    fun pasteTranslatesClipboardText() {
        clipboard.setPrimaryClip(ClipData.newPlainText("", "你好"))
        tap(activity.btnPaste)
        assertEquals("你好", activity.edtQuery.text.toString())
        // The cursor is placed after the pasted text, at 2 for two characters, and translation
        // runs at once.
        assertEquals(2, activity.edtQuery.selectionStart)
        assertEquals("yue:你好", activity.tvResult.text.toString())

        // An empty clip leaves the query as it was.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        tap(activity.btnPaste)
        assertEquals("你好", activity.edtQuery.text.toString())
    }

    @Test
    fun copyThenClear() {
        // With no result yet, copy shows no toast.
        activity.btnCopyTrans.performClick()
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        translate("你好")
        activity.btnCopyTrans.performClick()
        assertEquals("yue:你好", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.msg_copied), ShadowToast.getTextOfLatestToast())

        activity.btnClear.performClick()
        assertEquals("", activity.edtQuery.text.toString())
    }

    @Test
    fun failuresLeaveTheResult() {
        // An empty query sends no request.
        translate("")
        assertEquals(0, server.requests.get())

        activity.tvResult.text = "before"
        // A wrong key makes a sign the server rejects; the request is still made, but the shown
        // result stays.
        activity.presenter.baiduTranslate.securityKey = "wrong"
        translate("你好")
        assertEquals(1, server.requests.get())
        assertEquals("before", activity.tvResult.text.toString())

        // With the server stopped the request fails, an error toast appears and the result still
        // stays.
        server.stop()
        translate("你好")
        assertEquals(activity.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast())
        assertEquals("before", activity.tvResult.text.toString())
    }
}
