/*
 * Keeps the full language list from LangService and answers searches by filtering it, pushing
 * results back through the activity's onLoadLang.
 */
package com.jalnodex.cantonese

import com.jalnodex.cantonese.model.LanguageModel
import com.jalnodex.cantonese.service.LangService

class ChooseLangPresenter(var view: ChooseLangActivity) {

    /**
     * search before loadLang would hit an uninitialised lateinit and throw.
     */
    lateinit var langList: List<LanguageModel>

    fun loadLang() {
        langList = LangService.langList(view)
        view.onLoadLang(langList)
    }

    fun search(text: String) {
        val newList = ArrayList<LanguageModel>()
        langList.forEach {
            // display matches anywhere, displayEn only as a prefix, both ignoring case; empty text
            // keeps every entry.
            if (it.display.contains(text, true) || it.displayEn.startsWith(text, true)) {
                newList.add(it)
            }
        }

        view.onLoadLang(newList)
    }
}
