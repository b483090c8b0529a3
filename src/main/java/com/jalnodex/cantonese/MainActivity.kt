/*
 * Runs the translation screen. Search hides the keyboard and calls presenter.translate in a
 * coroutine on the IO dispatcher. Results return through onTranslateResult or onTranslateError,
 * both of which hide the progress bar. The from and to languages are picked in ChooseLangActivity,
 * started for a result with a mode string that comes back in the result and goes to
 * presenter.updateLang. Play buttons send the query or result text to the presenter with the
 * matching language, and a banner ad is rebuilt by initAdLayout.
 */
package com.jalnodex.cantonese

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import cn.trinea.android.common.util.ToastUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.luhuiguo.chinese.Converter
import com.jalnodex.cantonese.model.BaiduResult
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    val presenter: MainPresenter by lazy {
        MainPresenter(this)
    }

    var adView: AdView? = null

    /**
     * Refreshed in onResume and read when a translation arrives, to decide whether the result is
     * converted to traditional characters.
     */
    var isTraditionChinese = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The labels start from the presenter's current langFrom and langTo before any choice is
        // made.
        onUpdateLangLabel()

        toggleProgress(false)

        btnSearch.setOnClickListener {
            search()
        }

        btnPlayFrom.setOnClickListener {
            toggleProgress(true)
            // The query text is played in the source language; btnPlayTo plays the result text in
            // the target language.
            presenter.play(edtQuery.text.toString(), presenter.langFrom)
        }

        btnPlayTo.setOnClickListener {
            toggleProgress(true)
            presenter.play(tvResult.text.toString(), presenter.langTo)
        }

        btnSwap.setOnClickListener {
            presenter.swapLang()
        }

        tvLangFrom.setOnClickListener {
            // "lang_from" or "lang_to" travels through ChooseLangActivity and back into
            // presenter.updateLang, telling it which side to change.
            chooseLang("lang_from")
        }

        tvLangTo.setOnClickListener {
            chooseLang("lang_to")
        }

        btnCopyTrans.setOnClickListener {
            // An empty result is never copied.
            if (tvResult.text.toString().isNotEmpty()) {
                presenter.copy(tvResult.text.toString())
            }
        }

        btnClear.setOnClickListener {
            edtQuery.setText("")
        }

        btnPaste.setOnClickListener {
            presenter.paste()
            // search reads edtQuery after paste returns, so it sees the pasted text only if that
            // text was set during the paste call.
            search()
        }

        initAdLayout()
    }

    fun initAdLayout() {
        if (adView != null) {
            // remove old banner ad and create new one
            adView?.destroy()
            adLayout.removeAllViews()
        }

        // The app key and banner unit id come from string resources.
        MobileAds.initialize(this, getString(R.string.admob_app_key))
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.admob_banner_key)
        adView!!.adSize = AdSize.BANNER

        adLayout.addView(adView)

        // One device is registered as a test device for this request.
        val adRequest = AdRequest.Builder()
            .addTestDevice("77C1462825D4CCB3D7B7F27AF05858FA")
            .build()
        adView!!.loadAd(adRequest)
    }

    fun chooseLang(langMode: String) {
        val intent = Intent(this, ChooseLangActivity::class.java)
        intent.putExtra(Constants.K_SWITCH_LANG, langMode)
        startActivityForResult(intent, Constants.CODE_SWITCH_LANG)
    }

    fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 隐藏键盘
        imm.hideSoftInputFromWindow(edtQuery.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and cancelled choices, such as leaving with btnClose, are ignored.
        if (requestCode == Constants.CODE_SWITCH_LANG && resultCode == Activity.RESULT_OK) {
            // If data is null, both values are null when passed to updateLang.
            val langMode = data?.getStringExtra(Constants.K_SWITCH_LANG)
            val lang = data?.getStringExtra(Constants.K_CHOOSE_LANG)
            presenter.updateLang(langMode, lang)
        }
    }

    public fun onUpdateLangLabel() {
        tvLangFrom.text = presenter.baiduDisplayName(presenter.langFrom)
        tvLangTo.text = presenter.baiduDisplayName(presenter.langTo)
    }

    public fun onPaste(query: String?) {
        // Null or empty text leaves the box unchanged; otherwise the cursor is placed after the
        // pasted text.
        if (query != null && query.isNotEmpty()) {
            edtQuery.setText(query)
            edtQuery.setSelection(query.length)
        }
    }

    fun search() {
        val query = edtQuery.text.toString()
        hideKeyboard()
        // An empty query still hides the keyboard, but sends no request and does not show the
        // progress bar.
        if (!TextUtils.isEmpty(query)) {
            toggleProgress(true)
            GlobalScope.launch(Dispatchers.IO) {
                presenter.translate(query)
            }
        }
    }

    fun toggleProgress(loading: Boolean) {
        if (loading) {
            progressBar.visibility = View.VISIBLE
            progressBar.isIndeterminate = true
        } else {
            progressBar.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Frees the presenter's media player, if any, before the activity goes away.
        presenter.mediaPlayer?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        isTraditionChinese = presenter.isTraditionalChinese()
    }

    /**
     * 捕捉翻译结果
     */
    public fun onTranslateResult(baiduResult: BaiduResult?) {
        toggleProgress(false)
        // Only the first translated segment is displayed; an answer without trans_result, such as
        // an error answer, leaves the screen as it is.
        if (baiduResult != null && !baiduResult.trans_result.isNullOrEmpty()) {
            var content = baiduResult.trans_result!![0].dst
            if (isTraditionChinese)
                // For example, simplified output is shown in traditional characters when
                // isTraditionChinese was true at the last resume.
                content = Converter.TRADITIONAL.convert(content)
            tvResult.text = content
        }
    }

    /**
     * Hides the progress bar and shows the error message as a toast; the previous result stays on
     * screen.
     */
    public fun onTranslateError() {
        toggleProgress(false)
        ToastUtils.show(this, R.string.msg_error)
    }
}
