// Stand-in for AdMixer's interstitial callbacks (the methods the app's activities implement).
package com.admixer.ads;

public interface InterstitialAdListener {
    void onLeftClicked(String adSlot, InterstitialAd ad);

    void onRightClicked(String adSlot, InterstitialAd ad);

    void onInterstitialAdReceived(String adSlot, InterstitialAd ad);

    void onInterstitialAdFailedToReceive(int errorCode, String adSlot, InterstitialAd ad);

    void onInterstitialAdShown(String adSlot, InterstitialAd ad);

    void onInterstitialAdClosed(InterstitialAd ad);
}
