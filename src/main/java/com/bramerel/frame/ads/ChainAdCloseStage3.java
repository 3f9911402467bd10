/*
 * Last link of the chain: on onNextAd it shows index 3 with stage 1's closeCallback, so any answer
 * from that key closes the listener.
 */
package com.bramerel.frame.ads;

import app.adloader.AdConfig;
import adcommon.AdClosedCallback;

/**
 * 广告关闭链式回调第三阶段
 */
public class ChainAdCloseStage3 implements AdClosedCallback {
    public final ChainAdCloseStage2 stage2;

    public ChainAdCloseStage3(ChainAdCloseStage2 stage2) {
        this.stage2 = stage2;
    }

    @Override
    public void onNextAd() {
        // Since that closing callback turns onNextAd into a close as well, the chain never goes
        // past four keys.
        if (AdConfig.getInstance().adTypeList.size() > 3) {
            AdManager.showInterstitial(stage2.stage1.activity, stage2.stage1.skipAd,
                    AdConfig.getInstance().adTypeList.get(3), stage2.stage1.useSecondaryKey,
                    stage2.stage1.closeCallback);
        } else if (stage2.stage1.closeListener != null) {
            stage2.stage1.closeListener.onClose();
        }
    }

    @Override
    public void onAdClosed() {
        if (stage2.stage1.closeListener != null) {
            stage2.stage1.closeListener.onClose();
        }
    }
}
