/*
 * Shows one wallpaper full screen under a banner ad, loading it from the "link" extra that
 * WallPaperMainActivity puts in the intent. Two buttons post runnables built with this activity
 * onto the shared handler, and the third closes the screen. setWallpaper is gated by the inherited
 * permission check, and onRequestPermissionsResult calls it again when request 102 comes back
 * granted. The banner view is paused and resumed along with the activity.
 */
package com.selvario.trot.ui.wallpaper

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.base.BaseActivity
import app.detail.wallpaper.SaveDetailWallpaper
import app.detail.wallpaper.SetDetailWallpaper
import app.ids.ViewIds
import app.intro.timer.ImageSaver
import com.admixer.ads.AdInfo
import com.admixer.ads.AdView
import com.selvario.trot.kimheejae.R
import app.image.ImageLoader
import pub.devrel.easypermissions.EasyPermissions

class DetailActivity : BaseActivity() {
    /**
     * Set in onCreate; the button listeners dereference it with !!, so it must exist before any
     * click is handled.
     */
    private var handler: Handler? = null

    /**
     * setWallpaper later reads this view's drawable, so it must be found in onCreate first.
     */
    var imageView: ImageView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail)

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


        handler = Handler()
        val intent = intent
        val link = intent.getStringExtra("link")
        imageView = findViewById<View>(R.id.imageView1) as ImageView
        if (imageView != null) {
            ImageLoader.load(imageView!!, link)
        }
        (findViewById<View>(ViewIds.button1) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The 100 ms delay lets the click return before the runnable, which is given this
                // activity, runs on the main thread.
                handler!!.postDelayed(SetDetailWallpaper(this@DetailActivity), 100)
            }
        })

        (findViewById<View>(ViewIds.button2) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handler!!.postDelayed(SaveDetailWallpaper(this@DetailActivity), 100)
            }
        })

        (findViewById<View>(ViewIds.button3) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    fun setWallpaper() {
        // When the check returns false, nothing is saved now; the retry comes from
        // onRequestPermissionsResult.
        if (!requestStoragePermission()) return
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // This runs 500 ms later on a new Handler; if the image has not finished loading,
                // the drawable handed over may still be null.
                ImageSaver.getInstance().save(imageView!!.drawable)
            }
        }, 500)
    }
    public override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        super.onDestroy()
    }

    public override fun onPause() {
        val adView = findViewById<View>(ViewIds.adView) as AdView
        adView.onPause()
        super.onPause()
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "onRequestPermissionsResult : $requestCode")
        // Only request code 102 with a granted first result retries the save; a denial, an empty
        // result array or any other code goes to EasyPermissions instead.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 102) {
            setWallpaper()
            return
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    public override fun onResume() {
        super.onResume()
        val adView = findViewById<View>(ViewIds.adView) as AdView
        adView.onResume()
    }

    companion object {
        private val TAG = DetailActivity::class.java.simpleName
    }
}
