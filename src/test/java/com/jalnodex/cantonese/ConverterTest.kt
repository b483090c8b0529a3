/*
 * Checks that traditional conversion prefers the longest mapped phrase, and passes punctuation,
 * ASCII and empty text unchanged.
 */
package com.jalnodex.cantonese

import com.luhuiguo.chinese.Converter
import org.junit.Assert.assertEquals
import org.junit.Test

class ConverterTest {
    @Test
    fun longestMatchWinsAndUnmappedTextPasses() {
        // 打印机 char by char would be 打印機
        assertEquals("印表機", Converter.TRADITIONAL.convert("打印机"))
        assertEquals("國語：印表機, ok", Converter.TRADITIONAL.convert("国语：打印机, ok"))
        assertEquals("", Converter.TRADITIONAL.convert(""))
    }
}
