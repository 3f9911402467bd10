/*
 * Checks that starting the Robolectric application sets AppController.instance,
 * AdPreferences.prefsName and AppContextHolder. It then gives AdManager.initAds stored preference
 * values and checks the static ad fields and AdConfig lists it fills, and that empty, zero or
 * malformed values keep the values already there. These statics are shared between tests, so the
 * second test saves them first and restores them in finally.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bramerel.frame.ads.AdManager;
import com.bramerel.frame.ads.IronSourceAds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adcore.AdmobInterstitialHelper;
import adunits.AdUnitIds;
import adutil.AdPreferences;
import app.adloader.AdConfig;
import app.editor.AppContextHolder;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartRunsToItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppController.instance);
        // The preferences name is the app's save_folder string resource.
        assertEquals(app.getString(R.string.save_folder), AdPreferences.prefsName);
        // The context holder is filled last, after the SDKs, the preload and the app-open manager.
        assertSame(app, AppContextHolder.getContext());
    }

    @Test
    public void initAdsReadsTheStoredConfigAndKeepsDefaultsForMissingOrBadEntries() {
        Application app = RuntimeEnvironment.getApplication();
        // Saves the static values that initAds overwrites, so the finally block can restore them
        // for later tests in the same JVM.
        String banner = AdUnitIds.fbBannerDefault;
        long admobInterval = AdmobInterstitialHelper.intervalMs;
        long ironInterval = IronSourceAds.showIntervalMs;
        try {
            // commit writes synchronously, so initAds reads these values.
            app.getSharedPreferences(AdPreferences.prefsName, 0).edit()
                    .putString("fb_ba", "fb-banner").putLong("per_inner", 5000)
                    .putString("ad_type_list", "[\"fb\",\"am\"]").putString("nation_forbid", "[\"XX\"]")
                    .commit();
            AdManager.initAds(app, AdPreferences.prefsName);
            assertEquals("fb-banner", AdUnitIds.fbBannerDefault);
            // The single per_inner value sets both interval fields.
            assertEquals(5000, AdmobInterstitialHelper.intervalMs);
            assertEquals(5000, IronSourceAds.showIntervalMs);
            assertEquals(Arrays.asList("fb", "am"), AdConfig.getInstance().adTypeList);
            assertEquals(Arrays.asList("XX"), AdConfig.getInstance().nationForbidList);

            // An empty id, a zero interval and a list that is not JSON leave what was there.
            app.getSharedPreferences(AdPreferences.prefsName, 0).edit()
                    .putString("fb_ba", "").putLong("per_inner", 0).putString("ad_type_list", "am,fb")
                    .commit();
            AdManager.initAds(app, AdPreferences.prefsName);
            assertEquals("fb-banner", AdUnitIds.fbBannerDefault);
            assertEquals(5000, AdmobInterstitialHelper.intervalMs);
            assertEquals(Arrays.asList("fb", "am"), AdConfig.getInstance().adTypeList);
        } finally {
            AdUnitIds.fbBannerDefault = banner;
            AdmobInterstitialHelper.intervalMs = admobInterval;
            IronSourceAds.showIntervalMs = ironInterval;
            // The two lists are reset to null; their earlier values were not saved.
            AdConfig.getInstance().adTypeList = null;
            AdConfig.getInstance().nationForbidList = null;
        }
    }
}
