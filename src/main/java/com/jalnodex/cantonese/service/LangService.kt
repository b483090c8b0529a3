/*
 * Loads the language list from a JSON object in the app assets. langMap parses that object into a
 * code-to-name map, and langList turns each entry into a LanguageModel.
 */
package com.jalnodex.cantonese.service

import android.content.Context
import cn.trinea.android.common.util.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnodex.cantonese.model.LanguageModel

object LangService {
    /**
     * Only baiduCode and display are filled, while code and displayEn stay empty. The order
     * follows HashMap iteration, not the file.
     */
    fun langList(context: Context): List<LanguageModel> {
        var list = ArrayList<LanguageModel>()
        for (model in langMap(context)) {
            var lan = LanguageModel()
            lan.baiduCode = model.key
            lan.display = model.value
            list.add(lan)
        }
        return list
    }

    fun langMap(context: Context): HashMap<String, String> {
        val json: String = ResourceUtils.geFileFromAssets(context, "lang_list.json")
        val gson = Gson()
        // The anonymous TypeToken keeps the generic type, so Gson can build a HashMap<String,
        // String>.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return gson.fromJson<HashMap<String, String>>(json, type)
    }
}
