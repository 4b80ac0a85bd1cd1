package app.post;

import android.net.Uri;

import app.model.UserProfile;

/**
 * Actions of the new-post screen's presenter.
 */
public interface NewPostContract {
    void detectAdult(Uri fileUri);

    void uploadImage(Uri fileUri, UserProfile user);

    void getUser();
}
