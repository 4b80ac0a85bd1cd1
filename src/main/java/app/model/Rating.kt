/*
 * A user's rating with optional text; its secondary constructor fills the author fields from a
 * signed-in Firebase user and an optional profile.
 */
package app.model

import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class Rating(
    var userId: String? = null,
    var userName: String? = null,
    var rating: Double = 0.0,
    var text: String? = null,
    @ServerTimestamp
    var timestamp: Date? = null
) {

    constructor(userProfile: UserProfile?, user:FirebaseUser, rating: Double, text: String?):
            this(userId=null, userName=null) {
        this.userId = user.uid
        // A null profile or nickname gives the fixed default name.
        this.userName = userProfile?.nickName ?: "아무개"

        // Only an empty nickname falls back to the email: nickName "" gives user.email, while a
        // null profile keeps the default name.
        if (TextUtils.isEmpty(this.userName)) {
            this.userName = user.email
        }

        this.rating = rating
        this.text = text

    }
}
