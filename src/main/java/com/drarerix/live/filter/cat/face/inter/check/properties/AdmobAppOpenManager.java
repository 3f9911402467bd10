/*
 * Counts started activities to detect when the app comes to the foreground, and keeps at most one
 * loaded app-open ad ready for that moment. Loading and showing guard each other through
 * isLoading, isShowingAd and appOpenAd. A load is skipped while one is in flight or an ad is held,
 * and each dismissal or failed show drops the ad and loads the next. Each instance registers its
 * own lifecycle callbacks and starts its first load when constructed.
 */
package com.drarerix.live.filter.cat.face.inter.check.properties;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adresolver.AdIdResolver;
import adunits.AdUnitIds;
import app.ads.state.AdHelper;
import helpers.AdUtils;

/**
 * AdMob app-open ads: loads one ad at start and after each show, and shows it over the current
 * activity whenever the app comes to the foreground (the first activity started).
 */
public class AdmobAppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    /**
     * Counts activities between onStart and onStop; a change from 0 to 1 means the app has come to
     * the foreground.
     */
    public int startedActivities;
    public boolean isLoading;
    public boolean isShowingAd;

    public AdmobAppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        String id = AdIdResolver.getInstance().resolve(application, AdUnitIds.appOpenId, false);
        // The id is resolved before the guards run. An empty id, or ads turned off by AdHelper,
        // leaves the manager without an ad, and showAdIfAvailable then just retries here.
        if (appOpenAd != null || isLoading || AdUtils.isEmpty(id) || !AdHelper.shouldShowAds()) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(application, id, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // A failed load only clears the flag; the next foreground event or show
                        // attempt retries.
                        isLoading = false;
                    }
                });
    }

    public void showAdIfAvailable() {
        // With no ad ready it requests one for the next foreground. A show already in progress
        // also lands here, but fetchAd returns at once because appOpenAd is still set.
        if (isShowingAd || appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        isShowingAd = true;
        appOpenAd.show(currentActivity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The post-increment compares the count as it was before this start, so only the first
        // started activity triggers a show.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates the field, so the ad appears over whichever activity is in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the current one, so the ad is
        // not shown on a destroyed activity, while a background activity closing keeps the
        // reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
