/*
 * Adds an Authorization header of the form "KakaoAK <key>" to each request passing through the
 * OkHttp client, then lets the request proceed.
 */
package app.intro.timer;

import com.selvario.trot.kimheejae.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class KakaoAuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The key is read from string resources on every request through ImageSaver's singleton
        // context, so that context must be set before the first request.
        Request request = chain.request().newBuilder()
                .addHeader(
                        "Authorization", "KakaoAK " + ImageSaver.getInstance().context.getString(R.string.rest_api_kakao_app_key))
                .build();

        return chain.proceed(request);
    }
}
