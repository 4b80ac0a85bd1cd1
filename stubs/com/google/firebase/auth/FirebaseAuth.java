// Stand-in for FirebaseAuth: holds the signed-in user in memory (no server, not persisted).
// FirebaseUI's stand-in screen (com.firebase.ui.auth.SignInActivity) signs users in with signIn.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Stand-in only: makes this user the signed-in one. */
    public FirebaseUser signIn(String uid, String email, String displayName) {
        FirebaseUser user = new FirebaseUser(uid, email, displayName);
        currentUser = user;
        return user;
    }
}
