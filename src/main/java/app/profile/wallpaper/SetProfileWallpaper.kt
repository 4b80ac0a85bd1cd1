/*
 * Sets the image shown in the profile activity's image view as the device wallpaper, then shows
 * either a confirmation string or the failure message in a toast.
 */
package app.profile.wallpaper

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.Toast
import app.ids.ViewIds
import com.selvario.trot.kimheejae.R
import com.selvario.trot.ui.profile.ShowProfileActivity
import java.io.IOException

class SetProfileWallpaper (val activity: ShowProfileActivity): Runnable{
    override fun run() {
        val manager = WallpaperManager.getInstance(activity)
        try {
            // The view is looked up by id on each run. A missing view or a non-bitmap drawable
            // throws here, outside the caught IOException.
            val bitmap = activity.findViewById<ImageView>(ViewIds.imageView)!!.drawable as BitmapDrawable
            manager.setBitmap(bitmap.bitmap)

            val txt = activity.getString(R.string.wallpaper_registered)
            Toast.makeText (activity, txt, Toast.LENGTH_SHORT).show()
        } catch(e: IOException) {
            Toast.makeText (activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
