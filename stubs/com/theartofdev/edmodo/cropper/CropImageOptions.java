// Stand-in for Android Image Cropper's options: the four settings the app makes, parcelable so
// they travel in the crop screen's Intent.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CropImageOptions implements Parcelable {
    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions o = new CropImageOptions();
            o.guidelines = CropImageView.Guidelines.valueOf(in.readString());
            o.cropShape = CropImageView.CropShape.valueOf(in.readString());
            o.activityTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            o.cropMenuCropButtonTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            return o;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public CharSequence activityTitle = "";
    public CharSequence cropMenuCropButtonTitle;

    /** Throws IllegalArgumentException if an option is missing. */
    public void validate() {
        // Only unset enums are rejected here, whereas the library's validate checks numeric
        // options such as zoom, sizes and aspect ratio against their ranges.
        if (guidelines == null || cropShape == null) {
            throw new IllegalArgumentException("guidelines and cropShape must be set");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidelines.name());
        dest.writeString(cropShape.name());
        TextUtils.writeToParcel(activityTitle, dest, flags);
        TextUtils.writeToParcel(cropMenuCropButtonTitle, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
