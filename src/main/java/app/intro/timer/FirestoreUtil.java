/*
 * Gives shared access to one lazily created Firestore instance and loads a user's profile from
 * users/{uid}. The static block reads the lazy value, so Firestore is resolved as soon as this
 * class loads, not on first use. fetchUserProfile calls back only on success, with the document
 * mapped to UserProfile.
 */
package app.intro.timer;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.model.UserProfile;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FirestoreUtil {
    public static final FirestoreUtil INSTANCE;
    public static final String TAG;
    public static final Lazy<FirebaseFirestore> firestoreLazy;

    static {
        INSTANCE = new FirestoreUtil();
        TAG = FirestoreUtil.class.getSimpleName();
        firestoreLazy = LazyKt.lazy(FirebaseFirestore::getInstance);
        // The "youtube" collection reference is created once and not kept.
        firestoreLazy.getValue().collection("youtube");
    }

    public final void fetchUserProfile(String uid, Function1<? super UserProfile, Unit> onComplete) {
        // With uid "abc" the document path is users/abc.
        DocumentReference reference = firestoreLazy.getValue().document("users/" + uid);
        // toObject gives null for a document that does not exist, so onComplete can receive null;
        // a failed read never reaches onComplete.
        reference.get().addOnSuccessListener(snapshot -> onComplete.invoke(snapshot.toObject(UserProfile.class)));
    }

}
