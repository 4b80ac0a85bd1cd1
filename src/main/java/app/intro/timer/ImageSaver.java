/*
 * Saves a drawable as a JPEG in the shared public pictures folder, has the media scanner index the
 * file and shows a toast on success or failure. init creates a single instance that holds the
 * application context, which NaverApi also reads. getInstance returns null until init has run.
 * toBitmap turns any drawable into a bitmap and reuses the drawable's own bitmap when it already
 * has one.
 */
package app.intro.timer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.selvario.trot.kimheejae.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App-wide saver of images into the pictures folder. init must run first (TrotApplication).
 */
public final class ImageSaver {
    private static ImageSaver instance;

    public final Context context;

    private ImageSaver(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so the long-lived singleton
        // does not keep a caller's activity reachable.
        instance = new ImageSaver(context.getApplicationContext());
    }

    public static ImageSaver getInstance() {
        return instance;
    }

    /**
     * Writes the drawable as a JPEG file, has the media scanner index it and tells the user.
     * Returns the file, or null when nothing was saved.
     */
    public File save(Drawable drawable) {
        File file = null;
        try {
            Bitmap bitmap = toBitmap(drawable);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // A null drawable, or a folder that neither exists nor can be created, is sent to the
            // catch below and ends with the failure toast and a null return.
            if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
                throw new IOException("cannot save to " + dir);
            }
            // The file name is the current time in milliseconds, as in trot_<millis>.jpg.
            file = new File(dir, "trot_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("compress failed");
                }
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            Toast.makeText(context, R.string.screen_image_saved, Toast.LENGTH_SHORT).show();
            return file;
        } catch (IOException | RuntimeException e) {
            // Deletes a partly written file, so a failed compress leaves nothing behind. file is
            // still null when the failure happened before the name was chosen.
            if (file != null) {
                file.delete();
            }
            Toast.makeText(context, R.string.screen_image_save_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a color drawable that reports -1, is drawn on
        // a 1x1 bitmap, because createBitmap rejects a size of zero or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
