/*
 * Shows a searchable list of languages and, when one is tapped, returns its baiduCode to the
 * caller as the activity result. It also returns the mode string it was started with, unchanged.
 * The presenter loads the full list once and refilters it on every keystroke. Both the full list
 * and each filtered list come back through onLoadLang, which replaces the adapter's data.
 */
package com.jalnodex.cantonese

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnodex.cantonese.model.LanguageModel
import kotlinx.android.synthetic.main.activity_choose_lang.*
import net.idik.lib.slimadapter.SlimAdapter
import java.util.Locale

class ChooseLangActivity : AppCompatActivity() {

    var adapter: SlimAdapter? = null
    /**
     * Holds the K_SWITCH_LANG extra from the launching intent, or null if it was absent; it is
     * echoed back unchanged in the result.
     */
    var lang_mode: String? = ""
    /**
     * Created lazily, on first use, which happens inside onCreate.
     */
    val presenter: ChooseLangPresenter by lazy {
        ChooseLangPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_lang)

        lang_mode = intent.getStringExtra(Constants.K_SWITCH_LANG)

        rvLang.layoutManager = LinearLayoutManager(this)
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Every keystroke refilters the full list from scratch.
                presenter.search(s.toString())
            }
        })

        val currentLocale = Locale.getDefault()

        adapter = SlimAdapter.create()
            .register<LanguageModel>(R.layout.item_choose_lang) { data, injector ->
                injector.text(R.id.tvTitle, data.display)
                // The default locale is read once in onCreate; with an English locale, tvTitleEn
                // is left untouched.
                if (currentLocale.language != "en") {
                    injector.text(R.id.tvTitleEn, data.displayEn)
                }

                // Tapping a row ends the screen with RESULT_OK, the chosen code and the original
                // mode.
                injector.clicked(R.id.layoutChooseLang) {
                    val intent = Intent()
                    intent.putExtra(Constants.K_CHOOSE_LANG, data.baiduCode)
                    intent.putExtra(Constants.K_SWITCH_LANG, lang_mode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            .attachTo(rvLang)
        // This must run after the adapter is assigned, otherwise the adapter?. call in onLoadLang
        // would drop the list.
        presenter.loadLang()

        // Finishing without setResult leaves RESULT_CANCELED, so the caller gets no choice.
        btnClose.setOnClickListener {
            finish()
        }
    }

    public fun onLoadLang(langList: List<LanguageModel>) {
        adapter?.updateData(langList)
    }
}
