/*
 * A post-composition screen where the user picks and crops a photo, has it checked for adult
 * content, then writes text and submits it as a Firestore post document. A crop result comes back
 * through onActivityResult; its URI is kept in cropResultUri and sent to the presenter for the
 * adult check, and showImageCheckResult either previews it or clears it. Submitting goes from
 * validateContent to the presenter, while submitWithImage and savePost are the view callbacks that
 * upload the image and write the post. After a save, an interstitial ad is started, and closing
 * it, right-clicking it or failing to receive it finishes the activity. The current user comes
 * from an Rx event stream subscribed in onStart and cleared in onStop.
 */
package com.selvario.trot.ui.main.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ids.ViewIds;
import app.model.AdultDetectResult;
import app.model.DetectAdultStatus;
import app.model.Post;
import app.model.UserProfile;
import app.rx.RxSubjects;
import app.rx.UserInfo;
import app.base.BaseActivity;
import app.profile.wallpaper.ExitClickListener;
import app.post.NewPostContract;
import app.post.NewPostPresenter;
import app.post.NewPostView;
import app.post.BatchWriteCompleteListener;
import app.post.ImagePickClickListener;
import app.post.NewPostHandleClickListener;
import app.post.NewPostLoadClickListener;
import com.theartofdev.edmodo.cropper.CropImage;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdView;
import com.admixer.ads.InterstitialAd;
import com.admixer.ads.InterstitialAdListener;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.wallpaper.WallPaperMainActivity;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

/**
 * The activity serves both as the presenter's view and as the listener for its own interstitial
 * ad.
 */
public final class NewPostActivity extends BaseActivity implements NewPostView, InterstitialAdListener {

        public NewPostContract presenter;
        public UserProfile currentUser;
        /**
         * This is non-null only between a crop that passed the content check and the next reset;
         * submitWithImage refuses to upload while it is null.
         */
        public Uri cropResultUri;
        public InterstitialAd interstitialAd;
        /**
         * Maps view ids to views looked up once by _$_findCachedViewById; it is created on first
         * use.
         */
        public HashMap _$_findViewCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_new_post);
            // The presenter is built before the permission check because the check uses the
            // presenter's permission listener.
            NewPostPresenter newPostPresenter = new NewPostPresenter(this);
            // Storage permission request through TedPermission
            TedPermission.with(this)
                    .setPermissionListener(newPostPresenter.getPermissionListener())
                    .setDeniedMessage(getString(R.string.grant_permissions_settings))
                    .setPermissions("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .check();
            this.presenter = newPostPresenter;
            ((Button)this._$_findCachedViewById(ViewIds.fabSubmitPost)).setOnClickListener(new NewPostHandleClickListener(this));
            ((ImageView)this._$_findCachedViewById(ViewIds.selectPhotoImageView)).setOnClickListener(new ImagePickClickListener(this));
            ((Button)this._$_findCachedViewById(ViewIds.searchButton)).setOnClickListener(new NewPostLoadClickListener(this));
            ((ImageView)this._$_findCachedViewById(ViewIds.closeImageView)).setOnClickListener(new ExitClickListener(this));
            // The retry value is passed to the ad library as it stands.
            AdInfo adInfo = new AdInfo("ADMIXER_BANNER_APP_KEY");
            adInfo.setMaxRetryCountInSlot(-1);

            AdView adView = (AdView)this._$_findCachedViewById(ViewIds.adView);
            adView.setAdInfo(adInfo, this);
            // 하단 배너뷰의 adInfo 중 각 mediation adapter 에 대한 옵션 설정 예입니다.
            // admob
            adInfo.setAdapterAdInfo("admob", "adSize", "SMART_BANNER");
            // cauly
            adInfo.setAdapterAdInfo("cauly", "bannerHeight", "Fixed_50");
            // facebook
            adInfo.setAdapterAdInfo("facebook", "adSize", "BANNER_HEIGHT_50");

        }

        /**
         * The composite holds the user-event subscription; it is created on first access, which
         * happens in onStart.
         */
        public final Lazy compositeDisposable$delegate = LazyKt.lazy(() -> new CompositeDisposable());

        public final Lazy firestore$delegate = LazyKt.lazy(() -> FirebaseFirestore.getInstance());

        @Override
        public void onDestroy() {
            // The interstitial is stopped and dropped before the base class tears down, so no ad
            // callback runs on a released reference.
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                ad.stopInterstitial();
                this.interstitialAd = null;
            }

            // Both composites are disposed, unlike the clear in onStop, so neither can accept new
            // subscriptions afterwards.
            super.onDestroy();
            ((CompositeDisposable)this.compositeDisposable$delegate.getValue()).dispose();
            ((NewPostPresenter) presenter).getCompositeDisposable().dispose();
        }

        /** The user subscription made in onStart ends here; the next onStart makes it again. */
        @Override
        public void onStop() {
            // clear keeps the composite usable, so the next onStart can add a new subscription to
            // it.
            super.onStop();
            ((CompositeDisposable)this.compositeDisposable$delegate.getValue()).clear();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Only UserInfo events from the shared subject are taken, and each event's user
            // replaces currentUser.
            Observable userEvents = RxSubjects.behaviorSubject.ofType(UserInfo.class);
            Disposable disposable = userEvents.subscribe(new Consumer() {
                @Override
                public void accept(Object event) {
                    // A null user is skipped, so currentUser keeps the last non-null profile
                    // rather than being cleared.
                    UserProfile userProfile = ((UserInfo) event).user;
                    if (userProfile != null) {
                        NewPostActivity.this.currentUser = userProfile;
                    }
                }
            }, error -> Log.e(TAG, "onStart: user event error", (Throwable) error));
            ((CompositeDisposable)this.compositeDisposable$delegate.getValue()).add(disposable);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Logs the request code, result code and intent, with a null intent printed as the
            // text null.
            StringBuilder message = (new StringBuilder()).append("onActivityResult:").append(requestCode).append(':').append(resultCode).append(':');
            CharSequence dataText = String.valueOf(data);
            Log.d(TAG, message.append(dataText).toString());
            // 203 is the crop request. 204 is handled as the crop error, and its exception is
            // shown to the user.
            if (requestCode == 203) {
                // The crop library returns its result in a parcelable extra; a null intent gives a
                // null result.
                CropImageView.CropResult result = data != null ? (CropImage.ActivityResult)data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
                if (resultCode == Activity.RESULT_OK) {
                    // The URI is stored before the adult check starts, because
                    // showImageCheckResult later previews the stored URI, not one passed to it.
                    this.cropResultUri = result.getUri();
                    this.getPresenter().detectAdult(result.getUri());
                } else if (resultCode == 204) {
                    Exception error = result.getError();
                    Toast.makeText(this, "Cropping failed: " + error, Toast.LENGTH_LONG).show();
                }
            }

        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            this.getMenuInflater().inflate(R.menu.menu_post_main, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Only the search item opens the wallpaper screen; any other item goes to the base
            // class.
            if (item.getItemId() != R.id.action_search) {
                return super.onOptionsItemSelected(item);
            }
            this.openWallPaper();
            return true;
        }

        public NewPostContract getPresenter() {
            return this.presenter;
        }

        @Override
        public void onLeftClicked(String placement, InterstitialAd ad) {
        }

        @Override
        public void onRightClicked(String placement, InterstitialAd ad) {
            // A right click on the interstitial ends this screen after a short toast.
            Toast toast = Toast.makeText(this, "onRightClicked", Toast.LENGTH_SHORT);
            toast.show();
            this.finish();
        }

        @Override
        public void onInterstitialAdShown(String placement, InterstitialAd ad) {
        }

        @Override
        public void onInterstitialAdFailedToReceive(int errorCode, String placement, InterstitialAd ad) {
            // If no ad arrives, the screen finishes anyway, so the post-save flow still ends.
            this.finish();
        }

        @Override
        public void onInterstitialAdClosed(InterstitialAd ad) {
            // The reference is dropped before finishing, so onDestroy does not stop an ad that has
            // already closed.
            this.interstitialAd = null;
            this.finish();
        }

        @Override
        public void onInterstitialAdReceived(String placement, InterstitialAd ad) {
        }

        @Override
        public void showImageCheckResult(AdultDetectResult kakaoResult) {
            // The message names the strictly highest score, and a tie at the top falls through to
            // the normal message. For example, with adult 0.4, soft 0.4 and normal 0.2, neither of
            // the first two branches holds, so the toast reads 20.0% normal.
            DetectAdultStatus result = kakaoResult.result;
            StringBuilder stringBuilder = new StringBuilder();
            if (result.getAdult() > result.getNormal() && result.getAdult() > result.getSoft()) {
                stringBuilder.append("성인 이미지일 확률이 ").append(result.getAdult() * 100).append("% 입니다. 적용 할 수 없습니다.");
            } else if (result.getSoft() > result.getNormal() && result.getSoft() > result.getAdult()) {
                stringBuilder.append("노출이 포함된 이미지일 확률이 ").append(result.getSoft() * 100).append("% 입니다. 적용 할 수 없습니다.");
            } else {
                stringBuilder.append("일반적인 이미지일 확률이 ").append(result.getNormal() * 100).append("% 입니다.");
            }
            Toast toast = Toast.makeText(this, stringBuilder.toString(), Toast.LENGTH_SHORT);
            toast.show();
            // Acceptance depends only on the normal score being above 0.55. For example, normal
            // 0.5 shows the normal message but still resets the selection, and adult 0.7 with
            // normal 0.2 shows the adult message at 70.0 and resets.
            if (result.getNormal() > 0.55f) {
                RelativeLayout tutorialLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.tutorialRelativeLayout);
                tutorialLayout.setVisibility(View.GONE);
                ImageView selectPhotoView = (ImageView)this._$_findCachedViewById(ViewIds.selectPhotoImageView);
                selectPhotoView.setVisibility(View.VISIBLE);
                ((ImageView)this._$_findCachedViewById(ViewIds.resultImageView)).setImageURI(this.cropResultUri);
            } else {
                this.resetPhotoSelection();
            }

        }

        /**
         * Returns the photo area to its initial state: it drops the stored URI, shows the tutorial
         * and picker again, and clears the preview image with resource 0.
         */
        public final void resetPhotoSelection() {
            this.cropResultUri = null;
            RelativeLayout tutorialLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.tutorialRelativeLayout);
            tutorialLayout.setVisibility(View.VISIBLE);
            ImageView selectPhotoView = (ImageView)this._$_findCachedViewById(ViewIds.selectPhotoImageView);
            selectPhotoView.setVisibility(View.VISIBLE);
            ImageView resultImageView = (ImageView)this._$_findCachedViewById(ViewIds.resultImageView);
            resultImageView.setImageResource(0);
        }

        public final void openWallPaper() {
            // The intent targets the wallpaper screen by class, and the app name is passed as the
            // GAME_INFO_NAME extra.
            Intent intent = new Intent(this.getApplicationContext(), WallPaperMainActivity.class);
            int flags = intent.getFlags();
            // The new-task flag is ORed in so that any flags already on the intent are kept.
            intent.setFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("GAME_INFO_NAME", this.getString(R.string.app_origin_name));
            this.startActivity(intent);
        }

        /**
         * A static entry point that lets code outside the class open the wallpaper screen for a
         * given activity.
         */
        public static final void startWallPaper(NewPostActivity activity) {
            activity.openWallPaper();
        }

        @Override
        public void submitWithImage(UserProfile userProfile) {
            // Without a cropped image that passed the check, only a toast asking for an image is
            // shown and nothing is uploaded.
            Uri imageUri = this.cropResultUri;
            if (imageUri == null) {
                Toast toast = Toast.makeText(this, "이미지를 등록하세요", Toast.LENGTH_SHORT);
                toast.show();
            } else if (imageUri != null) {
                this.getPresenter().uploadImage(imageUri, userProfile);
            }

        }

        @Override
        public void savePost(String uploadUrl) {
            // The post is written only when a user event has set currentUser; the fields below are
            // cleared and the ad started either way.
            UserProfile profile = this.currentUser;
            if (profile != null) {
                EditText fieldBody = (EditText)this._$_findCachedViewById(ViewIds.fieldBody);
                String text = fieldBody.getText().toString();
                // A single-document batch is built from the body text, the current user id, the
                // nickname and the uploaded image URL.
                WriteBatch batch = ((FirebaseFirestore)this.firestore$delegate.getValue()).batch();
                String userId = this.getCurrentUserId();
                String nickName = profile.getNickName();
                Post post = new Post(userId, nickName, text, uploadUrl, true, 0, 0.0, null);
                DocumentReference postRef = ((FirebaseFirestore)this.firestore$delegate.getValue()).collection("post").document();
                batch.set(postRef, post);
                // Completion, including failure, is handled only by BatchWriteCompleteListener.
                batch.commit().addOnCompleteListener(BatchWriteCompleteListener.INSTANCE);
            }

            // The body and photo are cleared right after the commit starts, without waiting for it
            // to complete.
            EditText bodyField = (EditText)this._$_findCachedViewById(ViewIds.fieldBody);
            bodyField.setText("");
            this.resetPhotoSelection();
            // An interstitial is created and started only if none exists, so repeated saves while
            // one is live do not start a second.
            if (this.interstitialAd == null) {
                AdInfo adInfo = new AdInfo("ADMIXER_INTERSTITIAL_APP_KEY");
                adInfo.setInterstitialTimeout(0);
                adInfo.setMaxRetryCountInSlot(-1);
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdInfo(adInfo, this);

                InterstitialAd listenerTarget = this.interstitialAd;
                if (listenerTarget != null) {
                    listenerTarget.setInterstitialAdListener(this);
                }

                InterstitialAd startTarget = this.interstitialAd;
                if (startTarget != null) {
                    startTarget.startInterstitial();
                }
            }

        }

        /**
         * This is the submit check. An empty body sets an error on the field, and any non-empty
         * text, even whitespace, goes on to the presenter's getUser.
         */
        public static final void validateContent(NewPostActivity activity) {
            EditText fieldBody = (EditText)activity._$_findCachedViewById(ViewIds.fieldBody);
            CharSequence body = fieldBody.getText().toString();
            if (body.length() == 0) {
                fieldBody = (EditText)activity._$_findCachedViewById(ViewIds.fieldBody);
                fieldBody.setError(contentRequiredMessage);
            } else {
                activity.getPresenter().getUser();
            }

        }

        /**
         * Each id goes through findViewById once; a null result is stored too, so a missing view
         * is looked up again on the next call.
         */
        public View _$_findCachedViewById(int viewId) {
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }

            View view = (View)this._$_findViewCache.get(viewId);
            if (view == null) {
                view = this.findViewById(viewId);
                this._$_findViewCache.put(viewId, view);
            }

            return view;
        }

        /**
         * The simple class name is used as the log tag for this screen.
         */
        public static final String TAG = NewPostActivity.class.getSimpleName();
        /**
         * An error shown on the body field when it is submitted empty.
         */
        public static String contentRequiredMessage = "내용을 입력해주세요.";
    }
