package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.firebase.storage.FirebaseStorage;

/**
 * Loads images into ImageViews through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /**
     * A "gs://" path is read from Firebase Storage, anything else is loaded as a URL. A null or
     * empty path loads nothing.
     */
    public static void loadRounded(ImageView view, String path, int radiusPx) {
        if (path == null || path.isEmpty()) {
            return;
        }
        Object model = path.startsWith("gs://") ? FirebaseStorage.getInstance().getReferenceFromUrl(path) : path;
        RequestBuilder<?> request = Glide.with(view).load(model);
        // RoundedCorners rejects a radius of 0 or less.
        if (radiusPx > 0) {
            request = request.transform(new RoundedCorners(radiusPx));
        }
        request.into(view);
    }
}
