package app.post;

import app.model.AdultDetectResult;
import app.model.UserProfile;
import app.base.ProgressView;

/**
 * Callbacks the new-post screen implements to save the uploaded post, submit for a profile and show the adult-check result.
 */
public interface NewPostView extends ProgressView<NewPostContract> {

    void savePost(String uploadUrl);

    void submitWithImage(UserProfile profile);

    void showImageCheckResult(AdultDetectResult result);
}
