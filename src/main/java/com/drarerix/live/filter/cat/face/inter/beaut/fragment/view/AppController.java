/*
 * Application subclass that prepares the process before any screen runs. A static block fills the
 * ad-unit id holder and the resolver key when the class loads, so they are set before any
 * lifecycle call. attachBaseContext installs MultiDex; onCreate runs the SafeDK hook, sets the
 * resolver's id fields, publishes the instance and then starts screen metrics, ads, app-open ads
 * and the context holder in that order.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.view;

import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.bramerel.frame.ads.AdManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.check.properties.AdmobAppOpenManager;

import java.nio.charset.StandardCharsets;

import adresolver.AdIdResolver;

import app.editor.AppContextHolder;

import app.gallery.ScreenUtils;

import sweet.snap.face.camera.art.R;

import adunits.AdUnitIds;

public class AppController extends MultiDexApplication {

    /**
     * Stays null until onCreate assigns it, so code that reads it earlier gets null.
     */
    public static AppController instance;

    static {
        // Class loading happens before attachBaseContext and onCreate, so these values are in
        // place before ads are initialized.
        AdIdResolver.key = "YOUR_ENCRYPTION_KEY".getBytes(StandardCharsets.US_ASCII);
        AdUnitIds.bannerId = "";
        AdUnitIds.bannerHomeId = "";
        AdUnitIds.admobAppId = "";
        AdUnitIds.interstitialSplashId = "";
        AdUnitIds.nativeHomeId = "";
        AdUnitIds.nativeId = "";
        AdUnitIds.interstitialId = "";
        AdUnitIds.appOpenId = "";
        AdUnitIds.nativeExitId = "";
        AdUnitIds.appOpenSplashId = "";
        AdUnitIds.nativeDialogId = "";
        AdUnitIds.rewardedId = "";
        AdUnitIds.rewardedInterstitialId = "";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes after super.attachBaseContext because it needs the base context
        // to be attached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // SafeDK instrumentation hooks
        Logger.d("SafeDK|SafeDK: App> Lcom/drarerix/live/filter/cat/face/inter/beaut/fragment/view/AppController;->onCreate()V");
        // The hook runs before super.onCreate, so it sees the application before any superclass
        // setup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        AdIdResolver.getInstance().appId = "6zIa0lvjLyc8a+5h";
        AdIdResolver.getInstance().appKey = "6zGc1plaDks0p+8avLSeWJ4OGK5=";
        instance = this;
        ScreenUtils.init(this);
        // The ad manager gets the application context and a folder name taken from a string
        // resource.
        AdManager.initAds(getApplicationContext(), getString(R.string.save_folder));

        new AdmobAppOpenManager(this);

        AppContextHolder.init(this);
        getApplicationContext();
    }
}
