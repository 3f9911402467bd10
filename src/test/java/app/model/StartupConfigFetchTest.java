/*
 * Tests the config fetch that the home screen starts on launch, against a local config server or a
 * port with nothing listening. On success, the stored preferences, the shared AdConfig singleton
 * and the interstitial interval are checked. On failure, the test waits for the handler's log line
 * and checks that nothing was marked ready or stored. Shared static state is reset before and
 * after each test.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adcore.AdmobInterstitialHelper;
import adutil.AdPreferences;
import app.adloader.AdConfig;
import sweet.snap.face.camera.art.LocalConfig;

/** The home screen's start-up fetch of downloadinfo.json, answered by AdLoadFailureHandler. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigFetchTest {

    /**
     * AdConfig is a shared instance that lives across tests, so each test starts not ready and
     * with no list.
     */
    @Before
    public void clearConfig() {
        AdConfig.getInstance().ready = false;
        AdConfig.getInstance().adTypeList = null;
    }

    /**
     * Also resets the static interval and points the config address back at a closed port, so
     * later tests do not reach a server.
     */
    @After
    public void restore() throws Exception {
        clearConfig();
        AdmobInterstitialHelper.intervalMs = 0;
        LocalConfig.pointAtClosedPort();
    }

    /**
     * The same preferences file the app writes, opened in mode 0.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AdPreferences.prefsName, 0);
    }

    /**
     * The failure path is detected only by its "not fetched" message under the "AdLog" tag.
     */
    private static boolean failureHandled() {
        return ShadowLog.getLogsForTag("AdLog").stream().anyMatch(l -> l.msg.contains("not fetched"));
    }

    @Test
    public void fetchedConfigIsStoredAndApplied() throws Exception {
        // Serves the app's own assets folder, so the fetched downloadinfo.json is the bundled one;
        // the server closes when the block ends.
        try (ConfigServer server = LocalConfig.serve(new File("src/main/assets"))) {
            Robolectric.buildActivity(StartHomeActivity.class).setup();
            assertTrue(LocalConfig.idleUntil(() -> AdConfig.getInstance().ready));
        }
        // The fetched 30000 is both stored as per_inner and copied into the interstitial interval,
        // and the list is stored as its JSON text and also parsed.
        assertEquals(30000, prefs().getLong("per_inner", 0));
        assertEquals("[\"am\",\"fb\"]", prefs().getString("ad_type_list", ""));
        assertEquals(Arrays.asList("am", "fb"), AdConfig.getInstance().adTypeList);
        assertEquals(30000, AdmobInterstitialHelper.intervalMs);
        assertTrue(AdConfig.getInstance().isReady());
    }

    @Test
    public void noServerOrABodyThatIsNotAnObjectReachesTheFailureHandler() throws Exception {
        // Nothing listens at the address, so the fetch fails to connect.
        LocalConfig.pointAtClosedPort();
        Robolectric.buildActivity(StartHomeActivity.class).setup();
        assertTrue(LocalConfig.idleUntil(StartupConfigFetchTest::failureHandled));
        assertFalse(AdConfig.getInstance().ready);
        assertFalse(prefs().contains("ad_type_list"));

        // Clears the logs so the message from the first case cannot satisfy the wait in the
        // second.
        ShadowLog.clear();
        File folder = Files.createTempDirectory("config").toFile();
        // A JSON array rather than an object, which must also go to the failure handler.
        Files.writeString(new File(folder, "downloadinfo.json").toPath(), "[\"am\"]");
        try (ConfigServer server = LocalConfig.serve(folder)) {
            Robolectric.buildActivity(StartHomeActivity.class).setup();
            assertTrue(LocalConfig.idleUntil(StartupConfigFetchTest::failureHandled));
        }
        assertFalse(AdConfig.getInstance().ready);
        assertFalse(prefs().contains("ad_type_list"));
    }
}
