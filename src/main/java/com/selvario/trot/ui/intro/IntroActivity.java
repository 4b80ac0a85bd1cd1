package com.selvario.trot.ui.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.admixer.ads.AdMixer;
import com.admixer.common.Logger;
import app.config2.IdWhitelist;
import app.base.BaseActivity;
import app.permission.PermissionDialog;
import com.app.trot.ui.intro.AdConfig;
import app.config.ConfigUpdateListener;
import app.config.ConfigView;
import app.config.IntroPresenter;
import app.config.PermissionListener;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.MainActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Splash screen that sets up ads and remote config, then either asks for permission or moves on to
 * the main screen.
 */
public final class IntroActivity extends BaseActivity implements ConfigView {

    /**
     * It initializes UI or monetization library,
     * and checks booelan value to permit.
     * @param savedInstanceState This instance is previously used.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        // Ad SDKs are set up before the remote config request and before the permission check, so
        // both outcomes start with ads initialised.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);

        // Logger 설정
        Logger.setLogLevel(Logger.LogLevel.Verbose);

        // Facebook 등 미디에이션하는 SDK 아답터 등록
        AdMixer.registerAdapter("admob", "com.admixer.sample.adapters.AdmobAdapter");
        // Mediation adapters are registered before AdMixer.init in this sequence.
        AdMixer.registerAdapter("cauly", "com.admixer.sample.adapters.CaulyAdapter");
        AdMixer.registerAdapter("facebook", "com.admixer.sample.adapters.FacebookAdapter");
        // AdMixer init
        AdMixer.init(this, "YOUR_ADMIXER_MEDIA_KEY", IdWhitelist.ids);
        AdMixer.setTagForChildDirectedTreatment(1);

        MobileAds.initialize(this, AdConfig.appId);
        AudienceNetworkAds.initialize(this);

        // remote configuration
        final IntroPresenter presenter = new IntroPresenter(this);
        // 3000 seconds is 50 minutes; fetches inside that window return cached values rather than
        // asking the server.
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3000L)
                .build();
        presenter.getFirebaseRemoteConfig().setConfigSettings(configSettings);
        // These defaults apply until a fetch completes and is activated.
        presenter.getFirebaseRemoteConfig().setDefaults(R.xml.remote_config_defaults);

        //helps to receive updated parameters from the server.
        presenter.getFirebaseRemoteConfig().fetchAndActivate()
                .addOnCompleteListener(presenter.getActivity(), ConfigUpdateListener.INSTANCE);

        // The "permission" flag in "pref" defaults to false, so a first launch always shows the
        // dialog through onConfigFailed. Only a stored true skips to delayed navigation.
        SharedPreferences preferences = presenter.getActivity().getSharedPreferences("pref", MODE_PRIVATE);
        if (preferences.getBoolean("permission", false)) {
            presenter.delayNavigation();
        } else {
            presenter.view.onConfigFailed();
        }
        // The dialog listener reads this field only when the dialog is confirmed. That happens
        // after onCreate returns, so the field is already set.
        this.presenter = presenter;
    }

    public PermissionListener presenter;

    /** Cancels a pending delayed navigation, so a closed intro opens no main screen. */
    @Override
    protected void onDestroy() {
        ((IntroPresenter) presenter).getCompositeDisposable().dispose();
        super.onDestroy();
    }

    /**
     * Shows the permission dialog; confirming it notifies the presenter.
     */
    @Override public void onConfigFailed() {
        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setCancelable(true);
        dialog.listener = new Function2<Dialog, Integer, Unit>() {
            @Override public Unit invoke(Dialog dialog, Integer which) {
                presenter.onPermissionGranted();
                return Unit.INSTANCE;
            }
        };
        dialog.show();
    }

    /**
     * Opens the main screen in a new task and clears the current one.
     */
    @Override public void onConfigUpdated() {
        // With NEW_TASK plus CLEAR_TASK, the intro screen is removed from the back stack. Back
        // from MainActivity therefore never returns here.
        Intent intent = AnkoInternals.createIntent(IntroActivity.this, MainActivity.class, new Pair[0]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // Activity 새 Task 생성
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // 새 Task 를 생성할 대 기존 Task 를 없앰
        startActivity(intent);
    }
}
