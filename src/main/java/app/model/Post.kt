/*
 * A Firestore post document: every property has a default so it can be built without arguments,
 * and extra stored fields are ignored.
 */
package app.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

@IgnoreExtraProperties
data class Post(
    var uid : String? = null,
    var name: String? = null,
    var body: String? = null,
    var photo: String? = null,
    var isVisibility: Boolean = true,
    var numRatings: Int = 0,
    var avgRating: Double = 0.0,
    @ServerTimestamp
    var timestamp: Date? = null
){
    companion object{

        /**
         * Field names used when querying posts; FIELD_POPULARITY refers to numRatings.
         */
        const val FIELD_AVG_RATING = "avgRating"
        const val FIELD_POPULARITY =  "numRatings"
        const val FIELD_PRICE =  "price"
        const val FIELD_TIME_STAMP =  "timestamp"
    }

}
