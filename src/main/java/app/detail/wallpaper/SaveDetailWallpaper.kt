package app.detail.wallpaper

import com.selvario.trot.ui.wallpaper.DetailActivity

class SaveDetailWallpaper (val activity: DetailActivity): Runnable{
    override fun run() {
        // setWallpaper asks for the storage permission, then saves the shown image.
        activity.setWallpaper()
    }
}
