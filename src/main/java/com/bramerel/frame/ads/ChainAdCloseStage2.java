/*
 * Second link of the chain: on onNextAd it shows index 2 with a ChainAdCloseStage3, otherwise it
 * closes the listener.
 */
package com.bramerel.frame.ads;

import app.adloader.AdConfig;
import adcommon.AdClosedCallback;

/**
 * 广告关闭链式回调第二阶段
 */
public class ChainAdCloseStage2 implements AdClosedCallback {
    /**
     * Later calls read the activity, flags and listener from here.
     */
    public final ChainAdCloseStage1 stage1;

    public ChainAdCloseStage2(ChainAdCloseStage1 stage1) {
        this.stage1 = stage1;
    }

    @Override
    public void onNextAd() {
        if (AdConfig.getInstance().adTypeList.size() > 2) {
            AdManager.showInterstitial(stage1.activity, stage1.skipAd,
                    AdConfig.getInstance().adTypeList.get(2), stage1.useSecondaryKey,
                    new ChainAdCloseStage3(this));
        } else if (stage1.closeListener != null) {
            stage1.closeListener.onClose();
        }
    }

    @Override
    public void onAdClosed() {
        if (stage1.closeListener != null) {
            stage1.closeListener.onClose();
        }
    }
}
