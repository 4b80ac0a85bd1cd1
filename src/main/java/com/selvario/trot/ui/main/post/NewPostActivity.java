package com.selvario.trot.ui.main.post;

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
import app.trot.core.ui.main.post.CloseClickListener;
import app.post.NewPostContract;
import app.post.NewPostPresenter;
import app.post.NewPostView;
import app.trot.core.ui.main.post.PostCompleteListener;
import app.trot.core.ui.main.post.SearchClickListener;
import app.trot.core.ui.main.post.SelectPhotoClickListener;
import app.trot.core.ui.main.post.SubmitClickListener;
import c.h.a.a.d_2;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdView;
import com.admixer.ads.InterstitialAd;
import com.admixer.ads.InterstitialAdListener;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.wallpaper.WallPaperMainActivity;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import d.y.y;

import g.c.n_2;

import j.c_2;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Screen for writing a post with one cropped photo. The photo is checked for adult content before
 * it is shown. Saving a post ends with an interstitial ad, and the ad's callbacks close the
 * screen.
 */
public final class NewPostActivity extends BaseActivity implements NewPostView, InterstitialAdListener {

        public NewPostContract presenter;
        public UserProfile currentUser;
        /**
         * Set as soon as cropping succeeds, before the adult check answers. It is cleared through
         * resetPhotoSelection when the normal score is 0.55 or less. Until then submitWithImage
         * would upload it.
         */
        public Uri cropResultUri;
        public InterstitialAd interstitialAd;
        public HashMap _$_findViewCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_new_post);
            NewPostPresenter newPostPresenter = new NewPostPresenter(this);
            // Storage permission request through TedPermission
            c.g.a.a permissionBuilder = c.g.a.e_2.a(newPostPresenter.getContext());
            permissionBuilder.a = newPostPresenter.permissionListener;
            permissionBuilder.c_4 = newPostPresenter.getContext().getString(R.string.grant_permissions_settings);
            String[] permissions = permissionBuilder.b = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (permissionBuilder.a == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            if (y.L(permissions)) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            if (Build.VERSION.SDK_INT < 23) {
                // Runtime permissions do not exist before API 23
                permissionBuilder.a.a();
            } else {
                Intent intent = new Intent(permissionBuilder.h, TedPermissionActivity.class);
                intent.putExtra("permissions", permissionBuilder.b);
                intent.putExtra("rationale_title", (CharSequence) null);
                intent.putExtra("rationale_message", (CharSequence) null);
                intent.putExtra("deny_title", (CharSequence) null);
                intent.putExtra("deny_message", permissionBuilder.c_4);
                intent.putExtra("package_name", permissionBuilder.h.getPackageName());
                intent.putExtra("setting_button", permissionBuilder.d);
                intent.putExtra("denied_dialog_close_text", permissionBuilder.e);
                intent.putExtra("rationale_confirm_text", permissionBuilder.f);
                intent.putExtra("setting_button_text", (CharSequence) null);
                intent.putExtra("screen_orientation", permissionBuilder.g);
                intent.addFlags(268435456);
                intent.addFlags(262144);
                Context context = permissionBuilder.h;
                c.g.a.b listener = permissionBuilder.a;
                if (TedPermissionActivity.o == null) {
                    TedPermissionActivity.o = new ArrayDeque<>();
                }
                // The listener goes onto a static stack shared through TedPermissionActivity. The
                // stack is created on first use.
                TedPermissionActivity.o.push(listener);
                context.startActivity(intent);
                // Records each permission as already requested in "PREFS_NAME_PERMISSION", so
                // later launches are not treated as the first request.
                Context prefsContext = permissionBuilder.h;
                for (String permission : permissionBuilder.b) {
                    prefsContext.getSharedPreferences("PREFS_NAME_PERMISSION", 0).edit()
                            .putBoolean("IS_FIRST_REQUEST_" + permission, false).apply();
                }
            }
            // On API levels below 23 the permission listener runs before this assignment, so
            // getPresenter() still returns null during that callback.
            this.presenter = newPostPresenter;
            ((Button)this._$_findCachedViewById(ViewIds.fabSubmitPost)).setOnClickListener(new SubmitClickListener(this));
            ((ImageView)this._$_findCachedViewById(ViewIds.selectPhotoImageView)).setOnClickListener(new SelectPhotoClickListener(this));
            ((Button)this._$_findCachedViewById(ViewIds.searchButton)).setOnClickListener(new SearchClickListener(this));
            ((ImageView)this._$_findCachedViewById(ViewIds.closeImageView)).setOnClickListener(new CloseClickListener(this));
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

        public final c_2 compositeDisposable$delegate = g.c.g0.a.g(() -> new g.c.a0.a());

        public final c_2 firestore$delegate = g.c.g0.a.g(() -> FirebaseFirestore.getInstance());

        @Override
        public void onDestroy() {
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                ad.stopInterstitial();
                this.interstitialAd = null;
            }

            super.onDestroy();
            ((g.c.a0.a)this.compositeDisposable$delegate.getValue()).d();
        }

        @Override
        public void onStart() {
            super.onStart();
            n_2 userEvents = RxSubjects.behaviorSubject.ofType(UserInfo.class);
            g.c.a0.b disposable = userEvents.subscribe(new g.c.c0.f_2() {
                @Override
                public void accept(Object event) {
                    UserProfile userProfile = ((UserInfo) event).user;
                    // Events without a user are ignored, so currentUser keeps the last non-null
                    // profile.
                    if (userProfile != null) {
                        NewPostActivity.this.currentUser = userProfile;
                    }
                }
            }, error -> Log.e(TAG, "onStart: user event error", (Throwable) error));
            ((g.c.a0.a)this.compositeDisposable$delegate.getValue()).b(disposable);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            StringBuilder message = (new StringBuilder()).append("onActivityResult:").append(requestCode).append(':').append(resultCode).append(':');
            CharSequence dataText = String.valueOf(data);
            Log.d(TAG, message.append(dataText).toString());
            // 203 is the crop request. A result code of -1 is Activity.RESULT_OK. 204 is handled
            // as the crop error, and its exception is shown to the user.
            if (requestCode == 203) {
                CropImageView.b result = data != null ? (d_2)data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
                if (resultCode == -1) {
                    // Stored before detection so showImageCheckResult can display it once the
                    // check passes.
                    this.cropResultUri = result.b;
                    this.getPresenter().detectAdult(result.b);
                } else if (resultCode == 204) {
                    Exception error = result.c;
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
            Toast toast = Toast.makeText(this, "onRightClicked", Toast.LENGTH_SHORT);
            toast.show();
            this.finish();
        }

        @Override
        public void onInterstitialAdShown(String placement, InterstitialAd ad) {
        }

        @Override
        public void onInterstitialAdFailedToReceive(int errorCode, String placement, InterstitialAd ad) {
            this.finish();
        }

        @Override
        public void onInterstitialAdClosed(InterstitialAd ad) {
            this.interstitialAd = null;
            this.finish();
        }

        @Override
        public void onInterstitialAdReceived(String placement, InterstitialAd ad) {
        }

        @Override
        public void showImageCheckResult(AdultDetectResult kakaoResult) {
            // The message follows whichever score is strictly highest. Ties fall through to the
            // normal message. For example, adult 0.4, soft 0.4 and normal 0.2 is a tie, so it
            // reports the normal score as 20.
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
            // Acceptance depends only on normal > 0.55, not on which message was shown. For
            // example, normal 0.5 with adult 0.3 shows the normal message but still resets the
            // photo.
            if (result.getNormal() > 0.55) {
                RelativeLayout tutorialLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.tutorialRelativeLayout);
                tutorialLayout.setVisibility(8);
                ImageView selectPhotoView = (ImageView)this._$_findCachedViewById(ViewIds.selectPhotoImageView);
                selectPhotoView.setVisibility(View.VISIBLE);
                ((ImageView)this._$_findCachedViewById(ViewIds.resultImageView)).setImageURI(this.cropResultUri);
            } else {
                this.resetPhotoSelection();
            }

        }

        /**
         * Returns the form to its empty state: no stored URI, tutorial and picker visible.
         * setImageResource(0) clears the preview.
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
            // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed
            // to start an activity from it.
            Intent intent = new Intent(this.getApplicationContext(), WallPaperMainActivity.class);
            int flags = intent.getFlags();
            intent.setFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("GAME_INFO_NAME", this.getString(R.string.app_origin_name));
            this.startActivity(intent);
        }

        public static final void startWallPaper(NewPostActivity activity) {
            activity.openWallPaper();
        }

        @Override
        public void submitWithImage(UserProfile userProfile) {
            Uri imageUri = this.cropResultUri;
            if (imageUri == null) {
                Toast toast = Toast.makeText(this, "이미지를 등록하세요", Toast.LENGTH_SHORT);
                toast.show();
            } else if (imageUri != null) {
                this.getPresenter().uploadImage(imageUri, userProfile);
            }

        }

        /**
         * The post is written only when a profile has been received. Clearing the form and
         * starting the interstitial happen either way.
         */
        @Override
        public void savePost(String uploadUrl) {
            UserProfile profile = this.currentUser;
            if (profile != null) {
                EditText fieldBody = (EditText)this._$_findCachedViewById(ViewIds.fieldBody);
                String text = fieldBody.getText().toString();
                WriteBatch batch = ((FirebaseFirestore)this.firestore$delegate.getValue()).batch();
                String userId = this.getUserId();
                String nickName = profile.getNickName();
                Post post = new Post(userId, nickName, text, uploadUrl, false, 0, 0.0, null, 240, null);
                DocumentReference postRef = ((FirebaseFirestore)this.firestore$delegate.getValue()).collection("post").document();
                batch.set(postRef, post);
                // Completion, including failure, is handled only by PostCompleteListener.
                batch.commit().addOnCompleteListener(PostCompleteListener.INSTANCE);
            }

            EditText bodyField = (EditText)this._$_findCachedViewById(ViewIds.fieldBody);
            bodyField.setText("");
            this.resetPhotoSelection();
            // Only one interstitial is created at a time. Its close, failure and right-click
            // callbacks all call finish(), so the screen stays open only until the ad resolves.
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
         * The body is checked without trimming, so whitespace alone counts as content. An empty
         * body only sets the field error and stops there.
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
         * Looks views up once and caches them by ID. A missing view is stored as null, so it is
         * looked up again on the next call.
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

        public static final String TAG = NewPostActivity.class.getSimpleName();
        public static String contentRequiredMessage = "내용을 입력해주세요.";
    }
