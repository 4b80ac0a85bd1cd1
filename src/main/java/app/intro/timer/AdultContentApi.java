/*
 * Declares a Retrofit endpoint that posts a single multipart part to v1/vision/adult/detect,
 * relative to the client's base URL, and emits the parsed AdultDetectResult through an Observable.
 */
package app.intro.timer;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import app.model.AdultDetectResult;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AdultContentApi {

    @Multipart
    @POST("v1/vision/adult/detect")
    Observable<AdultDetectResult> detectAdultContent(@Part MultipartBody.Part body);
}
