/*
 * Keeps the main screen's source and target language codes, clipboard access and calls to a
 * BaiduTranslate client built from app resource credentials. The language codes are read from
 * preferences at construction, and every change writes them back before telling the view to
 * refresh its labels. Translation results, errors and the end of speech playback always reach the
 * view on the main dispatcher. translate runs on its caller's thread, while play starts its own IO
 * coroutine.
 */
package com.jalnodex.cantonese

import android.app.Service
import android.content.ClipboardManager
import android.media.MediaPlayer
import android.text.TextUtils
import cn.trinea.android.common.util.PreferencesUtils
import cn.trinea.android.common.util.ToastUtils
import com.jalnodex.cantonese.model.LanguageModel
import com.jalnodex.cantonese.service.BaiduTranslate
import com.jalnodex.cantonese.service.LangService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainPresenter(view: MainActivity) {
    /**
     * Built on first read, which can only come after init has assigned view.
     */
    val langMap: HashMap<String, String> by lazy {
        LangService.langMap(this.view)
    }
    var view: MainActivity
    var langFrom: String = ""
    var langTo: String = ""
    lateinit var langList: List<LanguageModel>
    lateinit var baiduTranslate: BaiduTranslate
    var mediaPlayer: MediaPlayer? = null

    init {
        this.view = view
        baiduTranslate =
            BaiduTranslate(
                view.getString(R.string.app_id),
                view.getString(R.string.security_key)
            )

        // A stored preference wins; the resource string is only the default when nothing has been
        // saved yet.
        langFrom =
            PreferencesUtils.getString(
                view,
                Constants.K_LANG_FROM,
                view.getString(R.string.lang_from)
            )

        langTo =
            PreferencesUtils.getString(
                view,
                Constants.K_LANG_TO,
                view.getString(R.string.lang_to)
            )

        langList = LangService.langList(view)
    }

    fun paste() {
        val clipboard = view.getSystemService(Service.CLIPBOARD_SERVICE) as ClipboardManager
        // A clip with no text becomes an empty string, so the view only ever gets non-empty pasted
        // text.
        val paste = clipboard.text?.toString() ?: ""
        if (!TextUtils.isEmpty(paste)) {
            view.onPaste(paste)
        }
    }

    fun copy(text: String) {
        val clipboard = view.getSystemService(Service.CLIPBOARD_SERVICE) as ClipboardManager
        if (!TextUtils.isEmpty(text)) {
            clipboard.text = text
            ToastUtils.show(view, R.string.msg_copied)
        }
    }

    fun play(query: String, lang: String) {
        var ttsLang = lang
        // Only "yue" is remapped before the speech URL is built; every other code passes through
        // unchanged.
        if (ttsLang == "yue") {
            ttsLang = "cte"
        }
        val url = baiduTranslate.ttsURL(query, ttsLang)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // One player is shared by every call, so a new play resets the previous one before
                // reusing it; calls run on IO threads one at a time, locked on the presenter.
                synchronized(this@MainPresenter) {
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer()
                    }
                    mediaPlayer?.reset()
                    mediaPlayer?.setDataSource(url)
                    mediaPlayer?.prepare()
                    mediaPlayer?.start()
                }
            } catch (exception: Throwable) {
                exception.printStackTrace()
            } finally {
                // The progress indicator is hidden whether playback started or threw, and this is
                // posted to the main dispatcher because this block runs on IO.
                GlobalScope.launch(Dispatchers.Main) {
                    view.toggleProgress(false)
                }
            }
        }
    }

    fun isTraditionalChinese(): Boolean {
        val locale = view.resources.configuration.locale
        // True only for a language ending in "zh" with a country ending in "TW" or "HK", ignoring
        // case; for example zh_CN gives false, and en_TW fails the language check and also gives
        // false.
        var isTraditional = locale.language.endsWith("zh")
        if (isTraditional) {
            if (locale.country.endsWith("TW", true)) {
                isTraditional = true
            } else if (locale.country.endsWith("HK", true)) {
                isTraditional = true
            } else {
                isTraditional = false
            }
        }
        return isTraditional
    }

    fun baiduDisplayName(langCode: String): String {
        // Throws if no entry in langList has this baiduCode, so callers must pass a code from that
        // list.
        return langList.find { it.baiduCode == langCode }!!.display
    }

    fun swapLang() {
        val temp = langFrom
        langFrom = langTo
        langTo = temp
        // Both keys are rewritten so the stored values match the swapped fields.
        PreferencesUtils.putString(view, Constants.K_LANG_FROM, langFrom)
        PreferencesUtils.putString(view, Constants.K_LANG_TO, langTo)
        view.onUpdateLangLabel()
    }

    fun updateLang(lang_mode: String?, choose_lang: String?) {
        // If either argument is null or empty, nothing is changed, but the labels are still
        // refreshed; any mode other than "lang_from" sets the target language.
        if (!lang_mode.isNullOrEmpty() && !choose_lang.isNullOrEmpty()) {
            if (lang_mode == "lang_from") {
                langFrom = choose_lang
                PreferencesUtils.putString(view, Constants.K_LANG_FROM, choose_lang)
            } else {
                langTo = choose_lang
                PreferencesUtils.putString(view, Constants.K_LANG_TO, choose_lang)
            }
        }
        view.onUpdateLangLabel()
    }

    /**
     * The request runs on the calling thread, so this must be called off the main thread; a null
     * result reaches the view as an error.
     */
    fun translate(query: String) {
        try {
            val result = baiduTranslate.queryTransResult(query, langFrom, langTo)
            // A non-null result is converted and posted to the view, while a null result falls
            // through the elvis operator to the error callback.
            result?.let { trans ->
                val translateResult = baiduTranslate.toTranslateResult(trans)
                GlobalScope.launch(Dispatchers.Main) {
                    view.onTranslateResult(translateResult)
                }
            } ?: GlobalScope.launch(Dispatchers.Main) {
                view.onTranslateError()
            }
        } catch (e: Exception) {
            GlobalScope.launch(Dispatchers.Main) {
                view.onTranslateError()
            }
        }
    }
}
