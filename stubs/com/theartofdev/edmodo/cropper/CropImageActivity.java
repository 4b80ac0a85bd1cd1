// Stand-in for Android Image Cropper's crop screen (no layout): lets the user pick an image, crops
// the largest centred square, writes it as a JPEG into the cache dir and returns it as "CROP_IMAGE_EXTRA_RESULT"
// (RESULT_OK; 204 with the error if the image can't be read; RESULT_CANCELED if nothing picked).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int RESULT_ERROR = 204;
    private static final int PICK_IMAGE_REQUEST = 200;
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        if (extras != null) {
            extras.setClassLoader(getClassLoader());
        }
        CropImageOptions options = extras != null ? (CropImageOptions) extras.getParcelable("CROP_IMAGE_EXTRA_OPTIONS") : null;
        if (options != null && !TextUtils.isEmpty(options.activityTitle)) {
            setTitle(options.activityTitle);
        }
        if (savedInstanceState != null) {
            return;
        }
        try {
            // Any source Uri in the bundle is ignored and the user is always asked to pick an
            // image, whereas the library crops a given source and, without one, offers a chooser
            // that includes the camera.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST);
        } catch (ActivityNotFoundException e) {
            finishWithError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            crop(data.getData());
        }
    }

    /**
     * Crops the centred square with no crop window shown and ignores the guidelines, crop-shape
     * and button-title options, whereas the library lets the user adjust the crop window first.
     */
    private void crop(Uri source) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(source, bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            int side = Math.min(bounds.outWidth, bounds.outHeight);
            while (side / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(source, opts);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + source);
            }
            side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!square.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + file);
                }
            }
            Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                    new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    private void finishWithError(Exception e) {
        setResult(RESULT_ERROR,
                new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null, e)));
        finish();
    }
}
