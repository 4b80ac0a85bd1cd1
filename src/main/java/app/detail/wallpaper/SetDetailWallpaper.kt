/*
 * Sets the bitmap currently shown in the detail activity's image view as the device wallpaper,
 * then reports success or the failure message in a toast.
 */
package app.detail.wallpaper

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import com.selvario.trot.kimheejae.R
import com.selvario.trot.ui.wallpaper.DetailActivity
import java.io.IOException

class SetDetailWallpaper (val activity: DetailActivity): Runnable{
    override fun run() {
        val manager = WallpaperManager.getInstance(activity)
        try {
            // A null imageView or a drawable that is not a BitmapDrawable throws here, and those
            // errors are not caught below.
            val bitmap = activity.imageView!!.drawable as BitmapDrawable
            manager.setBitmap(bitmap.bitmap)

            val txt = activity.getString(R.string.wallpaper_registered)
            Toast.makeText (activity, txt, Toast.LENGTH_SHORT).show()
        } catch(e: IOException) {
            Toast.makeText (activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
