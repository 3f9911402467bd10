package adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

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

/** Banner and native ads on no fill: each key of adTypeList is tried, then the code's fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    @After
    public void clearConfig() {
        AdConfig.getInstance().adTypeList = null;
        AdConfig.getInstance().admobNativeId = null;
        AdConfig.getInstance().fbNativeId = null;
    }

    @Test
    public void defaultBannerIsHiddenWhenNoProviderFills() {
        // The screens' own call: AdManager.showDefaultBanner(this, container, 1).
        AdConfig.getInstance().setAdTypeList(Arrays.asList("fb", "is", "mp", "am"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdManager.showDefaultBanner(activity, container, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, container.getVisibility());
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
        // With ids configured, the AdMob and Facebook loads fail through the SDKs' own callbacks.
        AdConfig.getInstance().admobNativeId = "am-native";
        AdConfig.getInstance().fbNativeId = "fb-native";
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
