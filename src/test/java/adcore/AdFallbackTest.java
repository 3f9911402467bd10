package adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.GalleryActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import adcommon.BannerAdCallback;
import app.adloader.AdConfig;
import app.adloader.FallbackAdCallback;
import app.adloader.NativeAdCallback;
import com.bramerel.frame.ads.AdManager;
import sweet.snap.face.camera.art.LocalConfig;
import sweet.snap.face.camera.art.R;

/** Banner and native ads on no fill: each key of adTypeList is tried, then the code's fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    @After
    public void clearConfig() {
        AdConfig.getInstance().adTypeList = null;
    }

    @Test
    public void collectionScreenHidesItsBannerWhenNoProviderFills() throws Exception {
        LocalConfig.pointAtClosedPort();
        AdConfig.getInstance().setAdTypeList(Arrays.asList("am", "fb", "is", "mp"));
        Activity home = Robolectric.buildActivity(StartHomeActivity.class,
                new Intent().putExtra("startManual", true)).setup().get();
        home.findViewById(R.id.btncollect).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, gallery.findViewById(R.id.fml_list_photo_sponsored).getVisibility());
    }

    @Test
    public void bannerChainTriesAtMostFourKeysAndReportsOneFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        BannerAdCallback outer = new BannerAdCallback() {
            public void onAdLoaded() { results.add("loaded"); }
            public void onAdFailed() { results.add("failed"); }
        };
        // "sa" and unknown keys fail without hiding; "am" with no unit id hides the container.
        FrameLayout container = new FrameLayout(activity);
        AdConfig.getInstance().adTypeList = Arrays.asList("sa", "xx", "sa", "xx", "am");
        AdManager.showBanner(activity, container, 1, false, "sa", new BannerAdLoadCallback(outer, container, activity, 1, false));
        assertEquals(View.VISIBLE, container.getVisibility());
        AdConfig.getInstance().adTypeList = Arrays.asList("sa", "am");
        AdManager.showBanner(activity, container, 1, false, "sa", new BannerAdLoadCallback(outer, container, activity, 1, false));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("failed", "failed"), results);
    }

    @Test
    public void nativeChainEndsInOneFailureOrTheIronSourceLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> results = new ArrayList<>();
        NativeAdCallback outer = new NativeAdCallback() {
            public void onAdLoaded(Object ad) { results.add(ad); }
            public void onAdFailed() { results.add("failed"); }
        };
        AdConfig.getInstance().adTypeList = Arrays.asList("am", "sa", "al", "mp", "fb", "xx");
        AdManager.loadNativeAd(activity, "am", 0, false, new FallbackAdCallback(outer, activity, 0, false));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("failed"), results);

        AdConfig.getInstance().adTypeList = Arrays.asList("sa", "is");
        AdManager.loadNativeAd(activity, "sa", 0, false, new FallbackAdCallback(outer, activity, 0, false));
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        assertTrue(results.get(1) instanceof IronSourceBannerLayout);
    }
}
