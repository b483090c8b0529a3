/*
 * Intent extra keys and the request code shared by the translation and language screens.
 */
package com.jalnodex.cantonese

object Constants {
    val K_LANG_FROM = "k_lang_from"
    val K_LANG_TO = "k_lang_to"

    val K_SWITCH_LANG = "k_switch_lang"
    val CODE_SWITCH_LANG = 100
    val K_CHOOSE_LANG = "k_choose_lang"

}
