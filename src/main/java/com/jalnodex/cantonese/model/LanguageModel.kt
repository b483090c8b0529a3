/*
 * Describes one selectable language: internal code, Baidu code, and display names.
 */
package com.jalnodex.cantonese.model

data class LanguageModel(var code: String = "",
                         var baiduCode: String = "",
                         var display: String = "",
                         var displayEn: String = ""
)
