/*
 * First link of the interstitial fallback chain. When the key at adTypeList index 0 answers
 * onNextAd it shows index 1 with a ChainAdCloseStage2 pointing back here, or closes the listener
 * if the list has no second entry.
 */
package com.bramerel.frame.ads;

import android.app.Activity;

import adcommon.AdClosedCallback;
import app.ads.callbacks.AdCloseListener;
import app.adloader.AdConfig;

/**
 * 广告关闭链式回调第一阶段
 */
public class ChainAdCloseStage1 implements AdClosedCallback {
    public final AdCloseListener closeListener;
    public final Activity activity;
    /**
     * Passed as the VIP flag to every later showInterstitial in the chain.
     */
    public final boolean skipAd;
    public final boolean useSecondaryKey;
    /**
     * Kept for ChainAdCloseStage3, which passes it with the fourth key.
     */
    public final AdClosedCallback closeCallback;

    @Override
    public void onNextAd() {
        if (AdConfig.getInstance().adTypeList.size() > 1) {
            AdManager.showInterstitial(activity, skipAd,
                    AdConfig.getInstance().adTypeList.get(1), useSecondaryKey,
                    new ChainAdCloseStage2(this));
        } else if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public ChainAdCloseStage1(AdCloseListener closeListener, Activity activity, boolean skipAd,
                             boolean useSecondaryKey, AdClosedCallback closeCallback) {
        this.closeListener = closeListener;
        this.activity = activity;
        this.skipAd = skipAd;
        this.useSecondaryKey = useSecondaryKey;
        this.closeCallback = closeCallback;
    }

    @Override
    public void onAdClosed() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
