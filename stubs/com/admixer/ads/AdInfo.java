// Stand-in for AdMixer's ad slot settings: keeps the ad unit id (the slot name the listener sees).
package com.admixer.ads;

public class AdInfo {
    final String adunitId;

    public AdInfo(String adunitId) {
        this.adunitId = adunitId;
    }

    public void setMaxRetryCountInSlot(int count) {
    }

    public void setAdapterAdInfo(String adapterName, String key, String value) {
    }

    public void setInterstitialTimeout(int seconds) {
    }
}
