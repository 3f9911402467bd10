package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.Activity;

import com.bramerel.frame.ads.AdManager;

import app.editor.MultiCallback;

/**
 * Leaves a screen through the interstitial: when the ad closes (or none loads), MultiCallback
 * mode 1 finishes the activity.
 */
public class FinishActivityTask implements Runnable {
    public final Activity activity;

    public FinishActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdManager.showInterstitialWithClose(activity, new MultiCallback(this), false, false);
    }
}
