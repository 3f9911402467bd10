/*
 * Tests that the interstitial call runs its close action exactly once when no ad can load. The
 * first test goes through the home screen's editor button and checks that the image picker still
 * opens. The second calls the manager directly for a set of provider lists, including null, each
 * with and without vip, and counts the close actions.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.TestImages;
import org.robolectric.shadows.ShadowLooper;

import app.adloader.AdConfig;
import sweet.snap.face.camera.art.LocalConfig;
import sweet.snap.face.camera.art.R;

/** AdManager.showInterstitialWithClose: with no ad loaded, the waiting action runs, once. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialGateTest {

    /**
     * The provider list lives on a shared instance, so it is cleared for later tests.
     */
    @After
    public void clearConfig() {
        AdConfig.getInstance().adTypeList = null;
    }

    @Test
    public void homeEditorButtonOpensThePickerWhenNoAdLoads() throws Exception {
        TestImages.clearFileProviderRoots();
        // Points the config at a closed port so no config fetch succeeds during the test.
        LocalConfig.pointAtClosedPort();
        AdConfig.getInstance().setAdTypeList(Arrays.asList("am", "fb", "is", "al"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A gallery app answers the picker.
        ResolveInfo gallery = new ResolveInfo();
        // Registered for the exact ACTION_PICK intent on external images, so the picker intent
        // resolves instead of failing.
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        // The startManual extra is passed to the home screen on start.
        Activity home = Robolectric.buildActivity(StartHomeActivity.class,
                new Intent().putExtra("startManual", true)).setup().get();
        EditorTools.click(home.getWindow().getDecorView(), R.id.btnEditor);
        // Request code 601 is the picker launch, reached only after the close action has run.
        assertEquals(601, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void everyProviderChainEndsInOneClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Covers a null list, a single provider, four different ones, a two-entry list and the
        // same provider five times.
        List<List<String>> chains = Arrays.asList(null, Collections.singletonList("mp"),
                Arrays.asList("am", "fb", "is", "al"), Arrays.asList("sa", "am"),
                Arrays.asList("mp", "mp", "mp", "mp", "mp"));
        for (List<String> chain : chains) {
            for (boolean vip : new boolean[] {false, true}) {
                AdConfig.getInstance().adTypeList = chain;
                AtomicInteger closes = new AtomicInteger();
                // Two calls per case, differing only in the last flag, so two closes are expected.
                AdManager.showInterstitialWithClose(activity, closes::incrementAndGet, vip, false);
                AdManager.showInterstitialWithClose(activity, closes::incrementAndGet, vip, true);
                // Closes may be posted to the main looper, so it is idled before counting.
                ShadowLooper.idleMainLooper();
                // The message names the chain and vip flag, so a failure shows which case ran the
                // close a different number of times.
                assertEquals(chain + " vip=" + vip, 2, closes.get());
            }
        }
    }
}
