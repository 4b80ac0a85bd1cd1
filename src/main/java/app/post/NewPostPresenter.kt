/*
 * Drives a NewPostView through three jobs: checking an image with a remote adult-content endpoint,
 * uploading an image to cloud storage, and loading the signed-in user's profile. Each job shows
 * progress on the view and dismisses it on success or failure. Failures from the check and the
 * upload are also shown as a toast. getUser publishes the profile on a shared subject and passes
 * it to submitWithImage. uploadImage hands its upload result to savePost. The view must be an
 * Activity, because getActivity casts it.
 */
package app.post

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.storage.ImageUploadOnSubscribe
import app.model.UserProfile
import app.storage.StorageHolder
import app.intro.timer.AdultContentApi
import app.intro.timer.FirestoreUtil
import app.intro.timer.KakaoAuthInterceptor
import app.rx.RxSubjects
import app.rx.UserInfo
import com.google.firebase.auth.FirebaseAuth
import com.gun0912.tedpermission.PermissionListener
import com.selvario.trot.kimheejae.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable

class NewPostPresenter(private val view: NewPostView) : NewPostContract {

  /**
   * Created on first use; collects the detection request's subscription so it can be disposed with
   * the others.
   */
  val compositeDisposable by lazy { CompositeDisposable() }

  val permissionListener: PermissionListener = object : PermissionListener {
    override fun onPermissionGranted() {
      Log.d(TAG, "Permission Granted")
    }

    override fun onPermissionDenied(deniedPermissions: List<String>) {
      // Denying the permission closes the hosting activity.
      getActivity().finish()
    }
  }

  override fun detectAdult(fileUri: Uri) {
    // Treats the Uri's path as a file-system path.
    val file = File(fileUri.path)
    val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
    // Sends the file as a multipart part named "file", keeping the file's own name.
    val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
    view.showProgress()

    val kakaoClient = OkHttpClient
      .Builder()
      .addInterceptor(KakaoAuthInterceptor())
      .build()

    // The base URL comes from a string resource. The RxJava2 adapter lets the service return Rx
    // types, and Gson parses the response.
    val retrofit = Retrofit.Builder()
      .baseUrl(getActivity().getString(R.string.kakao_api_base_url))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory.create())
      .client(kakaoClient)
      .build()

    val service = retrofit.create(AdultContentApi::class.java)

    // Runs the request on the IO scheduler and delivers results on the main thread, where the view
    // and toast calls must run.
    service.detectAdultContent(filePart)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view.dismissProgress()
        view.showImageCheckResult(it)
        Log.d(TAG, "detectAdultResult : ${it.result}")
      }, {
        view.dismissProgress()
        Log.d(TAG, "detectAdultResult error: $it")
        Toast.makeText(getActivity(), it.message, Toast.LENGTH_SHORT).show()
      }).addTo(compositeDisposable)
  }

  override fun uploadImage(fileUri: Uri, user: UserProfile) {
    Log.d(TAG, "imageUpload fileUri:" + fileUri)
    view.showProgress()

    val userId = user.id

    // The object path is images/<userId>/post/<random UUID>.jpg, so each upload gets a fresh name.
    val userImgRef = StorageHolder.bucketRef
      .child("images/" + userId + "/post/" + UUID.randomUUID().toString() + ".jpg")

    // Uses the RxJava 1 Observable with no schedulers set, so the subscription starts on the
    // calling thread.
    Observable.create(ImageUploadOnSubscribe(userImgRef, fileUri))
      .subscribe({
        view.dismissProgress()
        view.savePost(it)
      }, {
        view.dismissProgress()
        Log.e(TAG, "imageUpload() error :  " + it.message)
        Toast.makeText(getActivity(), it.message, Toast.LENGTH_SHORT).show()
      })
  }

  override fun getUser() {
    // Only an empty uid is skipped; getUid itself needs a signed-in user.
    if (getUid().isNotEmpty()) {
      FirestoreUtil.INSTANCE.fetchUserProfile(getUid()) {
        // Pushes the profile to every subscriber of the shared subject before the view submits.
        RxSubjects.behaviorSubject.onNext(UserInfo(it))
        view.submitWithImage(it)
      }
    }
  }

  /**
   * The cast fails unless the view implementation is an Activity.
   */
  private fun getActivity() = view as Activity
  /**
   * The !! throws when no user is signed in.
   */
  private fun getUid() = FirebaseAuth.getInstance().currentUser!!.uid

  companion object {
    private val TAG = NewPostPresenter::class.java.simpleName
  }

}
