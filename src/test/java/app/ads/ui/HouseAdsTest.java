package app.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adloader.AdConfig;
import app.editor.ui.TabPagerAdapter;
import photo.editor.HomePagerPresenter;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.LocalConfig;
import sweet.snap.face.camera.art.R;

/** House ads from ads.json on the home pager's two ad pages (no SDK ad fills). */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    @After
    public void noServer() throws Exception {
        LocalConfig.pointAtClosedPort();
    }

    private static List<Fragment> homePages() {
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class,
                new Intent().putExtra("startManual", true)).setup().get();
        return ((TabPagerAdapter) ((HomePagerPresenter) home.delegate).viewPager.getAdapter()).fragments;
    }

    private static String headline(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void homeAdPagesShowTheHouseAdsAndOpenTheirStorePage() throws Exception {
        List<Fragment> pages;
        try (ConfigServer server = LocalConfig.serve(new File("src/main/assets"))) {
            pages = homePages();
            assertTrue(LocalConfig.idleUntil(() -> !headline(pages.get(0)).isEmpty() && !headline(pages.get(1)).isEmpty()));
        }
        assertEquals(5, pages.size());
        assertEquals("Photo Studio", headline(pages.get(0)));
        assertEquals("Collage Maker", headline(pages.get(1)));
        EditorTools.tap(pages.get(0).getView().findViewById(R.id.rootView));
        Intent store = shadowOf(pages.get(0).getActivity()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.photostudio", store.getDataString());
    }

    @Test
    public void ownAppIsSkippedAFailedListHidesTheAdAndAForbiddenCountryHasNoAdPages() throws Exception {
        File folder = Files.createTempDirectory("ads").toFile();
        Files.writeString(new File(folder, "ads.json").toPath(), "{\"adsApp\":["
                + "{\"appName\":\"Own\",\"package\":\"sweet.snap.face.camera.art\"},"
                + "{\"appName\":\"Other\",\"package\":\"com.example.other\"}]}");
        try (ConfigServer server = LocalConfig.serve(folder)) {
            List<Fragment> pages = homePages();
            assertTrue(LocalConfig.idleUntil(() -> !headline(pages.get(0)).isEmpty()));
            assertEquals("Other", headline(pages.get(0)));
        }

        LocalConfig.pointAtClosedPort();
        List<Fragment> pages = homePages();
        // The ad requests fail at once on the closed port; no ad card is left on either ad page.
        long end = System.currentTimeMillis() + 500;
        LocalConfig.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(pages.get(0).getView().findViewById(R.id.tnaRoot).isShown());
        assertFalse(pages.get(1).getView().findViewById(R.id.tnaRoot).isShown());

        // In a forbidden country the pager has only its three image pages.
        AdConfig.getInstance().nationForbidList = Collections.singletonList(Locale.getDefault().getCountry());
        try {
            assertEquals(3, homePages().size());
        } finally {
            AdConfig.getInstance().nationForbidList = null;
        }
    }
}
