/*
 * Starts a picture pick for a new post: it clears the current preview image, builds crop options
 * (guidelines on, rectangular crop, the post screen's title and a localized crop-button label),
 * packs them into a bundle and opens the cropper activity for a result. The cropped image comes
 * back through the activity's onActivityResult with request code 203.
 */
package app.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ids.ViewIds;

import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.post.NewPostActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ImagePickClickListener implements View.OnClickListener {

    public final NewPostActivity activity;

    @Override
    public final void onClick(View it) {
        ((ImageView) this.activity._$_findCachedViewById(ViewIds.resultImageView)).setImageDrawable(null);
        Activity cropImage = this.activity;
        CropImageOptions options = new CropImageOptions();
        // The option fields are set before the two validate() calls, so those calls see the final values.
        options.guidelines = CropImageView.Guidelines.ON;
        options.activityTitle = cropImage.getString(R.string.activity_post_main_label);
        options.cropShape = CropImageView.CropShape.RECTANGLE;
        options.cropMenuCropButtonTitle = cropImage.getString(R.string.select);
        options.validate();
        options.validate();
        Intent intent = new Intent();
        intent.setClass(cropImage, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source Uri extra is set to null, so the cropper is given no starting image.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The activity must match this request code when it reads the crop result.
        cropImage.startActivityForResult(intent, 203);
    }

    public ImagePickClickListener(NewPostActivity activity) {

        this.activity = activity;
    }
}
