package app.post;

import app.model.AdultDetectResult;
import app.model.UserProfile;
import app.base.ProgressView;

/**
 * Callbacks the new-post screen implements to show the image path, profile and filter result.
 */
public interface NewPostView extends ProgressView<NewPostContract> {

    void showImagePath(String imagePath);

    void showPost(UserProfile profile);

    void showFilter(AdultDetectResult result);
}
