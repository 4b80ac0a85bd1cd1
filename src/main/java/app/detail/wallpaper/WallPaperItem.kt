package app.detail.wallpaper

/**
 * One image search result: the full image link and its thumbnail.
 */
data class WallPaperItem(
    var link: String? = null,
    var thumbnail: String? = null,
    var title: String? = null
)
