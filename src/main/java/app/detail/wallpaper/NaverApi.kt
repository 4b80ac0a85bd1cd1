/*
 * Runs one image search against a base URL read from string resources and returns the parsed
 * results. getList sends the request synchronously through a shared OkHttp client, so it blocks
 * its thread, and Gson parses the JSON reply into WallPaperItem objects.
 */
package app.detail.wallpaper

import app.intro.timer.ImageSaver
import com.google.gson.Gson
import com.selvario.trot.kimheejae.R
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Naver image search, called off the main thread.
 */
object NaverApi {
    /**
     * Created on first use and then reused by every call, so all searches share one client's
     * connection pool.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Gson fills items from the reply's items array. A reply without that field leaves items null,
     * and getList then returns an empty list.
     */
    private class SearchResult(val items: List<WallPaperItem>? = null)

    /**
     * Ten results starting at the 1-based position start. A non-2xx reply throws IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getList(query: String, start: Int): List<WallPaperItem> {
        /**
         * The context comes from the ImageSaver singleton, so this throws a NullPointerException
         * if ImageSaver.init has not run yet.
         */
        val context = ImageSaver.getInstance().context
        /**
         * The display count is fixed at 10, so the query "cat" with start 11 asks for results 11
         * to 20.
         */
        val url = HttpUrl.get(context.getString(R.string.image_search_base_url)).newBuilder()
            .addPathSegments("v1/search/image")
            .addQueryParameter("query", query)
            .addQueryParameter("display", "10")
            .addQueryParameter("start", start.toString())
            .build()
        val request = Request.Builder().url(url)
            .header("X-Naver-Client-Id", context.getString(R.string.naver_client_id))
            .header("X-Naver-Client-Secret", context.getString(R.string.naver_client_secret))
            .build()
        /**
         * use closes the response on every path, including both throws below.
         */
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code())
            val body = response.body()?.string() ?: throw IOException("empty body")
            return Gson().fromJson(body, SearchResult::class.java)?.items ?: emptyList()
        }
    }
}
