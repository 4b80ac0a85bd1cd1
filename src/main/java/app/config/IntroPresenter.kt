/*
 * Handles the intro flow's permission result: once permission is granted, it stores a flag in the
 * "pref" shared preferences, then starts a delayed stream and tells the view when the stream
 * succeeds. Each subscription goes into a lazily created CompositeDisposable. Errors from the
 * stream appear as a toast. The view must also be an Activity, because both preferences and toasts
 * reach it through the activity cast.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import app.intro.timer.DelayedEmitter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class IntroPresenter(@JvmField val view: ConfigView) : PermissionListener{

    /**
     * Holds every subscription made by delayNavigation so they can be disposed together.
     */
    val compositeDisposable:CompositeDisposable by lazy { CompositeDisposable() }

    val firebaseRemoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }


    // Waits about one second in the background, then notifies the view on the main thread.
    fun delayNavigation() {
        // An absolute uptime deadline, not a duration: at uptime 5000 ms the target is 6000 ms.
        val target = SystemClock.uptimeMillis() + 1000
        val observable = Observable.create<String>(DelayedEmitter<String>(target))
        // subscribeOn moves the emitter's waiting onto the io pool, and observeOn hands results
        // back to the main thread, where the view update and the Toast must run.
        val disposable = observable.subscribeOn(Schedulers.io())
            .doOnSubscribe(SubscribeLogger)
            .doAfterTerminate(TerminateLogger)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onConfigUpdated()
            },{
                // throwable.message may be null, giving an empty toast.
                throwable ->
                Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show()
            })
        compositeDisposable.add(disposable)
    }


    override fun onPermissionGranted() {
        // The permission flag is saved before navigation starts; apply writes to disk
        // asynchronously.
        val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        prefs.putBoolean("permission", true)
        prefs.apply()
        delayNavigation()
    }

    // No-op hook run after the stream terminates.
    object TerminateLogger : Action {
        override fun run() {
        }
    }

    // No-op hook run on subscription.
    object SubscribeLogger : Consumer<Disposable> {
        override fun accept(t: Disposable) {
        }
    }

    companion object {

        val TAG = IntroPresenter::class.java.simpleName
    }

    /**
     * Casts on each access and throws ClassCastException if the view is not an Activity.
     */
    val activity: Activity
        get() = view as Activity

}
