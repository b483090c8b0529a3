/*
 * Holds a Baidu translation response: source and target languages plus translated pairs.
 */
package com.jalnodex.cantonese.model

data class BaiduResult(var from: String = "", var to: String = "", var trans_result: Array<TransResult>?)
