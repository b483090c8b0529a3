/*
 * Holds one translation pair: source text and its translated text.
 */
package com.jalnodex.cantonese.model

data class TransResult(var src: String = "", var dst: String = "")
