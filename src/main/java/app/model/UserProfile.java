/*
 * Models a user's profile document for Firestore mapping. toObject needs the public no-argument
 * constructor and fills values through the setters or public fields. Because of
 * @IgnoreExtraProperties, document fields with no matching property are skipped without a warning.
 * Every string field starts empty, so any field missing from the document stays empty.
 */
package app.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class UserProfile {
    public String id = "";
    public String username = "";
    public String email = "";
    public String photoUrl = "";
    public String nickName = "";

    /**
     * Required for Firestore mapping; it leaves all five fields empty.
     */
    public UserProfile() {}

    /**
     * photoUrl and nickName keep their empty defaults.
     */
    public UserProfile(String id, String username, String email) {
        this.id = id;
        this.username = username;
        this.email = email;
    }

    public final String getEmail() {
        return email;
    }

    public final String getId() {
        return id;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final String getUsername() {
        return username;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Sign-in stores the user's id under "uid" in users/{uid}; it is this profile's id.
     */
    public final void setUid(String uid) {
        this.id = uid;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final void setUsername(String username) {
        this.username = username;
    }
}
