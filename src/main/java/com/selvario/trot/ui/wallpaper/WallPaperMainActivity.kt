/*
 * Shows a grid of wallpaper thumbnails found by querying NaverApi with the "GAME_INFO_NAME" extra,
 * with a banner ad on the same screen. Results accumulate in the shared wallPapers list. Each
 * SearchTask runs the query off the main thread, then appends what it got and tells
 * WallPaperAdapter to redraw, so a repeated search extends the grid rather than replacing it.
 * Tapping a cell opens DetailActivity with that item's link. The adapter, the click handler and
 * the task all index into the same list, which is appended to only in onPostExecute.
 */
package com.selvario.trot.ui.wallpaper

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import app.detail.wallpaper.NaverApi
import app.detail.wallpaper.WallPaperItem
import app.ids.ViewIds
import com.admixer.ads.AdInfo
import com.admixer.ads.AdView
import com.selvario.trot.kimheejae.R
import androidx.appcompat.app.AppCompatActivity
import app.image.ImageLoader

class WallPaperMainActivity : AppCompatActivity(), AdapterView.OnItemClickListener {
    /**
     * Created in onCreate before the adapter and the first search; grid positions map one to one
     * onto its indices.
     */
    private var wallPapers: MutableList<WallPaperItem>? = null
    private lateinit var gameInfoName: String
    private var adapter: WallPaperAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallpaper_main)

        gameInfoName=intent.getStringExtra("GAME_INFO_NAME")

        val adInfo = AdInfo("ADMIXER_APP_CODE")
        adInfo.setMaxRetryCountInSlot(-1)
        val adView = findViewById<View>(ViewIds.adView) as AdView
        adView.setAdInfo(adInfo, this)
        // Set the BANNER SIZE of AdMob to smart banner size.
        adInfo.setAdapterAdInfo("admob", "adSize", "SMART_BANNER")

        // Set the BANNER SIZE of cauly to 50.
        adInfo.setAdapterAdInfo("cauly", "bannerHeight", "Fixed_50")

        // Set the BANNER SIZE of facebook to "BANNER_HEIGHT_50".
        adInfo.setAdapterAdInfo("facebook", "adSize", "BANNER_HEIGHT_50")

        wallPapers = ArrayList()

        (findViewById<View>(ViewIds.gridView1) as GridView).setOnItemClickListener(this)
        adapter = WallPaperAdapter()
        (findViewById<View>(ViewIds.gridView1) as GridView).adapter = adapter
        wallPapers!!.clear()
        val task = SearchTask()
        // The first page is fetched right away; onClick repeats the same query to load more.
        task.execute(gameInfoName)
    }

    /**
     * Each call starts a new SearchTask with the same query, and its results are added after the
     * existing ones.
     */
    fun onClick(view: View) {
        val task = SearchTask()
        task.execute(gameInfoName)
    }

    public override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val intent = Intent(this@WallPaperMainActivity, DetailActivity::class.java)
        // The grid index equals the list index because the adapter shows items in list order.
        val wallPaper = wallPapers!![position]
        intent.putExtra("link", wallPaper.link)
        startActivity(intent)
    }

    public override fun onPause() {
        val adView = findViewById<View>(ViewIds.adView) as AdView
        adView.onPause()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        val adView = findViewById<View>(ViewIds.adView) as AdView
        adView.onResume()
    }

    inner class SearchTask : AsyncTask<String, Boolean, List<WallPaperItem>>() {
        var progressDialog: ProgressDialog? = null

        override fun doInBackground(vararg objects: String): List<WallPaperItem> {
            publishProgress(true)
            try {
                // The second argument is the current item count plus one: the first search passes
                // 1, and once 20 items have loaded the next passes 21. Any exception yields an
                // empty list, so a failed search adds nothing.
                return NaverApi.getList(objects[0], wallPapers!!.size + 1)
            } catch (e: Exception) {
                if (e.message != null)
                    Log.e("WallPaper", e.message, e)
                return ArrayList<WallPaperItem>()
            }

        }

        override fun onPostExecute(list: List<WallPaperItem>) {
            setProgressBarIndeterminateVisibility(false)
            // The dialog opened in onProgressUpdate is closed here whether or not any items came
            // back.
            progressDialog?.cancel()
            for (item in list)
                wallPapers!!.add(item)
            adapter!!.notifyDataSetChanged()
        }

        override fun onProgressUpdate(vararg values: Boolean?) {
            val `val` = values[0]
            if (`val` != null) {
                setProgressBarIndeterminateVisibility(`val`)
            }
            // A new dialog is shown on every progress call; doInBackground publishes exactly once,
            // so each task opens one.
            progressDialog = ProgressDialog.show(this@WallPaperMainActivity, "", "Search..")
        }
    }

    inner class WallPaperAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return wallPapers!!.size
        }

        override fun getItem(position: Int): Any {
            return wallPapers!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            // A recycled cell already carries its ViewHolder as its tag, so inflating and looking
            // up the view happen only for new cells. The image is still reloaded every time
            // because the cell may now show a different position.
            if (convertView == null) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.wallpaper_item, parent, false)
                holder = ViewHolder()
                holder.imageView = convertView!!.findViewById<View>(R.id.wallPaperImageView) as ImageView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            if (holder.imageView != null) {
                val item = wallPapers!![position]
                ImageLoader.load(holder.imageView!!, item.thumbnail)
            }
            return convertView
        }

        internal inner class ViewHolder {
            var imageView: ImageView? = null
        }
    }

    companion object {
        private val TAG = WallPaperMainActivity::class.java.simpleName
    }
}
