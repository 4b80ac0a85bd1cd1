// Stand-in for Android Image Cropper's CropImageView: only the option enums and the crop result
// type the app uses (cropping itself is done by the stand-in CropImageActivity).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines { ON_TOUCH, ON }

    public enum CropShape { RECTANGLE }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image (a file: Uri), or null on failure. */
        public Uri getUri() {
            return uri;
        }

        /** Why cropping failed, or null on success. */
        public Exception getError() {
            return error;
        }
    }
}
