/*
 * Talks to the Baidu translation web API and builds text-to-speech links. buildParams signs a
 * request with an MD5 hash over appId, query, a time-based salt and the key. queryTransResult
 * sends that request as a GET and returns the raw JSON. toTranslateResult then maps the JSON into
 * a BaiduResult with Gson. ttsURL stands apart and only formats a speech URL.
 */
package com.jalnodex.cantonese.service

import android.util.Log
import com.google.gson.Gson
import com.jalnodex.cantonese.model.BaiduResult
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.URLEncoder

class BaiduTranslate(var appId: String = "", var securityKey: String = "") {

    /**
     * Read on every buildParams call, so reassigning it redirects later requests; an unparsable
     * value makes the non-null assertion below throw.
     */
    var TRANS_API_HOST = "https://api.fanyi.baidu.com/api/trans/vip/translate"
    /**
     * First placeholder takes the language, second the text, both URL-encoded by ttsURL.
     */
    val TTS_URL = "https://fanyi.baidu.com/gettts?lan=%s&text=%s&spd=3&source=wise"

    // Builds the signed request URL: sign = md5(appId + query + salt + securityKey)
    fun buildParams(query: String, from: String, to: String): HttpUrl {
        val url = HttpUrl.parse(TRANS_API_HOST)
        val builder = url!!.newBuilder()
        // The same salt string goes into both the signature and the salt parameter, so the server
        // can recompute the hash.
        val salt = "${System.currentTimeMillis()}"
        val src = "${appId}${query}${salt}${securityKey}"
        builder.addQueryParameter("q", query)
        builder.addQueryParameter("from", from)
        builder.addQueryParameter("to", to)
        builder.addQueryParameter("appid", appId)
        builder.addQueryParameter("salt", salt)
        builder.addQueryParameter("sign", MD5.md5(src)!!)
        builder.addQueryParameter("dict", "0")
        return builder.build()
    }

    @Throws(IOException::class)
    fun queryTransResult(query: String, from: String, to: String): String? {
        // The trimmed query is what gets signed and sent, so signature and q parameter agree.
        val url = buildParams(query.trim(), from, to)
        Log.v("com.jalnodex", url.url().toString())
        // A new client is built on each call; execute blocks, so this must run off the main
        // thread.
        val client = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1")
                .get()
                .build()
        val response = client.newCall(request).execute()
        // Network errors surface as IOException from execute; a non-2xx status instead yields an
        // empty string.
        if (response.isSuccessful) {
            return response.body()?.string()
        }
        response.close()
        return ""

    }

    public fun toTranslateResult(result: String): BaiduResult {
        val gson = Gson()
        return gson.fromJson<BaiduResult>(result, BaiduResult::class.java)
    }

    public fun ttsURL(query: String, lang: String): String {
        // Single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+'.
        return String.format(TTS_URL, URLEncoder.encode(lang), URLEncoder.encode(query))
    }
}
